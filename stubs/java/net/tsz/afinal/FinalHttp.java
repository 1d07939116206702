// Stand-in for afinal's net.tsz.afinal.FinalHttp: GET and POST over HttpURLConnection on a background
// thread; the body is handed to the AjaxCallBack as a String on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        String query = params == null ? "" : params.toString();
        send(query.isEmpty() ? url : url + "?" + query, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        send(url, params == null ? new AjaxParams() : params, callBack);
    }

    /** An HTTP error status fails with that status; a connection fault fails with errorNo 0. */
    @SuppressWarnings("unchecked")
    private void send(String url, AjaxParams postParams, AjaxCallBack<? extends Object> callBack) {
        AjaxCallBack<Object> callback = (AjaxCallBack<Object>) callBack;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (postParams != null) {
                    connection.setRequestMethod("POST");
                    postParams.writeTo(connection);
                }
                int status = connection.getResponseCode();
                if (status >= 300) {
                    String message = connection.getResponseMessage();
                    connection.disconnect();
                    main.post(() -> callback.onFailure(new IOException(status + " " + message), status, message));
                    return;
                }
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                }
                long length = body.length;
                String text = new String(body, StandardCharsets.UTF_8);
                main.post(() -> {
                    // This stub calls onLoading just once, after the whole body has been read,
                    // with count and current both equal to the body's length. afinal's FinalHttp
                    // uses onLoading to report progress while the body is still streaming in.
                    callback.onLoading(length, length);
                    callback.onSuccess(text);
                });
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e, 0, e.getMessage()));
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}

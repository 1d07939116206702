/*
 * Uploads content URIs to object storage in the background. Each addFile fetches a fresh temporary
 * credential from the API, reads the whole file into memory, and PUTs it to the storage URL plus
 * the object key, sending the credential's security token. Results go to the single callback field
 * on the main thread, so the callback set when an upload finishes is the one that receives it.
 * Progress is reported once, as complete, just before success.
 */
package com.solrario.android.bombvote.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.RawDataWrapper;
import com.solrario.android.bombvote.domain.pojo.OSSCredential;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 上传文件到阿里云OSS：每次上传先取STS凭证，再把文件PUT到凭证给出的存储地址。
 * 回调在主线程，只有最后设置的回调生效
 */
public class OSSUploader {

    public interface UploadCallback {
        void onProgress(String objectKey, long currentSize, long totalSize);

        void onSuccess(String objectKey, String url);

        void onFailure(String objectKey, ClientException clientException, ServiceException serviceException);
    }

    private final BVApplication mApp;
    private final ApiService mApi;
    /**
     * Bound to the main looper so that every callback runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by each upload with the credential it has just fetched.
     */
    private OSSCredential mCredential;
    private UploadCallback mCallback;

    public OSSUploader(BVApplication app, ApiService api) {
        this.mApp = app;
        this.mApi = api;
    }

    public void initOSSClient(OSSCredential credential) {
        mCredential = credential;
    }

    public void setUploadCallback(UploadCallback callback) {
        mCallback = callback;
    }

    /**
     * 异步上传，objectKey为文件在存储中的名字
     */
    public void addFile(String objectKey, Uri uri) {
        // Each file gets its own IO worker, which is released once its single upload task ends.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            upload(objectKey, uri);
            worker.unsubscribe();
        });
    }

    private void upload(String objectKey, Uri uri) {
        try {
            // A synchronous API call, which is why upload runs off the main thread. A result other
            // than 1 becomes a ClientException carrying the server's message.
            RawDataWrapper<OSSCredential> sts = mApi.getSTS();
            if (sts.getResult() != 1) {
                throw new ClientException(sts.getMessage());
            }
            mCredential = sts.getData();
            byte[] bytes = read(uri);
            // The key is appended as given, so storage URL S and key a/b.jpg give S/a/b.jpg, which
            // is also the URL reported on success.
            String url = mCredential.getStorageUrl() + "/" + objectKey;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Fixed-length mode sends the Content-Length up front and streams the body without
            // buffering a second copy.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("x-oss-security-token", mCredential.getSecurityToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            // Reading the status completes the request. Any 2xx code counts as success: 201 / 100
            // = 2 passes, while 403 / 100 = 4 is reported as a ServiceException.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 != 2) {
                ServiceException serviceException = new ServiceException("upload refused: HTTP " + code);
                mHandler.post(() -> mCallback.onFailure(objectKey, null, serviceException));
                return;
            }
            mHandler.post(() -> {
                // Progress is reported once at full size, because the body is written in one
                // piece.
                mCallback.onProgress(objectKey, bytes.length, bytes.length);
                mCallback.onSuccess(objectKey, url);
            });
        } catch (ClientException e) {
            // Credential failures pass on their own ClientException.
            mHandler.post(() -> mCallback.onFailure(objectKey, e, null));
        } catch (Exception e) {
            // Any other exception, such as an IOException from reading or sending, is wrapped in a
            // new ClientException. Its text is the original message, or "null" when there is none.
            ClientException clientException = new ClientException(String.valueOf(e.getMessage()));
            mHandler.post(() -> mCallback.onFailure(objectKey, clientException, null));
        }
    }

    private byte[] read(Uri uri) throws IOException {
        // Reads the whole stream into memory in 8 KB chunks. Try-with-resources closes the stream
        // even on failure.
        try (InputStream in = mApp.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}

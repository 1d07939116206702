package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend servers, which can't be had: the newer API (GET + query,
 * {"result":1,...}), the older API of both older hosts (signed form/multipart POSTs,
 * {"result":"1",...}) and the file storage the app uploads to and loads images from. The app
 * reaches it through the JVM proxy settings (http.proxyHost/http.proxyPort), so requests arrive in
 * absolute form and are routed by host and path. Every answer is computed from the in-memory
 * {@link State} and the request.
 */
public final class StubServer {

    /** One request: its host, path, query/form fields and uploaded files. */
    static final class Request {
        String method;
        String host;
        String path;
        byte[] body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String get(String name) {
            return params.get(name);
        }

        String get(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        long getLong(String name) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int getInt(String name) {
            return (int) getLong(name);
        }

        double getDouble(String name) {
            try {
                return Double.parseDouble(get(name, "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer server;
    private final State state;
    private final NewApi newApi;
    private final OldApi oldApi;
    private final String storageHost;

    private StubServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        this.newApi = new NewApi(state);
        this.oldApi = new OldApi(state);
        this.storageHost = URI.create(state.storage).getHost();
    }

    /**
     * Starts a server with fresh state on the port (0: any free port). The seed file is the system
     * property stubserver.seed, else stubs/server/seed.json under the working directory.
     */
    public static StubServer start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        StubServer stub = new StubServer(server, new State(seed));
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stubserver listening on port " + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = read(exchange);
            int status = 200;
            byte[] answer;
            String type = "application/json; charset=utf-8";
            synchronized (state) {
                if (request.host.equals(storageHost)) {
                    String url = "http://" + request.host + request.path;
                    if (request.method.equals("PUT") || request.method.equals("POST")) {
                        state.files.put(url, request.body);
                        answer = new byte[0];
                    } else {
                        answer = state.files.get(url);
                        type = URLConnection.guessContentTypeFromName(request.path);
                        type = type == null ? "application/octet-stream" : type;
                    }
                } else if (oldApi.handles(request)) {
                    answer = oldEnvelope(request).toString().getBytes(StandardCharsets.UTF_8);
                } else if (newApi.handles(request.path)) {
                    answer = newEnvelope(request).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                status = 404;
                answer = ("no such thing: " + request.host + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject newEnvelope(Request request) {
        try {
            JsonElement data = newApi.handle(request);
            return Json.obj("result", 1, "message", "成功", "data", data);
        } catch (ApiError e) {
            return Json.obj("result", Integer.parseInt(e.result), "message", e.getMessage());
        }
    }

    /** Older API: the handler's top-level fields; a refusal also carries its message as "data". */
    private JsonObject oldEnvelope(Request request) {
        try {
            JsonObject top = oldApi.handle(request);
            if (!top.has("result")) {
                top.addProperty("result", "1");
            }
            if (!top.has("message")) {
                top.addProperty("message", "成功");
            }
            if (!top.has("data")) {
                top.add("data", new JsonObject());
            }
            return top;
        } catch (ApiError e) {
            return Json.obj("result", e.result, "message", e.getMessage(), "data", e.getMessage());
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        request.method = exchange.getRequestMethod().toUpperCase();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        request.path = uri.getPath();
        request.body = exchange.getRequestBody().readAllBytes();
        parseForm(uri.getRawQuery(), request.params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename become files, the others fields. */
    private static void parseMultipart(String boundary, Request request) {
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the round trip.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                request.files.put(name, bytes);
                request.fileNames.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}

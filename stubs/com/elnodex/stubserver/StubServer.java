// Stand-in for the app's REST server (not served): a small HTTP server on the JDK's HttpServer that
// answers every call of config/Api.java under /myanmarPartner/ and serves the stored files.
package com.elnodex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every answer is JSON: {code, message, data} with the success code "200", or, with an HTTP error
 * status, {code, message} as the app reads it from the error body. Files are served at
 * download?fileName=NAME.
 */
public class StubServer {
    public static final String PATH = "/myanmarPartner/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler;
    private final Store store;

    private StubServer(int port, File dataFile) throws IOException {
        handler = new Handler(store = new Store(dataFile));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(PATH, this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    /** The data store, for a test's own changes (a member, an answer). */
    public Store getStore() {
        return store;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Stub server at " + start(port, dataFile).getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            Object result;
            synchronized (handler) {
                result = handler.call(name, request);
            }
            if (result instanceof byte[]) {
                exchange.getResponseHeaders().set("Content-Type", contentType(request.query("fileName")));
                send(exchange, 200, (byte[]) result);
                return;
            }
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(null, result);
            JsonObject body = new JsonObject();
            body.addProperty("code", Handler.SUCCESS);
            body.addProperty("message", reply.message != null ? reply.message : "Success");
            body.add("data", GSON.toJsonTree(reply.data));
            sendJson(exchange, 200, body);
        } catch (Fail fail) {
            JsonObject body = new JsonObject();
            body.addProperty("code", fail.code);
            body.addProperty("message", fail.getMessage());
            sendJson(exchange, fail.status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("code", "Failed");
            body.addProperty("message", String.valueOf(e));
            sendJson(exchange, 500, body);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Success answer: the message and the data of {code, message, data}.
     */
    static class Reply {
        final String message;
        final Object data;

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /**
     * Error answer: HTTP status with the error body {code, message}.
     */
    static class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * One request: query parameters and form fields (repeated ones kept in order), the token header, and the body,
     * with the parts of a multipart body by name.
     */
    static class Request {
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, List<Part>> parts = new HashMap<>();
        final String token;
        final byte[] body;

        /**
         * An empty request: no parameters, no token.
         */
        Request() {
            token = null;
            body = new byte[0];
        }

        Request(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("token");
            String raw = exchange.getRequestURI().getRawQuery();
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
                String form = new String(body, StandardCharsets.UTF_8);
                raw = raw == null ? form : raw + "&" + form;
            }
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    if (!query.containsKey(key)) {
                        query.put(key, new ArrayList<String>());
                    }
                    query.get(key).add(value);
                }
            }
            if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
                readParts(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /**
         * Splits the body at each "--boundary" line; each part is its headers, a blank line and its
         * bytes up to the CRLF before the next boundary.
         */
        private void readParts(String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int headersStart = start + mark.length + 2;
                int next = indexOf(body, mark, headersStart);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (next < 0 || headersEnd < 0 || headersEnd > next) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                Part part = new Part(attribute(headers, "name"), attribute(headers, "filename"), data);
                if (!parts.containsKey(part.name)) {
                    parts.put(part.name, new ArrayList<Part>());
                }
                parts.get(part.name).add(part);
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int i = headers.indexOf(" " + name + "=\"");
            if (i < 0) {
                i = headers.indexOf(";" + name + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int from = i + name.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /**
         * The first value of a query parameter, or of a text part of the same name; null when
         * neither was sent.
         */
        String query(String name) {
            if (query.containsKey(name)) {
                return query.get(name).get(0);
            }
            if (parts.containsKey(name)) {
                return new String(parts.get(name).get(0).data, StandardCharsets.UTF_8);
            }
            return null;
        }

        List<String> queries(String name) {
            return query.containsKey(name) ? query.get(name) : new ArrayList<String>();
        }

        /**
         * A parameter that was sent and is not empty.
         */
        boolean has(String name) {
            return query(name) != null && !query(name).isEmpty();
        }

        int number(String name, int otherwise) {
            return has(name) ? Integer.parseInt(query(name)) : otherwise;
        }

        List<Part> parts(String name) {
            return parts.containsKey(name) ? parts.get(name) : new ArrayList<Part>();
        }
    }

    static class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }
}

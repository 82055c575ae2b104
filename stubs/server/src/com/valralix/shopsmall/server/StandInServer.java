// Stand-in for the app's backend (the school service and the index.php API), which can't be had here:
// a small working replacement on the JDK's HTTP server. This file is the HTTP plumbing (request
// parsing, including form-urlencoded and multipart/form-data bodies, and answers), start() and main().
// The data and the handlers are in Store.java; the seed is stubs/server/data.json.
package com.valralix.shopsmall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves every path through one handler, which reads the exchange into a Request, passes it to the
 * Store and writes back the Response. A BadRequest becomes a 400 JSON error and any other runtime
 * failure becomes a 500 one. Requests are served only after start() has run, and start() stops any
 * earlier server first, so this class holds one server, executor and store at a time; each handler
 * keeps the Store it was created with. Request bodies are read whole into memory before parsing,
 * and a repeated form or query key keeps its first value.
 */
public final class StandInServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    private StandInServer() {
    }

    /**
     * Starts the stand-in on 127.0.0.1 (port 0 picks a free port), seeded from stubs/server/data.json.
     * Returns the base URL, e.g. http://127.0.0.1:54321/. A second call stops the first server and
     * starts afresh.
     */
    public static synchronized String start(int port) {
        stop();
        String seedPath = "stubs/server/data.json";
        try {
            String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
            store = new Store(JsonParser.parseString(seed).getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in (seed " + Paths.get(seedPath).toAbsolutePath() + "): " + e, e);
        }
        final Store current = store;
        server.createContext("/", exchange -> serve(current, exchange));
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops the server started by start(), if any. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println(start(port));
        // The HTTP server's dispatcher thread keeps the JVM running; this just parks the main thread.
        Thread.currentThread().join();
    }

    private static void serve(Store store, HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = Request.read(exchange);
            response = store.handle(request);
        } catch (BadRequest e) {
            response = Response.error(400, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.error(500, "Stand-in error: " + e);
        }
        Headers out = exchange.getResponseHeaders();
        out.set("Content-Type", response.contentType);
        byte[] body = response.body;
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    // ------------------------------------------------------------------------------------------
    // Requests

    /** A request that cannot be read; answered 400. */
    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    /** An uploaded file part of a multipart body. */
    static final class UploadedFile {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        UploadedFile(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * One request: the path without its leading slash, the query parameters, and the body's fields
     * (form-urlencoded or multipart text parts) merged into params (the query wins on a clash),
     * the multipart files, and the raw body.
     */
    static final class Request {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final List<UploadedFile> files = new ArrayList<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String contentType = "";

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = decode(rawPath == null ? "" : rawPath);
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            r.path = path;
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), r.query);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            r.contentType = r.headers.getOrDefault("content-type", "");
            r.body = readAll(exchange.getRequestBody());
            String ct = r.contentType.toLowerCase(Locale.ROOT);
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.form);
            } else if (ct.startsWith("multipart/")) {
                Multipart.parse(r.body, r.contentType, r.form, r.files);
            }
            r.params.putAll(r.form);
            r.params.putAll(r.query);
            return r;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The named parameter, trimmed, or "" when absent. */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as JSON; a body that is not JSON is refused with 400. */
        JsonElement json() {
            String text = bodyText().trim();
            if (text.isEmpty()) {
                throw new BadRequest("The request body is empty; JSON was expected.");
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new BadRequest("The request body is not valid JSON.");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------------------------------
    // multipart/form-data

    static final class Multipart {
        private Multipart() {
        }

        static void parse(byte[] body, String contentType, Map<String, String> fields, List<UploadedFile> files) {
            String boundary = null;
            for (String piece : contentType.split(";")) {
                String p = piece.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).trim();
                    if (boundary.length() >= 2 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
                        boundary = boundary.substring(1, boundary.length() - 1);
                    }
                }
            }
            if (boundary == null || boundary.isEmpty()) {
                throw new BadRequest("multipart body without a boundary");
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            if (pos < 0) {
                throw new BadRequest("multipart body without its boundary");
            }
            while (true) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    return; // closing delimiter
                }
                start = skipLineEnd(body, start);
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    throw new BadRequest("multipart body is cut short");
                }
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                    end -= 2;
                } else if (end >= 1 && body[end - 1] == '\n') {
                    end -= 1;
                }
                readPart(body, start, Math.max(start, end), fields, files);
                pos = next;
            }
        }

        private static void readPart(byte[] body, int from, int to, Map<String, String> fields, List<UploadedFile> files) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            int contentStart;
            if (headerEnd < 0 || headerEnd > to) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), from);
                if (headerEnd < 0 || headerEnd > to) {
                    return;
                }
                contentStart = headerEnd + 2;
            } else {
                contentStart = headerEnd + 4;
            }
            String headerText = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            String partType = "";
            for (String line : headerText.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    name = attribute(value, "name");
                    fileName = attribute(value, "filename");
                } else if (key.equals("content-type")) {
                    partType = value;
                }
            }
            if (name == null) {
                return;
            }
            byte[] content = new byte[Math.max(0, to - contentStart)];
            if (content.length > 0) {
                System.arraycopy(body, contentStart, content, 0, content.length);
            }
            if (fileName != null) {
                files.add(new UploadedFile(name, fileName, partType, content));
            } else {
                fields.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
        }

        /** Reads name="..." (or name=...) out of a Content-Disposition value. */
        private static String attribute(String disposition, String attr) {
            for (String piece : disposition.split(";")) {
                String p = piece.trim();
                int eq = p.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                if (p.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                    String v = p.substring(eq + 1).trim();
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
            return null;
        }

        private static int skipLineEnd(byte[] b, int i) {
            if (i < b.length && b[i] == '\r') {
                i++;
            }
            if (i < b.length && b[i] == '\n') {
                i++;
            }
            return i;
        }

        static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Responses

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, JsonElement element) {
            return new Response(status, "application/json; charset=utf-8",
                    Store.GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
        }

        /** A raw JSON text (e.g. true, or a quoted string). */
        static Response rawJson(int status, String text) {
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        /** The index.php-style error: {"error": true, "message": ...}. */
        static Response error(int status, String message) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("error", true);
            o.addProperty("message", message);
            return json(status, o);
        }
    }
}

package com.lorrenia.livelib;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The live endpoints as a test sets them: one server for the whole run (the app builds its API
 * clients once), answering each request whose path and query contain a given part with the body
 * (and status) the test gave, 404 otherwise, and recording the requests.
 */
public final class LiveTestServer {

    private static LiveTestServer instance;

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private LiveTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + uri);
            readAll(exchange.getRequestBody());
            String key = null;
            for (String part : answers.keySet()) {
                if (uri.contains(part) && (key == null || part.length() > key.length())) {
                    key = part;
                }
            }
            String body = key != null ? answers.get(key)
                    : "{\"error\": {\"code\": 404001, \"message\": \"not found\"}}";
            int status = key != null ? statuses.get(key) : 404;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("quasato.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The server, its answers and requests cleared. */
    public static synchronized LiveTestServer get() throws IOException {
        if (instance == null) {
            instance = new LiveTestServer();
        }
        instance.answers.clear();
        instance.statuses.clear();
        instance.requests.clear();
        return instance;
    }

    /** Answers every request whose path and query contain {@code part} with {@code json}. */
    public LiveTestServer answer(String part, String json) {
        return answer(part, 200, json);
    }

    public LiveTestServer answer(String part, int status, String json) {
        answers.put(part, json);
        statuses.put(part, status);
        return this;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

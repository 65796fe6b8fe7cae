package com.lorrenia.ktvlib;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The party-room endpoints as a test sets them: one server for the whole run (the app builds its
 * API client once), answering each path with the body the test gave, and recording the requests.
 */
public final class KtvTestServer {

    private static KtvTestServer instance;

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    private KtvTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + uri);
            bodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String body = null;
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (uri.contains(e.getKey())) {
                    body = e.getValue();
                }
            }
            byte[] bytes = (body != null ? body : "{\"error\": {\"code\": 404001, \"message\": \"not found\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("quasato.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The server, its answers and requests cleared. */
    public static synchronized KtvTestServer get() throws IOException {
        if (instance == null) {
            instance = new KtvTestServer();
        }
        instance.answers.clear();
        instance.requests.clear();
        instance.bodies.clear();
        return instance;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Answers every request whose path and query contain {@code part} with {@code json}. */
    public KtvTestServer answer(String part, String json) {
        answers.put(part, json);
        return this;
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

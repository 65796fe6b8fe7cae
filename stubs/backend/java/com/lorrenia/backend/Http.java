/*
 * Stand-in for the app's servers: the request routing of the backend replacement's HTTP server.
 * Paths of the app's API interfaces start with /api/v17/android/{flavor}/{language}/phone/{density}/;
 * routes registered with api(...) match the rest of the path under any values of those four
 * segments. Other routes (live-api/, rong/, media/) match the whole path. Where several routes
 * match, the one with the fewest {variables} answers (users/me before users/{user_id}). The signed-in
 * user comes from the session token that the app carries in its OAuth Authorization header
 * (oauth_token="..."), or in the accessToken header.
 */
package com.lorrenia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http implements HttpHandler {

    /** The size of one page of a list answer. */
    static final int PAGE = 20;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern API_PREFIX = Pattern.compile("^/api/v17/android/[^/]+/[^/]+/phone/[^/]*/(.*)$");
    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    interface Handler {
        Object handle(Request req) throws IOException;
    }

    /** An answer with its own status, headers or raw body. */
    static final class Reply {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String contentType = "application/octet-stream";

        static Reply status(int status) {
            Reply r = new Reply();
            r.status = status;
            return r;
        }
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, List<String>> query;
        final byte[] body;
        final HttpExchange exchange;
        final Store store;
        final String baseUrl;

        Request(HttpExchange ex, String path, Store store, String baseUrl) throws IOException {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
            this.store = store;
            this.baseUrl = baseUrl;
        }

        String var(String name) {
            return vars.get(name);
        }

        long varLong(String name) {
            return toLong(vars.get(name), name);
        }

        String query(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int queryInt(String name, int def) {
            String v = query(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 100400, "Bad number for " + name);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            if (body.length == 0) {
                return JsonNull.INSTANCE;
            }
            try {
                return new JsonParser().parse(text());
            } catch (JsonParseException e) {
                throw new ApiError(400, 100400, "The body is not JSON");
            }
        }

        JsonArray jsonArray() {
            JsonElement e = json();
            if (!e.isJsonArray()) {
                throw new ApiError(400, 100400, "The body must be a JSON list");
            }
            return e.getAsJsonArray();
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The first of the keys that the body holds, as text. */
        String field(String... keys) {
            JsonObject o = jsonObject();
            for (String k : keys) {
                String v = Store.str(o, k);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        String token() {
            String auth = header("Authorization");
            if (auth != null) {
                Matcher m = OAUTH_TOKEN.matcher(auth);
                if (m.find()) {
                    return decode(m.group(1));
                }
            }
            return header("accessToken");
        }

        /** The signed-in user, or null when the request carries no valid session. */
        Store.User user() {
            return store.userByToken(token());
        }

        Store.User requireUser() {
            Store.User u = user();
            if (u == null) {
                throw new ApiError(401, 101001, "Please sign in first");
            }
            return u;
        }

        /** An absolute URL on this server for a path such as "/files/abc". */
        String url(String path) {
            return baseUrl + path;
        }

        /** The URL of the next page of this request (same path and query), or null on the last page. */
        String nextPage(int page, int total) {
            if (page * PAGE >= total) {
                return null;
            }
            StringBuilder q = new StringBuilder();
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (!"page".equals(e.getKey())) {
                    for (String v : e.getValue()) {
                        q.append(q.length() == 0 ? "?" : "&").append(encode(e.getKey())).append('=').append(encode(v));
                    }
                }
            }
            q.append(q.length() == 0 ? "?" : "&").append("page=").append(page + 1);
            return apiUrl(path + q);
        }

        /** The URL of this API path under the prefix this request came with. */
        String apiUrl(String rest) {
            Matcher m = Pattern.compile("^(/api/v17/android/[^/]+/[^/]+/phone/[^/]*/)").matcher(exchange.getRequestURI().getRawPath());
            return baseUrl + (m.find() ? m.group(1) : "/") + rest;
        }
    }

    private static final class Route {
        final String method;
        final boolean api;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, boolean api, String template, Handler handler) {
            this.method = method;
            this.api = api;
            this.handler = handler;
            this.names = new ArrayList<>();
            StringBuilder re = new StringBuilder("^");
            Matcher m = Pattern.compile("\\{([a-z_]+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last))).append("/?$");
            this.pattern = Pattern.compile(re.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    volatile String baseUrl = "";

    Http(Store store) {
        this.store = store;
    }

    /** A route under the API prefix, e.g. api("GET", "users/profile/{user_id}", ...). */
    void api(String method, String template, Handler h) {
        routes.add(new Route(method, true, template, h));
    }

    /** A route on the whole path, e.g. route("POST", "/rong/send", ...). */
    void route(String method, String template, Handler h) {
        routes.add(new Route(method, false, template, h));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        ex.setAttribute("started", System.nanoTime());
        try {
            String raw = ex.getRequestURI().getRawPath();
            Matcher prefix = API_PREFIX.matcher(raw);
            boolean api = prefix.matches();
            String path = api ? prefix.group(1) : raw;
            Request req = new Request(ex, path, store, baseUrl);
            Object out;
            boolean pathFound = false;
            Route found = null;
            Matcher foundMatch = null;
            // a route with fewer {variables} wins: users/me before users/{user_id}
            for (Route r : routes) {
                if (r.api != api) {
                    continue;
                }
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathFound = true;
                // HEAD asks what GET would answer, without the body
                if (!r.method.equals(req.method) && !("HEAD".equals(req.method) && "GET".equals(r.method))) {
                    continue;
                }
                if (found == null || r.names.size() < found.names.size()) {
                    found = r;
                    foundMatch = m;
                }
            }
            if (found == null) {
                throw pathFound ? new ApiError(405, 100405, "Method not allowed") : new ApiError(404, 100404, "No such endpoint: " + raw);
            }
            for (int i = 0; i < found.names.size(); i++) {
                req.vars.put(found.names.get(i), decode(foundMatch.group(i + 1)));
            }
            out = found.handler.handle(req);
            if (out instanceof Reply) {
                send(ex, (Reply) out);
            } else {
                sendJson(ex, 200, out == null ? new JsonObject() : out);
            }
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", err);
            sendJson(ex, e.status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("code", 100500);
            err.addProperty("message", String.valueOf(e));
            JsonObject body = new JsonObject();
            body.add("error", err);
            sendJson(ex, 500, body);
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        Reply r = Reply.status(status);
        r.contentType = "application/json; charset=utf-8";
        r.body = (body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        send(ex, r);
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        // The server's own answer says how long it took: the app's retry takes such an answer as final.
        Object started = ex.getAttribute("started");
        if (started != null) {
            ex.getResponseHeaders().set("x-time-elapsed", String.valueOf((System.nanoTime() - (Long) started) / 1000000));
        }
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head && r.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.body);
            }
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    static long toLong(String s, String name) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, 100400, "Bad number for " + name);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;

/**
 * The backend replacement on the example seed for one test, and its HTTP calls as the app makes them
 * (a path under the API's base, or a whole URL; the session in the OAuth Authorization header).
 */
public class TestBackend extends ExternalResource {
    Backend backend;
    String api;
    /** The status of the last call. */
    int status;

    @Override
    protected void before() throws IOException {
        backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
        api = backend.baseUrl() + "/api/v17/android/stm/en-US/phone/xhdpi/";
    }

    @Override
    protected void after() {
        backend.stop();
    }

    JsonElement call(String method, String url, String token, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : api + url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "OAuth oauth_consumer_key=\"key\", oauth_token=\"" + token + "\", oauth_signature=\"sig\"");
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
    }

    JsonElement call(String method, String url, String token, String json) throws IOException {
        return call(method, url, token, json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    /** A call that must answer with this status; its body as an object. */
    JsonObject call(String method, String url, String token, String json, int expected) throws IOException {
        JsonElement body = call(method, url, token, json);
        assertEquals(expected, status);
        return body.getAsJsonObject();
    }

    String signIn(String email, String password) throws IOException {
        return call("POST", "users/login", null,
                "{\"mode\":\"email\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", 200)
                .get("access_token").getAsString();
    }
}

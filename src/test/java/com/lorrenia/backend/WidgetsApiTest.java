package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The content-language and photo-album endpoints of the backend replacement, through HTTP. */
public class WidgetsApiTest {
    private Backend backend;
    private String api;

    @Before
    public void start() throws IOException {
        backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
        api = backend.baseUrl() + "/api/v17/android/stm/en-US/phone/xhdpi/";
    }

    @After
    public void stop() {
        backend.stop();
    }

    private int status;

    private JsonElement call(String method, String url, String token, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : api + url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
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
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException notJson) {
            return new com.google.gson.JsonPrimitive(text);
        }
    }

    private JsonElement call(String method, String url, String token, String json) throws IOException {
        return call(method, url, token, json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    private String signIn(String email, String password) throws IOException {
        JsonObject o = call("POST", "users/login", null,
                "{\"mode\":\"email\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject();
        return o.get("access_token").getAsString();
    }

    @Test
    public void aPhotoJoinsTheAlbumOnceItsBytesAreUploadedAndReported() throws IOException {
        String mira = signIn("mira@example.com", "mira-sings");
        assertEquals(0, call("GET", "users/1001/photos", null, (String) null).getAsJsonObject().get("total").getAsInt());

        JsonObject place = call("GET", "photos/get-upload-urls?size=1", mira, (String) null).getAsJsonObject()
                .getAsJsonArray("photo_upload_url").get(0).getAsJsonObject();
        long id = place.get("photo_id").getAsLong();
        // reported before its bytes arrived: refused, and the album stays empty
        call("POST", "photos/success/" + id, mira, (String) null);
        assertEquals(404, status);

        call("PUT", place.get("upload_url").getAsString(), null, new byte[]{1, 2, 3});
        assertEquals(200, status);
        call("POST", "photos/success/" + id, mira, (String) null);
        assertEquals(200, status);

        JsonObject album = call("GET", "users/1001/photos", null, (String) null).getAsJsonObject();
        JsonArray photos = album.getAsJsonArray("photos");
        assertEquals(1, album.get("total").getAsInt());
        assertEquals(id, photos.get(0).getAsJsonObject().get("photo_id").getAsLong());
        assertEquals(place.get("cloud_url").getAsString(), photos.get(0).getAsJsonObject().get("cloud_url").getAsString());

        // another user can neither report nor delete Mira's photo
        String tomas = signIn("tomas@example.com", "tomas-sings");
        call("DELETE", "photos/" + id, tomas, (String) null);
        assertEquals(404, status);
        call("DELETE", "photos/" + id, mira, (String) null);
        assertEquals(200, status);
        assertEquals(0, call("GET", "users/1001/photos", null, (String) null).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void theChosenContentLanguageIsKeptPerUser() throws IOException {
        String mira = signIn("mira@example.com", "mira-sings");
        JsonObject list = call("GET", "content-language/list?lang_type=diy", mira, (String) null).getAsJsonObject();
        assertEquals("en", list.get("language_code_diy").getAsString());
        assertEquals("pt-BR", list.getAsJsonArray("language_list").get(1).getAsJsonObject().get("code").getAsString());

        call("POST", "content-language/update", null, "{\"code\":\"pt-BR\"}");
        assertEquals(401, status);
        call("POST", "content-language/update", mira, "{\"code\":\"pt-BR\"}");
        assertEquals(200, status);

        assertEquals("pt-BR", call("GET", "content-language/list", mira, (String) null).getAsJsonObject().get("language_code_diy").getAsString());
        String tomas = signIn("tomas@example.com", "tomas-sings");
        assertEquals("en", call("GET", "content-language/list", tomas, (String) null).getAsJsonObject().get("language_code_diy").getAsString());
    }
}

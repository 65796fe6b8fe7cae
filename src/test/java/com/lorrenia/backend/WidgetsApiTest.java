package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;

/** The content-language and photo-album endpoints of the backend replacement, through HTTP. */
public class WidgetsApiTest {
    @Rule
    public final TestBackend server = new TestBackend();

    private JsonElement call(String method, String url, String token, byte[] body) throws IOException {
        return server.call(method, url, token, body);
    }

    private JsonElement call(String method, String url, String token, String json) throws IOException {
        return server.call(method, url, token, json);
    }

    private String signIn(String email, String password) throws IOException {
        return server.signIn(email, password);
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
        assertEquals(404, server.status);

        call("PUT", place.get("upload_url").getAsString(), null, new byte[]{1, 2, 3});
        assertEquals(200, server.status);
        call("POST", "photos/success/" + id, mira, (String) null);
        assertEquals(200, server.status);

        JsonObject album = call("GET", "users/1001/photos", null, (String) null).getAsJsonObject();
        JsonArray photos = album.getAsJsonArray("photos");
        assertEquals(1, album.get("total").getAsInt());
        assertEquals(id, photos.get(0).getAsJsonObject().get("photo_id").getAsLong());
        assertEquals(place.get("cloud_url").getAsString(), photos.get(0).getAsJsonObject().get("cloud_url").getAsString());

        // another user can neither report nor delete Mira's photo
        String tomas = signIn("tomas@example.com", "tomas-sings");
        call("DELETE", "photos/" + id, tomas, (String) null);
        assertEquals(404, server.status);
        call("DELETE", "photos/" + id, mira, (String) null);
        assertEquals(200, server.status);
        assertEquals(0, call("GET", "users/1001/photos", null, (String) null).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void theChosenContentLanguageIsKeptPerUser() throws IOException {
        String mira = signIn("mira@example.com", "mira-sings");
        JsonObject list = call("GET", "content-language/list?lang_type=diy", mira, (String) null).getAsJsonObject();
        assertEquals("en", list.get("language_code_diy").getAsString());
        assertEquals("pt-BR", list.getAsJsonArray("language_list").get(1).getAsJsonObject().get("code").getAsString());

        call("POST", "content-language/update", null, "{\"code\":\"pt-BR\"}");
        assertEquals(401, server.status);
        call("POST", "content-language/update", mira, "{\"code\":\"pt-BR\"}");
        assertEquals(200, server.status);

        assertEquals("pt-BR", call("GET", "content-language/list", mira, (String) null).getAsJsonObject().get("language_code_diy").getAsString());
        String tomas = signIn("tomas@example.com", "tomas-sings");
        assertEquals("en", call("GET", "content-language/list", tomas, (String) null).getAsJsonObject().get("language_code_diy").getAsString());
    }
}

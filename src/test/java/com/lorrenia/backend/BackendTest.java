package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;

/** The backend replacement's rules, through HTTP, on the example seed. */
public class BackendTest {
    @Rule
    public final TestBackend server = new TestBackend();

    static final class Answer {
        int status;
        JsonElement body;

        int errorCode() {
            return body.getAsJsonObject().getAsJsonObject("error").get("code").getAsInt();
        }

        JsonObject obj() {
            return body.getAsJsonObject();
        }
    }

    private Answer call(String method, String url, String token, String json) throws IOException {
        Answer a = new Answer();
        a.body = server.call(method, url, token, json);
        a.status = server.status;
        return a;
    }

    private String signIn(String email, String password) throws IOException {
        return server.signIn(email, password);
    }

    @Test
    public void registerThenSignInGivesASessionForThatUser() throws IOException {
        Answer reg = call("POST", "users/register", null, "{\"mode\":\"email\",\"email\":\"lea@example.com\",\"password\":\"lea-sings\"}");
        assertEquals(200, reg.status);
        assertTrue(reg.obj().get("is_new_user").getAsBoolean());
        String id = reg.obj().getAsJsonObject("user").get("id").getAsString();

        String token = signIn("lea@example.com", "lea-sings");
        Answer me = call("GET", "users/me", token, null);
        assertEquals(id, me.obj().get("id").getAsString());
        assertEquals("lea@example.com", me.obj().get("email").getAsString());
        Answer profile = call("GET", "users/profile/" + id, token, null);
        assertEquals("lea", profile.obj().getAsJsonObject("user").get("stage_name").getAsString());
    }

    @Test
    public void signInAndRegisterRefuseWithTheCodesTheLoginScreenChecks() throws IOException {
        assertEquals(202003, call("POST", "users/login", null, "{\"email\":\"mira@example.com\",\"password\":\"nope\"}").errorCode());
        assertEquals(103001, call("POST", "users/login", null, "{\"email\":\"nobody@example.com\",\"password\":\"x\"}").errorCode());
        assertEquals(102031, call("POST", "users/login", null, "{\"email\":\"not-an-email\",\"password\":\"x\"}").errorCode());
        Answer again = call("POST", "users/register", null, "{\"email\":\"MIRA@example.com\",\"password\":\"another1\"}");
        assertEquals(400, again.status);
        assertEquals(202007, again.errorCode());
    }

    @Test
    public void aSessionIsRequiredAndEndsAtSignOut() throws IOException {
        Answer anonymous = call("POST", "users/1002/follow", null, null);
        assertEquals(401, anonymous.status);
        assertEquals(101001, anonymous.errorCode());
        assertEquals(401, call("POST", "users/1002/follow", "made-up-token", null).status);

        String token = signIn("noor@example.com", "noor-sings");
        assertEquals(200, call("GET", "users/me", token, null).status);
        assertEquals(403, call("POST", "logout/1001", token, "{}").status);
        assertEquals(200, call("POST", "logout/1003", token, "{}").status);
        assertEquals(401, call("GET", "users/me", token, null).status);
    }

    @Test
    public void followChangesTheFolloweeAndFollowerLists() throws IOException {
        String noor = signIn("noor@example.com", "noor-sings");
        assertEquals(0, call("GET", "users/1003/following", null, null).obj().getAsJsonArray("users").size());

        assertEquals(200, call("POST", "users/1002/follow", noor, null).status);
        JsonArray following = call("GET", "users/1003/following", null, null).obj().getAsJsonArray("users");
        assertEquals(1, following.size());
        assertEquals("1002", following.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(2, call("GET", "users/1002/followers", null, null).obj().get("total").getAsInt());
        assertTrue(call("GET", "users/1002/follow", noor, null).obj().get("is_follow").getAsBoolean());
        assertEquals(1, call("GET", "feeds/newfollow", noor, null).obj().getAsJsonArray("items").size());

        assertEquals(200, call("DELETE", "users/1002/follow", noor, null).status);
        assertEquals(0, call("GET", "users/1003/following", null, null).obj().getAsJsonArray("users").size());
        assertEquals(104002, call("POST", "users/1003/follow", noor, null).errorCode());
    }

    @Test
    public void aPostedCommentIsInTheNextListUntilCommentsClose() throws IOException {
        String noor = signIn("noor@example.com", "noor-sings");
        Answer posted = call("POST", "recordings/2001/comment", noor, "{\"comment\":\"So warm\"}");
        assertEquals(200, posted.status);
        JsonObject list = call("GET", "recordings/2001/comment_list", null, null).obj();
        assertEquals(2, list.get("comment_num").getAsInt());
        JsonObject newest = list.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("So warm", newest.get("comment").getAsString());
        assertEquals("Noor", newest.getAsJsonObject("user").get("stage_name").getAsString());

        String smId = call("GET", "recordings/2001", null, null).obj().get("sm_id").getAsString();
        assertEquals(2, call("GET", "sm/comments?sm_id=" + smId, null, null).obj().get("comment_num").getAsInt());

        assertEquals(403, call("POST", "recordings/2001/comment_disable", noor, null).status);
        String tomas = signIn("tomas@example.com", "tomas-sings");
        assertEquals(200, call("POST", "recordings/2001/comment_disable", tomas, null).status);
        assertEquals(108003, call("POST", "recordings/2001/comment", noor, "{\"comment\":\"Hello?\"}").errorCode());
    }

    @Test
    public void anUploadedRecordingIsInTheFeedOnlyWhenPublic() throws IOException {
        String mira = signIn("mira@example.com", "mira-sings");
        String shown = upload(mira, "public", "Waltz take one");
        String hidden = upload(mira, "private", "Waltz take two");

        JsonArray feed = call("GET", "feeds/trending", null, null).obj().getAsJsonArray("items");
        JsonObject top = feed.get(0).getAsJsonObject().getAsJsonObject("sm");
        assertEquals("Waltz take one", top.get("text").getAsString());
        assertEquals(shown, top.getAsJsonObject("record").get("id").getAsString());
        for (JsonElement item : feed) {
            JsonObject record = item.getAsJsonObject().getAsJsonObject("sm").getAsJsonObject("record");
            assertFalse(hidden.equals(record.get("id").getAsString()));
        }
        assertEquals(404, call("GET", "recordings/" + hidden, null, null).status);
        assertEquals(200, call("GET", "recordings/" + hidden, mira, null).status);

        String media = top.getAsJsonObject("record").get("media_url").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(media).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(5, c.getContentLength());
    }

    private String upload(String token, String privacy, String description) throws IOException {
        String id = call("POST", "recordings", token, "{\"song_id\":\"s2\"}").body.getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonObject("recording").get("id").getAsString();
        String url = call("POST", "media", token, "{\"recording_id\":\"" + id + "\",\"privacy_status\":\"" + privacy
                + "\",\"description\":\"" + description + "\"}").obj().get("upload_url").getAsString();
        assertEquals(200, call("PUT", url, null, "AUDIO").status);
        return id;
    }

    @Test
    public void chatMessagesReachTheTargetOnly() throws IOException {
        String mira = signIn("mira@example.com", "mira-sings");
        String tomas = signIn("tomas@example.com", "tomas-sings");
        String noor = signIn("noor@example.com", "noor-sings");
        assertTrue(call("GET", "chat/check/1002", mira, null).obj().get("could_chat").getAsBoolean());
        assertFalse(call("GET", "chat/check/1002", noor, null).obj().get("could_chat").getAsBoolean());
        JsonArray mutual = call("GET", "users/mutual-followers", mira, null).body.getAsJsonArray();
        assertEquals(1, mutual.size());
        assertEquals("1002", mutual.get(0).getAsJsonObject().get("id").getAsString());
        String miraIm = call("GET", "users/1001/im-token", mira, null).obj().get("token").getAsString();
        String tomasIm = call("GET", "users/1002/im-token", tomas, null).obj().get("token").getAsString();
        String noorIm = call("GET", "users/1003/im-token", noor, null).obj().get("token").getAsString();
        assertEquals(403, call("GET", "users/1002/im-token", mira, null).status);

        assertEquals(200, call("POST", server.backend.baseUrl() + "/rong/send?token=" + miraIm, null,
                "{\"target_id\":\"1002\",\"conversation_type\":1,\"object_name\":\"RC:TxtMsg\",\"content\":{\"content\":\"hi\"}}").status);
        JsonObject got = call("GET", server.backend.baseUrl() + "/rong/poll?token=" + tomasIm + "&after=0", null, null).obj();
        assertEquals(1, got.getAsJsonArray("messages").size());
        JsonObject m = got.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("1001", m.get("sender_id").getAsString());
        assertEquals("hi", m.getAsJsonObject("content").get("content").getAsString());
        assertEquals(0, call("GET", server.backend.baseUrl() + "/rong/poll?token=" + tomasIm + "&after=" + got.get("last").getAsLong(), null, null)
                .obj().getAsJsonArray("messages").size());
        assertEquals(0, call("GET", server.backend.baseUrl() + "/rong/poll?token=" + noorIm, null, null).obj().getAsJsonArray("messages").size());
    }
}

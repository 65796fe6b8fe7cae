package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;

/**
 * The trend tabs' own feed paths: the popular channel holds every public post, newest first, with
 * a published recording in the form the app reads; the following feed holds only the posts of the
 * people one follows and one's own, and asks for a session.
 */
public class FeedApiTest {
    @Rule
    public final TestBackend server = new TestBackend();

    @Test
    public void channelAndFollowingFeeds() throws IOException {
        Store store = server.backend.store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.User tomas = store.userByEmail("tomas@example.com");
        Store.Recording rec = store.createRecording(mira, null, "audio", "evening song");
        rec.mediaUrl = server.backend.baseUrl() + "/media/evening";
        Store.Post published = store.publish(rec, rec.description, Store.now() + 60);
        Store.Post own = store.createPost(tomas, "text", "my own words", Collections.<String>emptyList());
        own.created = Store.now() + 30;

        JsonArray popular = get("sm/feeds/channel?channel_id=2", null).getAsJsonObject().getAsJsonArray("items");
        JsonObject top = popular.get(0).getAsJsonObject().getAsJsonObject("sm");
        assertEquals(published.id, top.get("sm_id").getAsString());
        assertEquals(rec.id, top.getAsJsonObject("record").getAsJsonObject("recording").get("id").getAsString());

        String token = store.openSession(tomas).token;
        JsonArray following = get("sm/feeds/following", token).getAsJsonObject().getAsJsonArray("items");
        boolean sawOwn = false;
        for (JsonElement item : following) {
            long author = item.getAsJsonObject().getAsJsonObject("sm").get("user_id").getAsLong();
            assertTrue(author == tomas.id || tomas.following.contains(author));
            sawOwn |= own.id.equals(item.getAsJsonObject().getAsJsonObject("sm").get("sm_id").getAsString());
        }
        assertTrue(sawOwn);
        assertEquals(401, status("sm/feeds/following"));
    }

    @Test
    public void discoverChartsPutTheMostLikedAndMostFollowedFirst() throws IOException {
        Store store = server.backend.store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.User tomas = store.userByEmail("tomas@example.com");
        Store.Recording liked = store.createRecording(tomas, null, "audio", "liked one");
        liked.mediaUrl = server.backend.baseUrl() + "/media/liked";
        liked.likes.add(mira.id);
        liked.likes.add(tomas.id);
        liked.likes.add(-1L);

        JsonArray blocks = get("discover", null).getAsJsonArray();
        JsonObject works = blocks.get(0).getAsJsonObject();
        assertEquals("recording_chart", works.get("container_type").getAsString());
        JsonObject top = works.getAsJsonObject("recording_chart").getAsJsonArray("recording_list").get(0).getAsJsonObject();
        assertEquals(liked.id, top.getAsJsonObject("recording").get("id").getAsString());
        JsonObject users = blocks.get(1).getAsJsonObject().getAsJsonObject("user_chart");
        JsonArray list = users.getAsJsonArray("user_list");
        for (int i = 1; i < list.size(); i++) {
            long before = list.get(i - 1).getAsJsonObject().get("followers_count").getAsLong();
            assertTrue(before >= list.get(i).getAsJsonObject().get("followers_count").getAsLong());
        }
    }

    private JsonElement get(String path, String token) throws IOException {
        JsonElement body = server.call("GET", path, token, (String) null);
        assertEquals(200, server.status);
        return body;
    }

    private int status(String path) throws IOException {
        server.call("GET", path, null, (String) null);
        return server.status;
    }
}

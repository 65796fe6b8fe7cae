package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;

/**
 * The gift rankings: a gift to a recording counts its starlight for the singer and its gold for
 * the giver, on top of the seed's; a user with neither is not ranked; there are no other rankings.
 */
public class RankApiTest {
    @Rule
    public final TestBackend server = new TestBackend();

    @Test
    public void aGiftCountsStarlightForTheSingerAndGoldForTheGiver() throws IOException {
        Store store = server.backend.store();
        Store.User noor = store.userByEmail("noor@example.com");
        store.giftRecording(store.recording("2002"), noor.id, "2", 2);

        JsonObject mira = rank("6", "1001");
        assertEquals(2, mira.get("ranking").getAsInt());
        assertEquals(120, mira.get("value").getAsLong());
        JsonObject giver = rank("7", String.valueOf(noor.id));
        assertEquals(2, giver.get("ranking").getAsInt());
        assertEquals(35 + 100, giver.get("value").getAsLong());
        JsonObject top = server.call("GET", "live/gift/rank/recording?recording_id=2002", null, (String) null)
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals(String.valueOf(noor.id), top.get("id").getAsString());
        assertEquals("120", top.get("sl_abbr").getAsString());

        Store.User none = store.register("nobody-gives@example.com", "secret-1", null);
        assertEquals(0, rank("6", String.valueOf(none.id)).get("ranking").getAsInt());
        server.call("GET", "discover/user_rank/8/1001", null, (String) null);
        assertEquals(404, server.status);
    }

    private JsonObject rank(String rankId, String userId) throws IOException {
        JsonObject o = server.call("GET", "discover/user_rank/" + rankId + "/" + userId, null, (String) null).getAsJsonObject();
        assertEquals(200, server.status);
        return o;
    }
}

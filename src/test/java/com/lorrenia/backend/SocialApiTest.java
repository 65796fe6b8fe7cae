package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;

/** The new-user guide's endpoints, through HTTP, on the example seed. */
public class SocialApiTest {
    @Rule
    public final TestBackend server = new TestBackend();

    private JsonObject call(String method, String path, String token, String json, int status) throws IOException {
        return server.call(method, path, token, json, status);
    }

    private String register(String email) throws IOException {
        return call("POST", "users/register", null,
                "{\"mode\":\"email\",\"email\":\"" + email + "\",\"password\":\"secret-1\"}", 200).get("access_token").getAsString();
    }

    @Test
    public void suggestedPeopleCanBeFollowedAtOnce() throws IOException {
        String lea = register("lea@example.com");
        String leaId = call("GET", "users/me", lea, null, 200).get("id").getAsString();
        JsonArray friends = call("GET", "friending/pymk?reason=nux_friend&page=1", lea, null, 200).getAsJsonArray("friends");
        assertEquals(3, friends.size());
        for (int i = 0; i < friends.size(); i++) {
            assertFalse(friends.get(i).getAsJsonObject().get("reason").getAsString().isEmpty());
        }

        call("POST", "users/" + leaId + "/follow/multi", lea, "[\"1001\",\"1002\"]", 200);
        assertEquals(2, call("GET", "users/me", lea, null, 200).get("following_count").getAsInt());
        friends = call("GET", "friending/pymk?reason=nux_friend&page=1", lea, null, 200).getAsJsonArray("friends");
        assertEquals(1, friends.size());
        assertEquals("1003", friends.get(0).getAsJsonObject().get("id").getAsString());
        // following for someone else is refused
        call("POST", "users/1001/follow/multi", lea, "[\"1003\"]", 403);
    }

    @Test
    public void aTakenStageNameGetsFreeSuggestions() throws IOException {
        String lea = register("lea@example.com");
        assertEquals("lea", call("GET", "users/register/info", lea, null, 200).get("stage_name").getAsString());
        JsonObject taken = call("GET", "users/stage_name/suggest?stage_name=mira", lea, null, 200);
        assertFalse(taken.get("is_available").getAsBoolean());
        assertEquals(3, taken.getAsJsonArray("suggestions").size());
        assertEquals("mira1", taken.getAsJsonArray("suggestions").get(0).getAsString());
        assertTrue(call("GET", "users/stage_name/suggest?stage_name=Lea%20Sings", lea, null, 200).get("is_available").getAsBoolean());
        call("GET", "users/stage_name/suggest?stage_name=%20", lea, null, 400);
        call("GET", "users/register/info", null, null, 401);
    }

    @Test
    public void theStoreOffersTheSeedProductsAndTheInvitersCard() throws IOException {
        JsonObject offer = call("GET", "store?type=PH&vip_invite_user_id=", null, null, 200);
        assertEquals(2, offer.getAsJsonArray("product_list").size());
        assertEquals("vip_month", offer.getAsJsonArray("product_list").get(0).getAsJsonObject().get("sku").getAsString());
        assertFalse(offer.has("invite"));
        JsonObject invited = call("GET", "store?type=invite&vip_invite_user_id=1002", null, null, 200);
        assertEquals("Tomas", invited.getAsJsonObject("invite").get("stage_name").getAsString());
        call("GET", "store?type=invite&vip_invite_user_id=9999", null, null, 404);
    }

    @Test
    public void aCheckInCountsOnceADayAndEarnsTheDaysAward() throws IOException {
        String lea = register("lea@example.com");
        JsonObject page = call("GET", "users/check_in", lea, null, 200);
        assertFalse(page.get("have_checked_in").getAsBoolean());
        assertEquals(0, page.get("cont_check_in_days").getAsInt());
        assertEquals(3, page.getAsJsonArray("awards").size());

        JsonObject done = call("POST", "users/check_in", lea, null, 200);
        assertEquals(1, done.get("cont_check_in_days").getAsInt());
        assertEquals(5, done.getAsJsonObject("result").get("increase_award_num").getAsInt());
        assertEquals(5, done.getAsJsonObject("result").get("total_award_num").getAsInt());
        call("POST", "users/check_in", lea, null, 400);

        page = call("GET", "users/check_in", lea, null, 200);
        assertTrue(page.get("have_checked_in").getAsBoolean());
        assertTrue(page.getAsJsonArray("awards").get(0).getAsJsonObject().get("have_checked_in").getAsBoolean());
        assertFalse(page.getAsJsonArray("awards").get(1).getAsJsonObject().get("have_checked_in").getAsBoolean());
    }
}

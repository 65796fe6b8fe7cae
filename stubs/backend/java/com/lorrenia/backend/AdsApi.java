/*
 * Stand-in for the ad servers (the ad SDK's HostConfig hosts, paths under /ads/ of this server): it
 * serves the group that the seed's "ad_groups" gives a slot (by mid) and an empty group to any
 * other slot, so that slot stays empty; it takes the reports and logs the SDK sends, and tells the
 * server time. It is no ad network: it picks and bids nothing, and knows no region.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AdsApi {

    private AdsApi() {
    }

    static void install(Http http) {
        http.route("GET", "/ads/a/group", AdsApi::group);
        http.route("POST", "/ads/ea/report", r -> new JsonObject());
        http.route("POST", "/ads/la/log", r -> new JsonObject());
        http.route("GET", "/ads/pks//timestamp", r -> time());
        http.route("GET", "/ads/wp//data3.php", r -> Http.Reply.status(200));
    }

    private static Object group(Http.Request r) {
        int mid = r.queryInt("mid", 0);
        JsonElement seeded = r.store.adGroups.get(String.valueOf(mid));
        JsonObject group = seeded != null && seeded.isJsonObject() ? seeded.getAsJsonObject().deepCopy() : new JsonObject();
        group.addProperty("mid", mid);
        if (!group.has("items")) {
            group.add("items", new JsonArray());
        }
        return group;
    }

    private static Object time() {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("milliseconds", now);
        o.addProperty("seconds", now / 1000);
        return o;
    }
}

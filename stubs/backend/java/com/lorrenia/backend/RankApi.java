/*
 * Stand-in for the app's servers: the gift rankings of the backend replacement, from the gifts the
 * Store keeps (those given to recordings, the seed recordings' "gifts", and the party rooms' seeded
 * "stars"): the discover page's starlight chart (rank id 6, starlight received) and wealth chart
 * (7, gold sent), in the discover block's form and in the chart page's (RankResp), a user's place
 * on one, and a recording's givers, most starlight first (the play page's row and GiftRankActivity).
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RankApi {
    private RankApi() {
    }

    static void install(Http http) {
        // UserRankInfo: the user's place (1 = first, 0 = not ranked) and score
        http.api("GET", "discover/user_rank/{rank_id}/{user_id}", r -> {
            String rankId = r.var("rank_id");
            Store.User u = r.store.user(r.varLong("user_id"));
            List<Map.Entry<Long, Long>> top = totals(r.store, rankId);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(u.id));
            o.addProperty("stage_name", u.stageName);
            o.addProperty("profile_image", u.avatar);
            long value = 0;
            int ranking = 0;
            for (int i = 0; i < top.size(); i++) {
                if (top.get(i).getKey() == u.id) {
                    value = top.get(i).getValue();
                    ranking = i + 1;
                }
            }
            o.addProperty("ranking", ranking);
            o.addProperty("value", value);
            String what = "6".equals(rankId) ? " starlight received" : " gold sent";
            o.addProperty("description", ranking == 0 ? "Not ranked yet"
                    : "No. <b>" + ranking + "</b> with " + value + what);
            return o;
        });
        // the play page's row (Recordings.StarBean): the recording's starlight and its givers
        http.api("GET", "recordings/{recording_id}/user-ranking-list", r -> {
            Store.Recording rec = r.store.recording(r.var("recording_id"));
            JsonArray users = new JsonArray();
            long total = 0;
            for (Map.Entry<Long, long[]> e : givers(r.store, rec)) {
                JsonObject u = Views.user(r.store, r.store.user(e.getKey()), r.user());
                u.addProperty("wealth", e.getValue()[0]);
                u.addProperty("starlight", e.getValue()[1]);
                users.add(u);
                total += e.getValue()[1];
            }
            JsonObject o = new JsonObject();
            o.addProperty("starlight", total);
            o.add("users", users);
            return o;
        });
        // the recording's gift ranking (RecordingGiftRankResponse): the viewer (else the singer) and the givers
        http.api("GET", "live/gift/rank/recording", r -> {
            Store.Recording rec = r.store.recording(r.query("recording_id"));
            Store.User viewer = r.user();
            Store.User me = viewer != null ? viewer : r.store.user(rec.userId);
            JsonObject current = new JsonObject();
            current.addProperty("id", String.valueOf(me.id));
            current.addProperty("profile_image", me.avatar);
            current.addProperty("stage_name", me.stageName);
            JsonArray lists = new JsonArray();
            for (Map.Entry<Long, long[]> e : givers(r.store, rec)) {
                JsonObject u = Views.user(r.store, r.store.user(e.getKey()), viewer);
                u.addProperty("id", String.valueOf(e.getKey()));
                u.addProperty("starlight", e.getValue()[1]);
                u.addProperty("sl_abbr", String.valueOf(e.getValue()[1]));
                lists.add(u);
            }
            JsonObject data = new JsonObject();
            data.add("current_user", current);
            data.add("lists", lists);
            return LiveApi.wrap(data);
        });
    }

    /**
     * The chart of rank id 6 (starlight) or 7 (wealth), its users with their starlight received and
     * gold sent: a discover block (DiscoverBean) that carries the chart page's form (RankResp) too;
     * null when nobody has a score.
     */
    static JsonObject chart(Http.Request r, String rankId) {
        boolean star = "6".equals(rankId);
        List<Map.Entry<Long, Long>> top = totals(r.store, rankId);
        if (top.isEmpty()) {
            return null;
        }
        Map<Long, Long> received = new HashMap<>();
        Map<Long, Long> sent = new HashMap<>();
        for (Map.Entry<Long, Long> e : totals(r.store, "6")) {
            received.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<Long, Long> e : totals(r.store, "7")) {
            sent.put(e.getKey(), e.getValue());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : Store.page(top, 1, r.queryInt("page_size", Http.PAGE))) {
            JsonObject u = Views.user(r.store, r.store.user(e.getKey()), r.user());
            u.addProperty("starlight", received.getOrDefault(e.getKey(), 0L));
            u.addProperty("wealth", sent.getOrDefault(e.getKey(), 0L));
            list.add(u);
        }
        String kind = star ? "user_starlight_chart" : "user_wealth_chart";
        JsonObject data = new JsonObject();
        data.addProperty("rank_id", Integer.parseInt(rankId));
        data.add("user_list", list);
        JsonObject o = new JsonObject();
        o.addProperty("container_type", kind);
        o.addProperty("container_title", star ? "Starlight chart" : "Wealth chart");
        o.addProperty("action_text", "All");
        o.add(kind, data);
        JsonObject page = new JsonObject();
        page.add("userList", list);
        o.add(star ? "userStarlightChart" : "userWealthChart", page);
        return o;
    }

    /** Each user's starlight received (rank id 6) or gold sent (7), most first; users with none are left out. */
    static List<Map.Entry<Long, Long>> totals(Store store, String rankId) {
        boolean star = "6".equals(rankId);
        if (!star && !"7".equals(rankId)) {
            throw new ApiError(404, 107004, "No such ranking: " + rankId);
        }
        Map<Long, Long> scores = new HashMap<>();
        synchronized (store) {
            for (Store.Recording rec : store.recordings.values()) {
                for (long[] g : rec.gifts) {
                    scores.merge(star ? rec.userId : g[0], star ? g[2] : g[1], Long::sum);
                }
            }
            for (Store.Room room : store.rooms.values()) {
                JsonObject stars = room.stars == null ? new JsonObject() : Store.obj(room.stars, star ? "receive" : "send");
                for (Map.Entry<String, JsonElement> e : stars.entrySet()) {
                    scores.merge(Long.parseLong(e.getKey()), e.getValue().getAsLong(), Long::sum);
                }
            }
        }
        List<Map.Entry<Long, Long>> top = new ArrayList<>(scores.entrySet());
        top.removeIf(e -> e.getValue() <= 0);
        top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return top;
    }

    /** The recording's givers with the {gold, starlight} each gave, most starlight first. */
    private static List<Map.Entry<Long, long[]>> givers(Store store, Store.Recording rec) {
        Map<Long, long[]> given = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (long[] g : rec.gifts) {
                long[] sum = given.computeIfAbsent(g[0], k -> new long[2]);
                sum[0] += g[1];
                sum[1] += g[2];
            }
        }
        List<Map.Entry<Long, long[]>> out = new ArrayList<>(given.entrySet());
        out.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
        return out;
    }
}

/*
 * Stand-in for the app's servers: the endpoints of the app shell in the backend replacement:
 * the region list of the country setting (computed from the users' countries), the account's
 * private switch, reading a pushed notification, the lock screen's suggestions (the newest public
 * recordings), and the error reports and event logs the app sends (kept in memory).
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CoreApi {

    private final Map<Long, Boolean> privateAccounts = new HashMap<>();
    private final Set<String> readNotifications = new HashSet<>();
    private final List<JsonElement> errorReports = new ArrayList<>();
    private int eventLogs;

    private CoreApi() {
    }

    static void install(Http http) {
        CoreApi api = new CoreApi();
        http.api("GET", "app/province-list", api::regions);
        http.api("POST", "users/public", api::setPrivate);
        http.api("PATCH", "users/{user_id}/notification/{notification_id}", api::readNotification);
        http.api("GET", "lockscreen/recommend", api::lockSuggestions);
        http.api("POST", "error/report", api::errorReport);
        http.route("POST", "/events", api::events);
    }

    /** Countries by how many users live there; "default" is the commonest, "location" the caller's. */
    private Object regions(Http.Request r) {
        Store.User me = r.user();
        Map<String, Integer> counts = new HashMap<>();
        synchronized (r.store) {
            for (Store.User u : r.store.users.values()) {
                if (u.country != null && !u.country.isEmpty()) {
                    counts.merge(u.country.toUpperCase(Locale.ROOT), 1, Integer::sum);
                }
            }
        }
        List<String> byUsers = new ArrayList<>(counts.keySet());
        byUsers.sort(Comparator.comparing((String c) -> -counts.get(c)).thenComparing(c -> c));
        List<String> byName = new ArrayList<>(byUsers);
        byName.sort(Comparator.comparing(CoreApi::countryName));
        JsonObject o = new JsonObject();
        String own = me != null && me.country != null && !me.country.isEmpty() ? me.country.toUpperCase(Locale.ROOT) : null;
        String common = byUsers.isEmpty() ? null : byUsers.get(0);
        o.add("location", own != null ? country(own) : common != null ? country(common) : null);
        o.addProperty("default", common);
        JsonArray hot = new JsonArray();
        for (String c : byUsers.subList(0, Math.min(5, byUsers.size()))) {
            hot.add(country(c));
        }
        JsonArray all = new JsonArray();
        for (String c : byName) {
            all.add(country(c));
        }
        o.add("hot_list", hot);
        o.add("province_list", all);
        return o;
    }

    private static String countryName(String code) {
        String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return name.isEmpty() ? code : name;
    }

    private static JsonObject country(String code) {
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("name", countryName(code));
        return c;
    }

    private Object setPrivate(Http.Request r) {
        Store.User me = r.requireUser();
        JsonElement flag = r.jsonObject().get("is_private");
        if (flag == null || !flag.isJsonPrimitive()) {
            throw new ApiError(400, 100400, "is_private is needed");
        }
        synchronized (this) {
            privateAccounts.put(me.id, flag.getAsBoolean());
        }
        return new JsonObject();
    }

    private Object readNotification(Http.Request r) {
        Store.User me = r.requireUser();
        if (me.id != r.varLong("user_id")) {
            throw new ApiError(403, 101003, "Not your notification");
        }
        synchronized (this) {
            readNotifications.add(me.id + "/" + r.var("notification_id"));
        }
        return new JsonObject();
    }

    /** The newest public recordings, page_size of them, each leading to its play page. */
    private Object lockSuggestions(Http.Request r) {
        int size = Math.max(1, r.queryInt("page_size", 10));
        List<Store.Recording> list = new ArrayList<>();
        synchronized (r.store) {
            for (Store.Recording rec : r.store.recordings.values()) {
                if (rec.isPublic && rec.mediaUrl != null) {
                    list.add(rec);
                }
            }
        }
        list.sort(Comparator.comparingLong((Store.Recording rec) -> -rec.created));
        JsonArray out = new JsonArray();
        for (Store.Recording rec : list.subList(0, Math.min(size, list.size()))) {
            Store.User singer = r.store.user(rec.userId);
            String title = rec.description;
            if (rec.songId != null && !rec.songId.isEmpty()) {
                title = Store.str(r.store.song(rec.songId), "title");
            }
            JsonObject s = new JsonObject();
            s.addProperty("title", title);
            s.addProperty("text", singer.stageName);
            s.addProperty("icon", rec.coverImage != null ? rec.coverImage : singer.avatar);
            s.addProperty("action_url", "sm://playrecording/?recordingId=" + rec.id);
            out.add(s);
        }
        return out;
    }

    private Object errorReport(Http.Request r) {
        JsonElement report = r.json();
        synchronized (this) {
            errorReports.add(report);
        }
        return new JsonObject();
    }

    private Object events(Http.Request r) {
        synchronized (this) {
            eventLogs++;
        }
        return new JsonObject();
    }
}

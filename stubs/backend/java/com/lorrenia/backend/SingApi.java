/*
 * Stand-in for the app's servers: the song library endpoints of the backend replacement. The
 * library page (library/main) holds a block of tabs, each naming a path on this server
 * (library/tab/{key}) whose pages are songs (new, most sung, VIP) or recordings (newest public),
 * all computed from the seed's songs and from the recordings made since; and a song's files for
 * singing it (songs/{song_id}/addition), as the seed names them.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SingApi {
    private static final String[][] TABS = {
            {"new", "New", "song"}, {"hot", "Top hits", "song"}, {"vip", "VIP", "song"}, {"recordings", "Just sung", "record"}};

    private SingApi() {
    }

    static void install(Http http) {
        http.api("GET", "library/main", SingApi::main);
        http.api("GET", "library/tab/{key}", r -> tabPage(r, r.var("key")));
        http.api("GET", "songs/{song_id}/addition", r -> {
            JsonObject s = r.store.song(r.var("song_id"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"title", "artist", "cover_image", "lyric_url", "instrumental", "original", "pitch", "video"}) {
                if (s.has(k)) {
                    o.add(k, s.get(k));
                }
            }
            return o;
        });
    }

    /** The library page: the tabs, then the first tab's first page. */
    private static Object main(Http.Request r) {
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < TABS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("key", TABS[i][0]);
            t.addProperty("name", TABS[i][1]);
            t.addProperty("celltype", TABS[i][2]);
            t.addProperty("url", r.apiUrl("library/tab/" + TABS[i][0]));
            t.addProperty("active", i == 0);
            tabs.add(t);
        }
        JsonObject tabBlock = new JsonObject();
        tabBlock.addProperty("container_type", "tab");
        tabBlock.add("tab_list", tabs);
        JsonArray out = new JsonArray();
        out.add(tabBlock);
        return out;
    }

    /** One page of a tab, as one LibraryBean of songs or recordings with the next page's URL. */
    private static Object tabPage(Http.Request r, String key) {
        int page = r.queryInt("page", 1);
        JsonObject o = new JsonObject();
        if ("recordings".equals(key)) {
            List<Store.Recording> all = new ArrayList<>();
            synchronized (r.store) {
                for (Store.Recording rec : r.store.recordings.values()) {
                    if (rec.isPublic && rec.mediaUrl != null) {
                        all.add(rec);
                    }
                }
            }
            all.sort((a, b) -> Long.compare(b.created, a.created));
            JsonArray items = new JsonArray();
            Store.User viewer = r.user();
            for (Store.Recording rec : Store.page(all, page, Http.PAGE)) {
                JsonObject item = new JsonObject();
                JsonObject recording = Views.recording(r.store, rec, viewer);
                item.add("recording", recording);
                if (recording.has("song")) {
                    item.add("song", recording.get("song"));
                }
                if (recording.has("user")) {
                    item.add("user", recording.get("user"));
                }
                items.add(item);
            }
            o.addProperty("container_type", "record");
            o.add("record_list", items);
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        }
        List<JsonObject> all = new ArrayList<>();
        synchronized (r.store) {
            for (JsonObject s : r.store.songs.values()) {
                boolean vip = s.has("is_vip") && s.get("is_vip").getAsBoolean();
                if (!"vip".equals(key) || vip) {
                    all.add(s);
                }
            }
            if ("hot".equals(key)) {
                all.sort((a, b) -> r.store.singCount(Store.str(b, "id")) - r.store.singCount(Store.str(a, "id")));
            } else if ("new".equals(key) || "vip".equals(key)) {
                java.util.Collections.reverse(all);
            } else {
                throw new ApiError(404, 100404, "No such library tab: " + key);
            }
        }
        JsonArray songs = new JsonArray();
        for (JsonObject s : Store.page(all, page, Http.PAGE)) {
            songs.add(Views.song(r.store, s));
        }
        o.addProperty("container_type", "song");
        o.add("song_list", songs);
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }
}

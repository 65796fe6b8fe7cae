/*
 * Stand-in for the app's servers: the feed part's endpoints of the backend replacement that
 * ContentApi does not serve: the trend tabs' own feed paths (sm/feeds/following and
 * sm/feeds/channel, which the app uses when it has no tab list), the discover page's charts, hot
 * search words, hot topics and the share texts of recordings and posts, all computed from the
 * Store's data.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedApi {
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    private FeedApi() {
    }

    static void install(Http http) {
        http.api("GET", "sm/feeds/following", r -> ContentApi.feedPage(r, r.store.feed(r.requireUser(), true)));
        http.api("GET", "sm/feeds/channel", r -> ContentApi.feedPage(r, channelPosts(r, Http.toLong(r.query("channel_id"), "channel_id"))));
        http.api("GET", "search/keywords", FeedApi::hotWords);
        http.api("GET", "sm/topic/hottest", FeedApi::hotTopics);
        http.api("GET", "discover", FeedApi::discover);
        http.api("GET", "recordings/{recording_id}/share", r -> {
            Store.Recording rec = r.store.recording(r.var("recording_id"));
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                Store.User singer = r.store.users.get(rec.userId);
                JsonObject song = rec.songId == null ? null : r.store.songs.get(rec.songId);
                String title = song == null ? null : Store.str(song, "title");
                o.addProperty("record_id", rec.id);
                o.addProperty("title", singer == null ? title : title == null ? singer.stageName : singer.stageName + " - " + title);
                o.addProperty("description", rec.description);
                o.addProperty("image_url", rec.coverImage != null ? rec.coverImage : singer == null ? null : singer.avatar);
                o.addProperty("link", rec.mediaUrl);
                o.addProperty("hashtag", hashtag(rec.description));
            }
            return o;
        });
        http.api("GET", "sm/share-info", r -> {
            Store.Post p = r.store.post(r.query("sm_id"));
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                Store.User author = r.store.users.get(p.userId);
                Store.Recording rec = p.recordingId == null ? null : r.store.recordings.get(p.recordingId);
                o.addProperty("title", author == null ? null : author.stageName);
                o.addProperty("description", p.text);
                o.addProperty("image_url", !p.images.isEmpty() ? p.images.get(0) : author == null ? null : author.avatar);
                o.addProperty("link", rec != null ? rec.mediaUrl : r.apiUrl("sm/detail?sm_id=" + p.id));
            }
            return o;
        });
        // where a post's pictures or video go: one path a content type, at which the file is put
        // and then read (UploadPathResponse)
        http.api("POST", "upload-path", r -> {
            Store.User me = r.requireUser();
            JsonArray paths = new JsonArray();
            for (com.google.gson.JsonElement type : Store.arr(r.jsonObject(), "content_types")) {
                String t = type.isJsonNull() ? "" : type.getAsString();
                paths.add(r.url("/media/" + r.store.newUpload(me, t.startsWith("video") ? ".mp4" : ".jpg").key));
            }
            JsonObject o = new JsonObject();
            o.add("paths", paths);
            return o;
        });
        // a repost: a post of the user's own text that carries the reposted post (TweetBean.repost)
        http.api("POST", "sm/publish/repost", r -> {
            Store.User me = r.requireUser();
            JsonObject body = r.jsonObject();
            Store.Post reposted = r.store.post(Store.str(body, "sm_id"));
            Store.Post p = r.store.createPost(me, "repost", Store.str(body, "text"), new ArrayList<String>());
            synchronized (r.store) {
                p.repostId = reposted.id;
            }
            return Views.post(r.store, p, me);
        });
        http.route("PUT", "/media/{key}", r -> {
            Store.Upload upload = r.store.upload(r.var("key"));
            synchronized (r.store) {
                upload.data = r.body;
                upload.contentType = r.header("Content-Type");
            }
            return Http.Reply.status(200);
        });
    }

    /** The posts of a channel by its key: newfollow (followed users and oneself), image (posts with pictures), else all. */
    private static List<Store.Post> channelPosts(Http.Request r, long channelId) {
        String key = null;
        synchronized (r.store) {
            for (JsonObject c : r.store.channels) {
                if (c.get("id").getAsLong() == channelId) {
                    key = Store.str(c, "key");
                }
            }
        }
        if (key == null) {
            throw new ApiError(404, 107004, "No such channel: " + channelId);
        }
        if ("newfollow".equals(key)) {
            return r.store.feed(r.requireUser(), true);
        }
        List<Store.Post> all = r.store.feed(r.user(), false);
        if (!"image".equals(key)) {
            return all;
        }
        List<Store.Post> images = new ArrayList<>();
        for (Store.Post p : all) {
            if (!p.images.isEmpty()) {
                images.add(p);
            }
        }
        return images;
    }

    /**
     * The discover page's blocks: the recordings chart (public recordings, most liked first) and
     * the singers chart (most followed first), each as a DiscoverBean.
     */
    private static Object discover(Http.Request r) {
        Store.User viewer = r.user();
        List<Store.Recording> recordings = new ArrayList<>();
        List<Store.User> users;
        synchronized (r.store) {
            for (Store.Recording rec : r.store.recordings.values()) {
                if (rec.isPublic && rec.mediaUrl != null) {
                    recordings.add(rec);
                }
            }
            recordings.sort((a, b) -> b.likes.size() - a.likes.size());
            users = new ArrayList<>(r.store.users.values());
        }
        Map<Long, Integer> followers = new HashMap<>();
        for (Store.User u : users) {
            followers.put(u.id, r.store.followers(u.id).size());
        }
        users.sort((a, b) -> followers.get(b.id) - followers.get(a.id));

        JsonArray list = new JsonArray();
        for (Store.Recording rec : Store.page(recordings, 1, Http.PAGE)) {
            JsonObject item = Views.recording(r.store, rec, viewer);
            item.add("recording", Views.recording(r.store, rec, viewer));
            list.add(item);
        }
        JsonObject chart = new JsonObject();
        chart.addProperty("rank_id", "recordings");
        chart.add("recording_list", list);
        JsonArray userList = new JsonArray();
        for (Store.User u : Store.page(users, 1, Http.PAGE)) {
            userList.add(Views.user(r.store, u, viewer));
        }
        JsonObject userChart = new JsonObject();
        userChart.addProperty("rank_id", "users");
        userChart.add("user_list", userList);

        JsonArray out = new JsonArray();
        out.add(block("recording_chart", chart));
        out.add(block("user_chart", userChart));
        return out;
    }

    private static JsonObject block(String kind, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("container_type", kind);
        o.add(kind, data);
        return o;
    }

    /** The titles of the ten most sung songs, most sung first. */
    private static Object hotWords(Http.Request r) {
        List<JsonObject> songs;
        synchronized (r.store) {
            songs = new ArrayList<>(r.store.songs.values());
            songs.sort((a, b) -> r.store.singCount(Store.str(b, "id")) - r.store.singCount(Store.str(a, "id")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : Store.page(songs, 1, 10)) {
            out.add(Store.str(s, "title"));
        }
        return out;
    }

    /** The #tags of the public posts, the most used first, each with its number of posts. */
    private static Object hotTopics(Http.Request r) {
        Map<String, Integer> counts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        for (Store.Post p : r.store.feed(r.user(), false)) {
            if (p.text == null) {
                continue;
            }
            Matcher m = HASHTAG.matcher(p.text);
            java.util.Set<String> seen = new java.util.HashSet<>();
            while (m.find()) {
                String key = m.group(1).toLowerCase(Locale.ROOT);
                if (seen.add(key)) {
                    counts.merge(key, 1, Integer::sum);
                    names.putIfAbsent(key, m.group(1));
                }
            }
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray out = new JsonArray();
        for (String key : Store.page(keys, 1, 10)) {
            JsonObject t = new JsonObject();
            t.addProperty("topic_id", key);
            t.addProperty("name", names.get(key));
            t.addProperty("popularity", counts.get(key));
            t.addProperty("post_num", counts.get(key));
            out.add(t);
        }
        return out;
    }

    private static String hashtag(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = HASHTAG.matcher(text);
        return m.find() ? m.group() : null;
    }
}

/*
 * Stand-in for the app's servers: the feed's endpoints of the backend replacement that
 * ContentApi does not serve: the trend tabs' own feed paths (sm/feeds/following and
 * sm/feeds/channel, which the app uses when it has no tab list; the Nearby tab's feeds/nearby), the discover page's charts (and
 * one chart's page, the singers chart's countries), hot
 * search words, hot topics and a topic's page with its tabs (its posts, most liked or newest
 * first), the search pages (all, singers, tags, suggestions), the share texts of recordings and
 * posts, and a share panel's Report and Not interested, all computed from the Store's data.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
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
        // the Nearby tab (channel key "nearby"): the posts with a location, nearest to ?lat=&lon= first when given
        http.api("GET", "feeds/nearby", r -> {
            List<Store.Post> near = new ArrayList<>(r.store.feed(r.user(), false));
            near.removeIf(p -> p.location == null);
            if (r.query("lat") != null && r.query("lon") != null) {
                double lat = Double.parseDouble(r.query("lat")), lon = Double.parseDouble(r.query("lon"));
                near.sort((a, b) -> Double.compare(distance(a.location, lat, lon), distance(b.location, lat, lon)));
            }
            return ContentApi.feedPage(r, near);
        });
        // the exhibit page's roll: the feed without the post it opened on (sm_id)
        http.api("GET", "sm/feeds/roll", r -> {
            List<Store.Post> roll = new ArrayList<>(r.store.feed(r.user(), false));
            roll.removeIf(p -> p.id.equals(r.query("sm_id")));
            return ContentApi.feedPage(r, roll);
        });
        // a share panel's Report (a form of the item's "type" and "id"), kept for the moderators
        http.api("POST", "newreport", r -> {
            byte[] type = SingApi.formPart(r, "type"), id = SingApi.formPart(r, "id");
            if (id == null) {
                throw new ApiError(400, 100400, "No id part");
            }
            r.store.report(r.requireUser(), type == null ? null : new String(type, StandardCharsets.UTF_8), new String(id, StandardCharsets.UTF_8));
            return null;
        });
        // a share panel's Not interested: the post of a recording ("type" recording), of a picture (its id is the post's) or the post itself leaves the user's feed
        http.api("POST", "feeds/dislike", r -> {
            String id = r.field("id");
            r.store.notInterested(r.requireUser(), "recording".equals(r.field("type")) ? r.store.recording(id).postId : id);
            return null;
        });
        http.api("POST", "sm/dislike", r -> {
            r.store.notInterested(r.requireUser(), r.field("tweet_id"));
            return null;
        });
        http.api("GET", "search/keywords", FeedApi::hotWords);
        http.api("GET", "search/all", FeedApi::searchAll);
        http.api("GET", "search/artists", r -> {
            JsonObject o = new JsonObject();
            o.add("artists", artists(Store.page(matchingArtists(r.store, r.query("keyword")), r.queryInt("page", 1), Http.PAGE)));
            return o;
        });
        http.api("GET", "search/tags", r -> tags(r.store, Store.page(matchingTags(r.store, r.query("keyword")), r.queryInt("page", 1), Http.PAGE)));
        http.api("GET", "search/instant", FeedApi::suggestions);
        http.api("GET", "sm/topic/hottest", FeedApi::hotTopics);
        http.api("GET", "sm/topic", FeedApi::topicDetail);
        http.api("GET", "sm/topic/posts", r -> ContentApi.feedPage(r, topicPosts(r, r.query("topic_id"), "hot".equals(r.query("sort")))));
        http.api("GET", "discover", FeedApi::discover);
        http.api("GET", "discover/countries", FeedApi::chartCountries);
        // a picture post's page (PictureDetailModel): ?image_id= is the post's id, as the picture chart gives it
        http.api("GET", "image", r -> {
            Store.Post p = r.store.posts.get(r.query("image_id"));
            if (p == null || p.images.isEmpty()) {
                throw new ApiError(404, 107005, "No such picture: " + r.query("image_id"));
            }
            return picture(r, p, r.user());
        });
        // what a picture post's share says (PictureShareInfoModel): its author, text, picture and page
        http.api("GET", "image/share", r -> {
            Store.Post p = r.store.posts.get(r.query("image_id"));
            if (p == null || p.images.isEmpty()) {
                throw new ApiError(404, 107005, "No such picture: " + r.query("image_id"));
            }
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                Store.User author = r.store.users.get(p.userId);
                o.addProperty("image_id", p.id);
                o.addProperty("title", author == null ? null : author.stageName);
                o.addProperty("content", p.text);
                o.addProperty("image_url", p.images.get(0));
                o.addProperty("picture_url", p.images.get(0));
                o.addProperty("picture_desc", p.text);
                o.addProperty("link", r.apiUrl("image?image_id=" + p.id));
                o.addProperty("link_url", r.apiUrl("image?image_id=" + p.id));
                o.addProperty("hashtag", hashtag(p.text));
            }
            return o;
        });
        // one chart's page (a DiscoverBean); "users" takes ?location= (a country code)
        http.api("GET", "discover/{rank_id}", r -> {
            JsonObject chart = chart(r, r.var("rank_id"), r.query("location"));
            if (chart == null) {
                throw new ApiError(404, 107004, "No such chart: " + r.var("rank_id"));
            }
            return chart;
        });
        // the contests page (BannerPageBean): all the seed's contests, or by a channel the running ones
        http.api("GET", "contest", r -> contests(r, false));
        http.api("GET", "banner/active", r -> contests(r, r.query("channel") != null));
        // the post entrance's ways to create, as the seed lists them
        http.api("GET", "app/create-tab-list", r -> r.store.createEntrances);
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
            return Views.post(r, p, me);
        });
        // the reposts of a post, newest first (RepostResponse)
        http.api("GET", "sm/repost/list", r -> {
            List<Store.Post> all = new ArrayList<>();
            synchronized (r.store) {
                for (Store.Post p : r.store.posts.values()) {
                    if (r.query("sm_id").equals(p.repostId)) {
                        all.add(0, p);
                    }
                }
            }
            int page = r.queryInt("page", 1);
            JsonArray items = new JsonArray();
            for (Store.Post p : Store.page(all, page, Http.PAGE)) {
                items.add(Views.post(r, p, r.user()));
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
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

    /** Great-circle distance in km from a location (latitude, longitude) to lat/lon. */
    private static double distance(JsonObject at, double lat, double lon) {
        double p1 = Math.toRadians(at.get("latitude").getAsDouble()), p2 = Math.toRadians(lat);
        double dl = Math.toRadians(lon - at.get("longitude").getAsDouble());
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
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
     * The discover page's blocks: the recordings chart (public recordings, most liked first), the
     * singers chart (most followed first), the viewer's friends, the collab invites (most liked
     * first), the pictures of posts (most liked first) and the hot #tags, each as a DiscoverBean;
     * a chart with nothing in it is left out (the singers and recordings charts always show).
     */
    private static Object discover(Http.Request r) {
        JsonArray out = new JsonArray();
        for (String id : new String[]{"recordings", "users", "friends", "collabs", "pictures", "hashtags", "6", "7"}) {
            JsonObject chart = chart(r, id, null);
            if (chart != null) {
                out.add(chart);
            }
        }
        return out;
    }

    /** A post's first picture with who posted it (PictureItemBean, PictureDetailModel). */
    private static JsonObject picture(Http.Request r, Store.Post p, Store.User viewer) {
        JsonObject image = new JsonObject();
        image.addProperty("image_id", p.id);
        image.addProperty("user_id", String.valueOf(p.userId));
        image.addProperty("url", p.images.get(0));
        image.addProperty("desc", p.text);
        image.addProperty("like_num", p.likes.size());
        image.addProperty("is_liked", viewer != null && p.likes.contains(viewer.id));
        image.addProperty("is_public", p.isPublic);
        JsonObject item = new JsonObject();
        item.add("image", image);
        Store.User author = r.store.users.get(p.userId);
        if (author != null) {
            item.add("user", Views.user(r.store, author, viewer));
        }
        return item;
    }

    /** One chart by its rank id, its singers from the country given (all when none); null when it is empty. */
    private static JsonObject chart(Http.Request r, String rankId, String country) {
        Store.User viewer = r.user();
        JsonObject data = new JsonObject();
        data.addProperty("rank_id", rankId);
        JsonArray list = new JsonArray();
        switch (rankId) {
            case "recordings":
            case "collabs": {
                boolean collabs = "collabs".equals(rankId);
                List<Store.Recording> recordings = new ArrayList<>();
                synchronized (r.store) {
                    for (Store.Recording rec : r.store.recordings.values()) {
                        if (rec.isPublic && (collabs ? rec.mediaType.endsWith("_collab_invite") : rec.mediaUrl != null)) {
                            recordings.add(rec);
                        }
                    }
                    recordings.sort((a, b) -> b.likes.size() - a.likes.size());
                }
                for (Store.Recording rec : Store.page(recordings, 1, Http.PAGE)) {
                    JsonObject item = Views.recording(r.store, rec, viewer);
                    item.add("recording", Views.recording(r.store, rec, viewer));
                    // an invite's singer is both its inviter and, until someone joins, its singer
                    item.add("user_invite", item.get("user"));
                    list.add(item);
                }
                if (collabs && list.size() == 0) {
                    return null;
                }
                data.add(collabs ? "collab_recording_list" : "recording_list", list);
                return block(collabs ? "collab_recording_chart" : "recording_chart", collabs ? "Top collabs" : "Top recordings", data);
            }
            case "users":
            case "friends": {
                List<Store.User> users;
                synchronized (r.store) {
                    users = "friends".equals(rankId) ? (viewer == null ? new ArrayList<>() : r.store.followees(viewer.id))
                            : new ArrayList<>(r.store.users.values());
                }
                if ("users".equals(rankId)) {
                    // the singers of one country, or of all ("global", the discover page's)
                    boolean global = country == null || country.isEmpty() || "global".equalsIgnoreCase(country);
                    if (!global) {
                        users.removeIf(u -> !country.equalsIgnoreCase(u.country));
                    }
                    data.addProperty("country_code", global ? "global" : country.toUpperCase(Locale.ROOT));
                    data.addProperty("country_name", global ? "Worldwide" : new Locale("", country).getDisplayCountry(Locale.ENGLISH));
                    Map<Long, Integer> followers = new HashMap<>();
                    for (Store.User u : users) {
                        followers.put(u.id, r.store.followers(u.id).size());
                    }
                    users.sort((a, b) -> followers.get(b.id) - followers.get(a.id));
                } else if (users.isEmpty()) {
                    return null;
                }
                for (Store.User u : Store.page(users, 1, Http.PAGE)) {
                    list.add(Views.user(r.store, u, viewer));
                }
                data.add("users".equals(rankId) ? "user_list" : "friend_list", list);
                return "users".equals(rankId) ? block("user_chart", "Top singers", data) : block("friend_chart", "Friends", data);
            }
            case "6":
            case "7":
                // the starlight and wealth charts (RankApi)
                return RankApi.chart(r, rankId);
            case "pictures": {
                // the first picture of each public post with pictures (PictureItemBean); its id is the post's
                List<Store.Post> posts = new ArrayList<>();
                for (Store.Post p : r.store.feed(viewer, false)) {
                    if (!p.images.isEmpty()) {
                        posts.add(p);
                    }
                }
                posts.sort((a, b) -> b.likes.size() - a.likes.size());
                for (Store.Post p : Store.page(posts, 1, Http.PAGE)) {
                    list.add(picture(r, p, viewer));
                }
                if (list.size() == 0) {
                    return null;
                }
                data.add("image_list", list);
                return block("image_list", "Top pictures", data);
            }
            case "hashtags": {
                // the hot #tags (HashItemBean), each opening its topic; the block's action opens their chart page
                for (com.google.gson.JsonElement e : hotTopics(r)) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("name", "#" + Store.str(t, "name"));
                    item.addProperty("posts_num", t.get("post_num").getAsInt());
                    item.addProperty("url", Store.str(t, "link"));
                    list.add(item);
                }
                if (list.size() == 0) {
                    return null;
                }
                data.add("hashtag_list", list);
                JsonObject o = block("hashtag_list", "Hot hashtags", data);
                o.addProperty("action_url", "sm://hothash/?chartId=hashtags&actionTitle=Hot%20hashtags");
                return o;
            }
            default:
                return null;
        }
    }

    private static Object contests(Http.Request r, boolean running) {
        List<com.google.gson.JsonElement> all = new ArrayList<>();
        synchronized (r.store) {
            for (com.google.gson.JsonElement c : r.store.contests) {
                if (!running || c.getAsJsonObject().get("status").getAsInt() == 0) {
                    all.add(c);
                }
            }
        }
        int page = r.queryInt("page", 1);
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement c : Store.page(all, page, Http.PAGE)) {
            items.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("next", r.nextPage(page, all.size()));
        return o;
    }

    /** The countries of the singers chart's picker (CountriesBean): one group, by name. */
    private static Object chartCountries(Http.Request r) {
        java.util.TreeMap<String, String> byName = new java.util.TreeMap<>();
        synchronized (r.store) {
            for (Store.User u : r.store.users.values()) {
                if (u.country != null && !u.country.isEmpty()) {
                    String code = u.country.toUpperCase(Locale.ROOT);
                    byName.put(new Locale("", code).getDisplayCountry(Locale.ENGLISH), code);
                }
            }
        }
        JsonArray countries = new JsonArray();
        for (Map.Entry<String, String> e : byName.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("code", e.getValue());
            c.addProperty("name", e.getKey());
            countries.add(c);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Countries");
        group.add("countries", countries);
        JsonArray out = new JsonArray();
        out.add(group);
        return out;
    }

    private static JsonObject block(String kind, String title, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("container_type", kind);
        o.addProperty("container_title", title);
        o.addProperty("action_text", "All");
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

    /**
     * The all tab of a search (SearchAllBean): songs whose title or singer holds the keyword, the
     * singers of the songs, people by stage name, song tags and #topics; the best match when a
     * title, a singer or a stage name is the keyword itself; the most sung songs when no song matches.
     */
    private static Object searchAll(Http.Request r) {
        String keyword = r.query("keyword");
        int page = r.queryInt("page", 1);
        List<JsonObject> songs = matchingSongs(r.store, keyword);
        List<String> artistNames = matchingArtists(r.store, keyword);
        List<Store.User> users = matchingUsers(r.store, keyword);
        JsonObject o = new JsonObject();
        JsonArray songArray = new JsonArray();
        for (JsonObject s : Store.page(songs, page, Http.PAGE)) {
            songArray.add(SingApi.withLyrics(r, Views.song(r.store, s)));
        }
        o.add("songs", songArray);
        o.add("artists", artists(Store.page(artistNames, page, Http.PAGE)));
        JsonArray userArray = new JsonArray();
        for (Store.User u : Store.page(users, page, Http.PAGE)) {
            userArray.add(searchUser(r.store, u, r.user()));
        }
        o.add("users", userArray);
        o.add("tags", tags(r.store, Store.page(matchingTags(r.store, keyword), page, Http.PAGE)));
        JsonArray topics = new JsonArray();
        for (com.google.gson.JsonElement t : hotTopics(r)) {
            if (contains(Store.str(t.getAsJsonObject(), "name"), keyword)) {
                topics.add(t);
            }
        }
        o.add("topics", topics);
        JsonArray order = new JsonArray();
        for (String section : new String[]{"songs", "users", "tags", "topics"}) {
            order.add(section);
        }
        o.add("order_list", order);
        String k = keyword == null ? "" : keyword.trim();
        JsonObject best = new JsonObject();
        for (JsonObject s : songs) {
            if (k.equalsIgnoreCase(Store.str(s, "title")) && !best.has("type")) {
                best.addProperty("type", "song");
                best.add("song", Views.song(r.store, s));
            }
        }
        for (String a : artistNames) {
            if (k.equalsIgnoreCase(a) && !best.has("type")) {
                best.addProperty("type", "artist");
                best.add("artist", artists(java.util.Collections.singletonList(a)).get(0));
            }
        }
        for (Store.User u : users) {
            if (k.equalsIgnoreCase(u.stageName) && !best.has("type")) {
                best.addProperty("type", "user");
                best.add("user", searchUser(r.store, u, r.user()));
            }
        }
        if (best.has("type")) {
            o.add("best", best);
        }
        if (songs.isEmpty()) {
            JsonArray rec = new JsonArray();
            for (JsonObject s : mostSung(r.store)) {
                rec.add(Views.song(r.store, s));
            }
            o.add("rec_songs", rec);
        }
        return o;
    }

    /** What the typed text may become (SearchOptions): song titles, singers, stage names, tags and #topics that hold it. */
    private static Object suggestions(Http.Request r) {
        String keyword = r.query("keyword");
        JsonArray songs = new JsonArray();
        for (JsonObject s : Store.page(matchingSongs(r.store, keyword), 1, 5)) {
            songs.add(Store.str(s, "title"));
        }
        JsonArray artists = new JsonArray();
        for (String a : Store.page(matchingArtists(r.store, keyword), 1, 5)) {
            artists.add(a);
        }
        JsonArray users = new JsonArray();
        for (Store.User u : Store.page(matchingUsers(r.store, keyword), 1, 5)) {
            users.add(u.stageName);
        }
        JsonArray tags = new JsonArray();
        for (String t : Store.page(matchingTags(r.store, keyword), 1, 5)) {
            tags.add(t);
        }
        JsonArray topics = new JsonArray();
        for (com.google.gson.JsonElement t : hotTopics(r)) {
            if (contains(Store.str(t.getAsJsonObject(), "name"), keyword)) {
                topics.add(Store.str(t.getAsJsonObject(), "name"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("songs", songs);
        o.add("artists", artists);
        o.add("users", users);
        o.add("tags", tags);
        o.add("topics", topics);
        JsonArray order = new JsonArray();
        for (String section : new String[]{"artists", "songs", "users", "tags", "topics"}) {
            order.add(section);
        }
        o.add("order_list", order);
        return o;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.trim().isEmpty()
                && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static List<JsonObject> matchingSongs(Store store, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                if (contains(Store.str(s, "title"), keyword) || contains(Store.str(s, "artist"), keyword)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** The singers of the songs whose name holds the keyword, each once. */
    private static List<String> matchingArtists(Store store, String keyword) {
        java.util.LinkedHashSet<String> out = new java.util.LinkedHashSet<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                if (contains(Store.str(s, "artist"), keyword)) {
                    out.add(Store.str(s, "artist"));
                }
            }
        }
        return new ArrayList<>(out);
    }

    private static List<Store.User> matchingUsers(Store store, String keyword) {
        List<Store.User> out = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (contains(u.stageName, keyword)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** The tags of the songs (a song's "tags" in the seed) that hold the keyword, each once. */
    private static List<String> matchingTags(Store store, String keyword) {
        java.util.LinkedHashSet<String> out = new java.util.LinkedHashSet<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                for (com.google.gson.JsonElement t : Store.arr(s, "tags")) {
                    if (contains(t.getAsString(), keyword)) {
                        out.add(t.getAsString());
                    }
                }
            }
        }
        return new ArrayList<>(out);
    }

    private static List<JsonObject> mostSung(Store store) {
        List<JsonObject> songs;
        synchronized (store) {
            songs = new ArrayList<>(store.songs.values());
        }
        songs.sort((a, b) -> store.singCount(Store.str(b, "id")) - store.singCount(Store.str(a, "id")));
        return Store.page(songs, 1, 10);
    }

    /** Singers as SearchArtist reads them; a singer's name is its id. */
    private static JsonArray artists(List<String> names) {
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject a = new JsonObject();
            a.addProperty("id", name);
            a.addProperty("name", name);
            a.addProperty("artist", true);
            out.add(a);
        }
        return out;
    }

    /** Song tags as SearchTag reads them, each with its number of songs. */
    private static JsonArray tags(Store store, List<String> names) {
        JsonArray out = new JsonArray();
        for (String name : names) {
            int songs = 0;
            synchronized (store) {
                for (JsonObject s : store.songs.values()) {
                    if (Store.arr(s, "tags").contains(new com.google.gson.JsonPrimitive(name))) {
                        songs++;
                    }
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", name);
            t.addProperty("name", name);
            t.addProperty("song_num", songs);
            out.add(t);
        }
        return out;
    }

    /** A user as SearchUser reads one (user_id, is_followed). */
    static JsonObject searchUser(Store store, Store.User u, Store.User viewer) {
        JsonObject o = Views.user(store, u, viewer);
        o.addProperty("user_id", String.valueOf(u.id));
        o.addProperty("is_followed", viewer != null && viewer.following.contains(u.id));
        return o;
    }

    /** The #tags of the public posts, the most used first, each with its number of posts. */
    private static JsonArray hotTopics(Http.Request r) {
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
            t.addProperty("link", "sm://topic/?id=" + key);
            out.add(t);
        }
        return out;
    }

    /** The public posts that carry #topicId (any case), newest first, or the most liked first. */
    private static List<Store.Post> topicPosts(Http.Request r, String topicId, boolean hot) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : r.store.feed(r.user(), false)) {
            Matcher m = HASHTAG.matcher(p.text == null ? "" : p.text);
            while (m.find()) {
                if (m.group(1).equalsIgnoreCase(topicId)) {
                    out.add(p);
                    break;
                }
            }
        }
        if (hot) {
            // a recording's post has its likes on the recording (as Views.post reads them)
            java.util.function.ToIntFunction<Store.Post> likes = p -> {
                synchronized (r.store) {
                    Store.Recording rec = p.recordingId == null ? null : r.store.recordings.get(p.recordingId);
                    return (rec != null ? rec.likes : p.likes).size();
                }
            };
            out.sort((a, b) -> likes.applyAsInt(b) - likes.applyAsInt(a));
        }
        return out;
    }

    /** A topic's page as TopicDetailResponseModel reads it: the topic and its two tabs. */
    private static Object topicDetail(Http.Request r) {
        String key = String.valueOf(r.query("topic_id")).toLowerCase(Locale.ROOT);
        List<Store.Post> posts = topicPosts(r, key, false);
        if (posts.isEmpty()) {
            throw new ApiError(404, 107004, "No such topic: " + key);
        }
        String name = key;
        Matcher m = HASHTAG.matcher(posts.get(0).text);
        while (m.find() && name.equals(key)) {
            name = m.group(1).equalsIgnoreCase(key) ? m.group(1) : name;
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topic_id", key);
        topic.addProperty("name", name);
        topic.addProperty("popularity", posts.size());
        topic.addProperty("post_num", posts.size());
        topic.addProperty("link", "sm://topic/?id=" + key);
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"hot", "Hot"}, {"new", "Latest"}};
        for (int i = 0; i < kinds.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", i + 1);
            tab.addProperty("key", kinds[i][0]);
            tab.addProperty("name", kinds[i][1]);
            tab.addProperty("index", i);
            tab.addProperty("url", r.apiUrl("sm/topic/posts?topic_id=" + key + "&sort=" + kinds[i][0]));
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.add("topic", topic);
        o.add("related_topics", new JsonArray());
        o.add("tabs", tabs);
        return o;
    }

    private static String hashtag(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = HASHTAG.matcher(text);
        return m.find() ? m.group() : null;
    }
}

/*
 * Stand-in for the app's servers: the song, recording, upload, feed, post and comment endpoints
 * of the backend replacement. A recording is created, its media uploaded to the URL that the
 * media call hands out, and it is then in the feed (when public); likes, comments and follows
 * change what the feed, comment and profile lists return. Next pages go out as a "callback" URL.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ContentApi {
    private static final int PAGE = Http.PAGE;

    private ContentApi() {
    }

    static void install(Http http) {
        // songs
        http.api("GET", "songs/new", r -> songPage(r, songs(r.store, null, true)));
        http.api("GET", "songs/most-sung", r -> songPage(r, songs(r.store, null, false)));
        http.api("GET", "songs/free/new", r -> songPage(r, songs(r.store, false, true)));
        http.api("GET", "songs/free/hot", r -> songPage(r, songs(r.store, false, false)));
        http.api("GET", "songs/vip/new", r -> songPage(r, songs(r.store, true, true)));
        http.api("GET", "songs/vip/hot", r -> songPage(r, songs(r.store, true, false)));
        http.api("GET", "songs/{song_id}", r -> Views.song(r.store, r.store.song(r.var("song_id"))));
        http.api("GET", "songs/{song_id}/chart/{kind}", ContentApi::songChart);
        // the recorder's exit screen: the most sung songs, or the song's collabs to join
        http.api("GET", "songs/recommend", r -> songPage(r, songs(r.store, null, false)));
        http.api("GET", "recording/recommendcollab", r -> {
            JsonObject o = new JsonObject();
            o.add("recording_list", songChart(r, r.query("song_id"), "collab").get("recordings"));
            return o;
        });
        http.api("GET", "users/{user_id}/songs", r -> {
            List<JsonObject> sung = new ArrayList<>();
            synchronized (r.store) {
                for (Store.Recording rec : r.store.recordingsOf(r.user(), r.varLong("user_id"))) {
                    JsonObject s = rec.songId == null ? null : r.store.songs.get(rec.songId);
                    if (s != null && !sung.contains(s)) {
                        sung.add(s);
                    }
                }
            }
            return songPage(r, sung);
        });
        // a singer's songs, as ArtistSongs reads them; a singer's id is its name (search/artists)
        http.api("GET", "artists/{artist_id}/songs", r -> {
            List<JsonObject> sung = new ArrayList<>();
            synchronized (r.store) {
                for (JsonObject s : r.store.songs.values()) {
                    if (r.var("artist_id").equals(Store.str(s, "artist"))) {
                        sung.add(s);
                    }
                }
            }
            JsonObject o = songPage(r, sung);
            o.add("songs", o.remove("song_list"));
            return o;
        });
        // a tag's songs (TagSongPresenter): the songs whose "tags" hold it; a tag's id is its name
        http.api("GET", "tag/{tag_id}/songs", r -> {
            List<JsonObject> tagged = new ArrayList<>();
            synchronized (r.store) {
                for (JsonObject s : r.store.songs.values()) {
                    if (Store.arr(s, "tags").contains(new com.google.gson.JsonPrimitive(r.var("tag_id")))) {
                        tagged.add(s);
                    }
                }
            }
            JsonObject o = songPage(r, tagged);
            o.add("songs", o.remove("song_list"));
            return o;
        });
        http.api("GET", "search/songs", ContentApi::searchSongs);
        http.api("GET", "ktv/search/songs", ContentApi::searchSongs); // a party room's song search

        // recordings and uploads
        http.api("POST", "recordings", ContentApi::createRecording);
        http.api("POST", "media", ContentApi::media);
        http.route("PUT", "/media/upload/{key}", ContentApi::receiveUpload);
        http.route("POST", "/media/upload/{key}", ContentApi::receiveUpload);
        http.route("GET", "/media/{key}", r -> {
            Store.Upload u = r.store.upload(r.var("key"));
            if (u.data == null) {
                throw new ApiError(404, 109002, "Nothing was uploaded here yet");
            }
            Http.Reply reply = new Http.Reply();
            reply.body = u.data;
            if (u.contentType != null) {
                reply.contentType = u.contentType;
            }
            return reply;
        });
        http.api("POST", "multipart-uploading", r -> {
            Store.Recording rec = r.store.recording(r.field("recording_id"));
            if (rec.userId != r.requireUser().id) {
                throw new ApiError(403, 106002, "Only the singer can upload this recording");
            }
            return Views.recording(r.store, rec, r.user());
        });
        http.api("GET", "recordings/{recording_id}", r -> {
            // as Recordings reads it too (the chat's collab invite page): the recording also under "recording"
            Store.Recording rec = visible(r, r.var("recording_id"));
            JsonObject o = Views.recording(r.store, rec, r.user());
            o.add("recording", Views.recording(r.store, rec, r.user()));
            return o;
        });
        http.api("DELETE", "recordings/{recording_id}", r -> {
            r.store.deleteRecording(r.requireUser(), r.var("recording_id"));
            return null;
        });
        http.api("PATCH", "recordings/{recording_id}", r -> {
            Store.User me = r.requireUser();
            Store.Recording rec = r.store.recording(r.var("recording_id"));
            if (rec.userId != me.id) {
                throw new ApiError(403, 106002, "Only the singer can change this recording");
            }
            JsonObject body = r.jsonObject();
            synchronized (r.store) {
                if (body.has("is_public")) {
                    rec.isPublic = body.get("is_public").getAsBoolean();
                    if (rec.postId != null) {
                        r.store.posts.get(rec.postId).isPublic = rec.isPublic;
                    } else if (rec.isPublic && rec.mediaUrl != null) {
                        r.store.publish(rec, rec.description, Store.now());
                    }
                }
                if (body.has("location") && body.get("location").isJsonObject()) {
                    rec.location = body.getAsJsonObject("location");
                    if (rec.postId != null) {
                        r.store.posts.get(rec.postId).location = rec.location;
                    }
                }
            }
            return null;
        });
        http.api("GET", "users/{user_id}/recordings", r -> {
            Store.User viewer = r.user();
            List<Store.Recording> all = r.store.recordingsOf(viewer, r.varLong("user_id"));
            int page = r.queryInt("page", 1);
            JsonArray items = new JsonArray();
            for (Store.Recording rec : Store.page(all, page, PAGE)) {
                items.add(Views.recording(r.store, rec, viewer));
            }
            JsonObject o = new JsonObject();
            o.add("recordings", items);
            o.addProperty("total", all.size());
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        });
        http.api("POST", "likes/{recording_id}", r -> {
            Store.User me = r.requireUser();
            synchronized (r.store) {
                visible(r, r.var("recording_id")).likes.add(me.id);
            }
            return null;
        });
        http.api("DELETE", "likes/{recording_id}", r -> {
            Store.User me = r.requireUser();
            synchronized (r.store) {
                r.store.recording(r.var("recording_id")).likes.remove(me.id);
            }
            return null;
        });
        http.api("POST", "recordings/{recording_id}/favorite", r -> favorite(r, true));
        http.api("DELETE", "recordings/{recording_id}/favorite", r -> favorite(r, false));
        http.api("POST", "views", r -> {
            synchronized (r.store) {
                for (JsonElement e : r.jsonArray()) {
                    String id = Store.str(e.getAsJsonObject(), "recording_id");
                    if (id != null && r.store.recordings.containsKey(id)) {
                        r.store.recordings.get(id).views++;
                    }
                }
            }
            return null;
        });

        // recording comments
        http.api("GET", "recordings/{recording_id}/comment_list", r -> commentPage(r, visible(r, r.var("recording_id")).id));
        http.api("POST", "recordings/{recording_id}/comment", r -> {
            Store.User me = r.requireUser();
            String id = visible(r, r.var("recording_id")).id;
            Store.Comment c = r.store.comment(me, id, r.field("comment", "content", "text"),
                    r.field("comment_id", "reply_comment_id"));
            return Views.comment(r.store, c, me);
        });
        http.api("DELETE", "recordings/comment/{comment_id}", r -> {
            r.store.deleteComment(r.requireUser(), r.var("comment_id"));
            return null;
        });
        http.api("POST", "recordings/comment/{comment_id}/like", r -> {
            Store.User me = r.requireUser();
            Store.Comment c = r.store.commentById(r.var("comment_id"));
            synchronized (r.store) {
                if (r.queryInt("delta", 1) > 0) {
                    c.likes.add(me.id);
                } else {
                    c.likes.remove(me.id);
                }
            }
            return null;
        });
        http.api("POST", "recordings/{recording_id}/{status}", r -> {
            Store.User me = r.requireUser();
            Store.Recording rec = r.store.recording(r.var("recording_id"));
            if (rec.userId != me.id) {
                throw new ApiError(403, 106002, "Only the singer can change this recording");
            }
            String status = r.var("status");
            if (!"comment_enable".equals(status) && !"comment_disable".equals(status)) {
                throw new ApiError(404, 100404, "No such recording action: " + status);
            }
            synchronized (r.store) {
                rec.commentsOpen = "comment_enable".equals(status);
            }
            return null;
        });

        // feed and posts
        http.api("GET", "sm/channel/list", ContentApi::channels);
        http.api("POST", "sm/channel", r -> {
            Store.User me = r.requireUser();
            List<Integer> chosen = new ArrayList<>();
            synchronized (r.store) {
                for (JsonElement e : Store.arr(r.jsonObject(), "channel_ids")) {
                    if (channel(r.store, e.getAsInt()) == null) {
                        throw new ApiError(404, 107004, "No such channel: " + e.getAsInt());
                    }
                    chosen.add(e.getAsInt());
                }
                r.store.channelChoice.put(me.id, chosen);
            }
            return null;
        });
        http.api("GET", "feeds/trending", r -> feedPage(r, r.store.feed(r.user(), false)));
        http.api("GET", "feeds/newfollow", r -> feedPage(r, r.store.feed(r.requireUser(), true)));
        http.api("GET", "feeds/image", r -> {
            List<Store.Post> images = new ArrayList<>();
            for (Store.Post p : r.store.feed(r.user(), false)) {
                if (!p.images.isEmpty()) {
                    images.add(p);
                }
            }
            return feedPage(r, images);
        });
        http.api("GET", "sm/user/feeds", r -> feedPage(r, r.store.postsOf(r.user(), Http.toLong(r.query("user_id"), "user_id"))));
        http.api("GET", "sm/detail", r -> Views.postContainer(r, visiblePost(r, r.query("sm_id")), r.user()));
        http.api("POST", "sm/publish/{type}", r -> {
            Store.User me = r.requireUser();
            String type = r.var("type");
            JsonObject body = r.jsonObject();
            List<String> images = new ArrayList<>();
            for (JsonElement e : Store.arr(body, "images")) {
                images.add(e.isJsonObject() ? Store.str(e.getAsJsonObject(), "url") : e.getAsString());
            }
            for (JsonElement e : Store.arr(body, "image_ids")) { images.add(e.getAsString()); } // PublishTweetRequest's uploaded paths
            String text = Store.str(body, "text");
            String video = Store.str(body, "video_id"); // SendOperation's uploaded path of the clip
            if ((text == null || text.trim().isEmpty()) && images.isEmpty() && video == null) {
                throw new ApiError(400, 107003, "A post needs text, an image or a video");
            }
            Store.Post p = r.store.createPost(me, video != null ? "video" : images.isEmpty() ? "text" : "image", text, images);
            if (video != null) {
                synchronized (r.store) {
                    p.videos.add(video);
                    p.videoWidth = body.has("video_width") ? body.get("video_width").getAsInt() : 0;
                    p.videoHeight = body.has("video_height") ? body.get("video_height").getAsInt() : 0;
                    p.videoCover = Store.str(body, "cover_id");
                }
            }
            if ("record".equals(type) && Store.str(body, "recording_id") != null) {
                Store.Recording rec = r.store.recording(Store.str(body, "recording_id"));
                synchronized (r.store) {
                    p.type = "record";
                    p.recordingId = rec.id;
                    rec.postId = p.id;
                }
            }
            return Views.post(r, p, me);
        });
        http.api("POST", "sm/like", r -> postFlag(r, "like"));
        http.api("POST", "sm/favor", r -> postFlag(r, "favorite"));
        http.api("POST", "sm/set_private", r -> {
            Store.User me = r.requireUser();
            Store.Post p = r.store.post(r.field("sm_id", "tweet_id"));
            if (p.userId != me.id) {
                throw new ApiError(403, 107002, "Only the author can change a post");
            }
            synchronized (r.store) {
                p.isPublic = !Boolean.parseBoolean(r.field("private"));
            }
            return null;
        });
        http.api("POST", "sm/comment/open", r -> {
            Store.User me = r.requireUser();
            Store.Post p = r.store.post(r.field("sm_id", "tweet_id"));
            if (p.userId != me.id) {
                throw new ApiError(403, 107002, "Only the author can change a post");
            }
            synchronized (r.store) {
                p.commentsOpen = Boolean.parseBoolean(r.field("open"));
                if (p.recordingId != null && r.store.recordings.containsKey(p.recordingId)) {
                    r.store.recordings.get(p.recordingId).commentsOpen = p.commentsOpen;
                }
            }
            return null;
        });
        http.api("POST", "sm/delete", r -> {
            r.store.deletePost(r.requireUser(), r.field("sm_id", "tweet_id"));
            return null;
        });
        http.api("POST", "sm/share", r -> {
            synchronized (r.store) {
                r.store.post(r.field("sm_id", "tweet_id")).shares++;
            }
            return null;
        });
        http.api("GET", "sm/comments", r -> commentPage(r, commentTarget(r, r.query("sm_id"))));
        Http.Handler addComment = r -> {
            Store.User me = r.requireUser();
            String target = commentTarget(r, r.field("sm_id", "tweet_id", "image_id"));
            Store.Comment c = r.store.comment(me, target, r.field("comment", "content", "text", "comment_text"), r.field("reply_id", "comment_id", "parent_id"));
            return Views.comment(r.store, c, me);
        };
        http.api("POST", "sm/comment/add", addComment);
        // the picture page (PictureDetailActivity): a picture's image_id is its post's id
        http.api("GET", "image/comment", r -> commentPage(r, commentTarget(r, r.query("image_id"))));
        http.api("POST", "image/comment", addComment);
        http.api("POST", "image/like", r -> postFlag(r, "like"));
        http.api("POST", "sm/comment/del", r -> {
            r.store.deleteComment(r.requireUser(), r.field("comment_id"));
            return null;
        });
        http.api("POST", "sm/comment/like", r -> {
            Store.User me = r.requireUser();
            Store.Comment c = r.store.commentById(r.field("comment_id"));
            synchronized (r.store) {
                if (Boolean.parseBoolean(r.field("comment_like", "like"))) {
                    c.likes.add(me.id);
                } else {
                    c.likes.remove(me.id);
                }
            }
            return null;
        });
    }

    /** The user's chosen channels under "tabs" (the seed's defaults until they choose), the rest under "more_tabs". */
    private static Object channels(Http.Request r) {
        Store.User viewer = r.user();
        JsonArray tabs = new JsonArray();
        JsonArray more = new JsonArray();
        synchronized (r.store) {
            List<Integer> chosen = viewer == null ? null : r.store.channelChoice.get(viewer.id);
            if (chosen == null) {
                chosen = new ArrayList<>();
                for (JsonObject c : r.store.channels) {
                    if (c.has("is_default") && c.get("is_default").getAsBoolean()) {
                        chosen.add(c.get("id").getAsInt());
                    }
                }
            }
            for (int id : chosen) {
                tabs.add(channelView(r, channel(r.store, id)));
            }
            for (JsonObject c : r.store.channels) {
                if (!chosen.contains(c.get("id").getAsInt())) {
                    more.add(channelView(r, c));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("tabs", tabs);
        o.add("more_tabs", more);
        return o;
    }

    private static JsonObject channel(Store store, int id) {
        for (JsonObject c : store.channels) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }

    /** A channel with its feed URL: the seed's, or this server's feeds/{key}. */
    private static JsonObject channelView(Http.Request r, JsonObject c) {
        JsonObject o = c.deepCopy();
        if (!o.has("url")) {
            o.addProperty("url", r.apiUrl("feeds/" + Store.str(c, "key")));
        }
        return o;
    }

    // ---- songs

    /** Songs, filtered by VIP when vip is set, newest first or most sung first. */
    private static List<JsonObject> songs(Store store, Boolean vip, boolean newest) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                boolean isVip = s.has("is_vip") && s.get("is_vip").getAsBoolean();
                if (vip == null || vip == isVip) {
                    out.add(s);
                }
            }
            if (newest) {
                java.util.Collections.reverse(out);
            } else {
                out.sort((a, b) -> store.singCount(Store.str(b, "id")) - store.singCount(Store.str(a, "id")));
            }
        }
        return out;
    }

    private static List<JsonObject> search(Store store, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                String title = Store.str(s, "title");
                String artist = Store.str(s, "artist");
                if ((title != null && title.toLowerCase(Locale.ROOT).contains(k))
                        || (artist != null && artist.toLowerCase(Locale.ROOT).contains(k))) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static JsonObject searchSongs(Http.Request r) {
        JsonObject o = new JsonObject();
        JsonArray songs = songArray(r.store, Store.page(search(r.store, r.query("keyword")), r.queryInt("page", 1), PAGE));
        for (JsonElement song : songs) {
            SingApi.withLyrics(r, song.getAsJsonObject());
        }
        o.add("songs", songs);
        return o;
    }

    private static JsonArray songArray(Store store, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list) {
            a.add(Views.song(store, s));
        }
        return a;
    }

    /** A page of songs as SongList reads it. */
    private static JsonObject songPage(Http.Request r, List<JsonObject> all) {
        int page = r.queryInt("page", 1);
        JsonObject o = new JsonObject();
        o.add("song_list", songArray(r.store, Store.page(all, page, PAGE)));
        o.addProperty("total", all.size());
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }

    /** The recordings of a song: hot (most liked), new, friends (of people the viewer follows). */
    static Object songChart(Http.Request r) {
        return songChart(r, r.var("song_id"), r.var("kind"));
    }

    static JsonObject songChart(Http.Request r, String songIdGiven, String kind) {
        Store.User viewer = r.user();
        String songId = r.store.song(songIdGiven).get("id").getAsString();
        List<Store.Recording> list = new ArrayList<>();
        synchronized (r.store) {
            for (Store.Recording rec : r.store.recordings.values()) {
                if (!songId.equals(rec.songId) || !rec.isPublic) {
                    continue;
                }
                if ("friends".equals(kind) && (viewer == null || !viewer.following.contains(rec.userId))) {
                    continue;
                }
                // the collab chart lists the collabs others can join
                if ("collab".equals(kind) && !rec.mediaType.endsWith("_collab_invite")) {
                    continue;
                }
                list.add(rec);
            }
        }
        if ("hot".equals(kind) || "daily".equals(kind)) {
            list.sort((a, b) -> b.likes.size() - a.likes.size());
        } else {
            list.sort((a, b) -> Long.compare(b.created, a.created));
        }
        int page = r.queryInt("page", 1);
        JsonArray items = new JsonArray();
        for (Store.Recording rec : Store.page(list, page, PAGE)) {
            // As Recordings reads a chart's row: the recording, its user and song beside it
            JsonObject view = Views.recording(r.store, rec, viewer);
            JsonObject item = new JsonObject();
            item.add("recording", view);
            item.add("user", view.get("user"));
            item.add("song", view.get("song"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("recordings", items);
        o.add("song", Views.song(r.store, r.store.song(songId)));
        o.addProperty("callback", r.nextPage(page, list.size()));
        return o;
    }

    // ---- recordings and uploads

    private static Store.Recording visible(Http.Request r, String id) {
        Store.Recording rec = r.store.recording(id);
        Store.User viewer = r.user();
        if (!rec.isPublic && (viewer == null || viewer.id != rec.userId)) {
            throw new ApiError(404, 106001, "No such recording");
        }
        return rec;
    }

    private static Object createRecording(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        Store.Recording rec = r.store.createRecording(me, Store.str(body, "song_id"),
                Store.str(body, "media_type"), Store.str(body, "description"));
        String invite = Store.str(body, "start_recording_id");
        if (rec.mediaType.endsWith("_collab_join") && invite != null && !invite.isEmpty()) {
            synchronized (r.store) {
                rec.inviteId = r.store.recording(invite).id;
            }
        }
        JsonObject container = new JsonObject();
        container.addProperty("container_type", "recording");
        container.add("recording", Views.recording(r.store, rec, me));
        if (rec.songId != null) {
            container.add("song", Views.song(r.store, r.store.song(rec.songId)));
        }
        container.add("user", Views.user(r.store, me, me));
        JsonArray out = new JsonArray();
        out.add(container);
        return out;
    }

    /** Hands out the URL that the recording's media goes to (UploadInfoBean). */
    static Object media(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        Store.Recording rec = r.store.recording(Store.str(body, "recording_id"));
        if (rec.userId != me.id) {
            throw new ApiError(403, 106002, "Only the singer can upload this recording");
        }
        synchronized (r.store) {
            if (body.has("description") && !body.get("description").isJsonNull()) {
                rec.description = Store.str(body, "description");
            }
            if (body.has("privacy_status")) {
                rec.isPublic = !"private".equals(Store.str(body, "privacy_status"));
            }
        }
        Store.Upload upload = r.store.newUpload(me, rec.mediaType.startsWith("video") ? ".mp4" : ".m4a");
        synchronized (r.store) {
            upload.recordingId = rec.id;
        }
        JsonObject recording = new JsonObject();
        recording.addProperty("upload_id", upload.key);
        JsonObject urls = new JsonObject();
        urls.addProperty("media", r.url("/media/upload/" + upload.key));
        recording.add("urls", urls);
        JsonObject o = new JsonObject();
        o.add("recording", recording);
        o.addProperty("upload_url", r.url("/media/upload/" + upload.key));
        o.addProperty("origin_upload_url", r.url("/media/upload/" + upload.key));
        o.addProperty("origin", r.url("/media/" + upload.key));
        return o;
    }

    /**
     * Keeps the uploaded bytes. An upload handed out for a recording sets the recording's media
     * and, when the recording is public, publishes it in the feed.
     */
    private static Object receiveUpload(Http.Request r) {
        Store.Upload upload = r.store.upload(r.var("key"));
        synchronized (r.store) {
            upload.data = r.body;
            upload.contentType = r.header("Content-Type");
            Store.Recording rec = upload.recordingId == null ? null : r.store.recordings.get(upload.recordingId);
            if (rec != null) {
                rec.mediaUrl = r.url("/media/" + upload.key);
                if (rec.isPublic) {
                    r.store.publish(rec, rec.description, Store.now());
                }
            }
        }
        Http.Reply reply = Http.Reply.status(200);
        reply.headers.put("ETag", "\"" + upload.key + "\"");
        return reply;
    }

    private static Object favorite(Http.Request r, boolean add) {
        Store.User me = r.requireUser();
        Store.Recording rec = visible(r, r.var("recording_id"));
        synchronized (r.store) {
            if (add) {
                rec.favorites.add(me.id);
            } else {
                rec.favorites.remove(me.id);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("recording_id", rec.id);
        return o;
    }

    // ---- feed and comments

    private static Store.Post visiblePost(Http.Request r, String id) {
        Store.Post p = r.store.post(id);
        Store.User viewer = r.user();
        if (!p.isPublic && (viewer == null || viewer.id != p.userId)) {
            throw new ApiError(404, 107001, "No such post");
        }
        return p;
    }

    /** Comments on a post that publishes a recording are the recording's comments. */
    private static String commentTarget(Http.Request r, String smId) {
        Store.Post p = visiblePost(r, smId);
        return p.recordingId != null && r.store.recordings.containsKey(p.recordingId) ? p.recordingId : p.id;
    }

    private static Object postFlag(Http.Request r, String flag) {
        Store.User me = r.requireUser();
        Store.Post p = visiblePost(r, r.field("sm_id", "tweet_id", "image_id"));
        boolean on = Boolean.parseBoolean(r.field(flag, "is_" + flag));
        synchronized (r.store) {
            java.util.Set<Long> set;
            if ("like".equals(flag)) {
                set = p.recordingId != null && r.store.recordings.containsKey(p.recordingId)
                        ? r.store.recordings.get(p.recordingId).likes : p.likes;
            } else {
                set = p.favorites;
            }
            if (on) {
                set.add(me.id);
            } else {
                set.remove(me.id);
            }
        }
        return null;
    }

    /** A page of posts as TrendFeedResponse reads it. */
    static JsonObject feedPage(Http.Request r, List<Store.Post> all) {
        Store.User viewer = r.user();
        int page = r.queryInt("page", 1);
        JsonArray items = new JsonArray();
        for (Store.Post p : Store.page(all, page, PAGE)) {
            items.add(Views.postContainer(r, p, viewer));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", all.size());
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }

    /** A page of comments as CommentResponse reads it, newest first. */
    private static JsonObject commentPage(Http.Request r, String targetId) {
        Store.User viewer = r.user();
        List<Store.Comment> all = r.store.commentsOn(targetId);
        int page = r.queryInt("page", 1);
        JsonArray items = new JsonArray();
        for (Store.Comment c : Store.page(all, page, PAGE)) {
            items.add(Views.comment(r.store, c, viewer));
        }
        List<Store.Comment> hot = new ArrayList<>();
        for (Store.Comment c : all) {
            if (!c.likes.isEmpty()) {
                hot.add(c);
            }
        }
        hot.sort((a, b) -> b.likes.size() - a.likes.size());
        JsonArray hotItems = new JsonArray();
        for (Store.Comment c : Store.page(hot, 1, 3)) {
            hotItems.add(Views.comment(r.store, c, viewer));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("hot_items", hotItems);
        o.addProperty("comment_num", all.size());
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }
}

/*
 * Stand-in for the app's servers: the JSON forms of the backend replacement's answers, computed
 * from the store for the user who asks. The keys are those of the app's beans (@SerializedName):
 * users as ChatUserBean and UserInfoBean read them, songs as SongBean, recordings as
 * ContainerBean's recording, posts as TweetBean, comments as detail.model.Comment. Times go out
 * in milliseconds (the seed and the store keep seconds).
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Views {
    private Views() {
    }

    static JsonObject user(Store store, Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("im_user_id", u.imId());
        o.addProperty("stage_name", u.stageName);
        o.addProperty("profile_image", u.avatar);
        o.addProperty("signature", u.signature);
        o.addProperty("gender", u.gender);
        o.addProperty("country", u.country);
        if (viewer != null && viewer.id == u.id) {
            o.addProperty("email", u.email);
        }
        o.addProperty("user_level", u.level);
        // a broadcaster's level, from the seed's live "levels" by user id
        JsonObject levels = Store.obj(store.liveConfig, "levels");
        if (levels.has(String.valueOf(u.id))) {
            o.add("anchor_level", levels.get(String.valueOf(u.id)));
        }
        o.addProperty("anonymous", u.anonymous);
        o.addProperty("is_verified", false);
        o.addProperty("is_vip", false);
        o.addProperty("vip_level", 0);
        o.addProperty("is_follow", viewer != null && viewer.following.contains(u.id));
        o.addProperty("is_follower", viewer != null && u.following.contains(viewer.id));
        o.addProperty("is_blocked", viewer != null && viewer.blocked.contains(u.id));
        synchronized (store) {
            o.addProperty("followers_count", store.followers(u.id).size());
            o.addProperty("following_count", u.following.size());
            int recordings = 0;
            int starlight = 0;
            for (Store.Recording r : store.recordings.values()) {
                if (r.userId == u.id && r.isPublic) {
                    recordings++;
                    starlight += r.likes.size();
                }
            }
            o.addProperty("recording_count", recordings);
            o.addProperty("starlight", starlight);
        }
        return o;
    }

    static JsonArray users(Store store, List<Store.User> list, Store.User viewer) {
        JsonArray a = new JsonArray();
        for (Store.User u : list) {
            a.add(user(store, u, viewer));
        }
        return a;
    }

    static JsonObject song(Store store, JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("sing_count", store.singCount(Store.str(s, "id")));
        return o;
    }

    static JsonObject recording(Store store, Store.Recording r, Store.User viewer) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("id", r.id);
            o.addProperty("recording_id", r.id);
            o.addProperty("media_url", r.mediaUrl);
            // the recording's own link, as its share info gives it
            o.addProperty("web_url", r.mediaUrl);
            o.addProperty("media_type", r.mediaType);
            o.addProperty("recording_desc", r.description);
            o.addProperty("cover_image", r.coverImage);
            o.addProperty("publish_time", String.valueOf(r.created * 1000));
            o.addProperty("sm_id", r.postId);
            o.addProperty("has_liked", viewer != null && r.likes.contains(viewer.id));
            o.addProperty("is_favorite", viewer != null && r.favorites.contains(viewer.id));
            o.addProperty("likes", r.likes.size());
            o.addProperty("views", r.views);
            o.addProperty("shares", r.shares);
            o.addProperty("comments", store.commentsOn(r.id).size());
            o.addProperty("is_public", r.isPublic);
            o.addProperty("comment_status", r.commentsOpen ? 1 : 0);
            o.add("contest", r.contest);
            if (r.songId != null && store.songs.containsKey(r.songId)) {
                o.add("song", song(store, store.songs.get(r.songId)));
            }
            if (store.users.containsKey(r.userId)) {
                o.add("user", user(store, store.users.get(r.userId), viewer));
            }
            // a join: the invite it joined, whose singer is its partner
            Store.Recording invite = r.inviteId == null ? null : store.recordings.get(r.inviteId);
            if (invite != null && store.users.containsKey(invite.userId)) {
                o.addProperty("start_recording_id", invite.id);
                o.add("user_invite", user(store, store.users.get(invite.userId), viewer));
            }
        }
        return o;
    }

    /** A post as TweetBean reads it. */
    static JsonObject post(Http.Request req, Store.Post p, Store.User viewer) {
        Store store = req.store;
        JsonObject o = new JsonObject();
        synchronized (store) {
            Store.Recording r = p.recordingId == null ? null : store.recordings.get(p.recordingId);
            o.addProperty("sm_id", p.id);
            o.addProperty("user_id", String.valueOf(p.userId));
            if (store.users.containsKey(p.userId)) {
                o.add("user", user(store, store.users.get(p.userId), viewer));
            }
            o.addProperty("sm_type", p.type);
            o.addProperty("comment_status", (r != null ? r.commentsOpen : p.commentsOpen) ? 1 : 0);
            o.addProperty("is_public", p.isPublic);
            o.addProperty("is_favored", viewer != null && p.favorites.contains(viewer.id));
            java.util.Set<Long> likes = r != null ? r.likes : p.likes;
            o.addProperty("is_liked", viewer != null && likes.contains(viewer.id));
            o.addProperty("sticky", false);
            o.addProperty("like_num", likes.size());
            o.addProperty("display_num", r != null ? r.views : 0);
            o.addProperty("comment_num", store.commentsOn(r != null ? r.id : p.id).size());
            o.addProperty("share_num", p.shares);
            int reposts = 0;
            for (Store.Post other : store.posts.values()) {
                reposts += p.id.equals(other.repostId) ? 1 : 0;
            }
            o.addProperty("repost_num", reposts);
            o.addProperty("create_time", p.created * 1000);
            o.addProperty("text", p.text);
            // the post's page on this server, which its share carries
            o.addProperty("web_url", req.apiUrl("sm/detail?sm_id=" + p.id));
            JsonArray images = new JsonArray();
            for (String url : p.images) {
                JsonObject img = new JsonObject();
                img.addProperty("url", url);
                img.addProperty("thumbnail_url", url);
                images.add(img);
            }
            o.add("images", images);
            JsonArray videos = new JsonArray();
            for (String url : p.videos) {
                JsonObject video = new JsonObject();
                video.addProperty("media_url", url);
                video.addProperty("width", p.videoWidth);
                video.addProperty("height", p.videoHeight);
                video.addProperty("cover_url", p.videoCover);
                // every clip the app posts was made by its capture pages (recorded, or trimmed from the album)
                video.addProperty("is_shoot", true);
                videos.add(video);
            }
            o.add("videos", videos);
            o.add("location", p.location);
            if (r != null) {
                // TweetBean reads it as Recordings: the recording itself under "recording", its user and song beside it
                JsonObject record = recording(store, r, viewer);
                record.add("recording", recording(store, r, viewer));
                o.add("record", record);
            }
            if (p.repostId != null && store.posts.containsKey(p.repostId)) {
                o.add("repost", post(req, store.posts.get(p.repostId), viewer));
            }
            o.addProperty("grade", 0);
            o.addProperty("valid", true);
        }
        return o;
    }

    /** A feed entry as TrendResponseItemModel and TweetContainerBean read it. */
    static JsonObject postContainer(Http.Request req, Store.Post p, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("container_type", "sm");
        o.addProperty("container_id", p.id);
        JsonObject post = post(req, p, viewer);
        o.add("sm", post);
        o.add("user", post.get("user"));
        return o;
    }

    static JsonObject comment(Store store, Store.Comment c, Store.User viewer) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("comment_id", c.id);
            o.addProperty("id", c.id);
            if (store.recordings.containsKey(c.targetId)) {
                o.addProperty("recording_id", c.targetId);
            } else {
                o.addProperty("sm_id", c.targetId);
            }
            o.addProperty("comment", c.text);
            o.addProperty("create_time", c.created * 1000);
            o.addProperty("is_liked", viewer != null && c.likes.contains(viewer.id));
            o.addProperty("num_likes", c.likes.size());
            if (store.users.containsKey(c.userId)) {
                o.add("user", user(store, store.users.get(c.userId), viewer));
            }
            if (c.replyToCommentId != null && store.users.containsKey(c.replyToUserId)) {
                o.addProperty("reply_comment_id", c.replyToCommentId);
                o.add("reply_user", user(store, store.users.get(c.replyToUserId), viewer));
            }
        }
        return o;
    }

    static JsonObject room(Store store, Store.Room r, Store.User viewer) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("id", r.id);
            o.addProperty("room_id", r.id);
            o.addProperty("name", r.name);
            o.addProperty("cover", r.cover);
            o.addProperty("announcement", r.announcement);
            o.addProperty("has_password", r.password != null && !r.password.isEmpty());
            o.addProperty("online_count", r.members.size());
            if (store.users.containsKey(r.ownerId)) {
                o.add("owner", user(store, store.users.get(r.ownerId), viewer));
            }
        }
        return o;
    }

    static JsonObject chatMessage(Store.ChatMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.seq);
        o.addProperty("sender_id", m.senderImId);
        o.addProperty("target_id", m.targetId);
        o.addProperty("conversation_type", m.conversationType);
        o.addProperty("object_name", m.objectName);
        o.add("content", m.content);
        o.addProperty("sent_time", m.sentTime);
        return o;
    }
}

/*
 * Stand-in for the app's servers: the chat endpoints of the backend replacement (chatlib's
 * ApiService: user info, IM token, chat check and requests, mutual followers, groups), a collab's
 * invitation (recording/invite/message: a chat message to each target) and the message relay that the RongCloud IM stand-in uses under /rong/:
 *   POST /rong/send?token=IMTOKEN  body {"target_id", "conversation_type" (1 private, 3 group),
 *                                        "object_name", "content"}  -> the stored message
 *   GET  /rong/poll?token=IMTOKEN&after=N  -> {"messages": [...], "last": M}: the messages for
 *                                        that user with a sequence number above N
 * A message is {"id", "sender_id", "target_id", "conversation_type", "object_name", "content",
 * "sent_time"}. The IM token comes from users/{user_id}/im-token.
 *
 * The same relay under the paths of the app's RongCloud stand-in (io.rong.imlib.HttpRongTransport),
 * whose message is {"seq", "uid", "sentTime", "senderUserId", "targetId", "conversationType",
 * "objectName", "content" (text), "pushContent", "pushData"} and whose refusals are
 * {"code", "message"} with a RongIMClient.ErrorCode value:
 *   POST /rong/connect {"token"} -> {"userId"}          (31004 for an unknown token)
 *   POST /rong/messages message -> the stored message   (405 blocked, 22406 not in the group)
 *   GET  /rong/messages?userId=&after= -> {"messages": [...]} oldest first
 *   POST /rong/files (the bytes) -> {"url"}; GET /rong/blacklist?userId=&targetId= -> {"blocked"}
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class ChatApi {
    private ChatApi() {
    }

    static void install(Http http) {
        http.api("GET", "users/{user_id}/im-token", r -> {
            Store.User me = r.requireUser();
            if (!me.imId().equals(r.var("user_id"))) {
                throw new ApiError(403, 111005, "An IM token is only for yourself");
            }
            JsonObject o = new JsonObject();
            o.addProperty("im_user_id", me.imId());
            o.addProperty("token", r.store.imToken(me));
            return o;
        });
        http.api("GET", "chat/check/{user_id}", r -> {
            Store.User me = r.requireUser();
            Store.User other = r.store.userByImId(r.var("user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("could_chat", r.store.mayChat(me, other));
            return o;
        });
        http.api("GET", "users/mutual-followers", r -> Views.users(r.store, AccountApi.mutual(r.store, r.requireUser()), r.requireUser()));
        http.api("POST", "conversations", r -> {
            Store.User me = r.requireUser();
            JsonArray out = new JsonArray();
            for (JsonElement id : r.jsonArray()) {
                String imId = id.getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("im_id", imId);
                synchronized (r.store) {
                    if (r.store.groups.containsKey(imId)) {
                        Store.Group g = r.store.groups.get(imId);
                        o.addProperty("type", "group");
                        o.addProperty("name", g.name);
                        o.addProperty("image", g.avatar);
                    } else {
                        Store.User u = r.store.userByImId(imId);
                        o.addProperty("type", "user");
                        o.addProperty("name", u.stageName);
                        o.addProperty("image", u.avatar);
                        o.add("user", Views.user(r.store, u, me));
                    }
                }
                out.add(o);
            }
            return out;
        });
        http.api("GET", "chat/messages", r -> {
            Store.User me = r.requireUser();
            JsonArray items = new JsonArray();
            synchronized (r.store) {
                for (Store.ChatRequest c : r.store.chatRequests) {
                    if (c.toUserId == me.id && !c.approved) {
                        // as ChatRequestMessage reads it: both users, the kind, the time in seconds and a key of its own
                        JsonObject o = new JsonObject();
                        o.add("sender", Views.user(r.store, r.store.user(c.fromUserId), me));
                        o.add("receiver", Views.user(r.store, me, me));
                        o.addProperty("type", "chat");
                        o.addProperty("message", c.text);
                        o.addProperty("create_time", c.created);
                        o.addProperty("key", c.fromUserId + "-" + c.toUserId);
                        items.add(o);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("messages", items);
            return o;
        });
        http.api("POST", "chat/messages", r -> {
            r.store.requestChat(r.requireUser(), r.store.userByImId(r.field("user_id", "im_user_id", "to")).id,
                    r.field("message", "content", "text"));
            return null;
        });
        http.api("POST", "chat/approve", r -> {
            r.store.approveChat(r.requireUser(), r.store.userByImId(r.field("user_id", "im_user_id", "from")).id);
            return null;
        });
        http.api("POST", "recording/invite/message", r -> {
            // each target gets the collab's invitation in their chat, as InviteCollabMessage reads it
            Store.User me = r.requireUser();
            Store.Recording rec = r.store.recording(r.field("recording_id"));
            JsonObject user = new JsonObject();
            user.addProperty("id", me.imId());
            user.addProperty("name", me.stageName);
            user.addProperty("portrait", me.avatar);
            JsonObject invite = new JsonObject();
            invite.add("user", user);
            invite.addProperty("ownerId", String.valueOf(me.id));
            invite.addProperty("ownerAvatar", me.avatar);
            invite.addProperty("ownerName", me.stageName);
            invite.addProperty("recordingCover", rec.coverImage);
            invite.addProperty("recordingName", Store.str(r.store.song(rec.songId), "title"));
            invite.addProperty("recordingDesc", rec.description);
            invite.addProperty("recordingId", rec.id);
            for (JsonElement target : Store.arr(r.jsonObject(), "targets")) {
                r.store.sendChat(me, target.getAsString(), 1, "SMIM:ChorusInvitedMsg", new JsonPrimitive(invite.toString()));
            }
            return null;
        });
        http.api("GET", "chat/group/{group_id}", r -> group(r, r.store.group(r.var("group_id"))));
        http.api("POST", "chat/group", r -> {
            Store.User me = r.requireUser();
            List<Long> members = new ArrayList<>();
            for (JsonElement e : Store.arr(r.jsonObject(), "members")) {
                members.add(r.store.userByImId(e.getAsString()).id);
            }
            return group(r, r.store.createGroup(me, r.field("group_name", "name"), members));
        });
        http.api("POST", "chat/group/{group_id}", r -> {
            Store.User me = r.requireUser();
            Store.Group g = r.store.group(r.var("group_id"));
            synchronized (r.store) {
                if (!g.members.contains(me.id)) {
                    throw new ApiError(403, 111002, "You are not in this group");
                }
                String name = r.field("group_name", "name");
                if (name != null) {
                    g.name = name;
                }
                String image = r.field("image");
                if (image != null) {
                    g.avatar = image;
                }
            }
            return group(r, g);
        });
        http.api("POST", "chat/group/{group_id}/invite", r -> {
            Store.User me = r.requireUser();
            Store.Group g = r.store.group(r.var("group_id"));
            synchronized (r.store) {
                if (!g.members.contains(me.id)) {
                    throw new ApiError(403, 111002, "You are not in this group");
                }
                for (JsonElement e : Store.arr(r.jsonObject(), "members")) {
                    g.members.add(r.store.userByImId(e.getAsString()).id);
                }
            }
            return null;
        });
        http.api("POST", "chat/group/{group_id}/leave", r -> {
            Store.User me = r.requireUser();
            Store.Group g = r.store.group(r.var("group_id"));
            JsonArray left = new JsonArray();
            synchronized (r.store) {
                for (JsonElement e : Store.arr(r.jsonObject(), "members")) {
                    Store.User u = r.store.userByImId(e.getAsString());
                    if (u.id != me.id && g.ownerId != me.id) {
                        throw new ApiError(403, 111006, "Only the owner can remove others");
                    }
                    if (g.members.remove(u.id)) {
                        left.add(u.imId());
                    }
                }
            }
            return left;
        });

        http.route("POST", "/rong/send", r -> {
            Store.User me = imUser(r);
            JsonObject body = r.jsonObject();
            int type = body.has("conversation_type") ? body.get("conversation_type").getAsInt() : 1;
            Store.ChatMessage m = r.store.sendChat(me, Store.str(body, "target_id"), type,
                    Store.str(body, "object_name"), body.get("content"));
            return Views.chatMessage(m);
        });
        http.route("GET", "/rong/poll", r -> {
            Store.User me = imUser(r);
            String after = r.query("after");
            long since = after == null || after.isEmpty() ? 0 : Http.toLong(after, "after");
            JsonArray messages = new JsonArray();
            long last = since;
            for (Store.ChatMessage m : r.store.chatFor(me, since)) {
                messages.add(Views.chatMessage(m));
                last = Math.max(last, m.seq);
            }
            JsonObject o = new JsonObject();
            o.add("messages", messages);
            o.addProperty("last", last);
            return o;
        });
    }

    /** The relay under the RongCloud stand-in's paths; refusals in its own form. */
    static void installRong(Http http) {
        http.route("POST", "/rong/connect", r -> rong(() -> {
            Store.User u = r.store.userByImToken(Store.str(r.jsonObject(), "token"));
            if (u == null) {
                throw new ApiError(401, 31004, "Unknown IM token");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.imId());
            return o;
        }));
        http.route("POST", "/rong/messages", r -> rong(() -> {
            JsonObject body = r.jsonObject();
            Store.User from = r.store.userByImId(Store.str(body, "senderUserId"));
            int type = body.has("conversationType") ? body.get("conversationType").getAsInt() : 1;
            Store.ChatMessage m;
            try {
                m = r.store.sendChat(from, Store.str(body, "targetId"), type, Store.str(body, "objectName"), body.get("content"));
            } catch (ApiError e) {
                if (e.code == 104003) {
                    throw new ApiError(e.status, 405, e.getMessage());
                }
                throw e.code == 111002 || e.code == 111001 ? new ApiError(e.status, 22406, e.getMessage()) : e;
            }
            return rongMessage(m, body);
        }));
        http.route("GET", "/rong/messages", r -> rong(() -> {
            Store.User me = r.store.userByImId(r.query("userId"));
            String after = r.query("after");
            long since = after == null || after.isEmpty() ? 0 : Http.toLong(after, "after");
            JsonArray messages = new JsonArray();
            for (Store.ChatMessage m : r.store.chatFor(me, since)) {
                messages.add(rongMessage(m, null));
            }
            JsonObject o = new JsonObject();
            o.add("messages", messages);
            return o;
        }));
        http.route("POST", "/rong/files", r -> rong(() -> {
            Store.Upload upload = new Store.Upload();
            upload.key = "rong-" + UUID.randomUUID();
            upload.data = r.body;
            upload.contentType = r.header("Content-Type");
            synchronized (r.store) {
                r.store.uploads.put(upload.key, upload);
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", r.url("/media/" + upload.key));
            return o;
        }));
        http.route("GET", "/rong/blacklist", r -> rong(() -> {
            Store.User me = r.store.userByImId(r.query("userId"));
            Store.User target = r.store.userByImId(r.query("targetId"));
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                o.addProperty("blocked", me.blocked.contains(target.id));
            }
            return o;
        }));
    }

    private interface RongCall {
        JsonObject call();
    }

    private static Object rong(RongCall call) {
        try {
            return call.call();
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            Http.Reply reply = Http.Reply.status(e.status);
            reply.contentType = "application/json; charset=utf-8";
            reply.body = err.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        }
    }

    private static JsonObject rongMessage(Store.ChatMessage m, JsonObject sent) {
        JsonObject o = new JsonObject();
        o.addProperty("seq", m.seq);
        o.addProperty("uid", "m" + m.seq);
        o.addProperty("sentTime", m.sentTime);
        o.addProperty("senderUserId", m.senderImId);
        o.addProperty("targetId", m.targetId);
        o.addProperty("conversationType", m.conversationType);
        o.addProperty("objectName", m.objectName);
        o.add("content", m.content);
        if (sent != null) {
            o.add("pushContent", sent.get("pushContent"));
            o.add("pushData", sent.get("pushData"));
        }
        return o;
    }

    private static Store.User imUser(Http.Request r) {
        Store.User u = r.store.userByImToken(r.query("token"));
        if (u == null) {
            throw new ApiError(401, 111007, "Unknown IM token");
        }
        return u;
    }

    private static JsonObject group(Http.Request r, Store.Group g) {
        Store.User viewer = r.user();
        JsonObject o = new JsonObject();
        synchronized (r.store) {
            o.addProperty("group_id", g.id);
            o.addProperty("group_name", g.name);
            o.addProperty("image", g.avatar);
            o.addProperty("owner_user_id", String.valueOf(g.ownerId));
            o.addProperty("owner_im_user_id", r.store.user(g.ownerId).imId());
            o.addProperty("member_count", g.members.size());
            List<Store.User> members = new ArrayList<>();
            for (long id : g.members) {
                members.add(r.store.user(id));
            }
            o.add("members", Views.users(r.store, members, viewer));
        }
        return o;
    }
}

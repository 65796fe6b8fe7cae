/*
 * Stand-in for the app's servers: the party-room and live endpoints of the backend replacement.
 * Rooms come from the seed and from the rooms users create; who is in a room is what the gateway
 * (GatewayServer) has seen join. The gateway's address handed out here is this server's own
 * gateway socket. Under /live-api/ (the live client's base URL) user/login turns the sign-in token
 * into the live session that the live client and the gateway login carry.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RoomApi {
    private RoomApi() {
    }

    static void install(Http http, GatewayServer gateway) {
        http.api("GET", "ktv/rooms", r -> {
            Store.User viewer = r.user();
            List<Store.Room> all;
            synchronized (r.store) {
                all = new ArrayList<>(r.store.rooms.values());
            }
            all.removeIf(room -> room.live);
            all.sort((a, b) -> b.members.size() - a.members.size());
            int page = r.queryInt("page", 1);
            JsonArray rooms = new JsonArray();
            for (Store.Room room : Store.page(all, page, Http.PAGE)) {
                rooms.add(Views.room(r.store, room, viewer));
            }
            JsonObject o = new JsonObject();
            o.add("rooms", rooms);
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        });
        http.api("POST", "ktv/rooms", r -> {
            Store.User me = r.requireUser();
            Store.Room room = r.store.createRoom(me, r.field("room_name", "name"), r.field("password"));
            room.announcement = r.field("announcement");
            if (r.field("room_mode") != null) {
                room.rules.put("room_mode", r.field("room_mode"));
            }
            JsonObject o = new JsonObject();
            o.add("room", KtvApi.room(r.store, room));
            o.add("cover", KtvApi.coverPlace(r, me, room));
            return o;
        });
        http.api("GET", "ktv/room/{room_id}", r -> {
            Store.User viewer = r.user();
            Store.Room room = r.store.room(r.varLong("room_id"));
            List<Store.User> members = new ArrayList<>();
            for (long id : r.store.members(room.id)) {
                members.add(r.store.user(id));
            }
            JsonObject o = new JsonObject();
            o.add("room", KtvApi.room(r.store, room));
            o.add("members", Views.users(r.store, members, viewer));
            // the owner edits the room's settings (RoomExtraBean's can_edit_*)
            boolean owner = viewer != null && viewer.id == room.ownerId;
            for (String key : new String[]{"can_edit_basic", "can_edit_who_can_join_sing", "can_edit_co_owner", "can_edit_admin", "can_edit_lead_singer"}) {
                o.addProperty(key, owner);
            }
            // collab singing (a song's two parts) is open in the room (RoomExtraBean.canChorus)
            o.addProperty("can_multi_sing", room.chorus);
            return o;
        });
        http.api("GET", "ktv/room/{room_id}/gateway", r -> {
            r.requireUser();
            Store.Room room = r.store.room(r.varLong("room_id"));
            JsonObject address = new JsonObject();
            address.addProperty("host", "127.0.0.1");
            address.addProperty("port", gateway.port());
            JsonObject o = new JsonObject();
            o.addProperty("room_id", room.id);
            o.add("gateway", address);
            return o;
        });

        http.route("POST", "/live-api/user/login", r -> {
            Store.User u = r.store.userByToken(r.query("access_token"));
            if (u == null) {
                throw new ApiError(401, 101001, "Please sign in first");
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", String.valueOf(u.id));
            data.addProperty("session", r.store.liveToken(u));
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
            o.add("data", data);
            return o;
        });
    }
}

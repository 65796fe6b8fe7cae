/*
 * Stand-in for the app's servers: the party-room endpoints that the lobby, room search,
 * rankings, a new room's cover and the owner's settings edit call (NEEDS-ktv.md), in the forms of the party-room beans (RoomBean, LobbyHomeBean).
 * Rooms come from the Store (the seed's and those users created); a room's online count is the
 * members that the gateway has seen join.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class KtvApi {
    private KtvApi() {
    }

    static void install(Http http) {
        // The lobby's containers. Its first page (type -1) names the tab of rooms (type 1, style 1:
        // a room list); a tab's type pages its rooms, the busiest first; past the end, [].
        http.api("GET", "ktv/lobby", r -> {
            int page = r.queryInt("page", 1);
            JsonArray containers = new JsonArray();
            if (r.queryInt("type", -1) == -1) {
                if (page == 1) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("type", 1);
                    tab.addProperty("style", 1);
                    tab.addProperty("tab", "Hot");
                    JsonArray tabs = new JsonArray();
                    tabs.add(tab);
                    JsonObject container = new JsonObject();
                    container.addProperty("container_type", "category_list");
                    container.add("category_list", tabs);
                    containers.add(container);
                }
                return containers;
            }
            JsonArray rooms = rooms(r.store, Store.page(busiestFirst(r.store), page, Http.PAGE));
            if (rooms.size() > 0) {
                JsonObject container = new JsonObject();
                container.addProperty("container_type", "room_list");
                container.add("room_list", rooms);
                containers.add(container);
            }
            return containers;
        });
        // Rooms whose name holds the keyword (any case) or whose id is the keyword.
        http.api("GET", "ktv/search/rooms", r -> {
            String keyword = r.query("keyword");
            String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
            List<Store.Room> found = new ArrayList<>();
            for (Store.Room room : busiestFirst(r.store)) {
                if (!k.isEmpty() && (String.valueOf(room.id).equals(k)
                        || (room.name != null && room.name.toLowerCase(Locale.ROOT).contains(k)))) {
                    found.add(room);
                }
            }
            return rooms(r.store, Store.page(found, r.queryInt("page", 1), Http.PAGE));
        });
        // An uploaded cover becomes the room's cover (the owner's, and only once its file is there).
        http.api("POST", "ktv/photos/success/room", r -> {
            Store.User me = r.requireUser();
            JsonObject body = r.jsonObject();
            Store.Room room = r.store.room(body.has("room_id") ? body.get("room_id").getAsLong() : 0);
            if (room.ownerId != me.id) {
                throw new ApiError(403, 106002, "Only the room's owner can change its cover");
            }
            boolean named = false;
            for (JsonElement id : body.has("photo_ids") ? body.getAsJsonArray("photo_ids") : new JsonArray()) {
                named |= id.getAsLong() == room.id;
            }
            if (room.coverUpload == null || !named || r.store.upload(room.coverUpload).data == null) {
                throw new ApiError(404, 109002, "Nothing was uploaded for this cover yet");
            }
            synchronized (r.store) {
                room.cover = r.url("/media/" + room.coverUpload);
            }
            return new JsonObject();
        });
        // The owner's edit of a room's settings: only the keys the body carries change.
        http.api("PATCH", "ktv/room/{room_id}", r -> {
            Store.User me = r.requireUser();
            Store.Room room = r.store.room(r.varLong("room_id"));
            if (room.ownerId != me.id) {
                throw new ApiError(403, 106002, "Only the room's owner can change its settings");
            }
            JsonObject body = r.jsonObject();
            synchronized (r.store) {
                room.name = body.has("room_name") ? Store.str(body, "room_name") : room.name;
                room.announcement = body.has("announcement") ? Store.str(body, "announcement") : room.announcement;
                for (String key : new String[]{"who_can_join", "who_can_sing", "cutsing_limit", "cutsing_time", "language"}) {
                    if (body.has(key)) {
                        room.rules.put(key, Store.str(body, key));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("room", room(r.store, room));
            return o;
        });
        // The top rooms: the most members first.
        http.api("GET", "ktv/ranking/top", r -> {
            if (!"room".equals(r.query("type"))) {
                return new JsonArray();
            }
            return rooms(r.store, Store.page(busiestFirst(r.store), 1, Http.PAGE));
        });
    }

    /** The place a new room's cover is uploaded to (PhotoUploadInfo); its photo id is the room's id. */
    static JsonObject coverPlace(Http.Request r, Store.User me, Store.Room room) {
        Store.Upload upload = r.store.newUpload(me, ".jpg");
        synchronized (r.store) {
            room.coverUpload = upload.key;
        }
        JsonObject o = new JsonObject();
        o.addProperty("photo_id", room.id);
        o.addProperty("upload_url", r.url("/media/upload/" + upload.key));
        o.addProperty("cloud_url", r.url("/media/" + upload.key));
        return o;
    }

    private static List<Store.Room> busiestFirst(Store store) {
        List<Store.Room> all;
        synchronized (store) {
            all = new ArrayList<>(store.rooms.values());
        }
        all.sort((a, b) -> b.members.size() - a.members.size());
        return all;
    }

    private static JsonArray rooms(Store store, List<Store.Room> list) {
        JsonArray a = new JsonArray();
        for (Store.Room room : list) {
            a.add(room(store, room));
        }
        return a;
    }

    /** A room as RoomBean reads it. */
    static JsonObject room(Store store, Store.Room r) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("room_id", r.id);
            o.addProperty("room_name", r.name);
            o.addProperty("announcement", r.announcement);
            o.addProperty("cover_image_url", r.cover);
            o.addProperty("online_people_count", r.members.size());
            o.addProperty("creator_id", r.ownerId);
            r.rules.forEach(o::addProperty);
            Store.User owner = store.users.get(r.ownerId);
            if (owner != null) {
                o.addProperty("owner_name", owner.stageName);
                o.addProperty("profile_image", owner.avatar);
            }
        }
        return o;
    }
}

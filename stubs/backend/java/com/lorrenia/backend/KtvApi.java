/*
 * Stand-in for the app's servers: the party-room endpoints that the lobby, room search,
 * rankings (top rooms, top singers, a room's stars), a room's level page, a room's cover, its guardian (and bid), a member's relation to it and the owner's settings edit call, in the forms of the party-room beans (RoomBean, LobbyHomeBean).
 * A live's gateway room (Store.Room.live) is no party room: the party lists leave it out.
 * Rooms come from the Store (the seed's and those users created); a room's online count is the
 * members that the gateway has seen join.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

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
        // The owner switches the room's mode (0 KTV, 1 multi-voice): answered with the mode kept, and the
        // room's members are told by a "room_mode_change" common_msg notice ({"room_mode": mode}).
        http.api("PATCH", "ktv/room/{room_id}/mode", r -> {
            Store.User me = r.requireUser();
            Store.Room room = r.store.room(r.varLong("room_id"));
            if (room.ownerId != me.id) {
                throw new ApiError(403, 106002, "Only the room's owner can change its settings");
            }
            synchronized (r.store) {
                room.rules.put("room_mode", r.field("room_mode"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("room_mode", Integer.parseInt(room.rules.get("room_mode")));
            GatewayServer gateway = GATEWAYS.get(r.store);
            if (gateway != null) {
                gateway.notice(room.id, "common_msg", new Proto.Writer().string(1, "room_mode_change")
                        .string(2, o.toString()).build());
            }
            return o;
        });
        // The top rooms: the most members first; the top singers (type user): the most starlight first.
        http.api("GET", "ktv/ranking/top", r -> {
            if ("user".equals(r.query("type"))) {
                List<JsonObject> singers = new ArrayList<>();
                List<Store.User> users;
                synchronized (r.store) {
                    users = new ArrayList<>(r.store.users.values());
                }
                for (Store.User u : users) {
                    JsonObject o = Views.user(r.store, u, r.user());
                    if (o.get("starlight").getAsInt() > 0) {
                        singers.add(o);
                    }
                }
                singers.sort((a, b) -> b.get("starlight").getAsInt() - a.get("starlight").getAsInt());
                JsonArray a = new JsonArray();
                Store.page(singers, 1, Http.PAGE).forEach(a::add);
                return a;
            }
            if (!"room".equals(r.query("type"))) {
                return new JsonArray();
            }
            return rooms(r.store, Store.page(busiestFirst(r.store), 1, Http.PAGE));
        });
        // A room's star ranking (PartyRankingList): who received or sent the most starlight, from the seed.
        http.api("GET", "ktv/room/{room_id}/rank", r -> {
            Store.Room room = r.store.room(r.varLong("room_id"));
            JsonObject scores = Store.obj(room.stars == null ? new JsonObject() : room.stars, r.query("type"));
            List<String> ids = new ArrayList<>(scores.keySet());
            ids.sort((a, b) -> scores.get(b).getAsInt() - scores.get(a).getAsInt());
            int page = r.queryInt("page", 1);
            JsonArray list = new JsonArray();
            for (String id : Store.page(ids, page, Http.PAGE)) {
                JsonObject row = new JsonObject();
                row.addProperty("rank_score", scores.get(id).getAsString());
                row.add("user_info", Views.user(r.store, r.store.user(Long.parseLong(id)), r.user()));
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("user_list", list);
            o.addProperty("callback", r.nextPage(page, ids.size()));
            return o;
        });
        // A room's level page (RoomLevelBean): the seed's, else level 0 (a room that is not lit yet).
        http.api("GET", "ktv/room/{room_id}/level", r -> {
            Store.Room room = r.store.room(r.varLong("room_id"));
            return room.level == null ? new JsonObject() : room.level;
        });
        // The user's relation to a room (RoomRelationBean): its roles (1, the owner's), whether the user follows
        // the owner, and who may sing and join.
        http.api("GET", "ktv/room/{room_id}/access", r -> {
            Store.User me = r.requireUser();
            Store.Room room = r.store.room(r.varLong("room_id"));
            JsonObject o = new JsonObject();
            JsonArray roles = new JsonArray();
            synchronized (r.store) {
                if (room.ownerId == me.id) {
                    roles.add(1);
                }
                o.addProperty("is_follow", me.following.contains(room.ownerId));
                o.addProperty("who_can_sing", room.rules.getOrDefault("who_can_sing", "ANYONE"));
                o.addProperty("room_access_way", room.rules.getOrDefault("who_can_join", "ANYONE"));
            }
            o.add("roles", roles);
            return o;
        });
        // A new cover for a room the user owns: one upload place (PhotoUploadResult); the album is its cover.
        http.api("GET", "ktv/photos/get-upload-urls", r -> {
            Store.User me = r.requireUser();
            Store.Room room = r.store.room(Http.toLong(r.query("room_id"), "room_id"));
            if (room.ownerId != me.id) {
                throw new ApiError(403, 106002, "Only the room's owner can change its cover");
            }
            JsonArray places = new JsonArray();
            places.add(coverPlace(r, me, room));
            JsonObject o = new JsonObject();
            o.add("photo_upload_url", places);
            return o;
        });
        http.api("GET", "ktv/photos/room/{room_id}", r -> {
            Store.Room room = r.store.room(r.varLong("room_id"));
            JsonArray photos = new JsonArray();
            if (room.cover != null) {
                JsonObject photo = new JsonObject();
                photo.addProperty("photo_id", room.id);
                photo.addProperty("cloud_url", room.cover);
                photos.add(photo);
            }
            JsonObject o = new JsonObject();
            o.add("photos", photos);
            return o;
        });
        installHistory(http);
        installMine(http);
    }

    /**
     * The signed-in user's rooms by role (MyRoomsBean): the rooms the user owns; the store keeps
     * no co-owners, admins or lead singers, so those lists are empty. A user who owns no room yet
     * may create one.
     */
    private static void installMine(Http http) {
        http.api("GET", "ktv/rooms/mine", r -> {
            Store.User me = r.requireUser();
            List<Store.Room> owned = new ArrayList<>();
            synchronized (r.store) {
                for (Store.Room room : r.store.rooms.values()) {
                    if (room.ownerId == me.id && !room.live) {
                        owned.add(room);
                    }
                }
            }
            JsonObject o = new JsonObject();
            for (String role : new String[]{"owner_room", "co_owner_room", "admin_room", "lead_room"}) {
                JsonObject list = new JsonObject();
                list.add("rooms", rooms(r.store, "owner_room".equals(role) ? owned : new ArrayList<>()));
                list.add("callback", null);
                o.add(role, list);
            }
            JsonObject creatable = new JsonObject();
            creatable.addProperty("can_create", owned.isEmpty());
            creatable.addProperty("coin_cost", 0);
            o.add("enable_create_room", creatable);
            return o;
        });
    }

    /** The party history (RoomListBean): the rooms the user joined through the gateway, the latest first. */
    private static void installHistory(Http http) {
        http.api("GET", "ktv/rooms/history", r -> {
            Store.User me = r.requireUser();
            String user = r.query("user_id");
            long userId = user == null || user.isEmpty() ? me.id : Http.toLong(user, "user_id");
            List<Store.Room> joined = new ArrayList<>();
            synchronized (r.store) {
                for (long id : r.store.roomHistory.getOrDefault(userId, new LinkedHashSet<>())) {
                    if (!r.store.room(id).live) {
                        joined.add(0, r.store.room(id));
                    }
                }
            }
            int page = r.queryInt("page", 1);
            JsonObject o = new JsonObject();
            o.add("rooms", rooms(r.store, Store.page(joined, page, Http.PAGE)));
            o.addProperty("callback", r.nextPage(page, joined.size()));
            return o;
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
        all.removeIf(room -> room.live);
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
            o.addProperty("index", r.id);
            o.addProperty("room_name", r.name);
            o.addProperty("announcement", r.announcement);
            o.addProperty("cover_image_url", r.cover);
            o.addProperty("online_people_count", r.members.size());
            o.addProperty("creator_id", r.ownerId);
            // a room's settings as the app's create form starts them, until the owner changes one
            o.addProperty("who_can_join", "ANYONE");
            o.addProperty("who_can_sing", "ANYONE");
            o.addProperty("cutsing_limit", "ALL");
            o.addProperty("cutsing_time", "MINS3");
            r.rules.forEach(o::addProperty);
            Store.User owner = store.users.get(r.ownerId);
            if (owner != null) {
                o.addProperty("owner_name", owner.stageName);
                o.addProperty("profile_image", owner.avatar);
                o.add("owner", Views.user(store, owner, null));
            }
        }
        enterable(store, r, o);
        return o;
    }

    // ---- the party room itself (ktv-room): what a room screen needs to enter a room

    /** Each backend's gateway socket, by its Store (a room's gateway is the gateway of its backend). */
    private static final Map<Store, GatewayServer> GATEWAYS = Collections.synchronizedMap(new WeakHashMap<>());

    static void installRoom(Http http, Store store, GatewayServer gateway) {
        GATEWAYS.put(store, gateway);
        // The room's jukebox (SongList): the song library, the most sung first; with recommend=0 (the
        // owner's song edit) the room's own list, which ktv/songs/add and ktv/songs/delete change.
        http.api("GET", "ktv/songs/main/{room_id}", r -> {
            Store.Room room = r.store.room(r.varLong("room_id"));
            List<JsonObject> all = new ArrayList<>();
            synchronized (r.store) {
                if (r.queryInt("recommend", 1) == 0) {
                    for (String id : room.songs) {
                        all.add(r.store.songs.get(id));
                    }
                } else {
                    all.addAll(r.store.songs.values());
                    all.sort((a, b) -> r.store.singCount(Store.str(b, "id")) - r.store.singCount(Store.str(a, "id")));
                }
            }
            int page = r.queryInt("page", 1);
            JsonArray songs = new JsonArray();
            for (JsonObject song : Store.page(all, page, Http.PAGE)) {
                songs.add(Views.song(r.store, song));
            }
            JsonObject o = new JsonObject();
            o.add("song_list", songs);
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        });
        http.api("PATCH", "ktv/songs/add", r -> editSongs(r, true));
        http.api("PATCH", "ktv/songs/delete", r -> editSongs(r, false));
        http.api("GET", "ktv/room/{room_id}/guardian", r -> guardian(r.store, r.store.room(r.varLong("room_id"))));
        http.api("POST", "ktv/room/{room_id}/guardian/bidding", KtvApi::bid);
    }

    /** The room's guardian (GuardianBean): its price and, for 24 hours after his bid, its angel with the price he paid. */
    private static JsonObject guardian(Store store, Store.Room room) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            JsonObject g = room.guardian;
            o.addProperty("current", g.has("current") ? g.get("current").getAsFloat() : 0);
            o.addProperty("increment", g.has("increment") ? g.get("increment").getAsFloat() : 1);
            o.addProperty("discount", g.has("discount") ? g.get("discount").getAsFloat() : 0);
            JsonArray angels = new JsonArray();
            long left = g.has("until") ? g.get("until").getAsLong() - System.currentTimeMillis() : 0;
            if (left > 0) {
                JsonObject angel = Views.user(store, store.user(g.get("user_id").getAsLong()), null);
                angel.addProperty("price", g.get("price").getAsFloat());
                angel.addProperty("duration", String.valueOf(left));
                angels.add(angel);
            }
            o.add("angels", angels);
        }
        return o;
    }

    /**
     * A bid ({cost, discount}) that reaches the guardian's price takes the bidder's live gold and makes him
     * the guardian for 24 hours; the next bid's price is his and the increment. A lower bid is refused
     * (600003), and so is one that his gold can't pay (600004). Answered with the starlight it gave (StarLightBean).
     */
    private static Object bid(Http.Request r) {
        Store.User me = r.requireUser();
        Store.Room room = r.store.room(r.varLong("room_id"));
        JsonObject body = r.jsonObject();
        float cost = body.get("cost").getAsFloat();
        float discount = body.has("discount") ? body.get("discount").getAsFloat() : 0;
        long start = r.store.seededGold(me.id);
        synchronized (r.store) {
            JsonObject g = room.guardian;
            float current = g.has("current") ? g.get("current").getAsFloat() : 0;
            if (cost + discount < current) {
                throw new ApiError(400, 600003, "The bid is below the guardian's price");
            }
            r.store.liveGold.compute(me.id, (id, gold) -> {
                long have = gold == null ? start : gold;
                if (have < cost) {
                    throw new ApiError(402, 600004, "Not enough gold");
                }
                return have - (long) cost;
            });
            g.addProperty("user_id", me.id);
            g.addProperty("price", cost);
            g.addProperty("until", System.currentTimeMillis() + 86_400_000L);
            g.addProperty("current", cost + discount + (g.has("increment") ? g.get("increment").getAsFloat() : 1));
        }
        JsonObject o = new JsonObject();
        o.addProperty("starlight", cost);
        return o;
    }

    /**
     * The owner, or a member of the room (the jukebox's search offers its Add and its removal to each member), adds
     * songs of the library to the room's own list or takes them off it ({room_id, song_ids}).
     */
    private static Object editSongs(Http.Request r, boolean add) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        Store.Room room = r.store.room(body.has("room_id") ? body.get("room_id").getAsLong() : 0);
        if (room.ownerId != me.id && !r.store.members(room.id).contains(me.id)) {
            throw new ApiError(403, 106002, "Only the room's owner and members can change its songs");
        }
        synchronized (r.store) {
            for (JsonElement id : Store.arr(body, "song_ids")) {
                room.songs.remove(id.getAsString());
                if (add && r.store.songs.containsKey(id.getAsString())) {
                    room.songs.add(id.getAsString());
                }
            }
        }
        return null;
    }

    /**
     * The room's gateway and its stream place (StreamInfoBean: one "psiroom" stream named after
     * the room; the room screen leaves a room without streams at once), as the lobby and the room
     * lookup hand a room to the room screen.
     */
    private static void enterable(Store store, Store.Room r, JsonObject o) {
        GatewayServer gateway = GATEWAYS.get(store);
        if (gateway == null) {
            return;
        }
        JsonObject address = new JsonObject();
        address.addProperty("host", "127.0.0.1");
        address.addProperty("port", gateway.port());
        o.add("gateway", address);
        JsonObject info = new JsonObject();
        info.addProperty("link_url", "room-" + r.id);
        info.addProperty("push_url", "room-" + r.id);
        JsonObject stream = new JsonObject();
        stream.addProperty("type", "psiroom");
        stream.addProperty("info", info.toString());
        stream.addProperty("region", "");
        JsonArray streams = new JsonArray();
        streams.add(stream);
        o.add("stream_info", streams);
    }
}

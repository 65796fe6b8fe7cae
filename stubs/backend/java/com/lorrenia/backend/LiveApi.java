/*
 * Stand-in for the app's servers: the live-room endpoints of the backend replacement (the live
 * hall's lists, a live's prepare, start, keep-alive and stop, its status and stream info, its
 * admins (role 2 in its room's member list, which a change tells the room to sync), the gift list and gift sending with each user's gold and starlight, and a room's
 * contribution rank, the senders ranked by the gold they gave a user over 24 hours or in total, and
 * a broadcaster's level, level tasks and head from the seed's "levels" and "level_info", and a host's live cover, which his lives show). A live is what a
 * host prepared and started; each live gets a room of the same id whose members are those the gateway has seen join, and its room_addr is this server's
 * gateway socket.
 * The categories, gifts and each user's starting gold come from the seed's "live" object.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveApi {

    /** On after start, off after stop (the app's LiveStatusResponse codes). */
    static final int STATUS_PREPARED = 0;
    static final int STATUS_ON = 1;
    static final int STATUS_OFF = 2;
    static final int MAX_ADMINS = 5;
    /** A live that sends no keep-alive for this long is over. */
    static final long ALIVE_MS = 60_000;

    static final class Live {
        long id;
        long hostId;
        long roomId;
        String name;
        String city;
        double lat;
        double lon;
        int categoryId;
        int status;
        long started;
        long ended;
        long expires;
        final Map<String, String> streams = new LinkedHashMap<>();
        /** Gold each sender spent on the host during this live. */
        final Map<Long, Long> contributions = new HashMap<>();
        final Set<Long> viewers = new LinkedHashSet<>();
        /** The viewers asking to connect with the host (user id -> call type), in the order they asked. */
        final Map<Long, String> callers = new LinkedHashMap<>();
    }

    private final GatewayServer gateway;
    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private final Map<Long, Long> spent = new HashMap<>();
    private final Map<Long, Long> starlight = new HashMap<>();
    /** Each gift given: {time, sender, receiver, gold}. */
    private final List<long[]> given = new ArrayList<>();
    /** Each host's live cover (the picture he uploaded last), which his lives show, and his upload not yet told of. */
    private final Map<Long, String> covers = new HashMap<>();
    private final Map<Long, String> coverUploads = new HashMap<>();

    private LiveApi(GatewayServer gateway) {
        this.gateway = gateway;
    }

    static void install(Http http, GatewayServer gateway) {
        LiveApi api = new LiveApi(gateway);
        http.api("GET", "live/index/config", api::indexConfig);
        http.api("GET", "live/lives", r -> api.list(r, -1, false));
        http.api("GET", "live/lives/category", r -> api.list(r, r.queryInt("category_id", 0), false));
        http.api("GET", "live/lives/nearby", r -> api.list(r, -1, true));
        http.api("GET", "live/stream/config", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("group_id", "live");
            data.addProperty("ndselect", r.query("type"));
            data.addProperty("is_available", true);
            return wrap(data);
        });
        http.api("GET", "live/stream/info", api::streamInfo);
        http.api("GET", "live/room/info", r -> {
            JsonObject data = new JsonObject();
            data.add("live", api.view(r, api.latestOf(Http.toLong(r.query("uid"), "uid"))));
            return wrap(data);
        });
        http.api("GET", "live/status", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", api.statusOf(api.live(Http.toLong(r.query("live_id"), "live_id"))));
            return wrap(data);
        });
        http.api("POST", "live/prepare", api::prepare);
        http.api("POST", "live/start", api::start);
        http.api("POST", "live/stream/submit", api::submitStream);
        http.api("POST", "live/keep-alive", api::keepAlive);
        http.api("POST", "live/stop", api::stop);
        http.api("GET", "live/end/info", api::endInfo);
        http.api("GET", "live/admin/list", api::admins);
        http.api("POST", "live/admin/add", r -> api.changeAdmin(r, true));
        http.api("POST", "live/admin/del", r -> api.changeAdmin(r, false));
        http.api("GET", "live/gift/list", r -> wrap(r.store.liveConfig.has("gifts") ? r.store.liveConfig.get("gifts") : new JsonArray()));
        http.api("GET", "live/emoji/list", r -> wrap(r.store.liveConfig.has("emojis") ? r.store.liveConfig.get("emojis") : new JsonArray()));
        http.api("POST", "live/gift/send", api::sendGift);
        http.api("POST", "live/gift/send-batch", api::sendGift);
        http.api("GET", "live/statistics/assets", api::assets);
        http.route("GET", "/live-api/rank/contribution", api::contribution);
        http.api("GET", "live/rank", api::ranking);
        http.api("GET", "live/rank/room", api::roomRanking);
        http.api("GET", "live/rank/room/top-gift", api::liveTopGifts);
        http.api("GET", "live/broadcaster/level", r -> api.level(r, "level"));
        http.api("GET", "live/broadcaster/level/task", r -> api.level(r, "task"));
        // a live's head (LiveAnchorInfoBean: data.user with its anchor_level) for its host's uid
        http.api("GET", "live/broadcaster/info", r -> {
            JsonObject data = new JsonObject();
            data.add("user", Views.user(r.store, r.store.user(Http.toLong(r.query("uid"), "uid")), r.user()));
            return wrap(data);
        });
        // a host's live cover: the cover his lives show (none until he uploads one), a place to upload a new one, and
        // its upload told of, which makes it his cover
        http.api("GET", "live/cover", r -> {
            JsonObject o = new JsonObject();
            synchronized (api) {
                o.addProperty("photo_url", api.covers.getOrDefault(Http.toLong(r.query("uid"), "uid"), ""));
            }
            return o;
        });
        http.api("GET", "live/cover/upload-url", r -> {
            Store.User me = r.requireUser();
            Store.Upload upload = r.store.newUpload(me, ".jpg");
            synchronized (api) {
                api.coverUploads.put(me.id, upload.key);
            }
            JsonObject place = new JsonObject();
            place.addProperty("user_id", me.id);
            place.addProperty("upload_url", r.url("/media/upload/" + upload.key));
            JsonObject o = new JsonObject();
            o.addProperty("container_type", "live_cover");
            o.add("photo_upload_url", place);
            return o;
        });
        http.api("POST", "live/cover/{user_id}/uploaded", r -> {
            Store.User me = r.requireUser();
            String key;
            synchronized (api) {
                key = api.coverUploads.get(me.id);
            }
            if (r.varLong("user_id") != me.id || key == null || r.store.upload(key).data == null) {
                throw new ApiError(404, 109002, "Nothing was uploaded for this cover yet");
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", me.id);
            o.addProperty("cloud_url", r.url("/media/" + key));
            synchronized (api) {
                api.covers.put(me.id, r.url("/media/" + key));
            }
            return o;
        });
        http.api("GET", "live/pk/users", api::pkUsers);
        http.api("POST", "live/connect/add", api::connectAdd);
        http.api("GET", "live/connect/list", api::connectList);
        http.api("GET", "live/connect/audience", api::connectAudience);
        http.api("POST", "live/connect/delete", api::connectDelete);
        http.api("POST", "live/connect/delete-list", api::connectDeleteList);
        http.api("GET", "live/shop/info", r -> {
            JsonObject o = new JsonObject();
            if (r.store.liveConfig.has("shop")) {
                o.add("shop_info", r.store.liveConfig.get("shop"));
            }
            return o;
        });
        http.api("GET", "live/pk/random", r -> api.randomPk(r, null, false));
        http.api("POST", "live/pk/random/join", r -> api.randomPk(r, api.randomPkQueue, true));
        http.api("POST", "live/pk/random/leave", r -> api.randomPk(r, api.randomPkQueue, false));
        http.api("POST", "live/pk/random/search/join", r -> api.randomPk(r, api.randomPkSearch, true));
        http.api("POST", "live/pk/random/search/leave", r -> api.randomPk(r, api.randomPkSearch, false));
    }

    /** The lives in the running random-PK round's queue, and those of them searching for a match, in order. */
    private final Set<Long> randomPkQueue = new LinkedHashSet<>();
    private final Set<Long> randomPkSearch = new LinkedHashSet<>();

    /**
     * A host's random PK ({data: {start_time, end_time (s), is_next}}): the round running now or the next
     * one, from the seed's "random_pk_rounds" ({start, end} as HH:mm, UTC, every day, so another always follows).
     * In a running round the host's live on air is in its queue (join puts it back, leave takes it out and stops
     * its search); a live of the queue that searches is matched with one searching before it, the earlier searcher
     * inviting: its room is told of the match and the other's invited (GatewayServer.matchPk).
     */
    private Object randomPk(Http.Request r, Set<Long> set, boolean join) {
        Live l = own(r, r.requireUser());
        long now = System.currentTimeMillis() / 1000;
        JsonObject round = null;
        for (long day = now - now % 86400; round == null && day <= now + 86400; day += 86400) {
            for (JsonElement e : Store.arr(r.store.liveConfig, "random_pk_rounds")) {
                long start = day + secondOfDay(Store.str(e.getAsJsonObject(), "start"));
                long end = day + secondOfDay(Store.str(e.getAsJsonObject(), "end"));
                if (end > now && (round == null || start < round.get("start_time").getAsLong())) {
                    round = new JsonObject();
                    round.addProperty("start_time", start);
                    round.addProperty("end_time", end);
                    round.addProperty("is_next", true);
                }
            }
        }
        boolean running = round != null && round.get("start_time").getAsLong() <= now && statusOf(l) == STATUS_ON;
        long[] match = null;
        synchronized (this) {
            if (!running) {
                randomPkQueue.remove(l.id);
                randomPkSearch.remove(l.id);
                if (set != null && join) {
                    throw new ApiError(400, 107007, "No random PK round is running");
                }
            } else if (set == null) {
                randomPkQueue.add(l.id);
            } else if (!join) {
                set.remove(l.id);
                if (set == randomPkQueue) {
                    randomPkSearch.remove(l.id);
                }
            } else if (set == randomPkSearch && !randomPkQueue.contains(l.id)) {
                throw new ApiError(400, 107008, "Not in the random PK queue");
            } else if (set == randomPkSearch && !r.store.livePks.containsKey(l.id)) {
                for (long other : randomPkSearch) {
                    if (other != l.id && statusOf(lives.get(other)) == STATUS_ON && !r.store.livePks.containsKey(other)) {
                        match = new long[] {other, lives.get(other).hostId, l.id, l.hostId};
                        break;
                    }
                }
                if (match == null) {
                    randomPkSearch.add(l.id);
                } else {
                    randomPkSearch.remove(match[0]);
                }
            } else {
                set.add(l.id);
            }
        }
        if (match != null) {
            try {
                gateway.matchPk(match);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return wrap(round);
    }

    /** "HH:mm" as seconds into the day. */
    private static long secondOfDay(String time) {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60;
    }

    /** The hosts a host may invite to a PK: every other host on air ({list: [{id, uid, stage_name, nick, live_id, is_pking}]}). */
    private synchronized Object pkUsers(Http.Request r) {
        JsonArray list = new JsonArray();
        for (Live l : lives.values()) {
            if (statusOf(l) == STATUS_ON && l.hostId != r.user().id) {
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(l.hostId));
                u.addProperty("uid", String.valueOf(l.hostId));
                u.addProperty("stage_name", r.store.user(l.hostId).stageName);
                u.addProperty("nick", r.store.user(l.hostId).stageName);
                u.addProperty("live_id", String.valueOf(l.id));
                u.addProperty("is_pking", r.store.livePks.containsKey(l.id) ? 1 : 0);
                list.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    // ---- the hall

    private Object indexConfig(Http.Request r) {
        JsonObject o = new JsonObject();
        JsonArray categories = new JsonArray();
        JsonObject hot = new JsonObject();
        hot.addProperty("id", 0);
        hot.addProperty("name", "Hot");
        categories.add(hot);
        for (JsonElement c : Store.arr(r.store.liveConfig, "categories")) {
            categories.add(c);
        }
        JsonObject nearby = new JsonObject();
        nearby.addProperty("id", 99);
        nearby.addProperty("name", "Nearby");
        categories.add(nearby);
        o.add("category_list", categories);
        o.add("banner_list", new JsonArray());
        JsonObject entrance = new JsonObject();
        entrance.addProperty("show_entrance", r.user() != null ? 1 : 0);
        o.add("entrance_info", entrance);
        return o;
    }

    /** Lives on air: all, of one category, or (nearby) nearest to lat/lon first; else most viewers first. */
    private Object list(Http.Request r, int category, boolean nearby) {
        List<Live> on = new ArrayList<>();
        synchronized (this) {
            for (Live l : lives.values()) {
                if (statusOf(l) == STATUS_ON && (category <= 0 || l.categoryId == category)) {
                    on.add(l);
                }
            }
        }
        if (nearby) {
            double lat = Double.parseDouble(orDefault(r.query("lat"), "0"));
            double lon = Double.parseDouble(orDefault(r.query("lon"), "0"));
            on.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        } else {
            on.sort((a, b) -> online(r, b) != online(r, a) ? online(r, b) - online(r, a) : Long.compare(b.started, a.started));
        }
        int page = r.queryInt("page", 1);
        JsonArray items = new JsonArray();
        for (Live l : Store.page(on, page, Http.PAGE)) {
            JsonObject item = view(r, l);
            if (nearby && located(l.lat, l.lon) && located(r.query("lat"), r.query("lon"))) {
                item.addProperty("dist", String.format(java.util.Locale.US, "%.1f km", kilometres(l.lat, l.lon,
                        Double.parseDouble(r.query("lat")), Double.parseDouble(r.query("lon")))));
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("lives", items);
        data.addProperty("callback", orDefault(r.nextPage(page, on.size()), ""));
        data.addProperty("span_count", 2);
        return wrap(data);
    }

    /** A position given (the app sends -500 for none; a host without one starts at 0, 0). */
    private static boolean located(Object lat, Object lon) {
        try {
            double a = Double.parseDouble(String.valueOf(lat));
            double b = Double.parseDouble(String.valueOf(lon));
            return Math.abs(a) <= 90 && Math.abs(b) <= 180 && (a != 0 || b != 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Great-circle distance in km. */
    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double distance(Live l, double lat, double lon) {
        return (l.lat - lat) * (l.lat - lat) + (l.lon - lon) * (l.lon - lon);
    }

    private int online(Http.Request r, Live l) {
        synchronized (r.store) {
            return r.store.rooms.containsKey(l.roomId) ? r.store.rooms.get(l.roomId).members.size() : 0;
        }
    }

    private JsonObject view(Http.Request r, Live l) {
        JsonObject o = new JsonObject();
        Store.User host = r.store.user(l.hostId);
        o.addProperty("live_id", l.id);
        // the live's number, which the room's head shows
        o.addProperty("index", l.id);
        o.addProperty("room_id", l.roomId);
        o.addProperty("room_addr", "127.0.0.1:" + gateway.port());
        o.addProperty("name", l.name);
        synchronized (this) {
            o.addProperty("live_photo", covers.getOrDefault(host.id, host.avatar));
        }
        o.addProperty("online_users", online(r, l));
        o.addProperty("hot_nub", online(r, l));
        o.addProperty("city", l.city);
        o.addProperty("country", host.country);
        o.addProperty("create_time", l.started / 1000);
        o.addProperty("stream_type", "3T");
        // 2: viewers may ask to connect with the host (the room's connect button)
        o.addProperty("call_limit", 2);
        JsonArray streams = new JsonArray();
        synchronized (this) {
            for (Map.Entry<String, String> e : l.streams.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("type", e.getKey());
                s.addProperty("info", e.getValue());
                streams.add(s);
            }
        }
        o.add("stream_info", streams);
        JsonObject creator = Views.user(r.store, host, r.user());
        creator.addProperty("uid", String.valueOf(host.id));
        creator.addProperty("nick", host.stageName);
        creator.addProperty("portrait", host.avatar);
        creator.addProperty("live_id", l.id);
        o.add("creator", creator);
        return o;
    }

    // ---- one live

    private synchronized Live live(long id) {
        Live l = lives.get(id);
        if (l == null) {
            throw new ApiError(404, 107001, "No such live");
        }
        return l;
    }

    /** The user's newest live. */
    private synchronized Live latestOf(long userId) {
        Live latest = null;
        for (Live l : lives.values()) {
            if (l.hostId == userId) {
                latest = l;
            }
        }
        if (latest == null) {
            throw new ApiError(404, 107001, "This user has no live");
        }
        return latest;
    }

    private synchronized int statusOf(Live l) {
        if (l.status == STATUS_ON && System.currentTimeMillis() > l.expires) {
            l.status = STATUS_OFF;
            l.ended = l.expires;
        }
        return l.status;
    }

    /** What a viewer asks on entering a live; the viewer counts for the live's end info. */
    private Object streamInfo(Http.Request r) {
        Live l = latestOf(Http.toLong(r.query("uid"), "uid"));
        if (statusOf(l) != STATUS_ON) {
            throw new ApiError(404, 107002, "This user is not live now");
        }
        Store.User viewer = r.user();
        if (viewer != null && viewer.id != l.hostId) {
            synchronized (this) {
                l.viewers.add(viewer.id);
            }
        }
        return wrap(view(r, l));
    }

    private Live own(Http.Request r, Store.User me) {
        Live l = live(Http.toLong(r.field("live_id") != null ? r.field("live_id") : r.query("live_id"), "live_id"));
        if (l.hostId != me.id) {
            throw new ApiError(403, 107003, "Not your live");
        }
        return l;
    }

    private Object prepare(Http.Request r) {
        Store.User me = r.requireUser();
        Live l = new Live();
        String name = r.query("name");
        l.hostId = me.id;
        l.name = name == null || name.trim().isEmpty() ? me.stageName : name;
        l.status = STATUS_PREPARED;
        // the app joins a live's gateway room by the live id: both are one number
        l.roomId = r.store.createRoom(me, l.name, null).id;
        r.store.room(l.roomId).live = true;
        l.id = l.roomId;
        synchronized (this) {
            lives.put(l.id, l);
        }
        JsonObject data = view(r, l);
        data.add("live_category", Store.arr(r.store.liveConfig, "categories"));
        data.addProperty("user_live_category", 0);
        data.addProperty("user_live_name", l.name);
        return wrap(data);
    }

    private Object start(Http.Request r) {
        Store.User me = r.requireUser();
        Live l = own(r, me);
        JsonObject body = r.jsonObject();
        synchronized (this) {
            if (l.status == STATUS_OFF) {
                throw new ApiError(400, 107004, "This live is over");
            }
            String name = Store.str(body, "name");
            if (name != null && !name.trim().isEmpty()) {
                l.name = name;
            }
            l.city = Store.str(body, "city");
            l.lat = body.has("lat") ? body.get("lat").getAsDouble() : 0;
            l.lon = body.has("lon") ? body.get("lon").getAsDouble() : 0;
            l.categoryId = body.has("category_id") ? body.get("category_id").getAsInt() : 0;
            l.status = STATUS_ON;
            l.started = System.currentTimeMillis();
            l.expires = l.started + ALIVE_MS;
        }
        return new JsonObject();
    }

    private Object submitStream(Http.Request r) {
        Live l = own(r, r.requireUser());
        JsonObject body = r.jsonObject();
        synchronized (this) {
            l.streams.put(orDefault(Store.str(body, "type"), ""), Store.str(body, "info"));
        }
        return new JsonObject();
    }

    private Object keepAlive(Http.Request r) {
        Live l = own(r, r.requireUser());
        if (statusOf(l) != STATUS_ON) {
            throw new ApiError(400, 107004, "This live is over");
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            l.expires = System.currentTimeMillis() + ALIVE_MS;
            data.addProperty("expire_timestamp", l.expires / 1000);
        }
        return wrap(data);
    }

    private Object stop(Http.Request r) {
        Live l = own(r, r.requireUser());
        synchronized (this) {
            if (l.status != STATUS_OFF) {
                l.status = STATUS_OFF;
                l.ended = System.currentTimeMillis();
            }
        }
        return new JsonObject();
    }

    private Object endInfo(Http.Request r) {
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        JsonObject data = new JsonObject();
        JsonArray fans = new JsonArray();
        synchronized (this) {
            long star = 0;
            for (long g : l.contributions.values()) {
                star += g;
            }
            data.addProperty("viewer", l.viewers.size());
            data.addProperty("star", star);
            data.addProperty("time", ((l.ended > 0 ? l.ended : System.currentTimeMillis()) - l.started) / 1000);
            List<Long> top = new ArrayList<>(l.contributions.keySet());
            top.sort((a, b) -> Long.compare(l.contributions.get(b), l.contributions.get(a)));
            for (long id : top.subList(0, Math.min(3, top.size()))) {
                fans.add(Views.user(r.store, r.store.user(id), r.user()));
            }
        }
        data.addProperty("new_followers", 0);
        data.addProperty("reward_exp", 0);
        data.add("top_fans", fans);
        return wrap(data);
    }

    // ---- connecting with the host

    /** A viewer asks to connect with the host of a live on air (call_type video or audio). */
    private Object connectAdd(Http.Request r) {
        Store.User me = r.requireUser();
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        if (statusOf(l) != STATUS_ON) {
            throw new ApiError(400, 107004, "This live is over");
        }
        if (l.hostId == me.id) {
            throw new ApiError(400, 107009, "The host does not connect to the own live");
        }
        synchronized (this) {
            l.callers.put(me.id, orDefault(r.query("call_type"), "video"));
        }
        return new JsonObject();
    }

    /** The viewers waiting to connect ({callback, user_list: users with connect_type and can_connect}). */
    private Object connectList(Http.Request r) {
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (Map.Entry<Long, String> e : l.callers.entrySet()) {
                JsonObject u = Views.user(r.store, r.store.user(e.getKey()), r.user());
                u.addProperty("connect_type", e.getValue());
                u.addProperty("can_connect", true);
                list.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("callback", "");
        o.add("user_list", list);
        return o;
    }

    /** The live's viewers (its room's members but the host), a page ({callback: the next page's URL, user_list: users with can_connect}). */
    private Object connectAudience(Http.Request r) {
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        List<Long> viewers = r.store.members(l.roomId);
        viewers.remove(l.hostId);
        int page = r.queryInt("page", 1);
        JsonArray list = new JsonArray();
        for (long id : Store.page(viewers, page, Http.PAGE)) {
            JsonObject u = Views.user(r.store, r.store.user(id), r.user());
            u.addProperty("can_connect", true);
            list.add(u);
        }
        JsonObject o = new JsonObject();
        o.addProperty("callback", r.nextPage(page, viewers.size()));
        o.add("user_list", list);
        return o;
    }

    /** A waiting viewer leaves the list, by the viewer or the host. */
    private Object connectDelete(Http.Request r) {
        Store.User me = r.requireUser();
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        long uid = Http.toLong(r.query("user_id"), "user_id");
        if (uid != me.id && l.hostId != me.id) {
            throw new ApiError(403, 107003, "Not your live");
        }
        synchronized (this) {
            l.callers.remove(uid);
        }
        return new JsonObject();
    }

    /** The host takes waiting viewers off the list ({"user_ids": [...]}). */
    private Object connectDeleteList(Http.Request r) {
        Store.User me = r.requireUser();
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        if (l.hostId != me.id) {
            throw new ApiError(403, 107003, "Not your live");
        }
        synchronized (this) {
            for (JsonElement id : Store.arr(r.jsonObject(), "user_ids")) {
                l.callers.remove(Http.toLong(id.getAsString(), "user_ids"));
            }
        }
        return new JsonObject();
    }

    // ---- admins

    private synchronized Live liveOfRoom(long roomId) {
        for (Live l : lives.values()) {
            if (l.roomId == roomId) {
                return l;
            }
        }
        throw new ApiError(404, 110001, "No such room");
    }

    private Object admins(Http.Request r) {
        Live l = liveOfRoom(Http.toLong(r.query("room_id"), "room_id"));
        List<Store.User> list = new ArrayList<>();
        synchronized (this) {
            for (long id : r.store.room(l.roomId).admins) {
                list.add(r.store.user(id));
            }
        }
        JsonObject data = new JsonObject();
        data.add("admin", Views.users(r.store, list, r.user()));
        return wrap(data);
    }

    private Object changeAdmin(Http.Request r, boolean add) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        Live l = liveOfRoom(Http.toLong(Store.str(body, "room_id"), "room_id"));
        long uid = Http.toLong(Store.str(body, "uid"), "uid");
        if (l.hostId != me.id) {
            throw new ApiError(403, 107003, "Only the host manages admins");
        }
        r.store.user(uid);
        Set<Long> admins = r.store.room(l.roomId).admins;
        synchronized (this) {
            if (!add) {
                admins.remove(uid);
            } else if (uid == l.hostId) {
                throw new ApiError(400, 107005, "The host is no admin");
            } else if (admins.contains(uid)) {
                throw new ApiError(400, 10710, "Already an admin");
            } else if (admins.size() >= MAX_ADMINS) {
                throw new ApiError(400, 107006, "A room has at most " + MAX_ADMINS + " admins");
            } else {
                admins.add(uid);
            }
        }
        gateway.membersChanged(l.roomId);
        return new JsonObject();
    }

    // ---- gifts

    private synchronized long goldOf(Http.Request r, long userId) {
        Long g = r.store.liveGold.get(userId);
        if (g == null) {
            g = r.store.seededGold(userId);
            r.store.liveGold.put(userId, g);
        }
        return g;
    }

    private static JsonObject gift(Http.Request r, String id) {
        for (JsonElement e : Store.arr(r.store.liveConfig, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (id != null && id.equals(Store.str(g, "gift_id"))) {
                return g;
            }
        }
        throw new ApiError(404, 108001, "No such gift");
    }

    /** Takes the gifts' gold from the sender and gives their starlight to each receiver (touid, or batch_to_uids / uids for a batch). */
    private Object sendGift(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        JsonObject gift = gift(r, Store.str(body, "gift_id"));
        int count = body.has("count") && !body.get("count").isJsonNull() ? Integer.parseInt(Store.str(body, "count")) : 1;
        if (count < 1) {
            throw new ApiError(400, 100400, "count must be at least 1");
        }
        List<Long> to = new ArrayList<>();
        String batch = Store.str(body, "batch_to_uids");
        String uids = batch != null && !batch.isEmpty() ? batch
                : Store.str(body, "uids") != null ? Store.str(body, "uids") : Store.str(body, "touid");
        String work = Store.str(body, "work_id");
        boolean partyRoom = "2".equals(Store.str(body, "work_type")) && work != null && work.matches("\\d+");
        if (partyRoom && (uids == null || uids.replaceAll("[\\[\\]\\s0]", "").isEmpty())) {
            // a party room's danmu names no receiver: it goes to the room's owner
            uids = String.valueOf(r.store.room(Long.parseLong(work)).ownerId);
        } else if (uids != null && uids.replaceAll("[\\[\\]\\s0]", "").isEmpty() && work != null && work.matches("\\d+")) {
            // a live's danmu names no receiver (touid 0): it goes to the live's host
            uids = String.valueOf(live(Long.parseLong(work)).hostId);
        }
        if (uids == null) {
            throw new ApiError(400, 100400, "touid is needed");
        }
        // a batch's uids come as a list's text, such as "[1, 2]"
        for (String id : uids.replaceAll("[\\[\\]\\s]", "").split(",")) {
            to.add(r.store.user(Http.toLong(id.trim(), "touid")).id);
        }
        long price = gift.get("gold").getAsLong() * count;
        long star = (gift.has("starlight") ? gift.get("starlight").getAsLong() : 0) * count;
        boolean liveRoom;
        synchronized (this) {
            liveRoom = work != null && work.matches("\\d+") && lives.containsKey(Long.parseLong(work));
            long have = goldOf(r, me.id);
            if (have < price * to.size()) {
                throw new ApiError(402, 108002, "Not enough gold");
            }
            r.store.liveGold.put(me.id, have - price * to.size());
            spent.merge(me.id, price * to.size(), Long::sum);
            for (long id : to) {
                starlight.merge(id, star, Long::sum);
                given.add(new long[]{System.currentTimeMillis(), me.id, id, price});
                for (Live l : lives.values()) {
                    if (l.hostId == id && statusOf(l) == STATUS_ON) {
                        l.contributions.merge(me.id, price, Long::sum);
                        pkGift(r.store.livePks.get(l.id), id, star);
                    }
                }
            }
        }
        if (partyRoom || liveRoom) {
            roomNotice(r, me, Long.parseLong(work), gift, count, to, Store.str(body, "barrage_msg"));
        }
        return new JsonObject();
    }

    /**
     * A gift to a host in a PK adds its starlight to the host's side and tells both lives' rooms
     * (common_msg "live_room_pk_notify", type 5: add_gift_star, gift_receiver_uid and both sides' stars).
     */
    private void pkGift(long[] pk, long to, long star) {
        if (pk == null) {
            return;
        }
        pk[to == pk[1] ? 4 : 5] += star;
        JsonObject n = new JsonObject();
        n.addProperty("type", 5);
        n.addProperty("pk_id", "pk-" + pk[0] + "-" + pk[2]);
        n.addProperty("add_gift_star", star);
        n.addProperty("gift_receiver_uid", to);
        n.addProperty("invite_user_stars", pk[4]);
        n.addProperty("beinvite_user_stars", pk[5]);
        try {
            for (long room : new long[] {pk[0], pk[2]}) {
                gateway.notice(room, "common_msg", new Proto.Writer().string(1, "live_room_pk_notify")
                        .string(2, n.toString()).build());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Tells a party room's or a live's members of a danmu (barrage: RoomEvent {1 from uid, 2 room, 3 barrage type 0,
     * 4 gift, 5 text, 6 msg type 1, 7 from name}) or of a gift to each receiver (send_gift: RoomState
     * {1 transaction, 2 from uid, 3 to uid, 4 gift, 5 count, 6 from name, 7 to name, 8 seat starlight}). A gift
     * of the seed's live.big_gift_gold or more is also told to every room on the gateway (common_msg "big_gift",
     * GiftBroadcast's keys), whose banner opens a party room by its from_room_id and a live by its room_owner.
     */
    private void roomNotice(Http.Request r, Store.User me, long room, JsonObject gift, int count, List<Long> to,
            String barrage) {
        try {
            long giftId = gift.get("gift_id").getAsLong();
            if (barrage != null && !barrage.isEmpty()) {
                gateway.notice(room, "barrage", new Proto.Writer().varint(1, me.id).varint(2, room).varint(4, giftId)
                        .string(5, barrage).varint(6, 1).string(7, me.stageName).build());
                return;
            }
            for (long id : to) {
                gateway.notice(room, "send_gift", new Proto.Writer().varint(1, System.nanoTime()).varint(2, me.id)
                        .varint(3, id).varint(4, giftId).varint(5, count).string(6, me.stageName)
                        .string(7, r.store.user(id).stageName).varint(8, starlight.getOrDefault(id, 0L)).build());
                if (r.store.liveConfig.has("big_gift_gold")
                        && gift.get("gold").getAsLong() * count >= r.store.liveConfig.get("big_gift_gold").getAsLong()) {
                    Store.Room where = r.store.room(room);
                    JsonObject n = new JsonObject();
                    n.addProperty("gift_id", giftId);
                    n.add("gold", gift.get("gold"));
                    n.add("starlight", gift.get("starlight"));
                    n.addProperty("gift_icon", Store.str(gift, "icon"));
                    n.addProperty("count", count);
                    n.addProperty("from_uid", me.id);
                    n.addProperty("from_uid_name", me.stageName);
                    n.addProperty("to_uid", id);
                    n.addProperty("to_uid_name", r.store.user(id).stageName);
                    n.addProperty("room_type", where.live ? "live" : "ktv");
                    n.addProperty("room_name", where.name);
                    if (where.live) {
                        n.addProperty("room_owner", where.ownerId);
                    } else {
                        n.addProperty("from_room_id", room);
                        n.addProperty("ktv_room_index", room);
                    }
                    gateway.noticeRooms("common_msg", new Proto.Writer().string(1, "big_gift").string(2, n.toString()).build());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object assets(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("current_gold", goldOf(r, me.id));
            data.addProperty("send_gold", spent.getOrDefault(me.id, 0L));
            data.addProperty("starlight", starlight.getOrDefault(me.id, 0L));
            data.addProperty("receive_gold", starlight.getOrDefault(me.id, 0L));
        }
        return wrap(data);
    }

    /** The senders to the singer's newest live, most gold first. */
    private Object contribution(Http.Request r) {
        Live l = latestOf(Http.toLong(r.query("singerId"), "singerId"));
        JsonArray list = new JsonArray();
        synchronized (this) {
            List<Long> top = new ArrayList<>(l.contributions.keySet());
            top.sort((a, b) -> Long.compare(l.contributions.get(b), l.contributions.get(a)));
            for (long id : top) {
                Store.User u = r.store.user(id);
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(u.id));
                o.addProperty("nick", u.stageName);
                o.addProperty("portrait", u.avatar);
                o.addProperty("send_gold", l.contributions.get(id));
                o.addProperty("contribution", l.contributions.get(id));
                list.add(o);
            }
        }
        return wrap(list);
    }

    /** The top stars (category 0: starlight received) or the top gifters (1: gold sent), most first (PartyRankingList). */
    private Object ranking(Http.Request r) {
        List<Map.Entry<Long, Long>> top;
        synchronized (this) {
            top = new ArrayList<>(("1".equals(r.query("category")) ? spent : starlight).entrySet());
        }
        return rankList(r, top);
    }

    /** The users who gave a receiver (user_id) the most gold, in the last 24 hours (time 24) or in total (PartyRankingList). */
    private Object roomRanking(Http.Request r) {
        long to = Http.toLong(r.query("user_id"), "user_id");
        long since = "24".equals(r.query("time")) ? System.currentTimeMillis() - 86_400_000L : 0;
        Map<Long, Long> senders = new HashMap<>();
        synchronized (this) {
            for (long[] g : given) {
                if (g[2] == to && g[0] >= since) {
                    senders.merge(g[1], g[3], Long::sum);
                }
            }
        }
        return rankList(r, new ArrayList<>(senders.entrySet()));
    }

    /** Who sent the host (user_id) most gold during one live (live_id), most first (PartyRankingList). */
    private Object liveTopGifts(Http.Request r) {
        Live l = live(Http.toLong(r.query("live_id"), "live_id"));
        synchronized (this) {
            return rankList(r, new ArrayList<>(new HashMap<>(l.contributions).entrySet()));
        }
    }

    private static Object rankList(Http.Request r, List<Map.Entry<Long, Long>> top) {
        top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : top.subList(0, Math.min(Http.PAGE, top.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("rank_score", String.valueOf(e.getValue()));
            JsonObject user = Views.user(r.store, r.store.user(e.getKey()), r.user());
            // the app shows a top star's or top gifter's score as the user's starlight
            user.addProperty("starlight", e.getValue());
            o.add("user_info", user);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("user_list", list);
        o.addProperty("callback", "");
        return o;
    }

    /**
     * A user's (uid) broadcaster level (UserLevelResponse: its today_level, level_privileges and
     * level_upgrade) or level tasks (LevelTaskResponse: task_list), from the seed's live "level_info".
     */
    private Object level(Http.Request r, String which) {
        Store.User u = r.store.user(Http.toLong(r.query("uid"), "uid"));
        JsonObject info = Store.obj(r.store.liveConfig, "level_info");
        JsonObject data = new JsonObject();
        data.add("user", Views.user(r.store, u, r.user()));
        for (String key : "task".equals(which) ? new String[]{"task_list"}
                : new String[]{"today_level", "level_privileges", "level_upgrade"}) {
            data.add(key, Store.arr(info, key));
        }
        return wrap(data);
    }

    private static String orDefault(String s, String def) {
        return s == null ? def : s;
    }
}

/*
 * Stand-in for the app's servers: the new-user guide's endpoints of the backend replacement (the
 * user API interface of the app's user package): what the server knows of a new
 * account, stage-name suggestions, the next step after the profile, the people one may know,
 * following several of them at once, friends from the uploaded phone contacts and the inbox lists.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class SocialApi {
    private SocialApi() {
    }

    static void install(Http http) {
        installStore(http);
        installCheckIn(http);
        installProfileTabs(http);
        installContactsFriends(http);
        installMessages(http);
        http.api("GET", "users/register/info", r -> {
            Store.User me = r.requireUser();
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                o.addProperty("stage_name", me.stageName);
                o.addProperty("profile_image", me.avatar);
                o.addProperty("gender", me.gender == null || me.gender.isEmpty() ? 0 : Http.toLong(me.gender, "gender"));
            }
            return o;
        });
        http.api("GET", "users/stage_name/suggest", r -> {
            Store.User me = r.requireUser();
            String name = r.query("stage_name");
            if (name == null || name.trim().isEmpty()) {
                throw new ApiError(400, 104010, "The stage name cannot be empty");
            }
            name = name.trim();
            JsonObject o = new JsonObject();
            JsonArray suggestions = new JsonArray();
            synchronized (r.store) {
                boolean available = !taken(r.store, name, me);
                o.addProperty("is_available", available);
                for (int n = 1; !available && suggestions.size() < 3; n++) {
                    if (!taken(r.store, name + n, me)) {
                        suggestions.add(name + n);
                    }
                }
            }
            o.add("suggestions", suggestions);
            return o;
        });
        http.api("POST", "users/next_step", r -> {
            r.requireUser();
            JsonObject o = new JsonObject();
            // no step follows the profile here: the replacement keeps no birthdays to check
            o.addProperty("next", "");
            return o;
        });
        http.api("GET", "friending/pymk", r -> {
            Store.User me = r.requireUser();
            Map<Long, String> reasons = new LinkedHashMap<>();
            synchronized (r.store) {
                // first the people that the people one follows follow, then the most followed
                for (Store.User followee : r.store.followees(me.id)) {
                    for (long id : followee.following) {
                        if (id != me.id && !me.following.contains(id) && !reasons.containsKey(id)) {
                            reasons.put(id, "Followed by " + followee.stageName);
                        }
                    }
                }
                List<Store.User> others = new ArrayList<>(r.store.users.values());
                others.sort((a, b) -> r.store.followers(b.id).size() - r.store.followers(a.id).size());
                for (Store.User u : others) {
                    if (u.id != me.id && !me.following.contains(u.id) && !reasons.containsKey(u.id)
                            && !u.blocked.contains(me.id) && !me.blocked.contains(u.id)) {
                        reasons.put(u.id, "Popular on the app");
                    }
                }
            }
            List<Long> ids = new ArrayList<>(reasons.keySet());
            int page = r.queryInt("page", 1);
            JsonArray friends = new JsonArray();
            for (long id : Store.page(ids, page, Http.PAGE)) {
                Store.User u = r.store.user(id);
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(u.id));
                f.addProperty("name", u.stageName);
                f.addProperty("profile_image", u.avatar);
                f.addProperty("reason", reasons.get(id));
                f.addProperty("is_follow", false);
                f.addProperty("is_verified", false);
                friends.add(f);
            }
            JsonObject o = new JsonObject();
            o.add("friends", friends);
            o.addProperty("has_more", page * Http.PAGE < ids.size());
            return o;
        });
        http.api("POST", "users/{user_id}/follow/multi", r -> {
            Store.User me = r.requireUser();
            if (me.id != r.varLong("user_id")) {
                throw new ApiError(403, 101002, "You can only follow for yourself");
            }
            for (JsonElement id : r.jsonArray()) {
                r.store.follow(me, Http.toLong(id.getAsString(), "user id"));
            }
            return null;
        });
    }

    /**
     * Friends from the phone's contacts: the uploaded contact list (gzip JSON), the app's users among
     * them (matched by email address), the others to invite by phone, and following them all. The
     * other linked accounts (Facebook, Twitter, Google, Instagram) are the seed's "linked_accounts" of
     * a user: whether each is linked, the name there, and the friends there who are on the app; a
     * disconnect drops one (the phone's drops the uploaded contacts).
     */
    static void installContactsFriends(Http http) {
        http.api("POST", "contacts", r -> {
            Store.User me = r.requireUser();
            JsonElement body;
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(r.body))) {
                body = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException | JsonParseException e) {
                throw new ApiError(400, 100400, "The contacts are not gzip JSON");
            }
            if (!body.isJsonObject()) {
                throw new ApiError(400, 100400, "The contacts are not a JSON object");
            }
            synchronized (r.store) {
                r.store.contacts.put(me.id, body.getAsJsonObject());
            }
            return null;
        });
        http.api("GET", "connect", r -> {
            Store.User me = r.requireUser();
            JsonArray accounts = new JsonArray();
            synchronized (r.store) {
                for (String name : new String[]{"Facebook", "Twitter", "Google", "Instagram", "Phone"}) {
                    String filter = r.query("filter");
                    JsonObject linked = me.linked.get(name.toLowerCase(Locale.ROOT));
                    // the phone's account is connected once its contacts are uploaded
                    boolean connected = linked != null || "Phone".equals(name) && r.store.contacts.containsKey(me.id);
                    if (filter == null || filter.equalsIgnoreCase(name)) {
                        JsonObject a = new JsonObject();
                        a.addProperty("app_name", name);
                        a.addProperty("account_status", connected ? 1 : 0);
                        a.addProperty("external_name", linked != null ? Store.str(linked, "external_name") : null);
                        accounts.add(a);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("accounts", accounts);
            return o;
        });
        http.api("POST", "disconnect/{type}", r -> {
            Store.User me = r.requireUser();
            synchronized (r.store) {
                me.linked.remove(r.var("type"));
                if ("phone".equals(r.var("type"))) {
                    r.store.contacts.remove(me.id);
                }
            }
            return null;
        });
        http.api("GET", "friending/{type}", r -> AccountApi.userPage(r, contactUsers(r, r.requireUser(), r.var("type"))));
        http.api("POST", "friending/follow_all/{type}", r -> {
            Store.User me = r.requireUser();
            for (Store.User u : contactUsers(r, me, r.var("type"))) {
                r.store.follow(me, u.id);
            }
            return null;
        });
        http.api("GET", "invite/{type}", r -> {
            Store.User me = r.requireUser();
            List<JsonObject> invites = new ArrayList<>();
            synchronized (r.store) {
                for (JsonObject c : contactList(r.store, me, r.var("type"))) {
                    JsonArray phones = Store.arr(c, "contact_user_phones");
                    if (phones.size() > 0 && appUser(r.store, c) == null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("external_name", Store.str(c, "contact_username"));
                        o.addProperty("phone_number", phones.get(0).getAsString());
                        invites.add(o);
                    }
                }
            }
            int page = r.queryInt("page", 1);
            JsonArray users = new JsonArray();
            for (JsonObject o : Store.page(invites, page, Http.PAGE)) {
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            o.addProperty("callback", r.nextPage(page, invites.size()));
            return o;
        });
    }

    /**
     * The inbox's lists (system, collab, gift, rank, ...): the signed-in user's messages of the list
     * named in the path, newest first, pages of 20 (MessageResponseBean: "list", "callback").
     */
    static void installMessages(Http http) {
        http.api("GET", "messages/{box}", r -> {
            Store.User me = r.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            synchronized (r.store) {
                for (JsonElement e : r.store.messages) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.has("user_id") && m.get("user_id").getAsLong() == me.id && r.var("box").equals(Store.str(m, "box"))) {
                        JsonObject item = m.deepCopy();
                        item.remove("user_id");
                        item.remove("box");
                        mine.add(item);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(b.has("update_time") ? b.get("update_time").getAsLong() : 0,
                    a.has("update_time") ? a.get("update_time").getAsLong() : 0));
            int page = r.queryInt("page", 1);
            JsonArray list = new JsonArray();
            for (JsonObject m : Store.page(mine, page, Http.PAGE)) {
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("callback", r.nextPage(page, mine.size()));
            return o;
        });
    }

    /** The contacts a user uploaded, for the "phone" (or "contacts") account; none for the others. */
    private static List<JsonObject> contactList(Store store, Store.User me, String type) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject uploaded = store.contacts.get(me.id);
        if (uploaded != null && ("phone".equals(type) || "contacts".equals(type))) {
            for (JsonElement e : Store.arr(uploaded, "contact_list")) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The app's user whose email address a contact holds, if any. */
    private static Store.User appUser(Store store, JsonObject contact) {
        for (JsonElement email : Store.arr(contact, "contact_user_emails")) {
            for (Store.User u : store.users.values()) {
                if (u.email != null && u.email.equalsIgnoreCase(email.getAsString())) {
                    return u;
                }
            }
        }
        return null;
    }

    private static List<Store.User> contactUsers(Http.Request r, Store.User me, String type) {
        List<Store.User> out = new ArrayList<>();
        synchronized (r.store) {
            for (JsonObject c : contactList(r.store, me, type)) {
                Store.User u = appUser(r.store, c);
                if (u != null && u.id != me.id && !out.contains(u)) {
                    out.add(u);
                }
            }
            JsonObject linked = me.linked.get(type);
            for (JsonElement id : linked != null ? Store.arr(linked, "friends") : new JsonArray()) {
                Store.User u = r.store.users.get(id.getAsLong());
                if (u != null && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** The store's offer (ProductListBean), with the inviting user's card when one is named. */
    static void installStore(Http http) {
        http.api("GET", "store", r -> {
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                o.add("product_list", Store.arr(r.store.storeConfig, "products"));
                o.addProperty("vip_benefits_title", Store.str(r.store.storeConfig, "vip_benefits_title"));
                o.add("vip_benefits", Store.arr(r.store.storeConfig, "vip_benefits"));
            }
            o.addProperty("about_link", r.url("/about_vip"));
            String inviter = r.query("vip_invite_user_id");
            if (inviter != null && !inviter.isEmpty()) {
                Store.User u = r.store.user(Http.toLong(inviter, "vip_invite_user_id"));
                JsonObject invite = new JsonObject();
                synchronized (r.store) {
                    invite.addProperty("title", u.stageName + " invites you to VIP");
                    invite.addProperty("card_title", "VIP");
                    invite.addProperty("stage_name", u.stageName);
                    invite.addProperty("invite_from_img", u.avatar);
                }
                o.add("invite", invite);
            }
            return o;
        });
    }

    /**
     * The daily check-in: once a (UTC) day; the run counts the days in a row up to today, and each
     * day of the run earns the award of its place in the seed's list (the list repeats), added to
     * what the user holds.
     */
    static void installCheckIn(Http http) {
        http.api("GET", "users/check_in", r -> {
            Store.User me = r.requireUser();
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                List<Long> days = r.store.checkInDays.getOrDefault(me.id, new ArrayList<>());
                long today = today();
                boolean checked = days.contains(today);
                int run = run(days, checked ? today : today - 1);
                o.addProperty("have_checked_in", checked);
                o.addProperty("cont_check_in_days", run);
                JsonArray awards = new JsonArray();
                int size = r.store.checkInAwards.size();
                for (int i = 0; i < size; i++) {
                    JsonObject award = r.store.checkInAwards.get(i).getAsJsonObject().deepCopy();
                    award.addProperty("have_checked_in", i < run % size || (run > 0 && run % size == 0));
                    awards.add(award);
                }
                o.add("awards", awards);
            }
            return o;
        });
        http.api("POST", "users/check_in", r -> {
            Store.User me = r.requireUser();
            JsonObject o = new JsonObject();
            synchronized (r.store) {
                List<Long> days = r.store.checkInDays.computeIfAbsent(me.id, k -> new ArrayList<>());
                long today = today();
                if (days.contains(today)) {
                    throw new ApiError(400, 104020, "You have checked in today already");
                }
                days.add(today);
                int run = run(days, today);
                o.addProperty("cont_check_in_days", run);
                JsonObject result = new JsonObject();
                int size = r.store.checkInAwards.size();
                JsonObject award = size == 0 ? new JsonObject() : r.store.checkInAwards.get((run - 1) % size).getAsJsonObject();
                result.addProperty("award_image", Store.str(award, "image"));
                result.addProperty("increase_award_num", awardNum(award));
                result.addProperty("total_award_num", size == 0 ? 0 : hold(r, me, award));
                o.add("result", result);
            }
            return o;
        });
    }

    private static long today() {
        return System.currentTimeMillis() / 86_400_000L;
    }

    /** The days in a row that end on the given day. */
    private static int run(List<Long> days, long last) {
        int run = 0;
        while (days.contains(last - run)) {
            run++;
        }
        return run;
    }

    private static int awardNum(JsonObject award) {
        return award.has("num") ? award.get("num").getAsInt() : 1;
    }

    /** Adds the award to what the user holds of its kind (award_type 1, gold: the live gold) and gives the new total. */
    private static long hold(Http.Request r, Store.User me, JsonObject award) {
        int type = award.has("award_type") ? award.get("award_type").getAsInt() : 1;
        long num = awardNum(award);
        if (type == 1) {
            long start = r.store.seededGold(me.id);
            return r.store.liveGold.compute(me.id, (id, gold) -> (gold == null ? start : gold) + num);
        }
        return r.store.checkInHeld.computeIfAbsent(me.id, id -> new HashMap<>()).merge(type, num, Long::sum);
    }

    private static boolean taken(Store store, String name, Store.User me) {
        String wanted = name.toLowerCase(Locale.ROOT);
        for (Store.User u : store.users.values()) {
            if (u.id != me.id && u.stageName != null && u.stageName.toLowerCase(Locale.ROOT).equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tabs of a profile (AccountApi's profile names them): the user's recordings as Recordings
     * rows (the recording, its song and its singer) and the songs the user sang, once each; pages
     * of 20 with the next page under "callback".
     */
    private static void installProfileTabs(Http http) {
        http.api("GET", "users/{user_id}/profile/recordings", r -> {
            Store.User viewer = r.user();
            List<Store.Recording> all = r.store.recordingsOf(viewer, r.varLong("user_id"));
            int page = r.queryInt("page", 1);
            JsonArray items = new JsonArray();
            for (Store.Recording rec : Store.page(all, page, Http.PAGE)) {
                JsonObject view = Views.recording(r.store, rec, viewer);
                JsonObject row = new JsonObject();
                row.add("recording", view);
                if (view.has("song")) {
                    row.add("song", view.get("song"));
                }
                if (view.has("user")) {
                    row.add("user", view.get("user"));
                }
                items.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("recordings", items);
            o.addProperty("total", all.size());
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        });
        http.api("GET", "users/{user_id}/profile/songs", r -> {
            List<JsonObject> songs = new ArrayList<>();
            synchronized (r.store) {
                Map<String, Boolean> seen = new LinkedHashMap<>();
                for (Store.Recording rec : r.store.recordingsOf(r.user(), r.varLong("user_id"))) {
                    if (rec.songId != null && r.store.songs.containsKey(rec.songId) && seen.put(rec.songId, true) == null) {
                        songs.add(Views.song(r.store, r.store.songs.get(rec.songId)));
                    }
                }
            }
            int page = r.queryInt("page", 1);
            JsonArray items = new JsonArray();
            for (JsonObject song : Store.page(songs, page, Http.PAGE)) {
                items.add(song);
            }
            JsonObject o = new JsonObject();
            o.add("songs", items);
            o.addProperty("total", songs.size());
            o.addProperty("callback", r.nextPage(page, songs.size()));
            return o;
        });
    }
}

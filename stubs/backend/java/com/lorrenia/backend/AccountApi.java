/*
 * Stand-in for the app's servers: the start, account, profile and follow endpoints of the backend
 * replacement. App and content config come from the seed (the app config's prefix_list.profile is the address
 * of each user's own picture by uid, /users/{uid}/picture); registering and signing in by email
 * open a session whose token the app then carries (LoginResultModel's access_token and
 * token_secret feed its OAuth Authorization header); a guest's sign-in opens one for a new guest
 * account. Error codes are the ones the login screens
 * check: 102031 malformed email, 103001 email not registered, 202003 wrong password, 202007
 * already registered.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountApi {
    static final int PAGE = Http.PAGE;

    private AccountApi() {
    }

    static void install(Http http) {
        // the seed's app config, with the address of each user's picture by uid ("xxxxxx" stands for the uid)
        http.api("GET", "config", r -> {
            JsonObject config = r.store.appConfig.deepCopy();
            JsonObject prefixes = new JsonObject();
            prefixes.addProperty("profile", r.url("/users/xxxxxx/picture"));
            config.add("prefix_list", prefixes);
            return config;
        });
        // a user's own picture (the seed's or the uploaded one), where that template points
        http.route("GET", "/users/{uid}/picture", r -> {
            String picture = r.store.user(Long.parseLong(r.var("uid"))).avatar;
            if (picture == null || picture.isEmpty()) {
                throw new ApiError(404, 104001, "No picture");
            }
            Http.Reply reply = Http.Reply.status(302);
            reply.headers.put("Location", picture);
            return reply;
        });
        http.api("GET", "app/content/config", r -> r.store.contentConfig);

        http.api("GET", "users/email/check", AccountApi::checkEmail);
        http.api("POST", "users/register", AccountApi::register);
        http.api("POST", "users/login", AccountApi::login);
        http.api("POST", "users/login/anonymous", r -> loginResult(r, r.store.guest(), true));
        http.api("POST", "password/lost", r -> {
            String email = r.field("email", "email_address");
            if (email == null || !Store.EMAIL.matcher(email).matches()) {
                throw new ApiError(400, 102031, "Please enter a valid email address");
            }
            if (r.store.userByEmail(email) == null) {
                throw new ApiError(400, 103001, "This email is not registered yet");
            }
            return null;
        });
        http.api("POST", "logout/{user_id}", r -> {
            Store.User me = r.requireUser();
            if (me.id != r.varLong("user_id")) {
                throw new ApiError(403, 101002, "You can only sign yourself out");
            }
            r.store.closeSessions(me.id);
            return null;
        });
        http.api("POST", "users/{user_id}/device", r -> {
            Store.User me = r.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(me.id));
            o.add("device", r.json());
            return o;
        });

        http.api("GET", "users/me", r -> Views.user(r.store, r.requireUser(), r.requireUser()));
        http.api("GET", "users/profile/{user_id}", AccountApi::profile);
        http.api("GET", "users/blocks", r -> {
            Store.User me = r.requireUser();
            List<Store.User> list = new ArrayList<>();
            synchronized (r.store) {
                for (long id : me.blocked) {
                    list.add(r.store.user(id));
                }
            }
            return userPage(r, list);
        });
        http.api("GET", "users/{user_id}", r -> Views.user(r.store, r.store.user(r.varLong("user_id")), r.user()));
        http.api("POST", "users/profile/edit", AccountApi::editProfile);
        http.api("POST", "app/user-info", r -> {
            Store.User viewer = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : r.jsonArray()) {
                out.add(Views.user(r.store, r.store.user(Http.toLong(id.getAsString(), "user id")), viewer));
            }
            return out;
        });

        http.api("GET", "users/{user_id}/follow", r -> {
            Store.User me = r.requireUser();
            Store.User other = r.store.user(r.varLong("user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(other.id));
            o.addProperty("is_follow", me.following.contains(other.id));
            o.addProperty("is_follower", other.following.contains(me.id));
            return o;
        });
        http.api("POST", "users/{user_id}/follow", r -> {
            r.store.follow(r.requireUser(), r.varLong("user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("is_follow", true);
            return o;
        });
        http.api("DELETE", "users/{user_id}/follow", r -> {
            r.store.unfollow(r.requireUser(), r.varLong("user_id"));
            return null;
        });
        http.api("GET", "users/{user_id}/followers", r -> userPage(r, r.store.followers(r.varLong("user_id"))));
        http.api("GET", "users/{user_id}/following", r -> userPage(r, r.store.followees(r.varLong("user_id"))));
        http.api("POST", "users/{user_id}/block", r -> {
            r.store.block(r.requireUser(), r.varLong("user_id"));
            return null;
        });
        http.api("DELETE", "users/{user_id}/block", r -> {
            r.store.unblock(r.requireUser(), r.varLong("user_id"));
            return null;
        });
        http.api("GET", "friends/all", r -> {
            JsonArray friends = Views.users(r.store, mutual(r.store, r.requireUser()), r.requireUser());
            for (JsonElement f : friends) {
                f.getAsJsonObject().add("user_id", f.getAsJsonObject().get("id")); // as FriendBean reads a friend
            }
            return friends;
        });
        http.api("GET", "search/people", r -> {
            Store.User viewer = r.user();
            String q = r.query("keyword");
            List<Store.User> hits = new ArrayList<>();
            synchronized (r.store) {
                for (Store.User u : r.store.users.values()) {
                    if (q != null && !q.isEmpty() && u.stageName != null
                            && u.stageName.toLowerCase().contains(q.toLowerCase())) {
                        hits.add(u);
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (Store.User u : Store.page(hits, r.queryInt("page", 1), PAGE)) {
                out.add(FeedApi.searchUser(r.store, u, viewer)); // also as SearchUser reads a user
            }
            return out;
        });
    }

    static List<Store.User> mutual(Store store, Store.User me) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.followees(me.id)) {
            if (u.following.contains(me.id)) {
                out.add(u);
            }
        }
        return out;
    }

    /** A page of users with the next page's URL under "callback" while there are more. */
    static JsonObject userPage(Http.Request r, List<Store.User> all) {
        int page = r.queryInt("page", 1);
        JsonObject o = new JsonObject();
        o.add("users", Views.users(r.store, Store.page(all, page, PAGE), r.user()));
        o.addProperty("total", all.size());
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }

    private static Object checkEmail(Http.Request r) {
        String email = r.query("email");
        String token = r.query("token");
        if ((email == null || email.isEmpty()) && token != null) {
            synchronized (r.store) {
                email = r.store.emailTokens.get(token);
            }
        }
        if (token == null || token.isEmpty()) {
            token = r.store.emailToken(email);
        }
        JsonObject o = new JsonObject();
        boolean registered = email != null && r.store.userByEmail(email) != null;
        o.addProperty("is_valid", email != null && !registered);
        o.addProperty("email_address", email);
        o.addProperty("email_token", token);
        if (email == null) {
            o.addProperty("invalid_code", 102031);
            o.addProperty("invalid_message", "Please enter a valid email address");
        } else if (registered) {
            o.addProperty("invalid_code", 0);
            o.addProperty("invalid_message", "This email is already registered");
        }
        return o;
    }

    private static Object register(Http.Request r) {
        String mode = r.field("mode", "login_mode");
        if (mode != null && !"email".equals(mode)) {
            throw new ApiError(400, 141001, "Only email accounts can be registered here");
        }
        Store.User u = r.store.register(r.field("email", "email_address"), r.field("password"), r.field("token"));
        return loginResult(r, u, true);
    }

    private static Object login(Http.Request r) {
        String mode = r.field("mode", "login_mode");
        if (mode != null && !"email".equals(mode)) {
            throw new ApiError(400, 141001, "No account is linked to this sign-in");
        }
        Store.User u = r.store.login(r.field("email", "email_address"), r.field("password"), r.field("token"));
        return loginResult(r, u, false);
    }

    private static JsonObject loginResult(Http.Request r, Store.User u, boolean isNew) {
        Store.Session s = r.store.openSession(u);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", String.valueOf(u.id));
        o.addProperty("access_token", s.token);
        o.addProperty("token_secret", s.secret);
        o.addProperty("is_new_user", isNew);
        o.add("user", Views.user(r.store, u, u));
        return o;
    }

    private static Object profile(Http.Request r) {
        Store.User viewer = r.user();
        Store.User u = r.store.user(r.varLong("user_id"));
        JsonObject o = new JsonObject();
        o.add("user", Views.user(r.store, u, viewer));
        JsonArray tabs = new JsonArray();
        tabs.add(tab("Posts", "Posts", r.apiUrl("users/" + u.id + "/profile/recordings"), "0"));
        tabs.add(tab("Songs", "Songs", r.apiUrl("users/" + u.id + "/profile/songs"), "4"));
        o.add("tab_list", tabs);
        o.add("medal_list", u.medals.deepCopy());
        o.addProperty("permission", viewer != null && u.blocked.contains(viewer.id) ? 1 : 0);
        return o;
    }

    /** celltype: how the app shows the tab's rows (ContentType: "0" posts, "4" songs). */
    private static JsonObject tab(String name, String key, String url, String celltype) {
        JsonObject t = new JsonObject();
        t.addProperty("celltype", celltype);
        t.addProperty("name", name);
        t.addProperty("key", key);
        t.addProperty("url", url);
        return t;
    }

    private static Object editProfile(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        synchronized (r.store) {
            String name = Store.str(body, "stage_name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiError(400, 104010, "The stage name cannot be empty");
                }
                me.stageName = name.trim();
            }
            if (body.has("signature")) {
                me.signature = Store.str(body, "signature");
            }
            if (body.has("gender")) {
                me.gender = Store.str(body, "gender");
            }
            if (body.has("profile_image")) {
                me.avatar = Store.str(body, "profile_image");
            }
            if (body.has("country")) {
                me.country = Store.str(body, "country");
            }
        }
        return null;
    }
}

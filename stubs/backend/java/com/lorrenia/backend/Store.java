/*
 * Stand-in for the app's servers: the in-memory data of the backend replacement. It is seeded from
 * the JSON file that the person running the replacement passes (see README.md for its
 * form) and holds everything that later calls store: accounts and sessions, follows, songs,
 * recordings and the posts that publish them, comments, likes, uploads, rooms and chat messages.
 * Every method locks the store, so the HTTP threads and the gateway threads see one state.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class Store {

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public static final class User {
        public long id;
        public String email;
        public String passwordHash;
        public String stageName;
        /** The picture's address; "" for none, as the seed writes a missing image. */
        public String avatar = "";
        public String signature;
        public String gender;
        public String country;
        public int level;
        public long created;
        public final Set<Long> following = new LinkedHashSet<>();
        public final Set<Long> blocked = new LinkedHashSet<>();
        /** The user's linked accounts (facebook, twitter, ...): the name there and the friends there on the app. */
        public final Map<String, JsonObject> linked = new LinkedHashMap<>();
        /** The user's medals (seed "medals": MedalDataEntity's "privilege_id", "name", "icon", "description"). */
        public JsonArray medals = new JsonArray();
        /** A guest account (POST users/login/anonymous): no email or password of its own. */
        public boolean anonymous;

        /** The user's id on the chat (IM) side: the same number, as text. */
        public String imId() {
            return String.valueOf(id);
        }
    }

    public static final class Session {
        public String token;
        public String secret;
        public long userId;
    }

    public static final class Recording {
        public String id;
        public long userId;
        public String songId;
        public String mediaUrl;
        public String mediaType;
        public String description;
        public String coverImage;
        public boolean isPublic = true;
        public boolean commentsOpen = true;
        public long created;
        public int views;
        public int shares;
        public final Set<Long> likes = new LinkedHashSet<>();
        public final Set<Long> favorites = new LinkedHashSet<>();
        /** The post (sm) that publishes the recording in the feed; null until it is published. */
        public String postId;
        /** The gifts given to the recording (seed "gifts": [{"from", "gift_id", "count"}]): {giver id, gold, starlight}. */
        public final List<long[]> gifts = new ArrayList<>();
        /** Where the singer posted it (PATCH recordings/{id} "location"), given to its post; null for nowhere. */
        public JsonObject location;
        /** The collab invite that this join joined (POST recordings "start_recording_id"); null for none. */
        public String inviteId;
        /** The contest it is in (seed "contest": ContestBean's "text", "url", "promotion_id"); null for none. */
        public JsonObject contest;
    }

    /** A feed post: a published recording, or a text or image post. */
    public static final class Post {
        public String id;
        public long userId;
        public String type;
        public String text;
        public String recordingId;
        public final List<String> images = new ArrayList<>();
        /** The clips of a video post (their uploaded paths). */
        public final List<String> videos = new ArrayList<>();
        /** The clip's size as the app sent it (sm/publish "video_width", "video_height"); 0 when unknown. */
        public int videoWidth;
        public int videoHeight;
        /** The clip's cover picture (its uploaded path, sm/publish "cover_id"); null for none. */
        public String videoCover;
        public long created;
        public boolean isPublic = true;
        public boolean commentsOpen = true;
        public final Set<Long> likes = new LinkedHashSet<>();
        public final Set<Long> favorites = new LinkedHashSet<>();
        public int shares;
        /** The post this one reposts, if it is a repost. */
        public String repostId;
        /** Where it was posted (LocationResBean's name, latitude, longitude; the seed recording's "location"); null for nowhere. */
        public JsonObject location;
    }

    public static final class Comment {
        public String id;
        /** The recording id or the post id the comment is on. */
        public String targetId;
        public long userId;
        public String text;
        public String replyToCommentId;
        public long replyToUserId;
        public long created;
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    public static final class Room {
        public long id;
        public String name;
        public long ownerId;
        public String cover;
        public String password;
        public String announcement;
        /** The upload key of the cover place handed out when the room was made (photo id = room id). */
        public String coverUpload;
        /** Members joined through the gateway, in joining order. */
        public final Set<Long> members = new LinkedHashSet<>();
        /** The rules the owner set (who_can_join, who_can_sing, cutsing_limit, cutsing_time, language, room_mode), by their keys. */
        public final Map<String, String> rules = new LinkedHashMap<>();
        /** Whether collab singing is open in the room (the seed's "chorus", false unless given). */
        public boolean chorus;
        /** A live's gateway room (LiveApi), not a party room: the party lists leave it out. */
        public boolean live;
        /** A live's admins (LiveApi's live/admin/add), in the order added: the member list gives them role 2. */
        public final Set<Long> admins = new java.util.concurrent.CopyOnWriteArraySet<>();
        /** The room's star ranking from the seed ("stars": {"receive": {user id: starlight}, "send": {...}}). */
        public JsonObject stars;
        /** The room's level page from the seed ("level": RoomLevelBean's keys; none: level 0, unlit). */
        public JsonObject level;
        /** The song ids of the room's own list, in the order the owner added them (ktv/songs/add). */
        public final List<String> songs = new ArrayList<>();
        /** The room's guardian bid from the seed ("guardian": {"current": the next bid's price, "increment", "discount"}); a bid adds its "user_id", "price" and "until" (ms). */
        public JsonObject guardian = new JsonObject();
    }

    public static final class ChatMessage {
        public long seq;
        public String senderImId;
        public String targetId;
        public int conversationType;
        public String objectName;
        public JsonElement content;
        public long sentTime;
    }

    public static final class Group {
        public String id;
        public String name;
        public String avatar;
        public long ownerId;
        public final Set<Long> members = new LinkedHashSet<>();
    }

    public static final class ChatRequest {
        public long fromUserId;
        public long toUserId;
        public String text;
        public long created;
        public boolean approved;
    }

    public static final class Upload {
        public String key;
        public long userId;
        public String contentType;
        public byte[] data;
        /** The recording whose media this upload carries, if any. */
        public String recordingId;
    }

    private final SecureRandom random = new SecureRandom();
    final JsonObject appConfig;
    final JsonObject contentConfig;
    /** The store's offers (seed "store"): "products" (each with its "sku"), "vip_benefits_title", "vip_benefits". */
    final JsonObject storeConfig;
    /** The live service's data (seed "live"): "categories", "gifts", the emoji panel's "emojis" and each user's starting "gold". */
    final JsonObject liveConfig;
    /** Each user's live gold once read, spent (LiveApi) or earned at the check-in (SocialApi); a removed user is back at the seed's gold. */
    public final java.util.Map<Long, Long> liveGold = new java.util.concurrent.ConcurrentHashMap<>();

    /** The live gold the seed gives the user to start with (live "gold"); 0 when it names none. */
    long seededGold(long userId) {
        JsonElement g = obj(liveConfig, "gold").get(String.valueOf(userId));
        return g == null ? 0 : g.getAsLong();
    }
    /**
     * Running live PKs under each of their two live ids, as the PK server keeps them once the invited
     * host accepts: {invite live, invite uid, beinvite live, beinvite uid, invite stars, beinvite stars,
     * start (s)}; the gateway answers PK status from it, and a live gift adds to its side's stars.
     */
    public final java.util.Map<Long, long[]> livePks = new java.util.concurrent.ConcurrentHashMap<>();
    /** The ad groups that the ad servers' stand-in (AdsApi) serves, by slot (mid). */
    final JsonObject adGroups;
    /** The daily check-in's awards (seed "check_in_awards", one a day of the run) and each user's check-in days. */
    final JsonArray checkInAwards;
    /** The inbox messages (seed "messages"): each names its receiver ("user_id") and list ("box"). */
    final JsonArray messages;
    /** The post entrance's ways to create (seed "create_entrances": "type", "name", "icon", "link"). */
    final JsonArray createEntrances;
    /** The contests (seed "contests": BannerBean's "id", "title", "banner_image", "url", "activity_id", "status", 0 running). */
    final JsonArray contests;
    /** The song library's label row (seed "library_labels": LabelBean's "value", "text", "icon", "url"). */
    final JsonArray libraryLabels;
    final Map<Long, List<Long>> checkInDays = new HashMap<>();
    /** What each user holds of the check-in's awards other than gold (award_type -> count); gold goes to liveGold. */
    final Map<Long, Map<Integer, Long>> checkInHeld = new HashMap<>();
    /** The feed channels (TrendDiyCategory) from the seed, and each user's chosen channel ids. */
    final List<JsonObject> channels = new ArrayList<>();
    final Map<Long, List<Integer>> channelChoice = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Live-room sessions (the app's LiveSdk session token) and chat (IM) tokens, each to its user. */
    final Map<String, Long> liveTokens = new HashMap<>();
    final Map<String, Long> imTokens = new HashMap<>();
    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, Recording> recordings = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The rooms each user joined through the gateway, the latest last (the party history). */
    final Map<Long, LinkedHashSet<Long>> roomHistory = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<ChatRequest> chatRequests = new ArrayList<>();
    final List<ChatMessage> chatMessages = new ArrayList<>();
    /** The phone contacts each user uploaded (ContactsDataModel: "contact_list" of names, emails, phones). */
    final Map<Long, JsonObject> contacts = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** The reports of a share panel (newreport): each its "user_id", "type", "id" and "created", kept for the moderators. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The posts each user marked not interested (feeds/dislike, sm/dislike): they leave that user's feed. */
    final Map<Long, Set<String>> notInterested = new HashMap<>();
    /** Email tokens handed out by the email check: token to the address it stands for. */
    final Map<String, String> emailTokens = new HashMap<>();
    private long nextId = 1;

    private Store(JsonObject seed) {
        appConfig = obj(seed, "app_config");
        contentConfig = obj(seed, "content_config");
        storeConfig = obj(seed, "store");
        liveConfig = obj(seed, "live");
        adGroups = obj(seed, "ad_groups");
        checkInAwards = arr(seed, "check_in_awards");
        messages = arr(seed, "messages");
        createEntrances = arr(seed, "create_entrances");
        contests = arr(seed, "contests");
        libraryLabels = arr(seed, "library_labels");
        for (JsonElement e : arr(seed, "channels")) {
            channels.add(e.getAsJsonObject());
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.email = str(o, "email");
            u.passwordHash = o.has("password") ? hash(str(o, "password")) : null;
            u.stageName = str(o, "stage_name");
            u.avatar = o.has("profile_image") ? str(o, "profile_image") : "";
            u.signature = str(o, "signature");
            u.gender = str(o, "gender");
            u.country = str(o, "country");
            u.level = o.has("user_level") ? o.get("user_level").getAsInt() : 1;
            u.created = o.has("created") ? o.get("created").getAsLong() : 0;
            u.medals = arr(o, "medals");
            users.put(u.id, u);
            bump(u.id);
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement f : arr(o, "following")) {
                users.get(o.get("id").getAsLong()).following.add(f.getAsLong());
            }
            if (o.has("linked_accounts")) {
                for (Map.Entry<String, JsonElement> a : o.getAsJsonObject("linked_accounts").entrySet()) {
                    users.get(o.get("id").getAsLong()).linked.put(a.getKey(), a.getValue().getAsJsonObject());
                }
            }
        }
        for (JsonElement e : arr(seed, "songs")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            songs.put(str(o, "id"), o);
        }
        for (JsonElement e : arr(seed, "recordings")) {
            JsonObject o = e.getAsJsonObject();
            Recording r = new Recording();
            r.id = str(o, "id");
            r.userId = o.get("user_id").getAsLong();
            r.songId = str(o, "song_id");
            r.mediaUrl = str(o, "media_url");
            r.mediaType = o.has("media_type") ? str(o, "media_type") : "audio";
            r.description = str(o, "description");
            r.coverImage = str(o, "cover_image");
            r.created = o.has("created") ? o.get("created").getAsLong() : 0;
            r.contest = o.has("contest") ? o.getAsJsonObject("contest") : null;
            for (JsonElement l : arr(o, "likes")) {
                r.likes.add(l.getAsLong());
            }
            for (JsonElement g : arr(o, "gifts")) {
                JsonObject gift = g.getAsJsonObject();
                giftRecording(r, gift.get("from").getAsLong(), str(gift, "gift_id"), gift.has("count") ? gift.get("count").getAsInt() : 1);
            }
            recordings.put(r.id, r);
            bump(parseLong(r.id));
            publish(r, r.description, r.created).location = o.has("location") ? o.getAsJsonObject("location") : null;
        }
        for (JsonElement e : arr(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            addComment(str(o, "recording_id"), o.get("user_id").getAsLong(), str(o, "text"), null,
                    o.has("created") ? o.get("created").getAsLong() : 0);
        }
        for (JsonElement e : arr(seed, "rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room room = new Room();
            room.id = o.get("id").getAsLong();
            room.name = str(o, "name");
            room.ownerId = o.get("owner_id").getAsLong();
            room.cover = str(o, "cover");
            room.password = str(o, "password");
            room.announcement = str(o, "announcement");
            room.chorus = o.has("chorus") && o.get("chorus").getAsBoolean();
            if (o.has("room_mode")) {
                room.rules.put("room_mode", str(o, "room_mode"));
            }
            room.stars = obj(o, "stars");
            room.level = obj(o, "level");
            room.guardian = obj(o, "guardian");
            rooms.put(room.id, room);
            bump(room.id);
        }
    }

    public static Store load(Path seedFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(in).getAsJsonObject());
        }
    }

    public static Store fromJson(String seed) {
        return new Store(new JsonParser().parse(seed).getAsJsonObject());
    }

    // ---- accounts

    public synchronized User register(String email, String password, String token) {
        String address = email;
        if ((address == null || address.isEmpty()) && token != null) {
            address = emailTokens.get(token);
        }
        if (address == null || !EMAIL.matcher(address).matches()) {
            throw new ApiError(400, 102031, "Please enter a valid email address");
        }
        if (token != null && !token.isEmpty() && emailTokens.containsKey(token)
                && !emailTokens.get(token).equalsIgnoreCase(address)) {
            throw new ApiError(400, 102031, "The email token is for another address");
        }
        if (password == null || password.length() < 6) {
            throw new ApiError(400, 102033, "The password needs at least 6 characters");
        }
        if (userByEmail(address) != null) {
            throw new ApiError(400, 202007, "This email is already registered");
        }
        User u = new User();
        u.id = newId();
        u.email = address.toLowerCase(Locale.ROOT);
        u.passwordHash = hash(password);
        u.stageName = address.substring(0, address.indexOf('@'));
        u.level = 1;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    public synchronized User login(String email, String password, String token) {
        String address = email;
        if ((address == null || address.isEmpty()) && token != null) {
            address = emailTokens.get(token);
            if (address != null) {
                User u = userByEmail(address);
                if (u != null) {
                    return u;
                }
            }
        }
        if (address == null || !EMAIL.matcher(address).matches()) {
            throw new ApiError(400, 102031, "Please enter a valid email address");
        }
        User u = userByEmail(address);
        if (u == null) {
            throw new ApiError(400, 103001, "This email is not registered yet");
        }
        if (u.passwordHash == null || !u.passwordHash.equals(hash(password == null ? "" : password))) {
            throw new ApiError(400, 202003, "Username or password is not correct");
        }
        return u;
    }

    /** A new guest account, named by its id, as a device that signs in as a guest gets it. */
    public synchronized User guest() {
        User u = new User();
        u.id = newId();
        u.stageName = "Guest " + u.id;
        u.anonymous = true;
        u.level = 1;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    /** Hands out a token that stands for the address, for the register and login steps after it. */
    public synchronized String emailToken(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new ApiError(400, 102031, "Please enter a valid email address");
        }
        String token = randomToken();
        emailTokens.put(token, email.toLowerCase(Locale.ROOT));
        return token;
    }

    public synchronized Session openSession(User u) {
        Session s = new Session();
        s.token = randomToken();
        s.secret = randomToken();
        s.userId = u.id;
        sessions.put(s.token, s);
        return s;
    }

    public synchronized User userByToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : users.get(s.userId);
    }

    public synchronized void closeSessions(long userId) {
        sessions.values().removeIf(s -> s.userId == userId);
        liveTokens.values().removeIf(id -> id == userId);
        imTokens.values().removeIf(id -> id == userId);
    }

    /** A live-room session for the user (LiveSdk's session token, also good for the gateway login). */
    public synchronized String liveToken(User u) {
        String token = randomToken();
        liveTokens.put(token, u.id);
        return token;
    }

    public synchronized User userByLiveToken(String token) {
        Long id = token == null ? null : liveTokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The chat token the IM stand-in connects with. */
    /** The user's IM token: the one issued before while it holds (so a repeated refresh doesn't end the connection), else a new one. */
    public synchronized String imToken(User u) {
        for (Map.Entry<String, Long> e : imTokens.entrySet()) {
            if (e.getValue() == u.id) {
                return e.getKey();
            }
        }
        String token = randomToken();
        imTokens.put(token, u.id);
        return token;
    }

    public synchronized User userByImToken(String token) {
        Long id = token == null ? null : imTokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw new ApiError(404, 104001, "No such user");
        }
        return u;
    }

    public synchronized User userByImId(String imId) {
        for (User u : users.values()) {
            if (u.imId().equals(imId)) {
                return u;
            }
        }
        throw new ApiError(404, 104001, "No such user");
    }

    // ---- follows

    public synchronized void follow(User me, long targetId) {
        User target = user(targetId);
        if (target.id == me.id) {
            throw new ApiError(400, 104002, "You cannot follow yourself");
        }
        if (target.blocked.contains(me.id)) {
            throw new ApiError(403, 104003, "This user has blocked you");
        }
        me.following.add(target.id);
    }

    public synchronized void unfollow(User me, long targetId) {
        me.following.remove(user(targetId).id);
    }

    public synchronized List<User> followees(long userId) {
        List<User> out = new ArrayList<>();
        for (long id : user(userId).following) {
            if (users.containsKey(id)) {
                out.add(users.get(id));
            }
        }
        return out;
    }

    public synchronized List<User> followers(long userId) {
        user(userId);
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.following.contains(userId)) {
                out.add(u);
            }
        }
        return out;
    }

    public synchronized void block(User me, long targetId) {
        User target = user(targetId);
        me.blocked.add(target.id);
        me.following.remove(target.id);
        target.following.remove(me.id);
    }

    public synchronized void unblock(User me, long targetId) {
        me.blocked.remove(user(targetId).id);
    }

    // ---- songs and recordings

    public synchronized JsonObject song(String id) {
        JsonObject s = songs.get(id);
        if (s == null) {
            throw new ApiError(404, 105001, "No such song");
        }
        return s;
    }

    public synchronized int singCount(String songId) {
        int n = 0;
        for (Recording r : recordings.values()) {
            if (songId.equals(r.songId)) {
                n++;
            }
        }
        return n;
    }

    public synchronized Recording recording(String id) {
        Recording r = recordings.get(id);
        if (r == null) {
            throw new ApiError(404, 106001, "No such recording");
        }
        return r;
    }

    public synchronized Recording createRecording(User me, String songId, String mediaType, String description) {
        if (songId != null && !songId.isEmpty()) {
            song(songId);
        }
        Recording r = new Recording();
        r.id = String.valueOf(newId());
        r.userId = me.id;
        r.songId = songId;
        r.mediaType = mediaType == null || mediaType.isEmpty() ? "audio" : mediaType;
        r.description = description;
        r.created = now();
        recordings.put(r.id, r);
        return r;
    }

    /** Gives the recording count of the live gift (seed "live" "gifts") from the user: its gold and starlight times count. */
    public synchronized void giftRecording(Recording r, long fromId, String giftId, int count) {
        for (JsonElement e : arr(liveConfig, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (giftId != null && giftId.equals(str(g, "gift_id"))) {
                r.gifts.add(new long[]{fromId, g.get("gold").getAsLong() * count,
                        (g.has("starlight") ? g.get("starlight").getAsLong() : 0) * count});
                return;
            }
        }
        throw new ApiError(404, 108001, "No such gift: " + giftId);
    }

    /** Puts the recording into the feed as a post; publishing twice keeps the first post. */
    public synchronized Post publish(Recording r, String text, long time) {
        if (r.postId != null) {
            return posts.get(r.postId);
        }
        Post p = new Post();
        p.id = String.valueOf(newId());
        p.userId = r.userId;
        p.type = "record";
        p.text = text;
        p.recordingId = r.id;
        p.created = time;
        p.location = r.location;
        posts.put(p.id, p);
        r.postId = p.id;
        return p;
    }

    public synchronized Post createPost(User me, String type, String text, List<String> images) {
        Post p = new Post();
        p.id = String.valueOf(newId());
        p.userId = me.id;
        p.type = type;
        p.text = text;
        p.images.addAll(images);
        p.created = now();
        posts.put(p.id, p);
        return p;
    }

    public synchronized Post post(String id) {
        Post p = posts.get(id);
        if (p == null) {
            throw new ApiError(404, 107001, "No such post");
        }
        return p;
    }

    public synchronized void deletePost(User me, String id) {
        Post p = post(id);
        if (p.userId != me.id) {
            throw new ApiError(403, 107002, "Only the author can delete a post");
        }
        posts.remove(id);
        if (p.recordingId != null && recordings.containsKey(p.recordingId)) {
            recordings.get(p.recordingId).postId = null;
        }
    }

    public synchronized void deleteRecording(User me, String id) {
        Recording r = recording(id);
        if (r.userId != me.id) {
            throw new ApiError(403, 106002, "Only the singer can delete a recording");
        }
        recordings.remove(id);
        if (r.postId != null) {
            posts.remove(r.postId);
        }
        comments.values().removeIf(c -> c.targetId.equals(id));
    }

    /** The posts a viewer may see, newest first: public ones, and the viewer's own. */
    public synchronized List<Post> feed(User viewer, boolean followedOnly) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            boolean own = viewer != null && p.userId == viewer.id;
            if (!p.isPublic && !own) {
                continue;
            }
            if (viewer != null && users.get(p.userId) != null && users.get(p.userId).blocked.contains(viewer.id)) {
                continue;
            }
            if (followedOnly && (viewer == null || !(own || viewer.following.contains(p.userId)))) {
                continue;
            }
            if (viewer != null && notInterested.getOrDefault(viewer.id, Collections.emptySet()).contains(p.id)) {
                continue;
            }
            out.add(p);
        }
        out.sort(NEWEST_POST);
        return out;
    }

    /** Keeps a report of an item (its type and id) by the user. */
    public synchronized void report(User me, String type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.addProperty("type", type);
        o.addProperty("id", id);
        o.addProperty("created", now());
        reports.add(o);
    }

    /** The post leaves the user's feed. */
    public synchronized void notInterested(User me, String postId) {
        notInterested.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(post(postId).id);
    }

    public synchronized List<Post> postsOf(User viewer, long userId) {
        List<Post> out = new ArrayList<>();
        for (Post p : feed(viewer, false)) {
            if (p.userId == userId) {
                out.add(p);
            }
        }
        return out;
    }

    public synchronized List<Recording> recordingsOf(User viewer, long userId) {
        List<Recording> out = new ArrayList<>();
        for (Recording r : recordings.values()) {
            if (r.userId == userId && (r.isPublic || (viewer != null && viewer.id == userId))) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((Recording r) -> r.created).reversed());
        return out;
    }

    // ---- comments

    public synchronized Comment addComment(String targetId, long userId, String text, String replyTo, long time) {
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, 108001, "A comment needs some text");
        }
        Comment c = new Comment();
        c.id = String.valueOf(newId());
        c.targetId = targetId;
        c.userId = userId;
        c.text = text;
        if (replyTo != null && !replyTo.isEmpty()) {
            Comment parent = comments.get(replyTo);
            if (parent == null || !parent.targetId.equals(targetId)) {
                throw new ApiError(404, 108002, "No such comment to reply to");
            }
            c.replyToCommentId = parent.id;
            c.replyToUserId = parent.userId;
        }
        c.created = time;
        comments.put(c.id, c);
        return c;
    }

    /** Checks that comments are open on a recording or post, then adds one. */
    public synchronized Comment comment(User me, String targetId, String text, String replyTo) {
        boolean open;
        long ownerId;
        if (recordings.containsKey(targetId)) {
            open = recordings.get(targetId).commentsOpen;
            ownerId = recordings.get(targetId).userId;
        } else {
            Post p = post(targetId);
            open = p.commentsOpen;
            ownerId = p.userId;
        }
        if (!open) {
            throw new ApiError(403, 108003, "Comments are closed");
        }
        if (user(ownerId).blocked.contains(me.id)) {
            throw new ApiError(403, 104003, "This user has blocked you");
        }
        return addComment(targetId, me.id, text, replyTo, now());
    }

    public synchronized List<Comment> commentsOn(String targetId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.targetId.equals(targetId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Comment c) -> c.created).reversed());
        return out;
    }

    public synchronized void deleteComment(User me, String commentId) {
        Comment c = comments.get(commentId);
        if (c == null) {
            throw new ApiError(404, 108002, "No such comment");
        }
        long ownerId = recordings.containsKey(c.targetId) ? recordings.get(c.targetId).userId
                : posts.containsKey(c.targetId) ? posts.get(c.targetId).userId : c.userId;
        if (c.userId != me.id && ownerId != me.id) {
            throw new ApiError(403, 108004, "Only the author or the owner can delete a comment");
        }
        comments.remove(commentId);
    }

    public synchronized Comment commentById(String id) {
        Comment c = comments.get(id);
        if (c == null) {
            throw new ApiError(404, 108002, "No such comment");
        }
        return c;
    }

    /** The likes of a recording, or of a post that publishes no recording. */
    public synchronized Set<Long> likesOf(String targetId) {
        if (recordings.containsKey(targetId)) {
            return recordings.get(targetId).likes;
        }
        return post(targetId).likes;
    }

    // ---- uploads

    public synchronized Upload newUpload(User me, String suffix) {
        Upload u = new Upload();
        u.key = randomToken() + (suffix == null ? "" : suffix);
        u.userId = me.id;
        uploads.put(u.key, u);
        return u;
    }

    public synchronized Upload upload(String key) {
        Upload u = uploads.get(key);
        if (u == null) {
            throw new ApiError(404, 109001, "No such upload");
        }
        return u;
    }

    // ---- rooms

    public synchronized Room room(long id) {
        Room r = rooms.get(id);
        if (r == null) {
            throw new ApiError(404, 110001, "No such room");
        }
        return r;
    }

    public synchronized Room createRoom(User me, String name, String password) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, 110002, "A room needs a name");
        }
        Room r = new Room();
        r.id = newId();
        r.name = name;
        r.ownerId = me.id;
        r.password = password;
        rooms.put(r.id, r);
        return r;
    }

    public synchronized Room join(long roomId, long userId, String password) {
        Room r = room(roomId);
        if (r.password != null && !r.password.isEmpty() && r.ownerId != userId && !r.password.equals(password)) {
            throw new ApiError(403, 110003, "Wrong room password");
        }
        for (Room other : rooms.values()) {
            other.members.remove(userId);
        }
        r.members.add(userId);
        LinkedHashSet<Long> history = roomHistory.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        history.remove(r.id);
        history.add(r.id);
        return r;
    }

    public synchronized void leave(long roomId, long userId) {
        Room r = rooms.get(roomId);
        if (r != null) {
            r.members.remove(userId);
        }
    }

    public synchronized List<Long> members(long roomId) {
        return new ArrayList<>(room(roomId).members);
    }

    // ---- chat

    public synchronized ChatMessage sendChat(User from, String targetId, int conversationType, String objectName, JsonElement content) {
        if (conversationType == 3) {
            Group g = group(targetId);
            if (!g.members.contains(from.id)) {
                throw new ApiError(403, 111002, "You are not in this group");
            }
        } else if (userByImId(targetId).blocked.contains(from.id)) {
            throw new ApiError(403, 104003, "This user has blocked you");
        }
        ChatMessage m = new ChatMessage();
        m.seq = chatMessages.size() + 1;
        m.senderImId = from.imId();
        m.targetId = targetId;
        m.conversationType = conversationType;
        m.objectName = objectName;
        m.content = content;
        m.sentTime = System.currentTimeMillis();
        chatMessages.add(m);
        return m;
    }

    /** Messages for the user after a sequence number: private ones sent to them or by them, and their groups'. */
    public synchronized List<ChatMessage> chatFor(User u, long after) {
        List<ChatMessage> out = new ArrayList<>();
        for (ChatMessage m : chatMessages) {
            if (m.seq <= after) {
                continue;
            }
            boolean mine = m.conversationType == 3
                    ? groups.containsKey(m.targetId) && groups.get(m.targetId).members.contains(u.id)
                    : m.targetId.equals(u.imId()) || m.senderImId.equals(u.imId());
            if (mine) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whether two users may chat: they follow each other, or one approved the other's request. */
    public synchronized boolean mayChat(User a, User b) {
        if (a.blocked.contains(b.id) || b.blocked.contains(a.id)) {
            return false;
        }
        if (a.following.contains(b.id) && b.following.contains(a.id)) {
            return true;
        }
        for (ChatRequest r : chatRequests) {
            if (r.approved && ((r.fromUserId == a.id && r.toUserId == b.id) || (r.fromUserId == b.id && r.toUserId == a.id))) {
                return true;
            }
        }
        return false;
    }

    public synchronized ChatRequest requestChat(User from, long toUserId, String text) {
        User to = user(toUserId);
        if (to.blocked.contains(from.id)) {
            throw new ApiError(403, 104003, "This user has blocked you");
        }
        for (ChatRequest r : chatRequests) {
            if (r.fromUserId == from.id && r.toUserId == to.id) {
                r.text = text;
                return r;
            }
        }
        ChatRequest r = new ChatRequest();
        r.fromUserId = from.id;
        r.toUserId = to.id;
        r.text = text;
        r.created = now();
        chatRequests.add(r);
        return r;
    }

    public synchronized void approveChat(User me, long fromUserId) {
        for (ChatRequest r : chatRequests) {
            if (r.fromUserId == fromUserId && r.toUserId == me.id) {
                r.approved = true;
                return;
            }
        }
        throw new ApiError(404, 111003, "No such chat request");
    }

    public synchronized Group group(String id) {
        Group g = groups.get(id);
        if (g == null) {
            throw new ApiError(404, 111001, "No such group");
        }
        return g;
    }

    public synchronized Group createGroup(User owner, String name, List<Long> memberIds) {
        Group g = new Group();
        g.id = "g" + newId();
        g.name = name;
        g.ownerId = owner.id;
        g.members.add(owner.id);
        for (long id : memberIds) {
            g.members.add(user(id).id);
        }
        groups.put(g.id, g);
        return g;
    }

    // ---- helpers

    synchronized long newId() {
        return nextId++;
    }

    private void bump(long id) {
        if (id >= nextId) {
            nextId = id + 1;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final Comparator<Post> NEWEST_POST = Comparator.comparingLong((Post p) -> p.created).reversed();

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }
}

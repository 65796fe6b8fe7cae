/*
 * Stand-in for the app's servers: the song library endpoints of the backend replacement. The
 * library page (library/main) holds a block of tabs, each naming a path on this server
 * (library/tab/{key}) whose pages are songs (new, most sung, VIP) or recordings (newest public),
 * all computed from the seed's songs and from the recordings made since; a song's files for
 * singing it (songs/{song_id}/addition), as the seed names them; and the multipart upload of a
 * recording's media: the media call hands out one URL a part when the app asks for parts, each
 * part is PUT there, and multipart-uploading joins the parts in part-number order into the
 * recording's media (then in the feed when public); and a recording's new cover picture. The
 * library page's label row comes from the seed ("library_labels"); its genres are the seed songs'
 * "genre" (playlists, playlists/{id}/songs, a genre's id is its name) and its singers the songs'
 * artists (feeds/sing/library/artist, artists), the most sung first.
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class SingApi {
    private static final String[][] TABS = {
            {"new", "New", "song"}, {"hot", "Top hits", "song"}, {"vip", "VIP", "song"}, {"recordings", "Just sung", "record"}};

    /** The parts received so far, by upload key, then part number. */
    private static final Map<String, Map<Integer, byte[]>> PARTS = new ConcurrentHashMap<>();

    private SingApi() {
    }

    /** Installed before ContentApi: its media call, with part URLs when the app asks for parts. */
    static void installUploads(Http http) {
        http.api("POST", "media", r -> {
            JsonObject o = (JsonObject) ContentApi.media(r);
            JsonObject body = r.jsonObject();
            int count = body.has("recording_part_count") ? body.get("recording_part_count").getAsInt() : 0;
            if (body.has("recording_multipart") && body.get("recording_multipart").getAsBoolean() && count > 0) {
                JsonObject recording = o.getAsJsonObject("recording");
                String key = recording.get("upload_id").getAsString();
                JsonObject urls = new JsonObject();
                for (int i = 1; i <= count; i++) {
                    urls.addProperty(String.valueOf(i), r.url("/media/upload/" + key + "/part/" + i));
                }
                recording.add("urls", urls);
            }
            return o;
        });
        http.route("PUT", "/media/upload/{key}/part/{part_number}", r -> {
            String key = r.var("key");
            r.store.upload(key);
            int number;
            try {
                number = Integer.parseInt(r.var("part_number"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, 100400, "Bad part number");
            }
            PARTS.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(number, r.body);
            Http.Reply reply = Http.Reply.status(200);
            reply.headers.put("ETag", "\"" + key + "-" + number + "\"");
            return reply;
        });
        http.api("POST", "multipart-uploading", SingApi::completeUpload);
        http.api("POST", "recording/image/{recording_id}", SingApi::coverImage);
    }

    /** A new cover picture for the singer's recording (multipart form, part cover_image). */
    private static Object coverImage(Http.Request r) {
        Store.User me = r.requireUser();
        Store.Recording rec = r.store.recording(r.var("recording_id"));
        if (rec.userId != me.id) {
            throw new ApiError(403, 106002, "Only the singer can change this recording");
        }
        byte[] picture = formPart(r, "cover_image");
        if (picture == null || picture.length == 0) {
            throw new ApiError(400, 100400, "No cover_image part");
        }
        Store.Upload upload = r.store.newUpload(me, ".jpg");
        synchronized (r.store) {
            upload.data = picture;
            upload.contentType = "image/jpeg";
            rec.coverImage = r.url("/media/" + upload.key);
        }
        return null;
    }

    /** The bytes of one part of a multipart/form-data body, or null when it has none of that name. */
    static byte[] formPart(Http.Request r, String name) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, 100400, "The body must be a multipart form");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersFrom = start + boundary.length + 2;
            int headersTo = indexOf(body, "\r\n\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), headersFrom);
            int next = indexOf(body, boundary, headersFrom);
            if (headersTo < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersFrom, headersTo - headersFrom, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return java.util.Arrays.copyOfRange(body, headersTo + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Joins the parts that the body names (MultiPartInfoBean) into the recording's media. */
    private static Object completeUpload(Http.Request r) {
        Store.User me = r.requireUser();
        JsonObject body = r.jsonObject();
        Store.Recording rec = r.store.recording(Store.str(body, "recording_id"));
        if (rec.userId != me.id) {
            throw new ApiError(403, 106002, "Only the singer can upload this recording");
        }
        String key = Store.str(body, "upload_id");
        Store.Upload upload = r.store.upload(key);
        Map<Integer, byte[]> received = PARTS.getOrDefault(key, new TreeMap<>());
        Map<Integer, String> named = new TreeMap<>();
        if (body.has("parts") && body.get("parts").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("parts")) {
                JsonObject part = e.getAsJsonObject();
                named.put(part.get("part_number").getAsInt(), Store.str(part, "etag"));
            }
        }
        if (named.isEmpty()) {
            throw new ApiError(400, 109003, "No parts named");
        }
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        for (Map.Entry<Integer, String> part : named.entrySet()) {
            byte[] data = received.get(part.getKey());
            if (data == null || !(key + "-" + part.getKey()).equals(part.getValue())) {
                throw new ApiError(400, 109003, "Part " + part.getKey() + " was not uploaded");
            }
            media.write(data, 0, data.length);
        }
        synchronized (r.store) {
            upload.data = media.toByteArray();
            upload.recordingId = rec.id;
            rec.mediaUrl = r.url("/media/" + key);
            if (rec.isPublic) {
                r.store.publish(rec, rec.description, Store.now());
            }
        }
        PARTS.remove(key);
        return Views.recording(r.store, rec, me);
    }

    static void install(Http http) {
        http.api("GET", "library/main", SingApi::main);
        http.api("GET", "library/tab/{key}", r -> tabPage(r, r.var("key")));
        http.api("GET", "songs/{song_id}/chart/daily", SingApi::dailyChart);
        http.api("GET", "songs/{song_id}/addition", r -> {
            JsonObject s = r.store.song(r.var("song_id"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"title", "artist", "cover_image", "lyric_url", "instrumental", "original", "pitch", "video"}) {
                if (s.has(k)) {
                    o.add(k, s.get(k));
                }
            }
            // the song's key changes, for the singer's audio engine: none unless the seed names some
            o.add("key_changes", s.has("key_changes") ? s.get("key_changes") : new JsonArray());
            // A song with lyrics in the seed and no files of its own is sung to the files served below.
            String id = r.var("song_id");
            String lyrics = lyricUrl(r, s);
            if (lyrics != null) {
                o.addProperty("lyric_url", lyrics);
            }
            if (s.has("lyrics") && blank(Store.str(s, "instrumental"))) {
                o.addProperty("instrumental", r.url("/songs/" + id + "/files/" + id + ".wav"));
            }
            return o;
        });
        http.route("GET", "/songs/{song_id}/files/{name}", SingApi::songFile);
        http.api("POST", "playlists", SingApi::genrePage);
        http.api("GET", "playlists/{id}/songs", r -> {
            List<JsonObject> songs = new ArrayList<>();
            synchronized (r.store) {
                for (JsonObject s : r.store.songs.values()) {
                    if (r.var("id").equals(Store.str(s, "genre"))) {
                        songs.add(Views.song(r.store, s));
                    }
                }
            }
            int page = r.queryInt("page", 1);
            JsonArray list = new JsonArray();
            Store.page(songs, page, Http.PAGE).forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("callback", r.nextPage(page, songs.size()));
            return o;
        });
        http.api("GET", "feeds/sing/library/artist", SingApi::artistsPage);
        http.api("GET", "artists", r -> {
            // hot: the three most sung singers, when sung at all
            Map<String, Integer> sung = artists(r.store, null);
            List<String> hot = new ArrayList<>(Store.page(new ArrayList<>(sung.keySet()), 1, 3));
            hot.removeIf(name -> sung.get(name) == 0);
            JsonArray list = new JsonArray();
            for (String name : artists(r.store, r.query("genre")).keySet()) {
                JsonObject a = artist(name);
                a.addProperty("is_hot", hot.contains(name));
                list.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("artist_list", list);
            return o;
        });
    }

    /** The genres of the seed's songs, each with its number of songs. */
    private static Map<String, Integer> genres(Store store) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                if (!blank(Store.str(s, "genre"))) {
                    counts.merge(Store.str(s, "genre"), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    /** The genres page (PlaylistBean): each genre, its number of songs and the URL of its songs. */
    private static Object genrePage(Http.Request r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> genre : genres(r.store).entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("value", String.valueOf(genre.getValue()));
            g.addProperty("text", genre.getKey());
            g.addProperty("icon", "");
            g.addProperty("url", r.apiUrl("playlists/" + Http.encode(genre.getKey()) + "/songs"));
            list.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("playlist", list);
        return o;
    }

    /**
     * The singers page (a list of PlaylistData): the most sung singers with the URL of all of them
     * by letter, and a label for all singers and one for each genre.
     */
    private static Object artistsPage(Http.Request r) {
        JsonObject section = new JsonObject();
        section.addProperty("title", "Popular artists");
        section.addProperty("url", r.apiUrl("artists"));
        JsonArray top = new JsonArray();
        for (String name : Store.page(new ArrayList<>(artists(r.store, null).keySet()), 1, 3)) {
            top.add(artist(name));
        }
        section.add("artists", top);
        JsonArray labels = new JsonArray();
        labels.add(label("All artists", r.apiUrl("artists")));
        for (String genre : genres(r.store).keySet()) {
            labels.add(label(genre, r.apiUrl("artists?genre=" + Http.encode(genre))));
        }
        section.add("labels", labels);
        JsonArray out = new JsonArray();
        out.add(section);
        return out;
    }

    /** The singers of the seed's songs (of one genre when given), each with how often its songs were sung, the most sung first. */
    private static Map<String, Integer> artists(Store store, String genre) {
        Map<String, Integer> sung = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject s : store.songs.values()) {
                if (!blank(Store.str(s, "artist")) && (genre == null || genre.equals(Store.str(s, "genre")))) {
                    sung.merge(Store.str(s, "artist"), store.singCount(Store.str(s, "id")), Integer::sum);
                }
            }
        }
        List<String> names = new ArrayList<>(sung.keySet());
        names.sort((a, b) -> sung.get(b) - sung.get(a));
        Map<String, Integer> sorted = new java.util.LinkedHashMap<>();
        names.forEach(name -> sorted.put(name, sung.get(name)));
        return sorted;
    }

    private static JsonObject artist(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("id", name);
        a.addProperty("name", name);
        a.addProperty("profile_image", "");
        return a;
    }

    private static JsonObject label(String text, String url) {
        JsonObject l = new JsonObject();
        l.addProperty("text", text);
        l.addProperty("url", url);
        return l;
    }

    /** Where the server gives a song's lyrics (the seed's timed lines), or null for a song without them or with its own. */
    static String lyricUrl(Http.Request r, JsonObject s) {
        String id = Store.str(s, "id");
        return s.has("lyrics") && blank(Store.str(s, "lyric_url")) ? r.url("/songs/" + id + "/files/" + id + ".lrc") : null;
    }

    /** A search's song with the address of the lyrics its addition gives (a live room's singer reads them by it). */
    static JsonObject withLyrics(Http.Request r, JsonObject song) {
        String lyrics = lyricUrl(r, song);
        if (lyrics != null) {
            song.addProperty("lyric_url", lyrics);
        }
        return song;
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A song's lyrics (the seed's timed lines as an LRC file) or its accompaniment: a silent 8 kHz
     * mono WAV of the song's total_time (the sound itself is not had here).
     */
    private static Object songFile(Http.Request r) {
        String id = r.var("song_id");
        JsonObject s = r.store.song(id);
        Http.Reply reply = new Http.Reply();
        if ((id + ".lrc").equals(r.var("name")) && s.has("lyrics")) {
            StringBuilder lrc = new StringBuilder("[ti:" + Store.str(s, "title") + "]\n[ar:" + Store.str(s, "artist") + "]\n");
            for (JsonElement line : s.getAsJsonArray("lyrics")) {
                lrc.append(line.getAsString()).append('\n');
            }
            reply.body = lrc.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            reply.contentType = "text/plain; charset=utf-8";
        } else if ((id + ".wav").equals(r.var("name")) && s.has("total_time")) {
            int rate = 8000;
            int dataLen = s.get("total_time").getAsInt() * rate * 2;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                    .putShort((short) 16).put("data".getBytes()).putInt(dataLen);
            reply.body = b.array();
            reply.contentType = "audio/wav";
        } else {
            throw new ApiError(404, 105001, "No such file of the song");
        }
        return reply;
    }

    /**
     * A song's daily chart (the chart's order of songChart), with the signed-in singer's best place
     * on the page as rank_detail.
     */
    private static Object dailyChart(Http.Request r) {
        r.vars.put("kind", "daily");
        JsonObject o = (JsonObject) ContentApi.songChart(r);
        Store.User me = r.user();
        JsonArray items = o.getAsJsonArray("recordings");
        for (int i = 0; me != null && i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (item.has("user") && String.valueOf(me.id).equals(Store.str(item.getAsJsonObject("user"), "id"))) {
                int place = (r.queryInt("page", 1) - 1) * Http.PAGE + i + 1;
                JsonObject rank = new JsonObject();
                rank.addProperty("is_top", place <= 3);
                rank.addProperty("title", "No. " + place + " today");
                JsonObject detail = new JsonObject();
                detail.add("user", item.get("user"));
                detail.add("recording_detail", item);
                detail.add("rank", rank);
                o.add("rank_detail", detail);
                break;
            }
        }
        return o;
    }

    /** The library page: the seed's label row, then the tabs. */
    private static Object main(Http.Request r) {
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < TABS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("key", TABS[i][0]);
            t.addProperty("name", TABS[i][1]);
            t.addProperty("celltype", TABS[i][2]);
            t.addProperty("url", r.apiUrl("library/tab/" + TABS[i][0]));
            t.addProperty("active", i == 0);
            tabs.add(t);
        }
        JsonObject tabBlock = new JsonObject();
        tabBlock.addProperty("container_type", "tab");
        tabBlock.add("tab_list", tabs);
        JsonArray out = new JsonArray();
        if (r.store.libraryLabels.size() > 0) {
            JsonObject labelBlock = new JsonObject();
            labelBlock.addProperty("container_type", "label");
            labelBlock.add("label_list", r.store.libraryLabels);
            out.add(labelBlock);
        }
        out.add(tabBlock);
        return out;
    }

    /** One page of a tab, as one LibraryBean of songs or recordings with the next page's URL. */
    private static Object tabPage(Http.Request r, String key) {
        int page = r.queryInt("page", 1);
        JsonObject o = new JsonObject();
        if ("recordings".equals(key)) {
            List<Store.Recording> all = new ArrayList<>();
            synchronized (r.store) {
                for (Store.Recording rec : r.store.recordings.values()) {
                    if (rec.isPublic && rec.mediaUrl != null && rec.mediaType.endsWith("_collab_invite")) {
                        all.add(rec);
                    }
                }
            }
            all.sort((a, b) -> Long.compare(b.created, a.created));
            JsonArray items = new JsonArray();
            Store.User viewer = r.user();
            for (Store.Recording rec : Store.page(all, page, Http.PAGE)) {
                JsonObject item = new JsonObject();
                JsonObject recording = Views.recording(r.store, rec, viewer);
                synchronized (r.store) {
                    // an invite's joins: the recordings that joined it
                    recording.addProperty("joins", r.store.recordings.values().stream().filter(j -> rec.id.equals(j.inviteId)).count());
                }
                item.add("recording", recording);
                if (recording.has("song")) {
                    item.add("song", recording.get("song"));
                }
                if (recording.has("user")) {
                    item.add("user", recording.get("user"));
                }
                items.add(item);
            }
            o.addProperty("container_type", "record");
            o.add("record_list", items);
            o.addProperty("callback", r.nextPage(page, all.size()));
            return o;
        }
        List<JsonObject> all = new ArrayList<>();
        synchronized (r.store) {
            for (JsonObject s : r.store.songs.values()) {
                boolean vip = s.has("is_vip") && s.get("is_vip").getAsBoolean();
                if (!"vip".equals(key) || vip) {
                    all.add(s);
                }
            }
            if ("hot".equals(key)) {
                all.sort((a, b) -> r.store.singCount(Store.str(b, "id")) - r.store.singCount(Store.str(a, "id")));
            } else if ("new".equals(key) || "vip".equals(key)) {
                java.util.Collections.reverse(all);
            } else {
                throw new ApiError(404, 100404, "No such library tab: " + key);
            }
        }
        JsonArray songs = new JsonArray();
        for (JsonObject s : Store.page(all, page, Http.PAGE)) {
            songs.add(Views.song(r.store, s));
        }
        o.addProperty("container_type", "song");
        o.add("song_list", songs);
        o.addProperty("callback", r.nextPage(page, all.size()));
        return o;
    }
}

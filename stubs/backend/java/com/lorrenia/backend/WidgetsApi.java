/*
 * Stand-in for the app's servers: the endpoints of the shared widgets in the backend
 * replacement: the content languages a user reads (the list comes from the seed's
 * content_config.content_languages, the choice is kept per user) and the users' photo albums
 * (a photo gets an id and an upload place, its bytes go to that place like any upload, and once
 * reported done it leads its owner's album).
 */
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WidgetsApi {

    /** A photo handed out for upload; in its owner's album once done. */
    static final class Photo {
        long id;
        long userId;
        String uploadKey;
        boolean done;
        long created;
    }

    private final Map<Long, Photo> photos = new HashMap<>();
    private final Map<Long, String> languageChoice = new HashMap<>();
    private long nextPhotoId = 1;

    private WidgetsApi() {
    }

    static void install(Http http) {
        WidgetsApi api = new WidgetsApi();
        http.api("GET", "content-language/list", api::languages);
        http.api("POST", "content-language/update", api::updateLanguage);
        http.api("GET", "users/{user_id}/photos", api::album);
        http.api("GET", "photos/get-upload-urls", api::uploadPlaces);
        http.api("POST", "photos/success/{id}", api::uploaded);
        http.api("DELETE", "photos/{ids}", api::delete);
    }

    private Object languages(Http.Request r) {
        Store.User me = r.user();
        JsonArray list = new JsonArray();
        JsonElement seeded = r.store.contentConfig.get("content_languages");
        if (seeded != null && seeded.isJsonArray()) {
            list = seeded.getAsJsonArray();
        }
        JsonObject o = new JsonObject();
        o.add("language_list", list);
        String code;
        synchronized (this) {
            code = me == null ? null : languageChoice.get(me.id);
        }
        o.addProperty("language_code_diy", code == null ? "en" : code);
        return o;
    }

    private Object updateLanguage(Http.Request r) {
        Store.User me = r.requireUser();
        String code = r.field("code");
        if (code == null || code.isEmpty()) {
            throw new ApiError(400, 100400, "A language code is needed");
        }
        synchronized (this) {
            languageChoice.put(me.id, code);
        }
        return new JsonObject();
    }

    private Object album(Http.Request r) {
        long userId = r.varLong("user_id");
        r.store.user(userId);
        List<Photo> album = new ArrayList<>();
        synchronized (this) {
            for (Photo p : photos.values()) {
                if (p.userId == userId && p.done) {
                    album.add(p);
                }
            }
        }
        album.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.id, a.id));
        JsonArray list = new JsonArray();
        for (Photo p : album) {
            list.add(view(r, p));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", album.size());
        o.add("photos", list);
        return o;
    }

    private JsonObject view(Http.Request r, Photo p) {
        JsonObject o = new JsonObject();
        o.addProperty("photo_id", p.id);
        o.addProperty("cloud_url", r.url("/media/" + p.uploadKey));
        o.addProperty("user_id", String.valueOf(p.userId));
        o.addProperty("album_id", String.valueOf(p.userId));
        return o;
    }

    private Object uploadPlaces(Http.Request r) {
        Store.User me = r.requireUser();
        int size = r.queryInt("size", 1);
        if (size < 1 || size > 9) {
            throw new ApiError(400, 100400, "size must be 1 to 9");
        }
        JsonArray places = new JsonArray();
        for (int i = 0; i < size; i++) {
            Store.Upload upload = r.store.newUpload(me, ".jpg");
            Photo p = new Photo();
            p.userId = me.id;
            p.uploadKey = upload.key;
            synchronized (this) {
                p.id = nextPhotoId++;
                photos.put(p.id, p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("photo_id", p.id);
            o.addProperty("upload_url", r.url("/media/upload/" + upload.key));
            o.addProperty("cloud_url", r.url("/media/" + upload.key));
            places.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("photo_upload_url", places);
        return o;
    }

    private Object uploaded(Http.Request r) {
        Store.User me = r.requireUser();
        Photo p = own(me, r.varLong("id"));
        if (r.store.upload(p.uploadKey).data == null) {
            throw new ApiError(404, 109002, "Nothing was uploaded for this photo yet");
        }
        synchronized (this) {
            p.done = true;
            p.created = System.currentTimeMillis();
        }
        return new JsonObject();
    }

    private Object delete(Http.Request r) {
        Store.User me = r.requireUser();
        List<Photo> gone = new ArrayList<>();
        for (String id : r.var("ids").split(",")) {
            gone.add(own(me, Http.toLong(id.trim(), "ids")));
        }
        synchronized (this) {
            for (Photo p : gone) {
                photos.remove(p.id);
            }
        }
        return new JsonObject();
    }

    private synchronized Photo own(Store.User me, long id) {
        Photo p = photos.get(id);
        if (p == null || p.userId != me.id) {
            throw new ApiError(404, 112001, "No such photo");
        }
        return p;
    }
}

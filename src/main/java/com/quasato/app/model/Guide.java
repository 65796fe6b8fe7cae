package com.quasato.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The guide (original vocal) track of a song: where it is served and the name of its downloaded
 * file. A blank path means the song goes on without a guide.
 */
public class Guide {

    @SerializedName("url")
    private String url;
    @SerializedName("path")
    private String path;

    public String getUrl() {
        return url;
    }

    /** The downloaded file's name; the url's last segment until one is set. */
    public String getPath() {
        return path != null ? path : GetUserSongResponse.fileName(url);
    }

    public void setPath(String path) {
        this.path = path;
    }
}

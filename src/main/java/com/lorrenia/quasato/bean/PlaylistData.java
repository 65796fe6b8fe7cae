package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A section of the singers page: its title, the singers, the link of all its singers and the
 * labels that lead to more.
 */
public class PlaylistData {

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("artists")
    public List<Artist> artists;

    @SerializedName("labels")
    public List<ArtistLabel> labels;

    /**
     * A singer.
     */
    public static class Artist {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("profile_image")
        public String profileImage;
    }

    /**
     * A label of singers (a region, a genre) and the link of its list.
     */
    public static class ArtistLabel {
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
    }
}

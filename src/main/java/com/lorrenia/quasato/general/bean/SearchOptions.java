/*
 * Gson model holding one list of option strings per search category. Each has-method returns true
 * only when its list is non-null and has at least one element, so a missing key and an empty JSON
 * array are treated alike. The methods check only the list size and never the contents.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchOptions {

    @SerializedName("artists")
    public List<String> artists;

    @SerializedName("order_list")
    public List<String> orderList;

    @SerializedName("songs")
    public List<String> songs;

    @SerializedName("tags")
    public List<String> tags;

    @SerializedName("users")
    public List<String> users;

    @SerializedName("topics")
    public List<String> topics;

    @SerializedName("tagxs")
    public List<String> tagxs;

    /**
     * Only the size is checked, so a list holding a single null element still returns true.
     */
    public boolean hasOrderList() {
        return orderList != null && orderList.size() > 0;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() > 0;
    }

    public boolean hasArtists() {
        return artists != null && artists.size() > 0;
    }

    public boolean hasUsers() {
        return users != null && users.size() > 0;
    }

    public boolean hasTags() {
        return tags != null && tags.size() > 0;
    }

    public boolean hasTopics() {
        return topics != null && topics.size() > 0;
    }

    public boolean hasTagXs() {
        return tagxs != null && tagxs.size() > 0;
    }

    @Override
    public String toString() {
        return "SearchOptions{" +
                "artists=" + artists +
                ", orderList=" + orderList +
                ", songs=" + songs +
                ", tags=" + tags +
                ", users=" + users +
                '}';
    }
}

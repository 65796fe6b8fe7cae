/*
 * Declares string keys for search suggestion groups and integer type codes, and holds one
 * suggestion as a name plus one of those codes; toString prints both fields.
 */
package com.lorrenia.quasato.bean.search;

public class SearchSuggestBean {

    public static final String KEY_USERS = "users";

    public static final String KEY_SONGS = "songs";

    public static final String KEY_TAGS = "tags";

    public static final String KEY_ARTISTS = "artists";

    public static final String KEY_TOPICS = "topics";

    public static final String KEY_NORMAL = "tagxs";

    public static final int TYPE_ARTIST = 1;

    public static final int TYPE_SONG = 2;

    public static final int TYPE_USER = 3;

    public static final int TYPE_TAG = 4;

    public static final int TYPE_TOPICS = 5;

    public static final int TYPE_NORMAL = 6;

    public String name;

    /**
     * Holds one of the TYPE_ codes, which run from 1 to 6; the constructor stores whatever int it
     * is given without checking that range.
     */
    public int type; // 1: artist；2：song；3: user; 4: tag

    public SearchSuggestBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SearchSuggestBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}

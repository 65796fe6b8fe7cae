package com.lorrenia.quasato.intent;

/**
 * What the user was after when a recording starts: the id of the song picked from a search (empty
 * when the song came from elsewhere) and the value the publish page hands on.
 */
public final class SingIntentHandler {

    public static final SingIntentHandler INSTANCE = new SingIntentHandler();

    private volatile String searchSongId = "";
    private volatile String value = "";

    private SingIntentHandler() {
    }

    public void setSearchSongId(String searchSongId) {
        this.searchSongId = searchSongId == null ? "" : searchSongId;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}

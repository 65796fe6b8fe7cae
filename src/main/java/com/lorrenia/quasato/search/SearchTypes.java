package com.lorrenia.quasato.search;

/**
 * Where a search was started, which decides what its results offer. The song library's screens
 * use the numbers 0 to 13 (1 the trend page, 2 the sing page, 4 the genres page ...); a party room
 * (16 its jukebox, 19 the multi-voice room's background music) and a live room (18, its result
 * pages 4) search songs for their room.
 */
public final class SearchTypes {
    public static final int TYPE_TREND = 1;
    public static final int TYPE_KTV_ROOM = 16;
    public static final int TYPE_MULTI_VOICE_ROOM = 19;
    public static final int TYPE_LIVE_ROOM = 18;
    /** The type the live room's result pager gives its pages (live.adapter.SearchResultPagerAdapter). */
    public static final int TYPE_LIVE_ROOM_PAGE = 4;

    private SearchTypes() {
    }

    /**
     * A party room's song search: songs are added to the room's list.
     */
    public static boolean isKtvType(int searchType) {
        return searchType == TYPE_KTV_ROOM || searchType == TYPE_MULTI_VOICE_ROOM;
    }

    /**
     * The multi-voice room's background music: songs go to its RoomSongManager list.
     */
    public static boolean isRoomListType(int searchType) {
        return searchType == TYPE_MULTI_VOICE_ROOM;
    }

    /**
     * A live room's song search: songs are added to the room's list instead of sung.
     */
    public static boolean isLiveType(int searchType) {
        return searchType == TYPE_LIVE_ROOM;
    }

    public static boolean isLiveSearch(int searchType) {
        return isLiveType(searchType) || searchType == TYPE_LIVE_ROOM_PAGE;
    }

    public static boolean isLiveRoomType(int searchType) {
        return isLiveSearch(searchType);
    }

    /**
     * A search of the app itself, neither for a party room nor a live room.
     */
    public static boolean isStarmType(int searchType) {
        return !isKtvType(searchType) && !isLiveType(searchType);
    }
}

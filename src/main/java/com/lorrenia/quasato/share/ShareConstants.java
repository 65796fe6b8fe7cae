package com.lorrenia.quasato.share;

/**
 * The keys under which a share's extra values travel, and the values some of them take.
 */
public final class ShareConstants {

    private ShareConstants() {
    }

    /**
     * The ChatShareBean or ChatRecordingBean that a share to a friend in the app sends.
     */
    public static final String KEY_CHAT_SHARE = "chat_share_bean";
    public static final String KEY_CHAT_RECORDING = "chat_recording_bean";
    /**
     * What a chat share shows: a picture post, or (the default) a link.
     */
    public static final String CHAT_TYPE_KEY = "chat_type";
    public static final int CHAT_TYPE_PICTURE = 1;
    /**
     * Where a share was started; a share from a chat goes back to it.
     */
    public static final String EXTRA_SHARE_SOURCE = "share_source";
    public static final int SHARE_SOURCE_CHAT = 1;

    public static final String KEY_SONG_ID = "song_id";
    public static final String KEY_SONG_NAME = "song_name";
    /**
     * Whether the shared recording or post is the user's own.
     */
    public static final String KEY_IS_MINE = "is_mine";
    /**
     * A recording's share info is cached under this prefix and the recording id.
     */
    public static final String SHARE_INFO_CACHE_PREFIX = "share_info_";

    /**
     * Invitations to a collab: to one friend, or to a group.
     */
    public static final int RECORDING_TYPE_SINGLE = 1;
    public static final int RECORDING_TYPE_GROUP = 2;
    public static final String RECORDING_VALUE_SINGLE = "single";
    public static final String RECORDING_VALUE_GROUP = "group";

    /**
     * The ids of what is shared.
     */
    public static final class BundleKeys {
        private BundleKeys() {
        }

        public static final String RECORD_ID = "recording_id";
        public static final String PICTURE_ID = "picture_id";
        public static final String TWEET_ID = "sm_id";
        /**
         * The shared post itself (a TweetBean).
         */
        public static final String TWEET = "tweet";
        /**
         * A picture's share info is cached under this prefix and the picture id.
         */
        public static final String PICTURE_CACHE_KEY_PREFIX = "picture_share_info_";
    }
}

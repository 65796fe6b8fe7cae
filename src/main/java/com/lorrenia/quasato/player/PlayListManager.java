package com.lorrenia.quasato.player;

import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * Holds the one play list of the app, which item of it is current and how the player goes on
 * from one item to the next.
 */
public final class PlayListManager {
    public static final PlayListManager INSTANCE = new PlayListManager();

    private PlayList playList = new PlayList();
    private PlayerManager.PlayMode playMode = PlayerManager.PlayMode.SEQUENCE;
    private boolean autoNext = true;
    private String playFrom;

    private PlayListManager() {
    }

    /**
     * The items of the current play list, live: changes to the play list show in it.
     */
    public List<MediaSrc> getPlayList() {
        return playList.getItems();
    }

    public PlayList getCurrentPlayList() {
        return playList;
    }

    public void clear() {
        playList.clear();
    }

    /**
     * Removes one item; the current index is left as it is, the caller moves it.
     */
    public void remove(int index) {
        playList.remove(index);
    }

    public int getCurrentIndex() {
        return playList.getCurrentIndex();
    }

    public void setCurrentIndex(int index) {
        playList.setCurrentIndex(index);
    }

    public PlayerManager.PlayMode getPlayMode() {
        return playMode;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public String getPlayFrom() {
        return playFrom;
    }

    /**
     * Static access to the play list state, as the player screens use it.
     */
    public static final class PlayerState {

        private PlayerState() {
        }

        public static void clearPlayList() {
            INSTANCE.playList = new PlayList();
        }

        public static void setPlayList(PlayList list) {
            INSTANCE.playList = list == null ? new PlayList() : list;
        }

        /**
         * The item of the play list for this recording, or a new one when it is not in the list.
         */
        public static MediaSrc toMediaSrc(Recordings recordings) {
            int index = INSTANCE.playList.indexOf(recordings);
            if (index >= 0) {
                return INSTANCE.playList.get(index);
            }
            return new MediaSrc(recordings);
        }

        /**
         * Makes this item the current one, adding it to the list when it is not in it.
         */
        public static void setCurrentMediaSrc(MediaSrc src) {
            if (src == null) {
                INSTANCE.playList.setCurrentIndex(-1);
                return;
            }
            int index = INSTANCE.playList.getItems().indexOf(src);
            if (index < 0) {
                index = INSTANCE.playList.indexOf(src.getRecordingId());
            }
            if (index < 0) {
                INSTANCE.playList.add(src);
                index = INSTANCE.playList.size() - 1;
            }
            INSTANCE.playList.setCurrentIndex(index);
        }

        public static MediaSrc getCurrentMediaSrc() {
            return INSTANCE.playList.getCurrent();
        }

        public static MediaSrc getCurrentMedia() {
            return getCurrentMediaSrc();
        }

        public static int getCurrentIndex() {
            return INSTANCE.playList.getCurrentIndex();
        }

        public static void setSourceInfo(String page, String source, String sourceExtra) {
            MediaSrc current = getCurrentMediaSrc();
            if (current != null) {
                current.setSourceInfo(page, source, sourceExtra);
            }
        }

        public static void setPlayMode(PlayerManager.PlayMode mode) {
            INSTANCE.playMode = mode == null ? PlayerManager.PlayMode.SEQUENCE : mode;
        }

        public static void setAutoNext(boolean autoNext) {
            INSTANCE.autoNext = autoNext;
        }

        public static void setPlayFrom(String playFrom) {
            INSTANCE.playFrom = playFrom;
        }

        public static boolean hasNext() {
            return INSTANCE.playList.hasNext();
        }

        public static boolean hasPrevious() {
            return INSTANCE.playList.hasPrevious();
        }

        /**
         * Adds the item at the end unless its recording is in the list already.
         */
        public static void enqueue(MediaSrc src) {
            if (src != null && INSTANCE.playList.indexOf(src.getRecordingId()) < 0) {
                INSTANCE.playList.add(src);
            }
        }

        public static int indexOf(Recordings recordings) {
            return INSTANCE.playList.indexOf(recordings);
        }
    }
}

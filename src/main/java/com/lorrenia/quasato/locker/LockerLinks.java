package com.lorrenia.quasato.locker;

import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;

/**
 * Links the lock screen opens.
 */
public final class LockerLinks {

    private LockerLinks() {
    }

    public static final class LockerRoutes {

        private LockerRoutes() {
        }

        /**
         * The detail page of the recording that is playing.
         */
        public static String getPlayerUrl() {
            MediaSrc media = PlayListManager.PlayerState.getCurrentMediaSrc();
            return SmLinks.playRecordingLink(media == null ? "" : media.getRecordingId(), "", false);
        }
    }
}

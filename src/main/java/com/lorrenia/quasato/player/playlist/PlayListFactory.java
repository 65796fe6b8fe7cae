package com.lorrenia.quasato.player.playlist;

import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayList;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.factory.MediaSrcFactory;

import java.util.List;

/**
 * Builds the play list for a list of recordings started at one position.
 */
public final class PlayListFactory {

    private PlayListFactory() {
    }

    public static PlayList create(List<Recordings> list, int position, PlayerExtras extras) {
        PlayList playList = new PlayList(extras == null ? PlayerExtras.EventType.NORMAL : extras.getEventType(), null, null);
        if (list != null) {
            // Null entries and those with no recording (a list's header row, as a profile's Posts
            // tab has) are skipped; the start moves back by the entries skipped before it.
            for (int i = 0; i < list.size(); i++) {
                Recordings r = list.get(i);
                if (r != null && r.recording != null) {
                    if (i == position) {
                        playList.setCurrentIndex(playList.size());
                    }
                    playList.add(MediaSrcFactory.createMediaSrc(r, extras));
                }
            }
        }
        return playList;
    }
}

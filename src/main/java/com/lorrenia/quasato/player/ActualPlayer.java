/*
 * Extends Player2 with the hooks an underlying engine must offer: registration of one listener of
 * each kind, pause, and an auto-play flag.
 */
package com.lorrenia.quasato.player;

import java.util.Map;

/**
 * 实际播放器
 */
public interface ActualPlayer extends Player2 {
    void addSourceListener(SourceListener listener);

    void addCompleteListener(CompleteListener listener);

    void addSeekListener(SeekListener listener);

    void addStateListener(StateListener listener);

    void addSizeListener(SizeListener listener);

    void addErrorListener(ErrorListener listener);

    void pause();

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    /**
     * Static helpers that pass straight to Player2.PlayerDefaults, so seekToPosition ends as
     * seekTo with a long and openUri parses the string before calling open.
     */
    public static final class ActualPlayerDefaults {

        public static void seekToPosition(ActualPlayer player, int position) {
            Player2.PlayerDefaults.seekToPosition(player, position);
        }

        public static void openUri(ActualPlayer player, String uri, Boolean play, Map<String, ?> logParams) {
            PlayerDefaults.openUri(player, uri, play, logParams);
        }
    }
}

/*
 * Stand-in for ijkplayer (not served by any registry; a native player, a plain stand-in): the player's
 * listener of extra information.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnInfo2Listener {
        boolean onInfo(int what, int arg1, int arg2, Object obj);
    }
}

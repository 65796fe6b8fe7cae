/*
 * Stand-in for ijkplayer as the PowerInfo SDK extends it (not served by any registry; a native
 * player, a plain stand-in): the process-wide settings of its stream protocol, kept but not used.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    private static volatile String pzbUrl;
    private static volatile String pzbInfo;
    private static volatile int psdnsStopped;

    public static void psglobal_pzbcinfo(String url, String info) {
        pzbUrl = url;
        pzbInfo = info;
    }

    public static void psglobal_refresh() {
    }

    public static void psglobal_stop_psdns(int stop) {
        psdnsStopped = stop;
    }
}

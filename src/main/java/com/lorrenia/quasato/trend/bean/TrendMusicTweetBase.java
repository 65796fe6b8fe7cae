package com.lorrenia.quasato.trend.bean;

public abstract class TrendMusicTweetBase extends TrendBaseItem {
    public TrendMusicContainer music;

    // Falls back to the music of the reposted tweet.
    public final TrendMusicContainer getTheMusic() {
        if (this.music != null) {
            return this.music;
        }
        // Looks only one level down. A repost's own fallback is not followed, and a non-music
        // repost gives null.
        return this.repost instanceof TrendMusicTweetBase ? ((TrendMusicTweetBase) this.repost).music : null;
    }
}

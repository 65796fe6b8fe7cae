package com.lorrenia.quasato.general;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SongBean;

public class SongUtils {
    public static String subscriberLabel(boolean vipSong) {
        return vipSong ? "Subscriber" : "Non-Subscriber";
    }

    public static String mediaTypeLabel(boolean hasVideo) {
        return hasVideo ? "Video" : "Audio";
    }

    /**
     * 格式化为 "歌名 | 歌手 | 歌曲ID"
     *
     * @param songName 歌曲名
     * @param singName 歌手名
     * @param songId   歌曲ID
     * @return 歌曲、歌手和歌曲ID
     */
    public static String formatSongInfo(String songName, String singName, String songId) {
        final StringBuilder result = new StringBuilder();
        result.append(songName)
                .append(" | ")
                .append(singName)
                .append(" | ")
                .append(songId);
        return result.toString();
    }

    /**
     * 没有上传者描述的歌曲视为官方歌曲
     *
     * @param article 歌曲
     * @return true 代表是官方歌曲, false 不是
     */
    public static boolean isOfficial(SongBean article) {
        return article != null && StringUtils.isEmpty(article.description);
    }


}

/*
 * Pairs a stored recent-playlist row with the Recordings object decoded from its JSON, as built by
 * RecentPlaylistRepository.loadPlaylists; mediaBean is null when decoding failed or no JSON was
 * stored.
 */
package com.lorrenia.quasato.playlist.recent.bean;

import com.lorrenia.quasato.RecentPlaylist;
import com.lorrenia.quasato.general.bean.Recordings;

/*
 * 最近歌单内容
 * */
public class RecentPlaylistItem {

    private Recordings mediaBean;  //歌曲信息
    private RecentPlaylist recentPlaylist;  // 当前歌曲的歌单信息


    public Recordings getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(Recordings mediaBean) {
        this.mediaBean = mediaBean;
    }

    public RecentPlaylist getRecentPlaylist() {
        return recentPlaylist;
    }

    public void setRecentPlaylist(RecentPlaylist recentPlaylist) {
        this.recentPlaylist = recentPlaylist;
    }
}

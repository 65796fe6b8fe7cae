/*
 * Holds playlist entries that are only built through constructors, each pairing a value with
 * display text, an icon and a url. The constructor stores the given list itself, so later changes
 * to that list show through here.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class PlaylistBean extends BaseResponseBean {

    public List<PlaylistItemBean> playlist;

    public PlaylistBean(List<PlaylistItemBean> playlist) {
        this.playlist = playlist;
    }

    public static class PlaylistItemBean {
        public String value;
        public String text;
        public String icon;
        public String url;

        public PlaylistItemBean(String value, String text, String icon, String url) {
            this.value = value;
            this.text = text;
            this.icon = icon;
            this.url = url;
        }
    }
}

/*
 * Fills and clears the ten view fields of a SongListMusicViewHolder. The constructor looks up each
 * id in source and assigns the typed view straight into the holder's public field. Unbind sets
 * every field back to null and marks the binding as spent. Both must list the same fields, or a
 * field is left set after unbind or is never filled.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;

public class SongListMusicViewHolder_ViewBinding implements Unbinder {

    private SongListMusicViewHolder target;

    public SongListMusicViewHolder_ViewBinding(SongListMusicViewHolder target, View source) {
        // target is kept only so that unbind can reach the holder later.
        this.target = target;

        // These assignments run in a different order from the field declarations, which does not
        // matter because each lookup stands alone. Any missing view, or one of the wrong type,
        // throws and names its field.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.iv_follow_user_icon, "field 'userPic'", CircleImageView.class);
        target.musicBg = Utils.findRequiredViewAsType(source, R.id.item_music_bg, "field 'musicBg'", ImageView.class);
        target.musicCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_follow_list_music_cover, "field 'musicCoverBg'", ImageView.class);
        target.musicSingerName = Utils.findRequiredViewAsType(source, R.id.follow_list_music_singername, "field 'musicSingerName'", TextView.class);
        target.musicSongName = Utils.findRequiredViewAsType(source, R.id.follow_list_music_songname, "field 'musicSongName'", TextView.class);
        target.favCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_music_favnum, "field 'favCount'", TextView.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_music_listennum, "field 'viewCount'", TextView.class);
        target.shareCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_music_time, "field 'shareCount'", TextView.class);
        target.musicDesc = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_music_des, "field 'musicDesc'", HashTagView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_user_name, "field 'userName'", TextView.class);
    }

    @Override
    public void unbind() {
        SongListMusicViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPic = null;
        target.musicBg = null;
        target.musicCoverBg = null;
        target.musicSingerName = null;
        target.musicSongName = null;
        target.favCount = null;
        target.viewCount = null;
        target.shareCount = null;
        target.musicDesc = null;
        target.userName = null;
    }
}

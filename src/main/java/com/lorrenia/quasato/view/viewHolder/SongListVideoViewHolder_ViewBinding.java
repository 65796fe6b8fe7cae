/*
 * Assigns the nine view fields of a SongListVideoViewHolder from a source view and clears them on
 * unbind. Construction does every lookup at once, so either the holder ends up fully populated or
 * the constructor throws. Unbind may run only once.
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

public class SongListVideoViewHolder_ViewBinding implements Unbinder {

    private SongListVideoViewHolder target;

    public SongListVideoViewHolder_ViewBinding(SongListVideoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view has the wrong class, and
        // puts the quoted field name in the message.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.iv_follow_user_icon, "field 'userPic'", CircleImageView.class);
        target.videoBg = Utils.findRequiredViewAsType(source, R.id.item_video_bg, "field 'videoBg'", ImageView.class);
        target.videoSongname = Utils.findRequiredViewAsType(source, R.id.follow_list_video_songname, "field 'videoSongname'", TextView.class);
        target.videoSingername = Utils.findRequiredViewAsType(source, R.id.follow_list_video_singername, "field 'videoSingername'", TextView.class);
        target.favCount = Utils.findRequiredViewAsType(source, R.id.tv_info_like_fav_num, "field 'favCount'", TextView.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.tv_info_like_listen_num, "field 'viewCount'", TextView.class);
        target.shareCount = Utils.findRequiredViewAsType(source, R.id.tv_info_like_time, "field 'shareCount'", TextView.class);
        target.videoDesc = Utils.findRequiredViewAsType(source, R.id.tv_info_like_des, "field 'videoDesc'", HashTagView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_follow_list_user_name, "field 'userName'", TextView.class);
    }

    @Override
    public void unbind() {
        SongListVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeated unbind reaches the check above and
        // throws.
        this.target = null;

        // Nulling the fields drops the holder's references to the item's views.
        target.userPic = null;
        target.videoBg = null;
        target.videoSongname = null;
        target.videoSingername = null;
        target.favCount = null;
        target.viewCount = null;
        target.shareCount = null;
        target.videoDesc = null;
        target.userName = null;
    }
}

/*
 * Finds the nine views of a LiveCallUserHolder by id, stores them in its fields, and clears them
 * again on unbind. The root and the user-info container are kept as plain Views. The rest are cast
 * to their declared types, including the gradient name view. Lookups use ButterKnife's required
 * variant, which fails as soon as an id is missing, so the row layout must carry every id listed
 * here.
 */
package com.lorrenia.livelib.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;

public class LiveVideoCallUserAdapter$LiveCallUserHolder_ViewBinding implements Unbinder {
    private LiveVideoCallUserAdapter.LiveCallUserHolder target;

    /**
     * ButterKnife.bind runs this from the holder's constructor, so these fields are filled before
     * that constructor reads tv_video_call and lyt_root.
     */
    public LiveVideoCallUserAdapter$LiveCallUserHolder_ViewBinding(LiveVideoCallUserAdapter.LiveCallUserHolder target, View source) {
        this.target = target;
        target.lyt_root = Utils.findRequiredView(source, R.id.live_room_online_user_item_root, "field 'lyt_root'");
        target.lyt_userInfo = Utils.findRequiredView(source, R.id.lyt_connection_user_container, "field 'lyt_userInfo'");
        target.tv_longclick_name = Utils.findRequiredViewAsType(source, R.id.tv_longclick_username, "field 'tv_longclick_name'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_name'", LinearGradientTextView.class);
        target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_user_type'", TextView.class);
        target.tv_video_call = Utils.findRequiredViewAsType(source, R.id.txt_video_call, "field 'tv_video_call'", TextView.class);
        target.iv_verified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'iv_verified'", ImageView.class);
        target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tv_star_count'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveVideoCallUserAdapter.LiveCallUserHolder holder = this.target;
        // Returns early on a second unbind, since the first one nulled target.
        if (holder == null) {
            return;
        }
        this.target = null;
        holder.lyt_root = null;
        holder.lyt_userInfo = null;
        holder.tv_longclick_name = null;
        holder.iv_avatar = null;
        holder.tv_name = null;
        holder.tv_user_type = null;
        holder.tv_video_call = null;
        holder.iv_verified = null;
        holder.tv_star_count = null;
    }
}

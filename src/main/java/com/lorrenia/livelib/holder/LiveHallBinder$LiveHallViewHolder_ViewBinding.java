/*
 * Fills the fourteen view fields of LiveHallBinder.LiveHallViewHolder from an item's root view,
 * and nulls them again on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has the wrong type. The holder binds in its constructor through
 * ButterKnife.bind, so the fields exist before any click or bind uses them.
 */
package com.lorrenia.livelib.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.livelib.R;

public class LiveHallBinder$LiveHallViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, so a null target marks the binding as released.
     */
    private LiveHallBinder.LiveHallViewHolder target;

    /**
     * There is no decor-view constructor because a view holder has no window; the caller must pass
     * the item's root view.
     */
    public LiveHallBinder$LiveHallViewHolder_ViewBinding(LiveHallBinder.LiveHallViewHolder target, View source) {
        this.target = target;

        // mLiveRootView is found as a plain View with no cast, because the holder only sets its
        // click listener.
        target.mLiveRootView = Utils.findRequiredView(source, R.id.layout_live_content, "field 'mLiveRootView'");
        target.hotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num_tv, "field 'hotNum'", TextView.class);
        target.hostLevel = Utils.findRequiredViewAsType(source, R.id.iv_host_level, "field 'hostLevel'", ImageView.class);
        target.hotIV = Utils.findRequiredViewAsType(source, R.id.live_room_hot_iv, "field 'hotIV'", ImageView.class);
        target.hostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'hostName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_live_hall_item_title, "field 'title'", TextView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.iv_img_cover, "field 'coverImg'", ImageView.class);
        target.coverBlurImg = Utils.findRequiredViewAsType(source, R.id.iv_img_cover_blur, "field 'coverBlurImg'", ImageView.class);
        target.coverImgShade = Utils.findRequiredViewAsType(source, R.id.iv_img_cover_shade, "field 'coverImgShade'", ImageView.class);
        target.guarDianImg = Utils.findRequiredViewAsType(source, R.id.live_room_img_guardian, "field 'guarDianImg'", ImageView.class);
        target.civ_avatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civ_avatar'", AvatarView.class);
        target.locationRl = Utils.findRequiredViewAsType(source, R.id.live_hall_location_rl, "field 'locationRl'", RelativeLayout.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.live_hall_location_tv, "field 'locationTv'", TextView.class);
        target.borderImg = Utils.findRequiredViewAsType(source, R.id.img_cover_border, "field 'borderImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveHallBinder.LiveHallViewHolder target = this.target;
        // Unbinding twice throws, because target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the holder no longer references
        // the item's views.
        target.mLiveRootView = null;
        target.hotNum = null;
        target.hostLevel = null;
        target.hotIV = null;
        target.hostName = null;
        target.title = null;
        target.coverImg = null;
        target.coverBlurImg = null;
        target.coverImgShade = null;
        target.guarDianImg = null;
        target.civ_avatar = null;
        target.locationRl = null;
        target.locationTv = null;
        target.borderImg = null;
    }
}

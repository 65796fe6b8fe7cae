/*
 * Connects the normal-row views to a UserChartListAdapter.NormalViewHolder and disconnects them
 * again. The constructor looks up each required view by id in the row and assigns it to the
 * holder, and unbind() nulls the same fields. The stored target is cleared on the first unbind(),
 * so calling it twice throws IllegalStateException.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserChartListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private UserChartListAdapter.NormalViewHolder target;

    public UserChartListAdapter$NormalViewHolder_ViewBinding(UserChartListAdapter.NormalViewHolder target, View source) {
        this.target = target;
        target.rankIndexTv = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'rankIndexTv'", TextView.class);
        // This is the only view that differs from the first-place binding. It is the medal image
        // that onBindViewHolder shows for ranks two and three.
        target.imageRank = Utils.findRequiredViewAsType(source, R.id.image_rank, "field 'imageRank'", ImageView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", BadgeAvatarView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", UserNameView.class);
        target.followNumTv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'followNumTv'", TextView.class);
        target.playNumTv = Utils.findRequiredViewAsType(source, R.id.play_num_tv, "field 'playNumTv'", TextView.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'followTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserChartListAdapter.NormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any further unbind() call fails at the check above instead of
        // touching the holder again.
        this.target = null;

        target.rankIndexTv = null;
        target.imageRank = null;
        target.iconIv = null;
        target.nameTv = null;
        target.followNumTv = null;
        target.playNumTv = null;
        target.followTv = null;
    }
}

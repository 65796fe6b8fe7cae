/*
 * Connects the first-place row's views to a UserChartListAdapter.FirstViewHolder and later
 * disconnects them. The constructor finds each required view by id in the inflated row and stores
 * it in the holder's matching field. unbind() sets those same fields back to null. The binding
 * keeps its holder only until the first unbind(), so a second call throws.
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

public class UserChartListAdapter$FirstViewHolder_ViewBinding implements Unbinder {
    private UserChartListAdapter.FirstViewHolder target;

    public UserChartListAdapter$FirstViewHolder_ViewBinding(UserChartListAdapter.FirstViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the layout lacks the id or the view has another
        // type. The layout and the holder's fields must therefore change together.
        target.rankIndexTv = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'rankIndexTv'", TextView.class);
        target.iconBg = Utils.findRequiredViewAsType(source, R.id.icon_bg, "field 'iconBg'", ImageView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", BadgeAvatarView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", UserNameView.class);
        target.followNumTv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'followNumTv'", TextView.class);
        target.playNumTv = Utils.findRequiredViewAsType(source, R.id.play_num_tv, "field 'playNumTv'", TextView.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'followTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserChartListAdapter.FirstViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the views is what makes any later unbind() reach
        // the exception above.
        this.target = null;

        target.rankIndexTv = null;
        target.iconBg = null;
        target.iconIv = null;
        target.nameTv = null;
        target.followNumTv = null;
        target.playNumTv = null;
        target.followTv = null;
    }
}

/*
 * Assigns the seven view fields of a SongDetailHotChartsViewHolder from a row view during the
 * holder's constructor and nulls them on unbind. It holds the holder until unbind, which may run
 * once: the reference is cleared before the fields, so a second call finds null and throws.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailHotChartsViewHolder_ViewBinding implements Unbinder {
    private SongDetailHotChartsViewHolder target;

    public SongDetailHotChartsViewHolder_ViewBinding(SongDetailHotChartsViewHolder target, View source) {
        this.target = target;

        // Lookups run top to bottom; if, say, the fifth id is missing, the first four fields are
        // set, the last three stay null, and the exception carries the quoted field name.
        target.itemHotChartsRankTv = Utils.findRequiredViewAsType(source, R.id.itemHotChartsRankTv, "field 'itemHotChartsRankTv'", TextView.class);
        target.itemHotChartsRankFl = Utils.findRequiredViewAsType(source, R.id.itemHotChartsRankFl, "field 'itemHotChartsRankFl'", FrameLayout.class);
        target.itemHotChartsRankTvTop = Utils.findRequiredViewAsType(source, R.id.itemHotChartsRankTvTop, "field 'itemHotChartsRankTvTop'", TextView.class);
        target.itemHotChartsRankIv = Utils.findRequiredViewAsType(source, R.id.itemHotChartsRankIv, "field 'itemHotChartsRankIv'", ImageView.class);
        // The head view must be an AvatarView and the author view a UserNameView; a plain
        // ImageView or TextView at those ids fails the class check.
        target.itemHotChartsHeadIv = Utils.findRequiredViewAsType(source, R.id.itemHotChartsHeadIv, "field 'itemHotChartsHeadIv'", AvatarView.class);
        target.itemHotChartsAuthorTv = Utils.findRequiredViewAsType(source, R.id.itemHotChartsAuthorTv, "field 'itemHotChartsAuthorTv'", UserNameView.class);
        target.itemHotChartsLikeNumTv = Utils.findRequiredViewAsType(source, R.id.itemHotChartsLikeNumTv, "field 'itemHotChartsLikeNumTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SongDetailHotChartsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemHotChartsRankTv = null;
        target.itemHotChartsRankFl = null;
        target.itemHotChartsRankTvTop = null;
        target.itemHotChartsRankIv = null;
        target.itemHotChartsHeadIv = null;
        target.itemHotChartsAuthorTv = null;
        target.itemHotChartsLikeNumTv = null;
    }
}

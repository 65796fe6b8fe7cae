/*
 * Binds a star ranking row holder by finding five views by id: the root layout, the star count
 * text, the users RecyclerView, the users area and the no-data layout. Each view is cast to its
 * declared type and stored on the holder. unbind nulls all five fields and may run only once,
 * because target is cleared before the fields are.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class PlayDetailStarRankingBinder$StarRankingViewHolder_ViewBinding implements Unbinder {
    private PlayDetailStarRankingBinder.StarRankingViewHolder target;

    public PlayDetailStarRankingBinder$StarRankingViewHolder_ViewBinding(PlayDetailStarRankingBinder.StarRankingViewHolder target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root_item_gift_ranking_playdetail, "field 'llRoot'", LinearLayout.class);
        target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_starnum_item_gift_ranking_playdetail, "field 'tvStarNum'", TextView.class);
        // This RecyclerView gets its layout manager and adapter later, in the ranking binder's
        // createViewHolder, not here.
        target.rcUsers = Utils.findRequiredViewAsType(source, R.id.rv_users_item_gift_ranking_playdetail, "field 'rcUsers'", RecyclerView.class);
        target.rlUsers = Utils.findRequiredViewAsType(source, R.id.rl_users_item_gift_ranking_playdetail, "field 'rlUsers'", RelativeLayout.class);
        // lyNoData is the layout shown in place of the count and the users when a row has no
        // starlight.
        target.lyNoData = Utils.findRequiredViewAsType(source, R.id.ly_no_data, "field 'lyNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayDetailStarRankingBinder.StarRankingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.tvStarNum = null;
        target.rcUsers = null;
        target.rlUsers = null;
        target.lyNoData = null;
    }
}

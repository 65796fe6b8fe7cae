/*
 * Binds a TrendGiftRankingAdapter.ViewHolder's background ImageView and CircleImageView avatar to
 * their views in the row, and unbind nulls both so the holder stops referencing those views.
 */
package com.lorrenia.quasato.trend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class TrendGiftRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrendGiftRankingAdapter.ViewHolder target;

    public TrendGiftRankingAdapter$ViewHolder_ViewBinding(TrendGiftRankingAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row or has the wrong view type, and
        // names the quoted field in that message.
        target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg_item_giftranking_feed, "field 'ivAvatarBg'", ImageView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar_item_giftranking_feed, "field 'civAvatar'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        TrendGiftRankingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the check above
        // rather than running twice.
        this.target = null;

        target.ivAvatarBg = null;
        target.civAvatar = null;
    }
}

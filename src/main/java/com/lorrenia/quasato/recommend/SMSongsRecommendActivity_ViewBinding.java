/*
 * Connects the activity's annotated view fields to views found under a root view, and routes
 * clicks on the close button to closeClick; unbind undoes both. The one-argument constructor uses
 * the window's decor view as that root. Every lookup is required, so a missing id or a view of the
 * wrong type throws while binding, and the message names the affected field.
 */
package com.lorrenia.quasato.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SMSongsRecommendActivity_ViewBinding implements Unbinder {

    private SMSongsRecommendActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after the activity field has
     * been set to null.
     */
    private View closeView;

    public SMSongsRecommendActivity_ViewBinding(SMSongsRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SMSongsRecommendActivity_ViewBinding(SMSongsRecommendActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imb_close, "field 'mCloseView' and method 'closeClick'");
        target.mCloseView = view;
        closeView = view;
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a
        // rapid double tap calls closeClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.closeClick();
            }
        });
        target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.share_bg_img, "field 'mBackgroundImg'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcc_sublist, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecommendView = Utils.findRequiredView(source, R.id.lyt_songs_recommend, "field 'mRecommendView'");
        target.mAdsFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container_item_ads, "field 'mAdsFrameLayout'", FrameLayout.class);
        target.mTxtMore = Utils.findRequiredView(source, R.id.txt_more, "field 'mTxtMore'");
        target.mVOrginalSongCard = Utils.findRequiredView(source, R.id.v_orginal_song_card_activity_song_recommend, "field 'mVOrginalSongCard'");
        target.mIvOrginalSongCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_view_original_song_share, "field 'mIvOrginalSongCover'", ImageView.class);
        target.mTvOrginalSongReason = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason_view_original_song_share, "field 'mTvOrginalSongReason'", TextView.class);
        target.mTvOrginalSongOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation_view_original_song_share, "field 'mTvOrginalSongOperation'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.lyt_songs_recommend_title, "field 'mTitle'", TextView.class);
        target.mListTitle = Utils.findRequiredViewAsType(source, R.id.txt_list_title, "field 'mListTitle'", TextView.class);
    }

    /**
     * Clears every bound field on the activity and removes the close listener.
     */
    @Override
    public void unbind() {
        SMSongsRecommendActivity target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseView = null;
        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        closeView.setOnClickListener(null);
        closeView = null;
        target.mBackgroundImg = null;
        target.mRecyclerView = null;
        target.mRecommendView = null;
        target.mAdsFrameLayout = null;
        target.mTxtMore = null;
        target.mVOrginalSongCard = null;
        target.mIvOrginalSongCover = null;
        target.mTvOrginalSongReason = null;
        target.mTvOrginalSongOperation = null;
        target.mTitle = null;
        target.mListTitle = null;
    }
}

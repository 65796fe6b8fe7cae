/*
 * Builds one entry of a ranking row by inflating its layout into itself; it shows a nickname, a
 * circular avatar and a medal for the first three places. Callers create the view and call bind,
 * which sets the text, applies the medal through applyRankMedal and starts the avatar load. bind
 * then returns the same view, so creating, binding and adding it can happen in one expression.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public final class LiveFinishRankItemView extends LinearLayout {

    private CircleImageWithCertified avatarView;
    private TextView nameView;
    private TextView rankView;

    private View rootView;

    public LiveFinishRankItemView(Context context) {
        this(context, null, 0);
    }

    public LiveFinishRankItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        initView(context);
    }


    /**
     * 初始化View
     *
     * @param context
     */
    private final void initView(Context context) {

        // With attachToRoot true the inflater returns this view itself, so rootView is the item
        // and the lookups below search its inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_live_finish_cur_rank_item, this, true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = rootView != null ? rootView.findViewById(R.id.live_user_top_fan_avatar) : null;
        nameView = rootView != null ? rootView.findViewById(R.id.live_user_top_fan_name) : null;
        rankView = rootView != null ? rootView.findViewById(R.id.rank_index_tv) : null;

    }

    /**
     * 设置名次图标
     *
     * @param rankTv
     * @param index  Int
     */
    private final void applyRankMedal(TextView rankTv, int index) {

        // Only zero-based indexes 0 to 2 get a medal. For example, index 1 takes the second
        // drawable and shows the text "2", while index 3 or -1 sets the badge to GONE.
        if (rankTv != null) {
            boolean isNegative = index < 0;
            if (!isNegative && 2 >= index) {
                final int[] mRankIcons = new int[]{R.drawable.live_icon_rank_frist, R.drawable.live_icon_rank_second, R.drawable.live_icon_rank_third};
                rankTv.setBackground(ResourceUtils.getDrawable2(mRankIcons[index]));
                int orderNum = index + 1;
                rankTv.setText(String.valueOf(orderNum));
            } else {
                rankTv.setVisibility(GONE);
            }
        }

    }

    /**
     * rank is zero-based and goes straight to applyRankMedal; a null name or URL is passed on
     * unchecked.
     */
    public final LiveFinishRankItemView bind(String nickName, String imageUrl, int rank) {

        if (nameView != null) {
            nameView.setText(nickName);
        }

        applyRankMedal(rankView, rank);

        if (avatarView != null) {
            // The same default head drawable serves as placeholder and error image, so a missing
            // or failed avatar still shows it.
            com.lorrenia.glidesdk.GlideImageLoader
                    .with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .circleCrop().dontAnimate().into(avatarView);

        }

        return this;
    }

}

package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrenia.quasato.pay.PayHelper;
import com.lorrenia.quasato.pay.VipRechargeActivity;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager;

/**
 * The name line of a profile: the UserNameView line plus the live host's level badge, which can
 * be tapped, and, on one's own profile, the "get VIP" link, which opens the VIP offers for a user
 * who is not VIP.
 */
public class ProfileUserNameView extends UserNameView {

    private final ImageView anchorLevelView;
    private final TextView getVipView;

    public ProfileUserNameView(Context context) {
        this(context, null);
    }

    public ProfileUserNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileUserNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        anchorLevelView = new ImageView(context);
        anchorLevelView.setId(R.id.user_name_view_iv_anchor_level);
        anchorLevelView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 4;
        addView(anchorLevelView, lp);
        getVipView = new TextView(context);
        getVipView.setId(R.id.tv_get_vip);
        getVipView.setText(R.string.profile_get_vip);
        getVipView.setTextColor(0xFFF9A825);
        getVipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        getVipView.setVisibility(GONE);
        getVipView.setOnClickListener(v -> {
            if (!UserManager.INSTANCE.isVip()) {
                VipRechargeActivity.launcher.start(getContext(), PayHelper.INSTANCE.getPayUrl(), null);
            }
        });
        LayoutParams vipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vipLp.leftMargin = size / 2;
        addView(getVipView, vipLp);
    }

    /**
     * The name with its badges; the host level badge shows when the host level is open and has an
     * icon.
     */
    public void setUserInfo(CharSequence name, int level, int vipLevel, String anchorLevelIconUrl, boolean isOpenAnchorLevel) {
        setUserInfo(name, level, vipLevel);
        if (isOpenAnchorLevel && !TextUtils.isEmpty(anchorLevelIconUrl)) {
            anchorLevelView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(anchorLevelIconUrl).into(anchorLevelView);
        } else {
            anchorLevelView.setVisibility(GONE);
        }
    }

    public void setOnAnchorLevelClickListener(View.OnClickListener listener) {
        anchorLevelView.setOnClickListener(listener);
    }

    public void setShowGetVip(boolean show) {
        getVipView.setVisibility(show ? VISIBLE : GONE);
    }
}

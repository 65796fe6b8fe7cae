/*
 * Base RecyclerView holder for live-room chat rows. The constructor binds subclass views with
 * ButterKnife, and subclasses fill a row in bind(msg). The protected and static helpers set the
 * parts rows share: the click target, the user name text, the text size and the name coloring. The
 * two static name helpers either switch a LinearGradientTextView into its two-color animation or
 * turn the animation off and fall back to a solid color.
 */
package com.lorrenia.livelib.room.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter.ChatActionListener;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserNameColorModel;

public abstract class BaseRoomHolder extends RecyclerView.ViewHolder {
    /**
     * Public and false by default; while it is false, applyTextSize leaves the view's size
     * untouched.
     */
    public boolean autoTextSize = false;

    public BaseRoomHolder(View itemView) {
        super(itemView);
        // Runs once per holder, so annotated view fields in subclasses are filled before any bind
        // call.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(ChatMessageBean msg);

    /**
     * 绑定点击事件
     */
    protected void bindClickListener(View clickView, final UserInfo user, final ChatActionListener listener) {
        // A null user clears the click listener, so a recycled row does not keep the previous
        // message's handler. A non-null user with a null listener still makes the view clickable,
        // but a click does nothing.
        if (user != null) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            });
        } else {
            clickView.setOnClickListener(null);
        }
    }

    /**
     * 绑定用户名
     */
    protected void bindUserName(TextView nameView, String name, UserInfo user) {
        // Prefers the explicit name, then the user's nickName. It writes an empty string
        // otherwise, so a reused view never shows a stale name.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else if (user != null){
            nameView.setText(user.nickName);
        } else {
            nameView.setText("");
        }
    }

    /**
     * 设置文本大小
     */
    protected void applyTextSize(TextView textView, float originalSize) {
        // originalSize is taken in pixels, not sp, because the unit passed is COMPLEX_UNIT_PX.
        if (autoTextSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }
    }

    public static void applyNameColor(LinearGradientTextView txtView, String nickName, UserNameColorModel nameColorModel,  boolean isVip, int defaultColor) {
        if (txtView == null) return;
        txtView.setText(nickName == null ? "" : nickName);
        // Both colors must be present to animate. Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse, such as one missing its leading '#'.
        if (nameColorModel != null && !TextUtils.isEmpty(nameColorModel.baseColor) && !TextUtils.isEmpty(nameColorModel.lightColor)) {
            int baseColor = Color.parseColor(nameColorModel.baseColor);
            int lightColor = Color.parseColor(nameColorModel.lightColor);

            txtView.setBaseColor(baseColor);
            txtView.setLightColor(lightColor);

            txtView.setHasColorAnimation(true);
        } else {
            txtView.setHasColorAnimation(false);
            if (isVip) {
                txtView.setTextColor(ResourceUtils.getColor2(R.color.record_msg_edit_red));
            } else {
                // defaultColor is resolved through getColor2 the same way as the R.color id above,
                // so callers pass a color resource id rather than a color value.
                txtView.setTextColor(ResourceUtils.getColor2(defaultColor));
            }
        }
    }

    public static void applyUserNameStyle(LinearGradientTextView txtView, UserInfo userInfo, int defaultColor) {
        if (txtView == null) return;
        if (userInfo != null) {
            txtView.setText(userInfo.nickName != null ? userInfo.nickName : "");
            // Here the gradient colors come from the effect registered for the user's
            // name-highlight privilege id, instead of from a UserNameColorModel.
            EffectModel effectModel = EffectManager.getInstance().getNameHighByPrivilegeId(userInfo.extraBean.nameHighId);
            if (effectModel != null && !TextUtils.isEmpty(effectModel.color) && !TextUtils.isEmpty(effectModel.highlightColor)) {
                int baseColor = Color.parseColor(effectModel.color);
                int lightColor = Color.parseColor(effectModel.highlightColor);

                txtView.setBaseColor(baseColor);
                txtView.setLightColor(lightColor);
                txtView.setHasColorAnimation(true);
            } else {
                txtView.setHasColorAnimation(false);
                if (userInfo.isVip) {
                    txtView.setTextColor(ResourceUtils.getColor2(R.color.record_msg_edit_red));
                } else {
                    txtView.setTextColor(ResourceUtils.getColor2(defaultColor));
                }
            }
        } else {
            // Only the text is set here; a recycled view keeps its previous color and animation
            // state.
            txtView.setText("nono~");
        }
    }

}

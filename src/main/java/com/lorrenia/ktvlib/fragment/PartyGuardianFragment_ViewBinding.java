/*
 * Connects each view field of PartyGuardianFragment to its view in the inflated layout by looking
 * up each id in turn and casting it to the field's type. ButterKnife.bind in onViewCreated creates
 * this binding, so every field is set before the fragment's click wiring and first bindAngel run.
 * A missing id or wrong view type makes the lookup throw, with the field name in the message.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyGuardianFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind has a reference to release.
     */
    private PartyGuardianFragment target;

    public PartyGuardianFragment_ViewBinding(PartyGuardianFragment target, View source) {
        this.target = target;


        // Each lookup is independent of the others, so their order does not matter; one failure
        // stops binding of all later fields.
        target.mLytContent = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'mLytContent'", ViewAnimator.class);
        target.mImbExplain = Utils.findRequiredViewAsType(source, R.id.imb_explain, "field 'mImbExplain'", ImageButton.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", AvatarView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", LinearGradientTextView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
        // Fields typed as plain View use findRequiredView, which needs no cast check.
        target.mVewOwner = Utils.findRequiredView(source, R.id.txt_owner, "field 'mVewOwner'");
        target.mVewCoOwner = Utils.findRequiredView(source, R.id.txt_co_owner, "field 'mVewCoOwner'");
        target.mVewAdmin = Utils.findRequiredView(source, R.id.txt_admin, "field 'mVewAdmin'");
        target.mVewBroad = Utils.findRequiredView(source, R.id.txt_broad, "field 'mVewBroad'");
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_levels, "field 'mUserNameView'", UserNameView.class);
        target.mLytReadjust = Utils.findRequiredView(source, R.id.lyt_readjust, "field 'mLytReadjust'");
        target.mTxtDiamonds = Utils.findRequiredViewAsType(source, R.id.txt_diamonds, "field 'mTxtDiamonds'", TextView.class);
        target.mBtnDecrease = Utils.findRequiredViewAsType(source, R.id.btn_decrease, "field 'mBtnDecrease'", Button.class);
        target.mBtnIncrease = Utils.findRequiredViewAsType(source, R.id.btn_increase, "field 'mBtnIncrease'", Button.class);
        target.mBtnBid = Utils.findRequiredViewAsType(source, R.id.btn_bid, "field 'mBtnBid'", Button.class);
        target.mTxtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'mTxtDiscount'", TextView.class);
        target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.imb_backward, "field 'mImbBackward'", ImageButton.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
        target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
        target.mLoadingContianer = Utils.findRequiredView(source, R.id.guardian_loading, "field 'mLoadingContianer'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.distortion_loading_view, "field 'mLoadingView'", STLoadingView.class);
    }

    @Override
    public void unbind() {
        // Only the reference is cleared; the fragment's view fields keep the views assigned here.
        target = null;
    }
}

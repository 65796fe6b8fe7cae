/*
 * Shows the screen for a user who already holds VIP: onCreate binds views, initViews fills the
 * header from the current user and starts a spinning background, and loadProducts fetches the
 * product list whose benefits and optional promotion banner are then drawn. Only the success path
 * of the fetch changes the screen; finish, failure and network error do nothing, so the header
 * stays as set and no benefit rows are added. The rotation started in initViews runs until
 * onDestroy clears it.
 */
package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.ProductListBean;
import com.lorrenia.quasato.pay.PayConfig;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.web.WebPage;

// vip用户界面
public class AlreadyVipActivity extends BaseActivity2 {

    @BindView(R.id.activity_recharge_stage_name)
    TextView mStageName;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.search_iv)
    ImageView mSearchIv;
    @BindView(R.id.activity_recharge_head)
    AvatarView avatarView;
    @BindView(R.id.already_vip_bg)
    ImageView mVipBg;

    @BindView(R.id.already_vip_act_info_title)
    TextView mVipInfoTitle;
    @BindView(R.id.already_vip_act_info_item)
    LinearLayout mLinearLayout;
    @BindView(R.id.already_vip_act_cv)
    CardView mCardView;
    @BindView(R.id.vip_activity)
    ImageView mVipImg;

    /**
     * API client taken from the application singleton when the activity instance is created.
     */
    private QuasaToApiClient appComponent = QuasaToApplication.getInstance().getApiClient();

    /**
     * Starts this screen with no extras; all shown data comes from UserManager and the network.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AlreadyVipActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.already_vip_act);
        // Binding must come before initViews and loadProducts, since both touch the bound views.
        ButterKnife.bind(this);
        initViews();
        loadProducts();
    }

    private void initViews() {
        int width = DeviceUtils.getScreenWidth();
        ViewGroup.LayoutParams params = mCardView.getLayoutParams();
        // The card is made square, each side the screen width minus the margin_normal_40
        // dimension; for a 1080 px screen and a 120 px dimension, both sides become 960.
        params.height = (int) (width - getResources().getDimension(R.dimen.margin_normal_40));
        params.width = (int) (width - getResources().getDimension(R.dimen.margin_normal_40));
        mCardView.setLayoutParams(params);
        mTitleTv.setText(R.string.sing_title_vip);
        avatarView.setBorder(R.color.common_gary_with_alpha, 3.0f);
        mSearchIv.setVisibility(View.INVISIBLE);
        // A null user means nobody is signed in; the verified icon shows only when the user has
        // verifiedInfo.
        UserModel mUserBean = UserManager.INSTANCE.getCurrentUser();
        if (mUserBean == null) {
            avatarView.setAvatarResource(R.drawable.icon_me_headicon);
            mStageName.setText(null);//没有登录设置昵称显示为空
            avatarView.hideVerifiedIcon();
        } else {
            if (mUserBean.verifiedInfo != null) {
                avatarView.showVerifiedIcon(mUserBean.verifiedInfo.verifiedType);
            } else {
                avatarView.hideVerifiedIcon();
            }
            mStageName.setText(mUserBean.stageName);
            avatarView.setAvatarUrl(mUserBean.avatar);
        }
        // The pivot is the image centre (0.5 of its own width and height), so the background spins
        // in place, one full turn every 5 seconds, without end.
        RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); //旋转角度
        rotateAnim.setDuration(5000); //活动时间
        rotateAnim.setRepeatCount(Animation.INFINITE); //一直转
        rotateAnim.setInterpolator(new LinearInterpolator());// 设置插值器,匀速旋转
        mVipBg.startAnimation(rotateAnim);
    }

    @OnClick(R.id.back_iv)
    public void clickBack() {
        finish();
    }

    private void loadProducts() {
        ApiService mApi = appComponent.getApiService();
        // The empty onFinish, onFailure and onNetworkError make every error silent: no benefit
        // rows and no banner change.
        ApiObserver<ProductListBean> callBack = new ApiObserver<ProductListBean>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ProductListBean model) {
                if (model != null) {
                    showVipBenefits(model);
                    // Banner visibility depends only on the promotion link; with no link the image
                    // is hidden and its listener removed so an earlier one cannot fire.
                    if (TextUtils.isEmpty(model.getPromotionLink())) {
                        mVipImg.setVisibility(View.GONE);
                        mVipImg.setOnClickListener(null);
                    } else {
                        mVipImg.setVisibility(View.VISIBLE);
                        GlideImageLoader.with(AlreadyVipActivity.this).load(model.getPromotionImg()).placeholder(R.drawable.ic_vip_activity).into(mVipImg);
                        // A click logs a vip_activity event with the top page's name and source
                        // from StateManager, then opens the link in WebPage.
                        mVipImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                                        "click", "vip_activity", StateManager.getInstance().getTopPageSource(),
                                        null);
                                WebPage.launch(AlreadyVipActivity.this, model.getPromotionLink());
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        mApi.getProductList(PayConfig.instance.getCountryCode(), "")
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callBack);
    }

    /**
     * Sets the benefits title, then adds one TextView row per benefit string to mLinearLayout; a
     * null or empty list adds nothing. Rows are appended without clearing the layout, so each call
     * adds another full set.
     */
    private void showVipBenefits(ProductListBean model) {
        mVipInfoTitle.setText(model.getVipBenefitsTitle());
        if (!CollectionUtils.isEmpty(model.getVipBenefits())) {
            for (String item : model.getVipBenefits()) {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.already_vip_info_item_tv_color));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Both values read the same dimension: it is the top, right and bottom padding and
                // the gap between tick and text, while the left padding is 0.
                int padding = (int) getResources().getDimension(R.dimen.margin_normal_2);
                int paddingLeft = (int) getResources().getDimension(R.dimen.margin_normal_2);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tick, 0, 0, 0);
                textView.setCompoundDrawablePadding(paddingLeft);
                textView.setPadding(0, padding, padding, padding);
                textView.setText(item);
                mLinearLayout.addView(textView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the endless rotation before the base class tears the activity down.
        mVipBg.clearAnimation();
        super.onDestroy();
    }

    @Override
    public String getCurrentPageName() {
        // Constant page name for this screen.
        return "already_recharge";
    }
}

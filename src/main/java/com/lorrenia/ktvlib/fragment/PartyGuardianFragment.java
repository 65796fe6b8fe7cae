/*
 * Shows the room guardian sheet: the first angel's avatar, name styling, role badges and a live
 * countdown, plus a diamond bid that the user steps with increase and decrease buttons and submits
 * through a confirm dialog. Injection in onCreate supplies roomState, which the presenter receives
 * and which getGuardian re-reads on every render, so each render uses the guardian held at that
 * moment. The presenter calls back through setRefreshing, onCountUpdated and onGuardianLoaded, and
 * each reload runs bindAngel, which restarts the countdown for a valid angel and then recomputes
 * the bid controls. The countdown runs from onStart until onStop, where it is disposed before the
 * presenter is stopped.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseMvpFragment;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.contract.GuardianContract;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.ktvlib.presenter.GuardianPresenter;
import com.lorrenia.ktvlib.utils.AvatarVerifier;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.user.view.UserNameView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Bottom sheet for bidding on the room guardian. The guardian data is read through roomState, so
 * every path that touches getGuardian() relies on roomState having been injected in onCreate.
 */
public class PartyGuardianFragment extends BaseMvpFragment implements View.OnClickListener, GuardianContract.GuardianListener {

    @BindView(R2.id.lyt_content)
    ViewAnimator mLytContent;
    @BindView(R2.id.imb_explain)
    ImageButton mImbExplain;
    @BindView(R2.id.img_avatar)
    AvatarView mImgAvatar;
    @BindView(R2.id.txt_name)
    LinearGradientTextView mTxtName;
    @BindView(R2.id.txt_desc)
    TextView mTxtDesc;
    @BindView(R2.id.txt_owner)
    View mVewOwner;
    @BindView(R2.id.txt_co_owner)
    View mVewCoOwner;
    @BindView(R2.id.txt_admin)
    View mVewAdmin;
    @BindView(R2.id.txt_broad)
    View mVewBroad;
    @BindView(R2.id.user_levels)
    UserNameView mUserNameView;
    @BindView(R2.id.lyt_readjust)
    View mLytReadjust;
    @BindView(R2.id.txt_diamonds)
    TextView mTxtDiamonds;
    @BindView(R2.id.btn_decrease)
    Button mBtnDecrease;
    @BindView(R2.id.btn_increase)
    Button mBtnIncrease;
    @BindView(R2.id.btn_bid)
    Button mBtnBid;
    @BindView(R2.id.txt_discount)
    TextView mTxtDiscount;
    @BindView(R2.id.imb_backward)
    ImageButton mImbBackward;
    @BindView(R2.id.img_close)
    ImageView mImgClose;
    @BindView(R2.id.iv_noble_label)
    ImageView ivNobleLabel;
    /**
     * Created lazily by getPresenter; createPresenter, onStop and the dialog handlers all reach it
     * through that method, so they share one instance.
     */
    private GuardianContract.GuardianView presenter;
    /**
     * Handle of the running countdown; restartCountdown disposes it before subscribing again, so
     * at most one interval stream updates the text at a time.
     */
    private Disposable countdownSubscription;
    PartyRoomState roomState;

    /**
     * Shown with no decimals by refreshBidState and sent unchanged in the BiddingBean built by the
     * confirm dialog.
     */
    private float bidAmount = Float.NaN;//当前出价，非法数值表示没有可以出价的
    /**
     * Set by the increase and decrease buttons; nothing in this class sets it back to false, so
     * after the first adjustment a refresh no longer snaps the bid back to the floor unless the
     * bid is NaN.
     */
    private boolean bidAdjusted = false;//用户是否调整过出价水平

    @BindView(R2.id.guardian_loading)
    View mLoadingContianer;
    @BindView(R2.id.distortion_loading_view)
    STLoadingView mLoadingView;

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * The presenter is built once and keeps the roomState reference it was given. If this runs
     * before the Dagger injection in onCreate, it is built with a null roomState.
     */
    public GuardianContract.GuardianView getPresenter() {
        if (presenter == null) {
            presenter = new GuardianPresenter(this, roomState);
        }
        return presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must finish before MvpFragment.onCreate builds the presenter, which keeps
        // roomState. For any other host activity nothing here injects it.
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity instanceof PartyKtvActivity) {
            DaggerPartyKtvComponent.builder()
                    .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) getActivity()))
                    .build().inject(this);
        } else if (mFragmentActivity instanceof PartyMultiVoiceActivity) {
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity()))
                    .build().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_party_guardian, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mImbExplain.setOnClickListener(this);
        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        mBtnBid.setOnClickListener(this);
        mImbBackward.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        // Renders whatever guardian roomState already holds as soon as the views are bound, before
        // any presenter callback arrives.
        bindAngel(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopCountdown in onStop, so the ticker only updates the text while the
        // fragment is started.
        restartCountdown();
    }

    @Override
    public void onStop() {
        stopCountdown();
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void setRefreshing(boolean close) {
        hideLoading();
        if (close) {
            dismissSelf();
        }
    }

    @Override
    public void onCountUpdated(int code) {
        // Any other code is ignored. The recharge branch checks the activity first because
        // showRechargeDialog shows its dialog without the context check the other two dialogs
        // make.
        switch (code) {
            case 600002:
                showExpiredDialog();
                break;
            case 600003:
                showFailureDialog();
                break;
            case 600004:
                Activity activity = getActivity();
                if (activity != null && ActivityUtils.isActivityAlive(activity)) {
                    showRechargeDialog();
                }
                break;
        }
    }

    private GuardianBean getGuardian() {
        return roomState.getGuardian();
    }

    @Override
    public void onGuardianLoaded(GuardianBean guardian) {
        // The argument is not used; bindAngel reads the guardian back from roomState.
        bindAngel(0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imb_explain) {
            mLytContent.setDisplayedChild(1);
        } else if (v.getId() == R.id.btn_decrease) {
            // The new bid is the largest of 0, one step down and the floor (current minus
            // discount). With current 100, discount 20, increment 10 and bid 100, presses give 90,
            // then 80, then max(0, 70, 80) = 80 again. If bidAmount is NaN, Float ordering ranks
            // NaN above every number, so max returns NaN and refreshBidState resets it to the
            // floor.
            if (getGuardian() != null)
                bidAmount = java.util.Collections.max(java.util.Arrays.asList(0.0f, bidAmount - getGuardian().getIncrement(), getGuardian().current - getGuardian().getDiscount()));
            else
                bidAmount = Float.NaN;
            bidAdjusted = true;
            refreshBidState();
        } else if (v.getId() == R.id.btn_increase) {
            // Same clamp as decrease: from bid 80 with increment 10 this gives max(0, 90, 80) =
            // 90.
            if (getGuardian() != null)
                bidAmount = java.util.Collections.max(java.util.Arrays.asList(0.0f, bidAmount + getGuardian().getIncrement(), getGuardian().current - getGuardian().getDiscount()));
            else
                bidAmount = Float.NaN;
            bidAdjusted = true;
            refreshBidState();
        } else if (v.getId() == R.id.btn_bid) {
            onBidClick();
        } else if (v.getId() == R.id.imb_backward) {
            mLytContent.setDisplayedChild(0);
        } else if (v.getId() == R.id.img_close) {
            hideLoading();
            dismissSelf();
        }
    }

    private void startCountdown() {
        // First tick fires at once, then every 500 ms; ticks are produced on the computation
        // scheduler but handled on the main thread, where the views can be touched.
        countdownSubscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // Once the guardian or its first angel is gone or invalid, ticking stops and
                    // bindAngel draws the default state; that call takes its no-angel branch, so
                    // it does not restart the countdown.
                    if (!isAdded() || getGuardian() == null || getGuardian().angels == null || getGuardian().angels.length <= 0 || !getGuardian().angels[0].getValid()) {
                        stopCountdown();
                        bindAngel(0);
                    } else {
                        // expires must use the elapsedRealtime clock base. Example: delta
                        // 3,723,000 ms gives 3723000 / 3600000 = 1 hour, 123000 / 60000 = 2
                        // minutes, 3000 / 1000 = 3 seconds.
                        long delta = getGuardian().angels[0].getExpires() - SystemClock.elapsedRealtime();
                        mTxtDesc.setText(ResourceUtils.getString(R.string.party_room_guardian_countdown,
                                delta / 3600000, (delta % 3600000) / 60000, (delta % 60000) / 1000));
                    }
                });
    }

    private void stopCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }

    private void restartCountdown() {
        stopCountdown();
        startCountdown();
    }

    @SuppressLint("StringFormatInvalid")
    private void bindAngel(int position) {
        if (!isAdded()) {
            return;
        }
        GuardianBean guardian = getGuardian();
        if (guardian != null) {
            // The discount label is visible only for a positive discount, but its text is
            // refreshed either way.
            mTxtDiscount.setVisibility(guardian.getDiscount() > 0 ? View.VISIBLE : View.GONE);
            mTxtDiscount.setText(ResourceUtils.getString(R.string.party_room_guardian_discount, guardian.getDiscount()));
            GuardianBean.UserBean[] users = guardian.angels;
            if (users != null && users.length > position && users[position].getValid()) {
                // Restarted on every valid bind, so a reloaded expiry time takes effect on the
                // next tick.
                restartCountdown();
                GuardianBean.UserBean user = users[position];
                mImgAvatar.loadUrl(user.avatar, R.drawable.ktv_guardian_unknown);
                AvatarVerifier.applyVerifiedBadge(mImgAvatar, user);
                mTxtName.setText(user.stageName);
                mVewCoOwner.setVisibility(user.isCoOwner ? View.VISIBLE : View.GONE);
                mVewOwner.setVisibility(user.isOwner ? View.VISIBLE : View.GONE);
                mVewAdmin.setVisibility(user.isAdmin ? View.VISIBLE : View.GONE);
                mVewBroad.setVisibility(user.isBroad ? View.VISIBLE : View.GONE);
                mUserNameView.setUserInfo("", user.userLevel, user.vipLevel);
                mUserNameView.setVisibility(View.VISIBLE);
                mTxtDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ktv_guardian_countdown, 0, 0, 0);
                // The animated gradient is used only when both colour strings are non-empty;
                // otherwise the name is pink for a vipLevel above 0 and light black for the rest.
                if ((!TextUtils.isEmpty(user.userNameColorModel.baseColor)) && (!TextUtils.isEmpty(user.userNameColorModel.lightColor))) {
                    int baseColor = Color.parseColor(user.userNameColorModel.baseColor);
                    int lightColor = Color.parseColor(user.userNameColorModel.lightColor);
                    mTxtName.setBaseColor(baseColor);
                    mTxtName.setLightColor(lightColor);
                    mTxtName.setHasColorAnimation(true);
                } else {
                    int nameColor = (user.vipLevel > 0) ? ResourceUtils.getColor(R.color.st_pink) : ResourceUtils.getColor(R.color.st_light_black);
                    mTxtName.setTextColor(nameColor);
                    mTxtName.setHasColorAnimation(false);
                }
                // The noble label appears only when the user is noble, the label is marked visible
                // and an image URL is present; in every other case it is hidden.
                if (user.isNoble && user.isNobleVisiable && !TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
                    GlideImageLoader.with(App.INSTANCE)
                            .load(user.nobleUserModel.nobleImage)
                            .centerCrop()
                            .dontAnimate()
                            .into(ivNobleLabel);
                    ivNobleLabel.setVisibility(View.VISIBLE);
                } else {
                    ivNobleLabel.setVisibility(View.GONE);
                }
            } else {
                // Default state for a missing or invalid angel: placeholder avatar and name, every
                // badge hidden and no countdown icon.
                mImgAvatar.loadResource(R.drawable.ktv_guardian_unknown);
                mTxtName.setText(R.string.party_room_guardian_default_name);
                mVewOwner.setVisibility(View.GONE);
                mVewCoOwner.setVisibility(View.GONE);
                mVewAdmin.setVisibility(View.GONE);
                mVewBroad.setVisibility(View.GONE);
                mUserNameView.setVisibility(View.GONE);
                mTxtName.setHasColorAnimation(false);
                ivNobleLabel.setVisibility(View.GONE);
                mTxtDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTxtDesc.setText(R.string.party_room_guardian_default_desc);
            }
        }
        refreshBidState();
    }

    /**
     * Until the user adjusts the bid, the bid is reset to the floor. Decrease stays enabled only
     * while the bid is above the floor; with current 100 and discount 20, a bid of 80 gives 80 +
     * 20 = 100, which is not above 100, so decrease is off and bid is on, while at 90 both are on.
     */
    private void refreshBidState() {
        if (!isAdded()) {
            return;
        }
        GuardianBean guardian = getGuardian();
        if (guardian != null) {
            if (Float.isNaN(bidAmount) || !bidAdjusted) {//没有调整过手动出价，起步价刷新为竞拍的当前出价减去折扣
                bidAmount = Math.max(0, guardian.current - guardian.getDiscount());
            }
            mLytReadjust.setEnabled(true);
            mTxtDiamonds.setText(String.format(Locale.getDefault(), "%.0f", bidAmount));
            mBtnDecrease.setEnabled(bidAmount > 0f && (bidAmount + getGuardian().getDiscount() > guardian.current));
            mBtnIncrease.setEnabled(true);
            mBtnBid.setEnabled(bidAmount + guardian.getDiscount() >= guardian.current);
        } else {//没有竞拍入场数据
            // With no guardian the bid becomes NaN and every control is disabled, so none of the
            // button paths can run.
            bidAmount = Float.NaN;
            mLytReadjust.setEnabled(false);
            mTxtDiamonds.setText("0");
            mBtnDecrease.setEnabled(false);
            mBtnIncrease.setEnabled(false);
            mBtnBid.setEnabled(false);
        }
    }

    private void onBidClick() {
        // The wallet balance from LiveSdk must cover the full bid before the confirm dialog is
        // offered; otherwise the user is sent to recharge.
        if (LiveSdk.getGold() >= bidAmount) {//余额大于等于出价
            showConfirmDialog();
        } else {//余额不足提示充值
            showRechargeDialog();
        }
    }

    private void showLoading() {
        // INVISIBLE rather than GONE keeps the overlay's layout space, so the sheet does not shift
        // while loading.
        mLoadingContianer.setVisibility(View.VISIBLE);
        mLoadingView.startAnimation();
    }

    private void hideLoading() {
        mLoadingContianer.setVisibility(View.INVISIBLE);
        mLoadingView.stopAnimation();
    }

    private void showConfirmDialog() {
        Context ctx = getContext();
        // On confirm, the spinner starts and the current bid and discount go to the presenter;
        // setRefreshing hides the spinner again.
        android.support.v7.app.AlertDialog dialog = DialogUtils.createConfirmDialog(ctx, null, ResourceUtils.getString(R.string.party_room_guardian_confirm_message),
                ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> {
                    dialog1.dismiss();
                    showLoading();
                    BiddingBean model = new BiddingBean(bidAmount, getGuardian().getDiscount());
                    getPresenter().showGuardian(model);
                },
                ResourceUtils.getString(R.string.cancle), (dialog1, which) -> dialog1.dismiss());
        // The dialog is shown only while its context is still alive.
        if (dialog != null && ActivityUtils.isContextAlive(ctx)) {
            dialog.show();
        }
    }

    private void showRechargeDialog() {
        DialogUtils.createConfirmDialog(getContext(), null, ResourceUtils.getString(R.string.party_not_enough_coins),
                ResourceUtils.getString(R.string.stgift_button_recharge), (dialog, which) -> {
                    // Opens the diamonds screen, then closes the dialog.
                    AppRouter.jumpToDiamonds(getContext(), 5);
                    dialog.dismiss();
                },
                ResourceUtils.getString(R.string.cancle), (dialog, which) -> dialog.dismiss()).show();
    }

    private void showFailureDialog() {
        Context ctx = getContext();
        // Confirm asks the presenter to load again before the dialog closes.
        android.support.v7.app.AlertDialog dialog = DialogUtils.createMessageDialog(ctx, null, ResourceUtils.getString(R.string.party_room_guardian_failure_message),
                ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> {
                    getPresenter().showLoading();
                    dialog1.dismiss();
                });
        if (dialog != null && ActivityUtils.isContextAlive(ctx)) {
            dialog.show();
        }
    }

    private void showExpiredDialog() {
        Context ctx = getContext();
        // Same flow as the failure dialog, with the expired message.
        android.support.v7.app.AlertDialog dialog = DialogUtils.createMessageDialog(ctx, null, ResourceUtils.getString(R.string.party_room_guardian_expired_message),
                ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> {
                    getPresenter().showLoading();
                    dialog1.dismiss();
                });
        if (dialog != null && ActivityUtils.isContextAlive(ctx)) {
            dialog.show();
        }
    }

    /**
     * A nested sheet is removed through its parent's child manager, otherwise through the
     * activity's manager; with neither there is nothing to remove from and nothing happens.
     */
    private void dismissSelf() {
        FragmentManager fm;
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fm = fragment.getChildFragmentManager();
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                fm = null;
            }
        }
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where a plain commit would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        }
    }

    public static PartyGuardianFragment newInstance(RoomBean roomBean) {
        Bundle args = new Bundle();
        // The RoomBean is stored under "ktv_room_bean"; any code that reads it must use the same
        // key.
        args.putParcelable("ktv_room_bean", roomBean);
        PartyGuardianFragment fragment = new PartyGuardianFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

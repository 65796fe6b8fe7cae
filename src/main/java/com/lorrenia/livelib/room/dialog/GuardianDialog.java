/*
 * Shows a live room's guardian slot and lets the viewer bid diamonds to take it. onShown calls
 * loadGuardian, and its result goes through applyGuardian and updateGuardian. That path resets the
 * bid field to the current price minus the discount, draws the first angel in bindAngel, and
 * starts a half-second ticker that rewrites the remaining time. The plus and minus buttons step
 * the bid by the guardian's increment. The bid button checks login and the diamond balance before
 * a confirm dialog sends the bid through submitBid. Server error codes open follow-up dialogs, and
 * dismissing the dialog stops the ticker.
 */
package com.lorrenia.livelib.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.livelib.LiveRouter;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.StarLightBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.UserNameColorModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class GuardianDialog extends BaseSizedDialog implements View.OnClickListener {
    
    /**
     * Null until the first load or setGuardian; the bid, avatar and step handlers check it before
     * reading it.
     */
    private GuardianBean guardian;
    /**
     * Starts as NaN and is refreshed from diamondsText only by the step buttons and checkBid, so
     * it matches the shown number only after one of those has run.
     */
    private float bidAmount = Float.NaN;
    private LoadingDialog loadingDialog;
    
    // view
    private View angelLayout;
    private ImageButton explainButton;
    private LinearGradientTextView nameText;
    private TextView descText;
    private TextView diamondsText;
    private TextView discountText;
    private AvatarView avatarView;
    private ImageView backButton;
    private Button decreaseButton;
    private Button increaseButton;
    private Button bidButton;
    private GradeLabelView gradeLabel;
    private CardView explainCard;
    private ImageButton backwardButton;
    
    /**
     * Handle to the countdown ticker, replaced on each startCountdown.
     */
    private Disposable countdownSubscription;
    
    public GuardianDialog(LiveRoomActivity activity) {
        super(activity);
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.live_room_guardian;
    }
    
    @Override
    public void setupWindow(Window window) {
        angelLayout = window.findViewById(R.id.lyt_angel);
        explainButton = window.findViewById(R.id.imb_explain);
        nameText = window.findViewById(R.id.txt_name);
        descText = window.findViewById(R.id.txt_desc);
        diamondsText = window.findViewById(R.id.txt_diamonds);
        discountText = window.findViewById(R.id.txt_discount);
        avatarView = window.findViewById(R.id.img_avatar);
        backButton = window.findViewById(R.id.iv_back);
        decreaseButton = window.findViewById(R.id.btn_decrease);
        increaseButton = window.findViewById(R.id.btn_increase);
        bidButton = window.findViewById(R.id.btn_bid);
        gradeLabel = window.findViewById(R.id.guardian_glv);
        explainCard = window.findViewById(R.id.lyt_explain);
        backwardButton = window.findViewById(R.id.imb_backward);
        explainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        bidButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // The gift controller's current guard avatar, when it has one, is shown before the
        // guardian data arrives.
        if (getLiveActivity() != null && getLiveActivity().giftController != null && getLiveActivity().giftController.guardAvatarUrl != null) {
            avatarView.loadAvatar(getLiveActivity().giftController.guardAvatarUrl);
        }
    }
    
    @Override
    public void onShown() {
        super.onShown();
        // The guardian is fetched again every time the dialog is shown, after the base class's own
        // onShown work.
        loadGuardian();
    }
    
    private void loadGuardian() {
        if (getLiveActivity() == null) {
            return;
        }
        ApiObserver<GuardianBean> guardCallBack = new ApiObserver<GuardianBean>() {
            @Override
            public void onSuccess(GuardianBean model) {
                // A null body is ignored and leaves the current state on screen.
                if (model != null)
                    applyGuardian(model);
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onFailure(int code, String message) {
                Log.d("live_guard", message);
            }
            
            @Override
            public void onNetworkError() {
            }
        };
        LiveRepository.instance
                .loadGuardian(getLiveActivity().getLiveModel().room_id, guardCallBack);
    }

    private void applyGuardian(GuardianBean newGuardian) {
        updateGuardian(newGuardian);
        if (getLiveActivity() != null && getLiveActivity().giftController != null) {
            // Hands the freshly loaded guardian to the gift controller as well, so both hold the
            // same object.
            getLiveActivity().giftController.setGuardian(guardian);
        }
    }
    
    private void bindAngel() {
        // Only the first angel is shown. With none, the else branch shows a placeholder avatar,
        // the default name and description, and hides the grade label and the discount.
        if (guardian.angels != null && guardian.angels.length > 0) {
            GuardianBean.UserBean angel = guardian.angels[0];
            nameText.setText(angel.stageName);
            UserNameColorModel nameModel = angel.userNameColorModel;
            // Name colors and their animation are applied only when both strings are present, and
            // each must be a format Color.parseColor accepts, since it throws otherwise.
            if (nameModel != null && !TextUtils.isEmpty(nameModel.baseColor) && !TextUtils.isEmpty(nameModel.lightColor)) {
                nameText.setBaseColor(Color.parseColor(nameModel.baseColor));
                nameText.setLightColor(Color.parseColor(nameModel.lightColor));
                nameText.setHasColorAnimation(true);
            }
            avatarView.loadAvatar(angel.avatar);
            gradeLabel.setVisibility(View.VISIBLE);
            // angel.nobleUserModel is read only when the angel is a noble and visible as one;
            // otherwise the label is bound without a noble id.
            if (angel.isNoble && angel.isNobleVisiable) {
                gradeLabel.bind(RoomUiUtils.getRoleLabelType(angel.getRoles()),
                        angel.userLevel,
                        angel.isVip,
                        angel.nobleUserModel.nobleId);
            } else {
                gradeLabel.bind(RoomUiUtils.getRoleLabelType(angel.getRoles()),
                        angel.userLevel,
                        angel.isVip);
            }
            // The discount line appears only for a positive discount; a discount of 0 hides it.
            discountText.setVisibility(guardian.getDiscount() > 0 ? View.VISIBLE : View.GONE);
            discountText.setText(ResourceUtils.getFormattedString(R.string.party_room_guardian_discount, guardian.getDiscount()));
            if (angel.verifiedInfo != null) avatarView.setVerifiedType(angel.verifiedInfo.verifiedType);
        } else {
            avatarView.setAvatarResource(R.drawable.ktv_guardian_unknown);
            nameText.setText(R.string.party_room_guardian_default_name);
            gradeLabel.setVisibility(View.GONE);
            descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            descText.setText(R.string.party_room_guardian_default_desc);
            discountText.setText(ResourceUtils.getFormattedString(R.string.party_room_guardian_discount, 0f));
            discountText.setVisibility(View.GONE);
        }
    }
    
    private void showLoading() {
        loadingDialog = new LoadingDialog(getLiveActivity());
        // Not cancelable, so the spinner stays up until a bid callback calls hideLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    
    private void hideLoading() {
        // Clearing the field makes a second call a no-op, so both onSuccess and onFinish can call
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the ticker so it no longer rewrites descText once the dialog is gone.
        stopCountdown();
    }
    
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.imb_explain) {
            explainCard.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
            angelLayout.setVisibility(View.INVISIBLE);
        } else if (id == R.id.btn_decrease) {
            decreaseBid();
        } else if (id == R.id.btn_increase) {
            increaseBid();
        } else if (id == R.id.btn_bid) {
            if (guardian != null) {
                // checkBid runs only when the login check emits true; any other value does
                // nothing.
                new LoginChecker(getLiveActivity())
                        .checkLogin(true, LoginConstants.TIP_OTHER)
                        .subscribe(it -> {
                            if (it) {
                                checkBid();
                            }
                        });
            }
        } else if (id == R.id.imb_backward) {
            angelLayout.setVisibility(View.VISIBLE);
            explainCard.setVisibility(View.INVISIBLE);
        } else if (id == R.id.img_avatar && !ActivityUtils.isInvalid(getLiveActivity())) {
            UserInfo userInfo = buildAngelUserInfo();
            if (userInfo != null && getLiveActivity() != null) {
                KeyboardUtils.hideSoftInput(getLiveActivity());
                getLiveActivity().showUserActions(userInfo, 0);
                dismiss();
            }
        }
    }
    
    private UserInfo buildAngelUserInfo() {
        UserInfo userInfo = null;
        if (guardian != null && guardian.angels != null && guardian.angels.length > 0) {
            GuardianBean.UserBean userBean = guardian.angels[0];
            userInfo = UserInfo.parseFromUserModel(userBean);
            // Roles are set separately after parseFromUserModel, so the returned UserInfo carries
            // the angel's roles.
            userInfo.roles = userBean.getRoles();
        }
        return userInfo;
    }
    
    private void checkBid() {
        // The bid is the number currently shown. For example, a shown "110" with a balance of 100
        // opens the recharge prompt instead of the confirmation.
        bidAmount = Float.valueOf(diamondsText.getText()
                .toString()
                .trim());
        if (LiveSdk.getGold() >= bidAmount) {
            showBidConfirm();
        } else {
            showRechargeDialog();
        }
    }
    
    private void decreaseBid() {
        if (guardian != null) {
            // Steps down from the stored bidAmount; the int cast drops any fraction of the result.
            diamondsText.setText(String.valueOf((int) (bidAmount - guardian.getIncrement())));
        }
        bidAmount = Float.valueOf(diamondsText.getText()
                .toString()
                .trim());
        // Once the bid is at or below the current price, minus is disabled. For example, with
        // current 100, discount 10 and increment 20, the field starts at 90, plus gives 110, and
        // minus returns to 90, which is at most 100, so the button turns off.
        if (guardian != null && bidAmount <= guardian.current) {
            decreaseButton.setEnabled(false);
        }
    }
    
    private void increaseBid() {
        // Reads the field first so the step starts from the shown value; for example, 90 plus 20
        // gives 110.
        bidAmount = Float.valueOf(diamondsText.getText()
                .toString()
                .trim());
        if (guardian != null) {
            diamondsText.setText(String.valueOf((int) (bidAmount + guardian.getIncrement())));
            decreaseButton.setEnabled(true);
        }
        // Re-reads the field so bidAmount matches the whole number just shown.
        bidAmount = Float.valueOf(diamondsText.getText()
                .toString()
                .trim());
    }
    
    private void showBidConfirm() {
        String showMsg = ResourceUtils.getString(R.string.live_room_guardian_confirm_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getLiveActivity());
        AlertDialog dialog = builder.setMessage(showMsg)
                .setPositiveButton(ResourceUtils.getString(R.string.live_confirm),
                        (dialog1, which) -> {
                            // The confirmed bid carries the amount and the guardian's discount,
                            // and the loading spinner opens as the request is sent.
                            BiddingBean bean = new BiddingBean(bidAmount, guardian.getDiscount());
                            submitBid(bean);
                            showLoading();
                        })
                .setNegativeButton(ResourceUtils.getString(R.string.cancle), (dialog12, which) -> dialog12.dismiss())
                .create();
        dialog.show();
    }
    
    private void showRechargeDialog() {
        String showMsg = ResourceUtils.getString(R.string.party_not_enough_coins);
        AlertDialog.Builder builder = new AlertDialog.Builder(getLiveActivity());
        AlertDialog dialog = builder.setMessage(showMsg)
                .setPositiveButton(ResourceUtils.getString(R.string.stgift_button_recharge), (itDialog, which) -> {
                    // Sends the user to the diamonds screen and closes the prompt.
                    LiveRouter.jumpToDiamonds(getLiveActivity(), 4);
                    itDialog.dismiss();
                })
                .setNegativeButton(ResourceUtils.getString(R.string.cancle), (__, which) -> __.dismiss())
                .create();
        dialog.show();
    }
    
    private void showBidFailure() {
        Activity activity = getLiveActivity();
        AlertDialog alertDialog = DialogUtils.createAlertDialog(activity,
                null,
                ResourceUtils.getString(R.string.live_room_guardian_failure_message),
                ResourceUtils.getString(R.string.live_confirm),
                (dialog, which) -> {
                    // Confirming reloads the guardian so the dialog shows the slot's latest state
                    // before another bid.
                    loadGuardian();
                    dialog.dismiss();
                });
        if (alertDialog != null && ActivityUtils.isValid(activity)) {
            alertDialog.show();
        }
    }
    
    private void showGuardianExpired() {
        Activity activity = getLiveActivity();
        AlertDialog alertDialog = DialogUtils.createAlertDialog(activity,
                null,
                ResourceUtils.getString(R.string.party_room_guardian_expired_message),
                ResourceUtils.getString(R.string.live_confirm),
                (dialog, which) -> {
                    loadGuardian();
                    dialog.dismiss();
                });
        if (alertDialog != null && ActivityUtils.isValid(activity)) {
            alertDialog.show();
        }
    }
    
    private void startCountdown() {
        stopCountdown();
        // Ticks every 500 ms on the computation scheduler and is observed on the main thread, so
        // descText is only touched from the UI thread. Stopping first keeps repeated
        // updateGuardian calls from stacking tickers.
        countdownSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Without a valid first angel, the ticker stops itself and shows the default
                    // description.
                    if (guardian == null ||
                            guardian.angels == null ||
                            guardian.angels.length <= 0 ||
                            !guardian.angels[0].getValid()) {
                        stopCountdown();
                        descText.setText(getLiveActivity().getString(R.string.party_room_guardian_default_desc));
                        return;
                    }
                    // getExpires must use the SystemClock.elapsedRealtime time base for this
                    // difference to be the time left. For example, 3,725,000 ms left formats as 1
                    // h, 2 min and 5 s.
                    long surplus = guardian.angels[0].getExpires() - SystemClock.elapsedRealtime();
                    descText.setText(getLiveActivity().getString(R.string.party_room_guardian_countdown,
                            surplus / (60 * 60 * 1000),
                            ((surplus % (60 * 60 * 1000)) / 60000),
                            ((surplus % 60000) / 1000)));
                });
    }
    
    private void stopCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }

    private void submitBid(BiddingBean biddingBean) {
        if (getLiveActivity() == null) {
            return;
        }
        ApiObserver<StarLightBean> mBiddingCallBack = new ApiObserver<StarLightBean>() {
            @Override
            public void onSuccess(StarLightBean model) {
                hideLoading();
                // Deducts the bid cost, truncated to a whole number, from the local gold balance,
                // then reloads the guardian so the screen reflects the server's state.
                long deLight = (long) biddingBean.cost;
                LiveSdk
                        .setGold((LiveSdk.getGold() - deLight));
                loadGuardian();
                if (model != null && getLiveActivity() != null && getLiveActivity().giftController != null) {
                    // The star light value is truncated to an int when it is handed to the gift
                    // controller.
                    getLiveActivity().giftController.sendMessageWithArg1(20, (int) model.starLight);
                }
            }
            
            @Override
            public void onFinish() {
                hideLoading();
            }
            
            @Override
            public void onFailure(int code, String message) {
                Log.d("guard_code", message);
                hideLoading();
                handleBidError(code);
            }
            
            @Override
            public void onNetworkError() {
                hideLoading();
                // Network errors only close the spinner and write a log line; no message is shown.
                Log.d("guard_code", "netError");
            }
        };
        LiveRepository.instance
                .postBidding(getLiveActivity().getLiveModel().room_id, biddingBean, mBiddingCallBack);
    }
    
    private void handleBidError(int code) {
        // Only three codes get a follow-up: 600002 opens the expired notice, 600004 the recharge
        // prompt and 600003 the failure notice. Any other code leaves only the log line.
        switch (code) {
            case 600002:
                showGuardianExpired();
                break;
            case 600004:
                showRechargeDialog();
                break;
            case 600003:
                showBidFailure();
                break;
        }
    }
    
    /**
     * Must be called after setupWindow, since updateGuardian writes to the bound views; unlike
     * applyGuardian, it does not update the gift controller.
     */
    public void setGuardian(GuardianBean guardianBean) {
        updateGuardian(guardianBean);
    }
    
    private void updateGuardian(GuardianBean guardianBean) {
        guardian = guardianBean;
        // Resets the bid field to the current price minus the discount (100 and 10 show 90) and
        // disables minus, so the first step can only go up.
        diamondsText.setText(String.valueOf((int) (guardian.current - guardian.getDiscount())));
        decreaseButton.setEnabled(false);
        bindAngel();
        startCountdown();
    }
    
    /**
     * Reads super.getActivity() because getActivity is overridden to call this method, so calling
     * the override here would recurse endlessly. The cast holds because the constructor only
     * accepts a LiveRoomActivity.
     */
    public LiveRoomActivity getLiveActivity() {
        return super.getActivity() != null ? (LiveRoomActivity) super.getActivity() : null;
    }
    
    @Override
    public Activity getActivity() {
        return getLiveActivity();
    }
}

/*
 * Shows the other anchor in a random PK request while waiting for that anchor's answer, then
 * switches the same view to an accepted look when a new status arrives for the same pkId. onShown
 * starts a 10-second main-thread timeout and draws the UI. updateResponseStatus redraws on a
 * change, and each redraw also fetches the anchor's level and rating over the network. The Handler
 * and a lazily built CompositeDisposable are the shared state that onDismiss tears down, so the
 * timeout and pending requests end with the dialog. refreshUi draws nothing while userInfo is
 * null, so setUserInfo needs to run before the dialog is shown.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager;
import com.lorrenia.livelib.room.view.LivePkRatingView;
import com.lorrenia.livelib.view.HostLevelFlagImageView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PkReceiveUserDialog extends BaseMaskDialog {

    private final String pkId;
    private final long leftRoomId;
    private final long rightRoomId;
    /**
     * Set through setUserInfo. While it is null, refreshUi leaves the views untouched and the
     * timeout reports uid -1.
     */
    private UserInfo userInfo;
    // 1 while still waiting for the other side's response
    private short responseStatus;
    private TextView responseTxv;
    private CircleImageView avatarView;
    private TextView nickNameTxv;
    private LivePkRatingView ratingView;
    private HostLevelFlagImageView anchorLevelView;
    private View closeView;
    private View contentLay;
    /**
     * Main-looper handler that runs the response timeout. Both the accepted branch of refreshUi
     * and onDismiss clear all of its callbacks.
     */
    private Handler handler;

    /**
     * Created through DisposablesFactory on the first getDisposable() call. It collects the
     * Disposable of each anchor-info request so onDismiss can cancel them together.
     */
    private final Lazy disposable = LazyKt.lazy(DisposablesFactory.INSTANCE);

    public PkReceiveUserDialog(Activity context, String pkId, long leftRoomId, long rightRoomId) {
        super(context);
        this.pkId = pkId;
        this.leftRoomId = leftRoomId;
        this.rightRoomId = rightRoomId;
        // Starts in the waiting state, so the first refreshUi shows the waiting text and the close
        // button.
        responseStatus = 1;
        handler = new Handler(Looper.getMainLooper());
    }

    public final String getPkId() {
        return pkId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_pk_receive_user_info;
    }

    /**
     * Only looks the views up. They stay null until this runs, and refreshUi dereferences them
     * without checks.
     */
    @Override
    public void setupWindow(@NonNull Window window) {
        responseTxv = window.findViewById(R.id.pk_response_status);
        avatarView = window.findViewById(R.id.pk_receive_avatar);
        nickNameTxv = window.findViewById(R.id.pk_receive_nickname);
        ratingView = window.findViewById(R.id.live_pk_rating_view);
        anchorLevelView = window.findViewById(R.id.live_anchor_level);
        contentLay = window.findViewById(R.id.content_lay);
        closeView = window.findViewById(R.id.live_dialog_close);
    }

    /**
     * Acts only while still waiting (status 1): it tells the role manager that sending is over,
     * then leaves the current random match and rejoins the queue, in that order. Any other status
     * does nothing.
     */
    private void cancelPkRequest() {
        switch (responseStatus) {
            case 1:
                LivePKRoleManager.Companion.getInstance().finishSending();
                LiveRandomPkRoundManager randomPkManager = LiveRandomPkRoundManager.Companion.getInstance();
                randomPkManager.quitMatch();
                randomPkManager.joinQueue();
                break;
            default:
                break;
        }
    }

    public void setUserInfo(UserInfo newUserInfo) {
        userInfo = newUserInfo;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * The timeout is armed before drawing, so the 10-second window starts when the dialog appears.
     */
    @Override
    public void onShown() {
        super.onShown();
        scheduleTimeout();
        refreshUi();
    }

    private void scheduleTimeout() {
        // After 10000 ms, any status other than 2, including a still-waiting 1, dismisses the
        // dialog and reports error 102010 with the pk id and both room ids. A status of 2 set
        // through refreshUi has already removed this callback.
        handler.postDelayed(() -> {
            if (getResponseStatus() != 2) {
                PkReceiveUserDialog.this.dismiss();
                LivePKRoleManager.Companion.getInstance().reportPushError(102010,
                        userInfo != null ? userInfo.uid : -1L, PkReceiveUserDialog.this.getPkId(), leftRoomId, rightRoomId, null);
            }
        }, 10000L);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the pending timeout so it cannot fire after dismissal. Calling getDisposable()
        // here creates the composite even if no request ever ran, and once disposed it also
        // disposes anything added to it later.
        handler.removeCallbacksAndMessages(null);
        if (!getDisposable().isDisposed()) {
            getDisposable().dispose();
        }
        super.onDismiss(dialog);
    }

    /**
     * Ignores a repeat of the current status and any update for another pk. A waiting dialog given
     * (2, same pkId) redraws as accepted, while (2, other pkId) or (1, same pkId) change nothing.
     * TextUtils.equals treats two nulls as equal.
     */
    public void updateResponseStatus(short status, String pkId) {
        if (responseStatus != status && TextUtils.equals(pkId, this.pkId)) {
            responseStatus = status;
            refreshUi();
        }
    }

    private short getResponseStatus() {
        return responseStatus;
    }

    /**
     * Redraws the whole dialog from responseStatus. Every call, including redraws from
     * updateResponseStatus, starts a new anchor-info request.
     */
    private void refreshUi() {
        UserInfo currentUser = userInfo;
        if (currentUser != null) {
            responseTxv.setText(ResourceUtils.getString2(responseStatus == 1 ?
                    R.string.live_random_pk_wait_response : R.string.live_random_pk_response_success));
            contentLay.setAlpha(responseStatus == 1 ? 0.5F : 1F);
            if (responseStatus == 1) {
                closeView.setVisibility(View.VISIBLE);
                // The listener is attached only once, so repeated waiting redraws keep the same
                // one.
                if (!closeView.hasOnClickListeners()) {
                    closeView.setOnClickListener(view -> {
                        cancelPkRequest();
                        PkReceiveUserDialog.this.dismiss();
                    });
                }
            } else {
                avatarView.setBorderColor(ResourceUtils.getColor2(R.color.common_green_secondary));
                avatarView.setBorderWidth(DensityUtils.dipToPx(3.0F));
                // Once any status other than 1 is drawn, the pending timeout is cancelled and the
                // close action removed. From then on, neither the timeout nor the close button can
                // dismiss the dialog.
                handler.removeCallbacksAndMessages(null);
                closeView.setVisibility(View.GONE);
                closeView.setOnClickListener(null);
            }
            GlideImageLoader.loadImageWithPlaceholder(avatarView, currentUser.profile_image, R.drawable.default_head);
            nickNameTxv.setText(currentUser.nickName);
            loadAnchorInfo(currentUser.uid);
        }
    }

    private void loadAnchorInfo(long userid) {
        // A success fills the level view, and fills the rating view only when the PK type is 1. A
        // failure clears the level, while a network error leaves both views as they were.
        ApiObserver<LiveAnchorInfoBean> callback = new ApiObserver<LiveAnchorInfoBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Each subscription is tracked so onDismiss can dispose it.
                super.onSubscribe(disposable);
                trackDisposable(disposable);
            }

            @Override
            public void onSuccess(LiveAnchorInfoBean model) {
                anchorLevelView.setLiveLevelInfo(model != null && model.data != null && model.data.anchorInfo != null ? model.data.anchorInfo.anchorLevelModel : null);
                if (LivePKRoleManager.Companion.getInstance().getPkType() == 1) {
                    ratingView.bindRating((model != null && model.data != null && model.data.anchorInfo != null ? model.data.anchorInfo.pkRating : null));
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                anchorLevelView.setLiveLevelInfo(null);
            }

            @Override
            public void onNetworkError() {
            }
        };
        LiveRepository.INSTANCE.loadBroadcasterInfo(String.valueOf(userid), callback);
    }

    /**
     * Null disposables are skipped; the rest join the shared composite.
     */
    private void trackDisposable(Disposable disposable) {
        if (disposable != null) {
            Disposable it = disposable;
            getDisposable().add(it);
        }
    }

    private CompositeDisposable getDisposable() {
        return (CompositeDisposable) disposable.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final PkReceiveUserDialog.Companion companion = new PkReceiveUserDialog.Companion();

}

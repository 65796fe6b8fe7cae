/*
 * Drives the guardian area of a live room. It loads the room's guardian through LiveRepository,
 * shows the first angel's avatar or a placeholder, and opens GuardianDialog when the avatar or the
 * guide view is tapped. setView must run first, because it binds the views that later updates draw
 * into; it then starts the load and, outside single type rooms, the one-time guide countdown. Each
 * new GuardianBean goes through setGuardian, which writes a summary into the LiveModel and posts
 * it on EventBus, and then through scheduleAngelExpiry, which arms a timer that clears the angels
 * when the first angel expires. handleMessage reacts to room messages: it queues entering users'
 * angel or horse displays, replaces the guardian, closes the dialog, or fetches and reports the
 * current user's horse.
 */
package com.lorrenia.livelib.room.delegate;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveHallGuardianBean;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.guardian.GuardianGuide;
import com.lorrenia.livelib.model.LiveItem;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.GuardianDialog;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.helper.HorseGuardManager;
import com.lorrenia.quasato.online.smgateway.ConnectionState;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuardianPresenter extends BaseLiveDelegate implements View.OnClickListener {
    private static final String TAG = GuardianPresenter.class.getSimpleName();

    private LiveRoomActivity roomActivity;
    private GuardianDialog guardDialog;
    private ImageView guardAvatarView = null;
    /**
     * Holds the avatar URL of the first angel last loaded into guardAvatarView, or null once the
     * placeholder is shown.
     */
    public String guardAvatarUrl = null;
    private View guardGuideView;
    private UserHorseView userHorseView;
    /**
     * Created only by setUserHorseView. The user-list case in handleMessage calls it directly, so
     * setUserHorseView has to run before such messages arrive.
     */
    private HorseGuardManager userHorseDisplayer;
    private GuardianBean guardian;
    /**
     * Set once the user's horse has been handed to the gateway, so reportUserHorse sends it at
     * most once per presenter.
     */
    private boolean horseRequested = false;

    /**
     * Subscription of the countdown that shows the guide view; showGuardDialog and onDestroy
     * cancel it.
     */
    private Subscription angelSubscription = null;
    /**
     * Subscription of the countdown that hides the guide view again after it has appeared.
     */
    private Subscription guideSubscription = null;
    /**
     * Holds only the angel-expiry timer. scheduleAngelExpiry clears it before adding a new timer,
     * so at most one timer is pending.
     */
    private CompositeDisposable disposables;

    public GuardianPresenter(BaseLiveRoomActivity activity) {
        super(activity);
        // The cast ties this presenter to LiveRoomActivity; any other BaseLiveRoomActivity throws
        // ClassCastException here.
        this.roomActivity = (LiveRoomActivity) activity;
        disposables = new CompositeDisposable();
    }

    /**
     * Stores the bean and republishes it at once, so every guardian change also updates the
     * LiveModel seen by EventBus listeners.
     */
    public void setGuardian(GuardianBean mLiveGuard) {
        guardian = mLiveGuard;
        publishGuardianEvent();
    }


    @Override
    public void setView(View view) {
        super.setView(view);
        initViews();
        requestGuardian();
        // The guide countdown is skipped in single type rooms.
        if (!isSingleType()) {
            maybeShowGuide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases everything this presenter started: the dialog, the horse displayer, the expiry
        // timer and both guide countdowns, so no callback draws into views after the room closes.
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.dismiss();
        }
        if (userHorseDisplayer != null) {
            userHorseDisplayer.release();
        }
        disposables.dispose();
        if (angelSubscription != null) {
            angelSubscription.cancel();
        }
        if (guideSubscription != null) {
            guideSubscription.cancel();
        }
    }

    public void setUserHorseView(UserHorseView userHorseView) {
        this.userHorseView = userHorseView;

        if (userHorseDisplayer == null) {
            userHorseDisplayer = new HorseGuardManager();
            userHorseDisplayer.setHorseView(this.userHorseView);
        }
    }


    private void initViews() {
        guardAvatarView = (ImageView) findView(R.id.iv_guard_avatar);
        guardGuideView = findView(R.id.lyt_guard_guide);
        // The avatar view is forced visible, and taps on either view reach onClick, which opens
        // the dialog.
        guardAvatarView.setVisibility(View.VISIBLE);
        guardAvatarView.setOnClickListener(this);
        guardGuideView.setOnClickListener(this);
    }


    private void requestGuardian() {
        ApiObserver<GuardianBean> guardCallBack = new ApiObserver<GuardianBean>() {
            @Override
            public void onSuccess(GuardianBean model) {
                LogUtils2.debug("live_guard", "onSuccess GuardianBean->" + JsonUtils.toJson(model));
                updateGuardianView(model);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.debug("live_guard", message);
            }

            @Override
            public void onNetworkError() {

            }
        };

        // room_id comes from the activity's LiveModel. The result arrives in onSuccess; failures
        // are only logged and leave the current view unchanged.
        LiveRepository.INSTANCE.loadGuardian(roomActivity.getLiveModel().room_id, guardCallBack);
        addDisposable(guardCallBack.getDisposable());
    }

    public void updateGuardianView(GuardianBean guardianBean) {
        // A null bean leaves both state and view untouched.
        if (guardianBean != null) {
            setGuardian(guardianBean);
            // scheduleAngelExpiry may call back into this method with angels cleared, for example
            // when the expiry has already passed. Because guardianBean is the same object as
            // guardian, the check below then also sees null angels and takes the placeholder
            // branch.
            scheduleAngelExpiry();
            // Drawing is skipped while host is null, but the guardian is still stored and
            // published.
            if (host != null) {
                if (guardianBean.angels != null && guardianBean.angels.length > 0) {
                    // Only the first angel is shown; any later entries are ignored.
                    guardAvatarUrl = guardianBean.angels[0].avatar;
                    GlideImageLoader.with(roomActivity)
                            .load(guardAvatarUrl)
                            .into(guardAvatarView);
                } else {
                    guardAvatarUrl = null;
                    GlideImageLoader.with(roomActivity)
                            .load(R.drawable.ktv_guardian_unknown)
                            .circleCrop()
                            .into(guardAvatarView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_guard_avatar || vId == R.id.lyt_guard_guide) {
            showGuardDialog();
        }
    }

    @Override
    public void handleMessage(BaseDelegate sender, Message message) {
        switch (message.what) {
            case 2:
                List<UserInfo> userList = (List<UserInfo>) message.obj;
                // Each entering user is handled in list order. The current guardian angel is
                // queued with enqueueGuardian; anyone else shows a horse only when extraBean is
                // present. In single type rooms the current user is skipped in both branches.
                Flowable.fromIterable(userList)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (isGuardAngel(user.uid)) { //进来的用户是天使
                                if (isSingleType()) {
                                    if (user.uid != Long.valueOf(UserManager.INSTANCE.getCurrentUserId())) {
                                        userHorseDisplayer.enqueueGuardian(user);
                                    }
                                } else {
                                    userHorseDisplayer.enqueueGuardian(user);
                                }
                            } else {
                                UserInfoExtraBean userHorseBean = user.extraBean;
                                if (isSingleType()) {
                                    //排除自己,看下别人是否有座驾
                                    if (!UserManager.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(user.uid))) {
                                        if (userHorseBean != null) {
                                            //显示座驾
                                            userHorseDisplayer.showHorseUpdate(userHorseBean.horse, user);
                                        }
                                    }
                                } else {
                                    //显示座驾
                                    if (userHorseBean != null) {
                                        userHorseDisplayer.showHorseUpdate(userHorseBean.horse, user);
                                    }
                                }
                            }
                        });
                break;


            case 21:
                // Replaces the guardian with the bean from the message, redraws it, and pushes it
                // into the dialog if the dialog is open.
                GuardianBean guardianBean = (GuardianBean) message.obj;
                setGuardian(guardianBean);
                updateGuardianView(guardian);
                refreshGuardDialog();
                break;
            // All five codes are handled the same way: only an open dialog is closed.
            case 304:
            case 305:
            case 401:
            case 402:
            case 403:
                dismissGuardDialog();
                break;
            case 207:
                // Outside single type rooms, the current user's horse is fetched unless that user
                // is the first angel. With no guardian or an empty angels array, it is always
                // fetched.
                if (!isSingleType()) {
                    LogUtils2.debug(TAG, "MSG_ROOM_GIFT_USER_HORSE_ENTER_ACTION UserHorseBean : ");
                    if (guardian == null
                            || guardian.angels == null
                            || guardian.angels.length <= 0
                    ) {
                        fetchUserHorse();
                    } else if (!UserManager.INSTANCE.getCurrentUserId().equals(guardian.angels[0].userID)) {
                        fetchUserHorse();
                    }
                }
                break;
            case 208:
                // Only logs the payload; nothing is displayed here.
                if (message.obj != null && userHorseDisplayer != null) {
                    LogUtils2.debug(TAG, "UserHorseBean : " + JsonUtils.toJson(message.obj));
                }
                break;
            case 7:
                // Reloads the guardian from the server; the result passes through
                // updateGuardianView again.
                requestGuardian();
                break;


        }
    }


    /**
     * Sends the cached horse only when the user has joined a room, it has not been sent yet, and
     * the cached bean belongs to the current user with both start_time and end_time set. Otherwise
     * nothing happens, and a later call may try again.
     */
    private void reportUserHorse() {
        if (ConnectionState.INSTANCE.isJoinedRoom() && !horseRequested) {
            String userHorseStr = UserAccount.Companion.getUserHorseJson();
            if (!TextUtils.isEmpty(userHorseStr)) {
                UserHorseBean horseBean = JsonUtils.fromJson(userHorseStr, UserHorseBean.class);
                if (horseBean != null
                        && horseBean.user_horse != null
                        && horseBean.user_horse.user_id.equals(UserManager.INSTANCE.getCurrentUserId())
                        && !TextUtils.isEmpty(horseBean.user_horse.start_time)
                        && !TextUtils.isEmpty(horseBean.user_horse.end_time)
                ) {
                    LiveMessageSender.getInstance()
                            .sendUserHorse(horseBean.user_horse, new GatewayResponseCallback() {
                                @Override
                                public void onSuccess(SMGatewayResponse result) {

                                }

                                @Override
                                public void onFailure(int retCode, String retMsg) {

                                }
                            });
                    // The flag is set as soon as the send is issued, not in onSuccess, so a failed
                    // send is not repeated.
                    horseRequested = true;
                }
            }
        }
    }

    private void showGuardDialog() {
        // Opening the dialog ends both guide countdowns and marks the guide as no longer needed,
        // so maybeShowGuide will not schedule it again.
        if (angelSubscription != null) {
            angelSubscription.cancel();
        }
        if (guideSubscription != null) {
            guideSubscription.cancel();
        }
        guardGuideView.setVisibility(View.GONE);
        GuardianGuide.INSTANCE.setNeedShowGuide(false);
        // A new dialog is built on each tap, replacing the earlier reference.
        guardDialog = new GuardianDialog(roomActivity);
        guardDialog.show();
    }

    private void refreshGuardDialog() {
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.setGuardian(guardian);
        }
    }

    /**
     * Compares the first angel's userID string with the decimal form of uid; for example, uid 42
     * matches userID "42". Returns false when there is no guardian or no angels.
     */
    boolean isGuardAngel(long uid) {
        return guardian != null
                && guardian.angels != null
                && guardian.angels.length > 0
                && guardian.angels[0].userID.equals(String.valueOf(uid));
    }

    private void maybeShowGuide() {
        if (GuardianGuide.INSTANCE.isNeedShowGuide()) {
            scheduleGuideShow();
        }
    }

    private void setGuideVisible(boolean isShow) {
        // Showing the guide starts the hide countdown, so each appearance is followed by its own
        // hide.
        if (isShow) {
            guardGuideView.setVisibility(View.VISIBLE);
            scheduleGuideHide();
        } else {
            guardGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Waits for GuardianGuide.countdown(12) to complete, then shows the guide and marks it as
     * shown. onNext and onError do nothing, so an error leaves the guide hidden and still needed.
     */
    private void scheduleGuideShow() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                angelSubscription = s;
                if (s != null) {
                    // Requesting Long.MAX_VALUE asks for an unbounded number of items, so the
                    // countdown emits without backpressure limits.
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                setGuideVisible(true);
                GuardianGuide.INSTANCE.setNeedShowGuide(false);
                angelSubscription.cancel();
            }
        };

        GuardianGuide.INSTANCE.countdown(12, subscriber);
    }


    private void scheduleGuideHide() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                guideSubscription = s;
                if (s != null) {
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                setGuideVisible(false);
                guideSubscription.cancel();
            }
        };
        // Same pattern as scheduleGuideShow, but with countdown(5), and completion hides the
        // guide.
        GuardianGuide.INSTANCE.countdown(5, subscriber);
    }

    public void dismissGuardDialog() {
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.dismiss();
        }
    }


    private void publishGuardianEvent() {
        // Converts the guardian into a LiveHallGuardianBean. The numeric fields are cast to int,
        // and angels becomes either a one-item list built from the first angel or null for an
        // empty array; with a null array the field keeps its default.
        if (guardian != null) {
            LiveHallGuardianBean hotGuard = new LiveHallGuardianBean();
            hotGuard.current = (int) guardian.current;
            hotGuard.discount = (int) guardian.getDiscount();
            hotGuard.increment = (int) guardian.getIncrement();
            if (guardian.angels != null && guardian.angels.length <= 0) {
                hotGuard.angels = null;
            } else if (guardian.angels != null && guardian.angels.length > 0) {
                GuardianBean.UserBean angel = guardian.angels[0];
                hotGuard.angels = new ArrayList<>();
                LiveHallGuardianBean.Angles angles = new LiveHallGuardianBean.Angles();
                // duration is parsed from text with StringUtils.toLong, while price goes the other
                // way, into text.
                angles.duration = StringUtils.toLong(angel.duration);
                angles.id = angel.userID;
                angles.profile_image = angel.avatar;
                angles.stage_name = angel.stageName;
                angles.verifiedInfo = angel.verifiedInfo;
                angles.is_vip = angel.isVip;
                angles.price = String.valueOf(angel.price);
                hotGuard.angels.add(angles);
            }
            LiveModel liveModel = roomActivity.getLiveModel();
            LogUtils2.debug(TAG, liveModel == null ? "true" : "false");
            // Nothing is posted when the activity has no LiveModel, so listeners see no change in
            // that case.
            if (liveModel != null) {
                liveModel.guardian = hotGuard;
                EventBus.getInstance().post(new LiveItem(liveModel, 2));
            }
        }
    }

    /**
     * getExpires is compared with SystemClock.elapsedRealtime, so it is read as a time on that
     * clock. Example: expires 100000 and elapsed 94000 give a 6000 ms timer. If the angel is not
     * valid or the delay is zero or less, the angels are cleared at once.
     */
    private void scheduleAngelExpiry() {
        if (guardian != null
                && guardian.angels != null
                && guardian.angels.length > 0
                && guardian.angels[0] != null) {
            GuardianBean.UserBean firstAngel = guardian.angels[0];
            //告天使时间到了
            long delayMills = 0;
            // If getExpires throws, the delay stays 0 and the angel is cleared immediately by the
            // else branch.
            try {
                delayMills = firstAngel.getExpires() - SystemClock.elapsedRealtime();
            } catch (Exception e) {
                LogUtils2.error("", e.getMessage());
            }
            if (firstAngel.getValid() && delayMills > 0) {
                // Clearing first cancels any earlier timer, so only the newest guardian's expiry
                // can fire.
                disposables.clear();
                disposables.add(Observable.timer(delayMills, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Setting angels to null changes the shared bean. updateGuardianView
                            // then draws the placeholder, republishes the guardian without angels,
                            // and re-enters this method, which only refreshes the dialog.
                            guardian.angels = null;
                            updateGuardianView(guardian);
                            dismissGuardDialog();
                        }));
            } else {
                guardian.angels = null;
                updateGuardianView(guardian);
                dismissGuardDialog();
            }
        } else {
            // With no angel there is nothing to expire, so an open dialog is just refreshed with
            // the current guardian.
            refreshGuardDialog();
        }
    }

    private void fetchUserHorse() {
        ApiObserver<UserHorseBean> callBack = new ApiObserver<UserHorseBean>() {
            @Override
            public void onSuccess(UserHorseBean model) {
                LogUtils2.debug("live_guard", "UserHorseBean->" + JsonUtils.toJson(model));
                // The horse is cached as JSON in UserAccount, or as an empty string when
                // serialisation gives null. reportUserHorse then reads it back from that cache
                // rather than from the model.
                String horseJson = JsonUtils.toJson(model);
                if (horseJson != null) {
                    UserAccount.Companion.setUserHorseJson(horseJson);
                } else {
                    UserAccount.Companion.setUserHorseJson("");
                }
                reportUserHorse();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.debug("live_guard", "code:" + code + "; message:" + message);
            }

            @Override
            public void onNetworkError() {

            }
        };

        // The call goes through CacheTransformers.getIoToMainTransformer before reaching callBack,
        // and its disposable is registered with addDisposable.
        HorseApi.instance.getApi().getUserHorse()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callBack);
        addDisposable(callBack.getDisposable());
    }

}

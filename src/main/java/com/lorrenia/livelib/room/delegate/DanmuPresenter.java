/*
 * Lazily inflates a danmu animation view from a ViewStub and feeds it from two sources: the user's
 * own paid comment sent through sendDanmu, and room messages routed into handleMessage. sendDanmu
 * checks the cached display gift's price against the local gold balance and sends a gift request
 * that carries the comment and the mentioned user ids. On success it deducts the gold, posts a
 * ChatMessage on the EventBus and plays the comment locally. handleMessage plays entry effects,
 * room barrages, GiftBroadcast JSON, GuardianBean angel notices and RoomSystemDanMuBean items, and
 * every path that plays calls inflateDanmuView first. setView must run before any of this so the
 * stub is found, and onDestroy disposes the tracked requests and releases the animation view.
 */
package com.lorrenia.livelib.room.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.SendGiftResponse;
import com.lorrenia.livelib.LiveRouter;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.model.ChatMessage;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.anim.danmu.item.BaseDanmuView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmuPresenter extends BaseLiveDelegate {

    /**
     * Looked up once in setView. If the view has no such stub it stays null, and inflateDanmuView
     * then never inflates anything.
     */
    private ViewStub danmuViewStub;
    /**
     * Guards the one-time inflate: a ViewStub removes itself from its parent when inflated, so a
     * second inflate call would fail.
     */
    private boolean danmuInflated = false;
    /**
     * Null until inflateDanmuView has run. Every playDanMuAnim call in this class relies on that
     * method having set it first.
     */
    DanMuAnimPlayView danMuAnimView;
    /**
     * Released and set back to null by disposeSubscription, which resetDanmu calls during
     * onDestroy.
     */
    Disposable disposable;
    /**
     * Local estimate of the balance while a danmu is pending. It is set to the LiveSdk gold minus
     * the price before sending and reset to the LiveSdk gold on failure. Only onSuccess lowers the
     * real LiveSdk balance.
     */
    private long tempGold;
    /**
     * Collects request subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setView(View view) {
        super.setView(view);
        // The stub is only looked up here, so setView must be called before any message or send
        // path tries to inflate the view.
        danmuViewStub = (ViewStub) findView(R.id.layout_danmu_viewstub);
    }

    /**
     * Safe to call many times; only the first call inflates. Every path that touches danMuAnimView
     * calls this first, because the field stays null until the stub is inflated. If setView found
     * no stub, nothing is inflated and danMuAnimView stays null.
     */
    private void inflateDanmuView() {
        if (danmuInflated || danmuViewStub == null) {
            return;
        }
        View view = danmuViewStub.inflate();
        danmuInflated = true;
        danMuAnimView = view.findViewById(R.id.danmu_anim_play_view);
        // The source type is set once, right after inflation and before any animation is played.
        danMuAnimView.setMDanMuSource(BaseDanmuView.DanMuSourceType.LIVE);
        // The view calls back with a danmu type and its bean. Only types 3 and 5 act, each by
        // opening a playlive deep link for another room; all other types are ignored.
        danMuAnimView.setDanMuAnimListener((danMuType, danMuBean) -> {
            switch (danMuType) {
                case 3:
                    // big gift danmu: open the live room of the gift's room owner
                    if (host != null) {
                        if (danMuBean.getGiftBroadcast() != null && danMuBean.getGiftBroadcast().roomOwner > 0 &&
                                danMuBean.getGiftBroadcast().roomOwner != UriExtKt.toLongOrZero(host.getCreatorUid()) && !LiveSession.getInstance().isLiveStarted()) {
                            String deeplink = "sm://playlive" + "?uid=" + danMuBean.getGiftBroadcast().roomOwner + "&live_source=deeplink";
                            DeepLinkHandler.INSTANCE.openUrl(activity, deeplink);
                        }
                    }
                    break;
                case 5:
                    // room system danmu
                    if (danMuBean != null && danMuBean.getRoomSystemDanMuBean() != null) {
                        RoomSystemDanMuBean bean = danMuBean.getRoomSystemDanMuBean();
                        // The jump is posted to the main thread and reads the activity again at
                        // run time, skipping it if the activity is gone. Only beans with a
                        // positive third id that are marked as from live open a room.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            Activity activity = getActivity();
                            if (activity != null && bean != null && bean.getThird_id() > 0 && bean.isFromLive()) {
                                DeepLinkHandler.INSTANCE.openUrl(activity, "sm://playlive" + "?uid=" + bean.getThird_id() + "&live_source=deeplink");
                            }
                        });
                    }
                    break;
            }
        });
    }

    public DanmuPresenter(BaseLiveRoomActivity activity) {
        super(activity);
        // Fetches statistics once per presenter. The result is consumed by an empty observer and
        // is not added to disposables.
        LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver<>());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracked requests are disposed first, then resetDanmu releases the animation view and the
        // single disposable.
        if (disposables != null) {
            disposables.dispose();
        }
        resetDanmu();
    }

    public boolean isRoomMember(long uId) {
        // The ternary binds last, so hosts that are null or not a LiveRoomActivity give false.
        // Otherwise the answer comes from the gift controller's guard-angel check, and it is
        // passed along with each user danmu that is played.
        return host != null
                && host instanceof LiveRoomActivity ? ((LiveRoomActivity) host).giftController.isGuardAngel(uId) : false;
    }

    /**
     * Returns false without sending when the host is destroyed, there is no live model, no danmu
     * gift is cached, or the balance is below the gift price. The last case also shows the
     * recharge dialog. True only means the request was sent; the result arrives in the callback.
     * Example: gold 100, price 30 gives tempGold 70; on success LiveSdk is charged the price.
     */
    boolean sendDanmu(final String comment, final Map<String, Long> atUserMap) {
        if (ActivityUtils.isActivityDestroyed(host)) {
            return false;
        }
        if (getLiveModel() == null) {
            return false;
        }
        // Inflated before the request so that danMuAnimView exists when onSuccess plays the
        // comment.
        inflateDanmuView();
        GiftInfoModel danmuGift = GiftCache.getDisplayGift();
        if (danmuGift == null) {
            return false;
        }

        tempGold = LiveSdk.getGold();
        LogUtils2.info(tag, "mTempGold=" + tempGold + "; danmuGift.gold=" + danmuGift.gold);
        if (tempGold < danmuGift.gold) {
            // 余额不足
            showRechargeDialog();
            // The result tag is logged as a comment click together with the room id.
            logCommentResult("balance_not_enough");
            return false;
        } else {
            // 预先处理金币数量
            tempGold -= danmuGift.gold;
        }
        final List<Long> atUserList = new ArrayList<>();
        // Only mentions whose key text still appears in the comment are sent. Example: map
        // {"Ann":7, "Bo":9} with the comment "hi Ann" sends [7].
        for (String key : atUserMap.keySet()) {
            if (comment.contains(key)) {
                atUserList.add(atUserMap.get(key));
            }
        }
        // The caller's map is copied and then cleared, so the caller starts empty for the next
        // comment. The ChatMessage still gets every entry, including keys the comment no longer
        // contains.
        final Map<String, Long> sentAtUserMap = new HashMap<>(atUserMap);
        atUserMap.clear();
        ProtocolCallback<SendGiftResponse> protocolResponse = new ProtocolCallback<SendGiftResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // 失败，恢复金币数量
                tempGold = LiveSdk.getGold();
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.stgift_tips_gift_failed));
                logCommentResult("fail:" + msg);
            }

            @Override
            public void onSuccess(SendGiftResponse model) {
                // Deducts from the LiveSdk value read at callback time, not from tempGold.
                LiveSdk.setGold(LiveSdk.getGold() - danmuGift.gold);
                logCommentResult("success");
                // 弹幕发送成功，抛出事件给评论区展示
                EventBus.getInstance().post(new ChatMessage(comment, sentAtUserMap, 2));
                // The sender's display info comes from UserInfoCache by the current user id,
                // falling back to one built from the current UserModel. Long.parseLong throws if
                // that id is not numeric.
                UserInfo userinfo = UserInfoCache.getInstance().getUser(Long.parseLong(UserManager.INSTANCE.getCurrentUserId()));
                if (userinfo == null) {
                    userinfo = toUserInfo(UserManager.INSTANCE.getCurrentUser());
                }
                if (userinfo != null && userinfo.extraBean != null) {
                    EffectModel userBarrage = EffectManager.getInstance().getUserBarrage();
                    // A missing barrage id is filled from EffectManager's user barrage by changing
                    // the UserInfo object itself, so a cached object keeps the new value.
                    if (TextUtils.isEmpty(userinfo.extraBean.barrageInfoId) && userBarrage != null) {
                        userinfo.extraBean.barrageInfoId = userBarrage.privilegeId;
                    }
                    // Plays the user's own comment at once. Barrages from the current user are
                    // skipped in handleMessage, so the comment is not shown twice.
                    danMuAnimView.playDanMuAnim(1, userinfo, comment, isRoomMember(userinfo.uid));
                }
            }
        };
        BaseResponseCallback<SendGiftResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
        // Sends one unit of the gift with the comment and the mentioned ids. BaseResponseCallback
        // forwards to protocolResponse, which runs the onFailure or onSuccess above.
        LiveGiftRepository.INSTANCE.sendGiftWithEffects(danmuGift.gift_id, String.valueOf(getLiveModel().live_id), 1, comment, atUserList).subscribe(baseResponseCallback);
        return true;
    }

    private UserInfo toUserInfo(UserModel userBean) {
        // Returns null for null input. Otherwise followState is stored as 1 when followed and 0
        // when not.
        UserInfo info = null;
        if (userBean != null) {
            info = UserInfo.parseFromUserModel(userBean);
            info.followState = userBean.isFollowed ? 1 : 0;
        }
        return info;
    }

    private void showEnterEffect(UserInfo userInfo) {
        // Skipped for guard angels and for users whose enterEffectLevel is zero or below.
        // Single-type rooms also skip the current user's own entry; other rooms play every entry
        // that qualifies.
        if (isRoomMember(userInfo.uid) || userInfo.enterEffectLevel <= 0) {
            return;
        }
        if (isSingleType()) {
            if (!UserManager.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(userInfo.uid))) {
                danMuAnimView.playDanMuAnim(6, userInfo, "");
            }
        } else {
            danMuAnimView.playDanMuAnim(6, userInfo, "");
        }
    }

    private void showEnterEffectIfNoHorse(UserInfo userInfo) {
        // The entry effect plays only when extraBean has no horse or there is no extraBean at all.
        UserInfoExtraBean extra = userInfo.extraBean;
        if (extra != null) {
            if (extra.horse == null) {
                showEnterEffect(userInfo);
            }
        } else {
            showEnterEffect(userInfo);
        }
    }


    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        super.handleMessage(delegate, msg);
        // Cases that play something inflate first. Case 7 only releases the view, and unmatched
        // what values reach only super.
        switch (msg.what) {
            case 2:
                inflateDanmuView();
                List<UserInfo> users = (List<UserInfo>) msg.obj;
                // The user list is iterated on the computation scheduler, and each effect is
                // played on the main thread.
                Flowable.fromIterable(users)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userInfo -> showEnterEffectIfNoHorse(userInfo));
                break;
            case 7:
                // Releases the animation view without disposing any subscription; the view stays
                // inflated.
                clearDanmuAnim();
                break;
            case 205:
                inflateDanmuView();
                IncrSyncRoomBarrage info = null;
                if (msg.obj instanceof IncrSyncRoomBarrage) {
                    info = (IncrSyncRoomBarrage) msg.obj;
                }
                // Only barrages with msgType 1 and barrageType 0 play, and never ones from the
                // current user, because sendDanmu already plays those on success.
                if (info != null && 1 == info.msgType) {
                    switch (info.barrageType) {
                        case 0:
                            if (!UserManager.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(info.fromUid))) {
                                if (info.userInfo != null && info.decoInfo != null) {
                                    // The decoration id goes into barrageInfoId for decoType 1 and
                                    // into bubbleInfoId for decoType 0; any other type leaves
                                    // extraBean unchanged. Example: decoType 1 with decoId 42
                                    // gives barrageInfoId "42".
                                    if (info.decoInfo.decoType == 1) {
                                        info.userInfo.extraBean.barrageInfoId = "" + info.decoInfo.decoId;
                                    } else if (info.decoInfo.decoType == 0) {
                                        info.userInfo.extraBean.bubbleInfoId = "" + info.decoInfo.decoId;
                                    }
                                }
                                if (info.userInfo != null) {
                                    danMuAnimView.playDanMuAnim(1, info.userInfo, info.msg, isRoomMember(info.userInfo.uid));
                                }
                            }
                            break;
                    }
                }
                break;
            case 206:
                LogUtils2.debug("live_guide", "MSG_ROOM_BIG_GIFT=>" + msg.obj);
                inflateDanmuView();
                // A non-string obj leaves an empty string. The broadcast plays only if parsing
                // yields a bean that has a fromUserName.
                String bigGiftJsonStr = "";
                if (msg.obj instanceof String) {
                    bigGiftJsonStr = (String) msg.obj;
                }
                GiftBroadcast bigGift = JsonUtils.fromJson(bigGiftJsonStr, GiftBroadcast.class);
                if (bigGift != null && !TextUtils.isEmpty(bigGift.fromUserName)) {
                    danMuAnimView.playDanMuAnim(3, null, "", false, bigGift);
                }
                break;
            case 21:
                if (msg.obj instanceof GuardianBean) {
                    inflateDanmuView();
                    GuardianBean guardian = (GuardianBean) msg.obj;
                    if (guardian.angels != null && guardian.angels.length > 0) {
                        // Only the first angel is announced. The message formats its stageName, or
                        // an empty string when the angel is null, and isGuardian is true only when
                        // the angel's userID equals the current user id.
                        final GuardianBean.UserBean angel = guardian.angels[0];
                        String becomeGuardianMsg = ResourceUtils.getFormattedString(R.string.live_room_danmu_guardian_angle, new Object[]{angel == null ? "" : StringUtils.safeString(angel.stageName)});
                        boolean isGuardian = false;
                        if (angel != null) {
                            if (angel.userID != null && angel.userID.equals(UserManager.INSTANCE.getCurrentUserId())) {
                                isGuardian = true;
                            } else {
                                isGuardian = false;
                            }
                        }
                        // Single-type rooms skip the notice when the angel is null or is the
                        // current user. Other rooms always play it.
                        if (isSingleType()) {
                            if (angel != null && !UserManager.INSTANCE.getCurrentUserId().equals(angel.userID)) {
                                danMuAnimView.playDanMuAnim(2, null, becomeGuardianMsg, isGuardian);
                            }
                        } else {
                            danMuAnimView.playDanMuAnim(2, null, becomeGuardianMsg, isGuardian);
                        }
                    }
                }
                break;
            case 81:
                if (msg.obj != null && msg.obj instanceof RoomSystemDanMuBean) {
                    inflateDanmuView();
                    // Plays with a null user and empty text, since the bean carries the content.
                    // Callbacks for this type reach case 5 of the listener set in
                    // inflateDanmuView.
                    danMuAnimView.playDanMuAnim(5, null, "", false, null, (RoomSystemDanMuBean) msg.obj);
                }
                break;
        }
    }

    private void clearDanmuAnim() {
        // Does nothing if the host is destroyed or the view was never inflated.
        if (!ActivityUtils.isActivityDestroyed(host) && danMuAnimView != null) {
            danMuAnimView.release();
        }
    }

    private void resetDanmu() {
        clearDanmuAnim();
        disposeSubscription();
    }

    private void logCommentResult(String result) {
        // Logs only when the top activity provides page names, and page and source are taken from
        // that activity rather than from host. room_id is added only when a live model exists.
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getCurrentPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            if (getLiveModel() != null) {
                params.put("room_id", getLiveModel().live_id);
            }
            params.put("bullet", 1);
            params.put("result", result);
            EventLogger.getInstance().logClick(logBean.getPage(), "comment", logBean.getSource(), params);
        }
    }

    private void showRechargeDialog() {
        // Recharge opens the diamonds page with 4 as its argument and logs "recharge". The cancel
        // button and the cancel listener both log "cancel".
        AlertDialog alertDialog = DialogUtils.createDialog(host, null,
                ResourceUtils.getString(R.string.party_not_enough_coins),
                ResourceUtils.getString(R.string.stgift_button_recharge),
                (dialog, which) -> {
                    LiveRouter.jumpToDiamonds(host,4);
                    logRechargeResult("recharge");
                    dialog.dismiss();
                },
                ResourceUtils.getString(R.string.cancle),
                (dialog, which) -> {
                    logRechargeResult("cancel");
                    dialog.dismiss();
                },
                dialog -> logRechargeResult("cancel"));
        // The dialog is shown only if it was created and the host is still valid. The show event
        // below is logged either way.
        if (alertDialog != null && ActivityUtils.isActivityValid(host)) {
            alertDialog.show();
        }
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getCurrentPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", getLiveModel().live_id);
            EventLogger.getInstance().logShow(logBean.getPage(), "recharge_tips", logBean.getSource(), params);
        }
    }

    private void logRechargeResult(String result) {
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getCurrentPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", getLiveModel().live_id);
            params.put("result", result);
            EventLogger.getInstance().logClick(logBean.getPage(), "recharge_tips", logBean.getSource(), params);
        }
    }

    /**
     * Disposes the single disposable at most once and then clears it, so repeated calls do
     * nothing.
     */
    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}

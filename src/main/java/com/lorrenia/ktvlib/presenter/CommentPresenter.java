/*
 * Drives the room comment input. It validates input and sends either a plain chat message or a
 * paid danmu, keeps per-room drafts, and tracks @mentions picked from AtUserInfo events on the
 * EventBus. Each send first posts the message locally as an INSERT item, then sends it through the
 * gateway (plain) or the gift repository (danmu), and posts UPDATE_FAKE or RETRY for the same bean
 * once the result arrives. A danmu send checks LiveSdk's gold against the gift price and opens a
 * recharge dialog when the balance is short. setRoom must be called before drafts, sends or
 * logging, because each of them reads room.id.
 */
package com.lorrenia.ktvlib.presenter;

import static com.lorrenia.ktvlib.event.MessageQueueItem.MessageAction.INSERT;
import static com.lorrenia.ktvlib.event.MessageQueueItem.MessageAction.RETRY;
import static com.lorrenia.ktvlib.event.MessageQueueItem.MessageAction.UPDATE_FAKE;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.InputContract;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.event.MessageQueueItem;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.play.GiftManager;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.SendGiftResponse;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CommentPresenter implements InputContract.InputView {

    private static final String TAG = CommentPresenter.class.getSimpleName();

    private RoomBean room;

    /**
     * Draft text keyed by room id as a string. setRoom and every dispatched send clear all
     * entries, not only the current room's.
     */
    private final Map<String, String> draftCache = new HashMap<>();

    //记录at的用户
    private final Map<String, Long> atUserIds = new HashMap<>();

    private InputContract.InputListener view;
    private CompositeDisposable disposables;

    private Context context;
    /**
     * Holds the gold balance with the danmu price already subtracted. On success LiveSdk is
     * charged the price against its current gold.
     */
    private long danmuBalance;

    private Disposable eventDisposable;

    /**
     * Equals 1 once the constructor has fetched statistics. An insufficient-balance danmu attempt
     * refetches only while the counter is below maxRetryCount, so at most four refetches follow.
     */
    private int retryCount = 0;
    private final int maxRetryCount = 5;

    public CommentPresenter(Context context, InputContract.InputListener view) {
        super();
        // Receives AtUserInfo events on the main thread. A user with a non-empty name and a
        // nonzero id is remembered and appended to the current input as a draft; the event's danmu
        // flag then picks either the price hint or the chat tip.
        eventDisposable = EventBus.getInstance().observe(AtUserInfo.class).compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(commentInputCommonEvent -> {
                    if (commentInputCommonEvent != null) {
                        clearDraftCache(false);
                        long atUid = commentInputCommonEvent.getAtUserId();
                        String atName = commentInputCommonEvent.getAtUserName();
                        if (!StringUtils.isEmpty(atName) && atUid != 0) {
                            atUserIds.put(atName, atUid);
                            String comment = this.view.getInputContent();
                            if (!TextUtils.isEmpty(comment)) {
                                // Example: input "hi" and user Ann give the draft "hi @Ann ";
                                // empty input gives "@Ann ".
                                saveDraft(comment + " @" + atName + " ");
                            } else {
                                saveDraft("@" + atName + " ");
                            }
                        }

                        if (commentInputCommonEvent.isSendDanmu()) {
                            //发送弹幕
                            try {
                                // Formats the hint with the normal and VIP danmu prices; any
                                // exception falls back to the plain chat hint.
                                GiftInfoModel vipGift = GiftCache.getVipDanmuGift();
                                GiftInfoModel normalGift = GiftCache.getNormalDanmuGift();
                                this.view.setHint(ResourceUtils.getFormattedString(R.string.party_danmu_input_hint, normalGift.gold, vipGift.gold));
                            } catch (Exception e) {
                                LogUtils2.e(TAG, "error: " + e.getLocalizedMessage());
                                this.view.setHint(ResourceUtils.getString2(R.string.party_room_chat_button_tip));
                            }
                        } else {
                            this.view.setContent(ResourceUtils.getString2(R.string.party_room_chat_button_tip));
                        }
                    }
                });
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();

        // Fetches the gift statistics once; retryCount counts this as the first fetch.
        LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver());
        retryCount++;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // dispose() is final: anything added to disposables later is disposed at once, so the
        // presenter cannot be restarted after stop. Disposing eventDisposable ends the mention
        // subscription.
        this.disposables.dispose();
        eventDisposable.dispose();
    }

    @Override
    public boolean validateInput(String comment) {
        // Returns false with an error shown when offline. Otherwise view.isValid() chooses the
        // danmu path or the plain path, and that path's result is returned.
        boolean result;
        if (!NetworkUtils3.isNetworkConnected(App.INSTANCE)) {
            this.view.setError(ResourceUtils.getString2(R.string.no_network_toast));
            result = false;
        } else {
            result = view.isValid() ? sendDanmu(comment) : sendNormalComment(comment);
        }
        return result;
    }

    @Override
    public void onSubmit() {
        saveDraft(this.view.getInputContent());
    }

    private void saveDraft(String commentContent) {
        // Requires room to be set; the new draft overwrites any earlier draft for the same room.
        String key = String.valueOf(room.id);
        draftCache.put(key, commentContent);
    }

    @Override
    public String getInput() {
        // Returns null when the current room has no draft.
        String key = String.valueOf(room.id);
        return draftCache.get(key);
    }

    private void showRechargeDialog() {
        // The positive button calls AppRouter.jumpToDiamonds with 5 and logs "recharge"; the
        // negative button and cancelling the dialog both log "cancel".
        android.support.v7.app.AlertDialog alertDialog = DialogUtils.createDialog(context, null,
                ResourceUtils.getString2(R.string.party_not_enough_coins), ResourceUtils.getString2(R.string.stgift_button_recharge),
                (dialog, which) -> {
                    AppRouter.jumpToDiamonds(context, 5);
                    logRechargeClick("recharge");
                    dialog.dismiss();
                }, ResourceUtils.getString2(R.string.cancle), (dialog, which) -> {
                    logRechargeClick("cancel");
                    dialog.dismiss();
                },
                dialog -> logRechargeClick("cancel"));
        // The dialog is shown only while the context's activity is alive, but the show event below
        // is logged either way.
        if (alertDialog != null && ActivityUtils.isActivityAlive(context)) {
            alertDialog.show();
        }
        // This local shadows the field from this point on; the dialog and its button handlers
        // above use the field.
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", room.id);
            EventLogger.getInstance().logShow(logBean.getPage(), "recharge_tips", logBean.getSource(), params);
        }
    }

    private void logRechargeClick(String result) {
        // Logs only when the top activity supplies page and source names; otherwise the click is
        // dropped.
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", room.id);
            params.put("result", result);
            EventLogger.getInstance().logClick(logBean.getPage(), "recharge_tips", logBean.getSource(), params);
        }
    }

    private boolean sendDanmu(String comment) {
        // Returns false without sending when there is no current user or room, when no danmu gift
        // is cached, or when the gold balance is below the gift's price.
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();
        if (userBean != null && room != null) {
            GiftInfoModel danmuGift = GiftCache.getDisplayGift();
            if (danmuGift != null) {
                danmuBalance = LiveSdk.getGold();
                if (danmuBalance < danmuGift.gold) {
                    // Short balance: prompt a recharge, refresh statistics within the retry cap,
                    // log the failure and stop here.
                    showRechargeDialog();
                    if (retryCount < maxRetryCount)
                        LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver());
                    retryCount++;
                    logSendResult(1, "balance_not_enough");
                    return false;
                }
                // Example: gold 100 and price 30 leave 70.
                danmuBalance -= danmuGift.gold;
                String assembleComment = comment;
                List<Long> atUserList = new ArrayList<>();
                // Each remembered nickname found in the text adds its id, and @nickname becomes an
                // at tag in the local copy only; the server gets the raw comment plus the id list.
                // Example: {Ann→7} and "hi @Ann" give ids [7] and local text built with
                // buildAtTag("7", "Ann").
                for (String nickName : atUserIds.keySet()) {
                    if (assembleComment.contains(nickName)) {
                        atUserList.add(atUserIds.get(nickName));
                        assembleComment = assembleComment.replace("@" + nickName, HashTagUtils.buildAtTag(String.valueOf(atUserIds.get(nickName)), nickName));
                    }
                }
                // The local bean is stamped in seconds and flagged true for danmu; it enters the
                // feed before the server answers.
                CommonMessageBean localBean = CommonMessageBean.assembleCommonBean(String.valueOf(room.id),
                        System.currentTimeMillis() / 1000L, assembleComment, userBean, UserInfoCache.getInstance().getUser(Long.valueOf(userBean.userID)),
                        true);

                insertLocalComment(localBean);
                // Mentions are dropped here, before the result is known, so the next message
                // starts with none.
                atUserIds.clear();

                ProtocolCallback<SendGiftResponse> protocolResponse = new ProtocolCallback<SendGiftResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the cached balance is zeroed and UPDATE_FAKE is still posted.
                        // The local item is updated rather than queued for RETRY, which is what
                        // the plain path does on failure.
                        danmuBalance = 0;
                        EventBus.getInstance().post(new MessageQueueItem(UPDATE_FAKE, localBean));
                        ToastUtilsKt.showToast(context.getString(R.string.stgift_tips_gift_failed));
                        logSendResult(1, "fail:" + message);
                    }

                    @Override
                    public void onSuccess(SendGiftResponse model) {
                        // Charges the price against the current balance.
                        LiveSdk.setGold(LiveSdk.getGold() - danmuGift.gold);
                        EventBus.getInstance().post(new MessageQueueItem(UPDATE_FAKE, localBean));
                        logSendResult(1, "success");
                    }
                };
                BaseResponseCallback<SendGiftResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
                // Sends the danmu gift for this room with the raw comment and the mentioned ids;
                // the result is delivered on the main thread.
                LiveGiftRepository.INSTANCE
                        .sendGiftWithEffects(danmuGift.gift_id
                                , String.valueOf(room.id), 2
                                , comment, atUserList)
                        .compose(CacheTransformers.getIoToMainTransformer())
                        .subscribe(baseResponseCallback);
                clearDraftCache(true);
                // True means the message was dispatched, not that it was delivered; the outcome
                // arrives through the callback.
                return true;
            } else {
                // No gift is cached: preload gifts for a later attempt, tell the user, and return
                // false.
                LogUtils2.e(TAG, "danmu gift is null");
                GiftManager.getInstance().preload();
                ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.tip_unknown_error));
            }
        }
        return false;
    }

    public void logSendResult(int isDanmu, String result) {
        // bullet is 1 for danmu and 0 for plain chat; the event is logged only when the top
        // activity supplies page names.
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if (context instanceof LogPageProvider) {
            logBean = new LogRecordBean(((LogPageProvider) context).getPageName(), ((LogPageProvider) context).getSourceName(), 0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", room.id);
            params.put("bullet", isDanmu);
            params.put("result", result);
            EventLogger.getInstance().logClick(logBean.getPage(), "comment", logBean.getSource(), params);
        }
    }

    private boolean sendNormalComment(String comment) {
        // Always returns true, even when there is no current user, in which case nothing is sent
        // or cleared.
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();
        if (userBean != null) {
            String assembleComment = comment;
            List<UserInfo> atUserList = new ArrayList<>();
            UserManager.INSTANCE.getCurrentStageName();
            for (String nickName : atUserIds.keySet()) {
                if (assembleComment.contains(nickName)) {
                    // Mentions reach the gateway as UserInfo entries of id and nickname, whereas
                    // the danmu path sends a list of ids.
                    atUserList.add(new UserInfo(atUserIds.get(nickName), nickName));
                    assembleComment = assembleComment.replace("@" + nickName, HashTagUtils.buildAtTag(String.valueOf(atUserIds.get(nickName)), nickName));
                }
            }
            CommonMessageBean localBean = CommonMessageBean.assembleCommonBean(String.valueOf(room.id),
                    System.currentTimeMillis() / 1000L, assembleComment, userBean,
                    UserInfoCache.getInstance().getUser(Long.valueOf(userBean.userID)), false);
            insertLocalComment(localBean);
            atUserIds.clear();
            // Sends the raw text. On success the local item is marked via UPDATE_FAKE; on failure
            // an error is shown and RETRY is posted for it.
            KtvRoomRequest.getInstance().sendChat(0L, comment,
                    atUserList, new GatewayResponseCallback<SendRoomMessageRes>() {
                        @Override
                        public void onSuccess(SendRoomMessageRes result) {
                            EventBus.getInstance().post(new MessageQueueItem(UPDATE_FAKE, localBean));
                            logSendResult(0, "success");
                        }

                        @Override
                        public void onFailure(int retCode, String msg) {
                            onSendFailed(localBean);
                            logSendResult(0, "fail:" + msg);
                        }
                    });
            clearDraftCache(true);
        }
        return true;
    }

    private void insertLocalComment(CommonMessageBean bean) {
        // The input box is cleared first, so it empties even when bean is null.
        this.view.clear();
        if (bean != null) {
            EventBus.getInstance().post(new MessageQueueItem(INSERT, bean));
        }
    }

    private void onSendFailed(CommonMessageBean commentItemBean) {
        this.view.setError(ResourceUtils.getString2(R.string.post_comment_failed));
        EventBus.getInstance().post(new MessageQueueItem(RETRY, commentItemBean));
    }

    private void clearDraftCache(boolean isNeedCleanCommentCache) {
        // Only true clears anything; false leaves every draft in place.
        if (isNeedCleanCommentCache) {
            draftCache.clear();
        }
    }

    public void setRoom(RoomBean room) {
        // Switching rooms drops all drafts.
        this.room = room;
        clearDraftCache(true);
    }

    public RoomBean getRoom() {
        return room;
    }
}

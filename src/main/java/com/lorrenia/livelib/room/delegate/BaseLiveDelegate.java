/*
 * Gives every live-room delegate a base that reaches the room activity through the host field,
 * with null-guarded getters for the live model, ids and live type, plus helpers that pass
 * analytics and error reports to the host or to AppRouter. The send helpers build a Message and
 * hand it to the host's attachDelegate, which is how a delegate talks to the room. Each delegate
 * adds itself to the room helper when built. onDestroy clears host, so every later call does
 * nothing or returns its default. startCall sends a call model as a JSON private message through
 * LiveMessageSender.
 */
package com.lorrenia.livelib.room.delegate;

import android.content.Context;
import android.os.Message;

import com.lorrenia.framework.App;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class BaseLiveDelegate extends BaseDelegate {

    /**
     * Null once onDestroy has run; every helper below checks it before use.
     */
    protected BaseLiveRoomActivity host;
    /**
     * Taken from the runtime subclass, so log lines from startCallWithListener name the concrete
     * delegate.
     */
    protected String tag = getClass().getSimpleName();

    public BaseLiveDelegate(BaseLiveRoomActivity activity) {
        super(activity);
        host = activity;
        // A null activity still builds the delegate, but it is never registered and every helper
        // returns its default.
        if (host != null)
            host.getRoomHelper().addDelegate(this);
    }

    protected LiveModel getLiveModel() {
        return host != null ? host.getLiveModel() : null;
    }

    protected boolean isLiveRunning() {
        // Uses hasLiveCreator as the running test; false once the host is gone.
        return host != null ? host.hasLiveCreator() : false;
    }

    protected void setFollowState(boolean isFollow) {
        if (host != null && host.getLiveModel() != null)
            host.getLiveModel().isFollow = isFollow;
    }

    protected UserProfileBean getAnchorProfile() {
        return host != null ? host.getCreatorProfile() : null;
    }

    protected long getLiveId() {
        return host != null ? host.getLiveId() : 0;
    }

    protected long getBroadcasterId() {
        // The creator uid is held as a string and parsed to a long here; 0 without a host.
        return host != null ? StringUtils.parseLong(host.getCreatorUid()) : 0;
    }

    protected void setLiveModel(LiveModel model) {
        if (host != null)
            host.setLiveModel(model);
    }

    protected void setEndType(int type) {
        if (getLiveModel() != null)
            getLiveModel().setEndType(type);
    }

    protected int getLiveType() {
        // Falls back to 2 without a host, so isSingleType, which tests for 1, is false after
        // destroy.
        return host != null ? host.getLiveType() : 2;
    }

    protected boolean isSingleType() {
        return getLiveType() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so messages, tracking and getters become no-ops from here
        // on.
        host = null;
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
    }

    /**
     * Null messages, and any message sent after destroy, are dropped.
     */
    public void dispatchMessage(Message msg) {
        if (host != null && msg != null) {
            host.attachDelegate(this, msg);
        }
    }

    public void sendEmptyMessage(int what) {
        sendMessageFull(what, 0, 0, null);
    }

    public void sendMessageWithArg1(int what, int arg1) {
        sendMessageFull(what, arg1, 0, null);
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2) {
        sendMessageFull(what, arg1, arg2, null);
    }

    public void sendMessageWithObj(int what, Object obj) {
        sendMessageFull(what, 0, 0, obj);
    }

    public void sendMessageWithArg1AndObj(int what, int arg1, Object obj) {
        sendMessageFull(what, arg1, 0, obj);
    }

    /** The room's screen. */
    protected Context getHostContext() {
        return host;
    }

    /** Asks the room to show a user's card: message what, with where the card was opened from in arg1. */
    protected void openUserInfo(int what, int fromSource, UserInfo userInfo) {
        sendMessageWithArg1AndObj(what, fromSource, userInfo);
    }

    /**
     * Builds a new Message each time; for example, sendMessageWithArg1(7, 2) gives what 7, arg1 2,
     * arg2 0 and obj null. Nothing is built once host is null.
     */
    public void sendMessageFull(int what, int arg1, int arg2, Object obj) {
        if (host != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            dispatchMessage(msg);
        }
    }

    /**
     * Each tracking helper maps to one host log method and is silently skipped after destroy.
     */
    protected void trackPageEvent(String page, String objectName, Map<String, Object> params) {
        if (host != null) {
            host.logEvent(page, objectName, params);
        }
    }

    protected void trackPageVisit(String page, String objectName, Map<String, Object> params) {
        if (host != null) {
            host.logVisitEvent(page, objectName, params);
        }
    }

    protected void trackPageQuit(String page, String objectName, Map<String, Object> params) {
        if (host != null) {
            host.logQuitEvent(page, objectName, params);
        }
    }

    protected void trackPageExpose(String page, String objectName, Map<String, Object> params) {
        if (host != null) {
            host.logShowEvent(page, objectName, params);
        }
    }

    protected void trackPageStay(String page, String objectName, Map<String, Object> params) {
        if (host != null) {
            host.logBroadcastingEvent(page, objectName, params);
        }
    }

    /**
     * Unlike the page helpers, this one takes no page name and goes to logReceiveEvent.
     */
    protected void trackEvent(String objectName, Map<String,Object> params) {
        if (host != null){
            host.logReceiveEvent(objectName, params);
        }
    }

    protected void reportError(String errRoomType, String errRoomMsg, Map<String, Object> errRoomParam) {
        try {
            // A null map is swapped for an empty one before reporting, and any exception from the
            // router is caught and printed.
            if (errRoomParam == null) {
                errRoomParam = new HashMap<>();
            }
            AppRouter.reportError(errRoomType, errRoomMsg, errRoomParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a report with host id, room ip and port, user id, live id, network type and the
     * return code, then files it under type with msg as its message.
     */
    protected void reportLiveError(String type, String retCode, String msg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getLiveModel() != null) {
                params.put("host_id", getLiveModel().creator.getUid());
                // room_addr is split on ':', so "host:port" gives ip and port. Without a colon,
                // addrs[1] throws and the outer catch drops the whole report.
                String[] addrs = getLiveModel().room_addr.split(":");
                params.put("ip", addrs[0]);
                params.put("port", addrs[1]);
            }
            params.put("user_id", UserAccount.INSTANCE.getUserId());
            params.put("live_id", getLiveId());
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("retCode", retCode);

            reportError(type, msg, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startCall(PILiveCallModel model) {
        startCallWithListener(model, null);
    }

    /**
     * A null model is logged and ignored. Otherwise fromUid is overwritten with the current user
     * id before serializing, and toUid becomes the recipient string.
     */
    protected void startCallWithListener(PILiveCallModel model, GatewayResponseCallback listener) {
        LogUtils2.d(tag, "model=" + JsonUtils.toJson(model));
        if (model == null)
            return;

        model.fromUid = UserManager.INSTANCE.getCurrentUserId();
        // With no listener, a default callback only logs success or failure.
        if (listener == null) {
            LiveMessageSender.getInstance().sendPrivateMessage(String.valueOf(model.toUid),
                    JsonUtils.toJson(model), new GatewayResponseCallback() {
                        @Override
                        public void onSuccess(SMGatewayResponse result) {
                            LogUtils2.d(tag, "result=" + result.toString());
                        }

                        @Override
                        public void onFailure(int retCode, String msg) {
                            LogUtils2.d(tag, "retCode=" + retCode + "; msg=" + msg);
                        }
                    });
        } else {
            LiveMessageSender.getInstance().sendPrivateMessage(String.valueOf(model.toUid),
                    JsonUtils.toJson(model), listener);
        }
    }


    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (host != null) {
            host.addDisposable(disposable);
        }
    }

    public LiveStreamController2 getStreamController() {
        // Casts host to LiveRoomActivity, so a host of another BaseLiveRoomActivity subclass
        // throws ClassCastException here.
        return host != null ? ((LiveRoomActivity) host).getLiveSdk() : null;
    }

}

/*
 * Handles PK notifications and stream SDK callbacks for the anchor who sends a PK application.
 * sendPkApply and refusePk send gateway requests whose responses are only logged. onPkMessage
 * forwards types 2, 3, 8 and 20 to the PkEventListener, and for types 3 and 8 also updates the
 * LiveStreamController2. SendNotifyListener calls startPk once onPkReady's onAvailable and
 * onPkStart have both arrived, in either order. Window removal schedules SendWindowRemoveTask,
 * which arms pendingReport for the next onPkException.
 */
package com.lorrenia.livelib.room.pk;

import android.os.Handler;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.room.sdk.LiveRoomSdk;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class LivePkSendRole extends BasePkController implements PkAnchorController {
    private final String logTag = "LivePKSendRole";
    /**
     * Set to false by startPk. Type-8 notifies, onPkException and onPkReset set it back to true.
     */
    private boolean windowOpen = true;
    /**
     * Set by onAvailable when onPkStart has not arrived yet. onPkStart checks it. onPkReset clears
     * it.
     */
    private boolean pkStartReceived;
    /**
     * Set by onPkStart when it arrives before onAvailable. onAvailable checks it. onPkReset clears
     * it.
     */
    private boolean pkReadyReceived;
    /**
     * Bound to the looper of the thread that builds the role. onPkReset removes every callback and
     * message posted to it.
     */
    private final Handler handler = new Handler();
    private final long timeoutMs = 5000L;
    /**
     * Armed by SendWindowRemoveTask and consumed by the next onPkException.
     */
    private boolean pendingReport;

    public LivePkSendRole(PkEventListener listenerI, LiveStreamController2 liveStreamController) {
        super(listenerI, liveStreamController);
    }

    static void setPendingReport(LivePkSendRole role, boolean pendingReport) {
        role.pendingReport = pendingReport;
    }

    @Override
    public void onPkMessage(@NotNull PkNotifyBean notifyMsg) {
        super.onPkMessage(notifyMsg);
        // Type 2 calls onPkStarted and then onPkTie. Type 3 calls onPkEndReceived and sets the
        // stream's user id. Type 8 reopens the window, removes the invited user and calls
        // onPkPrepared. Type 20 calls onPkMvp. Other types are ignored.
        switch(notifyMsg.getType()) {
            case 2:
                PkEventListener listener = this.getListener();
                if (listener != null) {
                    listener.onPkStarted(notifyMsg);
                }

                listener = this.getListener();
                if (listener != null) {
                    listener.onPkTie(notifyMsg);
                }
                break;
            case 3:
                listener = this.getListener();
                if (listener != null) {
                    listener.onPkEndReceived(notifyMsg);
                }

                LiveStreamController2 controller = this.getLiveStreamController();
                if (controller != null) {
                    // After an end notify, the stream controller is pointed at the beinvite user
                    // id carried by that notify.
                    controller.setUserId(notifyMsg.getBeinviteUserId());
                }

                return;
            case 8:
                this.windowOpen = true;
                LiveStreamController2 streamController = this.getLiveStreamController();
                if (streamController != null) {
                    // The invited user is removed from the stream before the listener learns of
                    // the type-8 notify.
                    streamController.removeUser(LivePKRoleManager.Companion.getInstance().getBeinviteUserId());
                }

                listener = this.getListener();
                if (listener != null) {
                    listener.onPkPrepared();
                }
                break;
            case 20:
                final PkEventListener mvpListener = this.getListener();
                if (mvpListener != null) {
                    mvpListener.onPkMvp(notifyMsg);
                    break;
                }

                return;
        }

    }

    @Override
    public void onPkException(@NotNull PkNotifyBean notifyMsg) {
        AppLogger.log("live_pk", "LivePKSendRole onException: " + notifyMsg.toString());
        // The same one-shot report as the receive role: the code depends on whether both user
        // states equal 1.
        if (this.pendingReport) {
            this.pendingReport = false;
            if (notifyMsg.getInviteUserState() == 1 && notifyMsg.getBeinviteUserState() == 1) {
                LivePKRoleManager.Companion.getInstance().reportError("104007013", this.logTag);
            } else {
                LivePKRoleManager.Companion.getInstance().reportError("104007018", this.logTag);
            }
        }

        // Unlike the receive role, an exception here also reopens the window and removes the
        // invited user from the stream before the listener is told.
        this.windowOpen = true;
        LiveStreamController2 streamController = this.getLiveStreamController();
        if (streamController != null) {
            streamController.removeUser(LivePKRoleManager.Companion.getInstance().getBeinviteUserId());
        }

        PkEventListener listener = this.getListener();
        if (listener != null) {
            listener.onPkError(new LivePkException(notifyMsg.getErrorCode()));
        }

    }

    @Override
    public void refusePk(@NotNull String pkId) {
        // This role keeps no invite queue, so a refusal is just sent, and SendRefuseCallback logs
        // the reply.
        LiveMessageSender.getInstance().sendPkRefuse(pkId, (GatewayResponseCallback)(new SendRefuseCallback()));
    }

    @Override
    public void sendPkApply(long fromRoomId, long fromUid, long toRoomId, long toUid) {
        LiveMessageSender.getInstance().sendPkApply(fromRoomId, fromUid, toRoomId, toUid, (GatewayResponseCallback)(new PkApplyCallback()));
    }

    @NotNull
    @Override
    public String getRoleTag() {
        return "from";
    }

    @NotNull
    @Override
    public LiveRoomSdk getNotifyListener() {
        return this.notifyListener;
    }

    private final LiveRoomSdk notifyListener = (LiveRoomSdk)(new SendNotifyListener());

    /**
     * A null pkId in the manager throws a NullPointerException through Intrinsics.throwNpe after
     * windowOpen is already false, and no start request is sent.
     */
    private final void startPk() {
        this.windowOpen = false;
        String pkId = LivePKRoleManager.Companion.getInstance().getPkId();
        if (pkId == null) {
            Intrinsics.throwNpe();
        }

        this.sendStartPk(pkId);
    }

    @Override
    public void onPkReset() {
        super.onPkReset();
        this.windowOpen = true;
        this.pkStartReceived = false;
        this.pkReadyReceived = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public HashSet<Integer> getUserIdSet() {
        return PkAnchorController.DefaultImpls.getUserIdSet(this);
    }


    public final class SendNotifyListener implements LiveRoomSdk {

        // The PK is joined only once both the ready callback and the start notify have arrived.
        @Override
        public void onPkReady(final long sendUid,final long receiveUid) {
            LogUtils2.log("send_pk_send_ttt_onPkReadyNotify", "seeUid:" + sendUid + ",receiveUid:" + receiveUid);
            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "sendRole:onPkReadyNotify{sendUid:" + sendUid + ",receiveUid:" + receiveUid + "}");
            final PkEventListener eventListener = LivePkSendRole.this.getListener();
            if (eventListener != null) {
                eventListener.onPkStatusChanged((PkInfo)(new PkInfo() {
                    @Override
                    public void onAvailable() {
                        // Unlike the receive role, onPkClosed runs on every onAvailable, even when
                        // the join still waits for onPkStart.
                        final PkEventListener listener = LivePkSendRole.this.getListener();
                        if (listener != null) {
                            listener.onPkClosed();
                        }

                        // A set pkReadyReceived means onPkStart came first, so startPk runs now.
                        // Otherwise the arrival is recorded.
                        if (LivePkSendRole.this.pkReadyReceived) {
                            startPk();
                            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "sendRole:joinPkSuccess from consumerAfter");
                        } else {
                            LivePkSendRole.this.pkStartReceived = true;
                        }

                    }
                }));
            }

        }

        @Override
        public void onPkStart(long sendUid, final long receiveUid) {
            LogUtils2.log("send_pk_send_ttt_onPkStartNotify", "seeUid:" + sendUid + ",receiveUid:" + receiveUid);
            LivePKRoleManager roleManager = LivePKRoleManager.Companion.getInstance();
            roleManager.logPk("live_pk", "sendRole:onPkStartNotify{sendUid:" + sendUid + ",receiveUid:" + receiveUid + "}");
            // Mirror of onAvailable: a set pkStartReceived means onAvailable came first.
            if (LivePkSendRole.this.pkStartReceived) {
                startPk();
                roleManager.logPk("live_pk", "sendRole:joinPkSuccess from onPkStartNotify");
            } else {
                LivePkSendRole.this.pkReadyReceived = true;
            }

        }

        @Override
        public void onPkError(int error, long userId, @NotNull String fromTag) {
            LogUtils2.log("send_pk_send_ttt_onPkErrorNotify", "error:" + error);
            LivePKRoleManager roleManager = LivePKRoleManager.Companion.getInstance();
            // The sender removes the beinvite user, while the receive role removes the invite
            // user.
            LiveStreamController2 streamController = LivePkSendRole.this.getLiveStreamController();
            if (streamController != null) {
                streamController.removeUser(roleManager.getBeinviteUserId());
            }

            String errorCode = "103001_" + error;
            PkTimeRecorder pkReport = roleManager.getPkReport();
            if (pkReport != null) {
                pkReport.setErrorCode(errorCode);
            }

            roleManager.logPk("live_pk", "sendRole:onPkErrorNotify:{errorCode" + errorCode + "}");
            // The push error detail carries only the SDK code. fromTag appears only in the general
            // report below.
            roleManager.reportPushError(102002, userId, LivePKRoleManager.Companion.getInstance().getPkId(), LivePKRoleManager.Companion.getInstance().getInviteRoomId(), LivePKRoleManager.Companion.getInstance().getBeinviteRoomId(), "sdkErrorCode:" + error);
            String reportMsg = "errorCode:" + error + ",fromTag:" + fromTag;
            roleManager.reportError("104007014", reportMsg);
        }

        @Override
        public void onWindowRemoved() {
            LogUtils2.log("send_pk_send_ttt_onPKWindowRemoveNotify", "onPKWindowRemoveNotify");
            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "sendRole:onPKWindowRemoveNotify");
            LivePKRoleManager roleManager = LivePKRoleManager.Companion.getInstance();
            PkTimeRecorder pkReport = roleManager.getPkReport();
            if (pkReport != null) {
                pkReport.markEnd();
            }

            if (roleManager.isPkActive()) {
                AndroidSchedulers.mainThread().scheduleDirect((Runnable)(new SendWindowRemoveTask(roleManager, LivePkSendRole.this)), 300L, TimeUnit.MILLISECONDS);
            }

            PkEventListener listener = LivePkSendRole.this.getListener();
            if (listener != null) {
                listener.onPkEnded();
            }

        }
    }
}

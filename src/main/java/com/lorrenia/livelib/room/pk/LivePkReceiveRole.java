/*
 * Handles PK notifications and stream SDK callbacks for the anchor who receives PK invitations.
 * Type-1 invites are shown one at a time. The first goes straight to the listener through
 * startRequest. Later ones wait in a FIFO queue that holds each pkId once, and acceptPk, refusePk
 * or onPkAudienceChanged moves on to the next. ReceiveNotifyListener joins the PK through
 * restartPk only after onPkReady's onAvailable and onPkStart have both arrived, in either order.
 * On window removal it schedules ReceiveWindowRemoveTask, which arms pendingReport so that the
 * next onPkException reports an error code.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.room.sdk.LiveRoomSdk;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LivePkReceiveRole extends BasePkController implements PkMatchController {
    /**
     * Passed as the message of both reportError calls in onPkException.
     */
    private final String logTag = "LivePKReceiveRole";
    /**
     * Invites waiting while another one is shown. enqueueRequest fills it, processNextRequest
     * drains it head first, and clearPending empties it.
     */
    private final Queue<PkNotifyBean> requestQueue = new LinkedList();
    // pkIds that are skipped when the queue is drained
    private final Set<String> refusedPkIds = new HashSet<String>();
    /**
     * Set by onPkStart when it arrives before onAvailable. onAvailable checks it to decide whether
     * to join at once. onPkReset clears it.
     */
    private boolean pkReadyReceived;
    /**
     * Set by onAvailable when onPkStart has not arrived yet. onPkStart checks it to decide whether
     * to join at once. onPkReset clears it.
     */
    private boolean pkStartReceived;
    /**
     * The invite currently handed to the listener, which isCurrentPk compares against. It is
     * cleared when the queue runs dry, after a successful accept, or by onPkReset.
     */
    private PkNotifyBean pendingRequest;
    /**
     * True from startRequest until the queue is drained or an accept succeeds. While it is true,
     * new invites are queued instead of shown.
     */
    private boolean processing;
    /**
     * Armed by ReceiveWindowRemoveTask and consumed by the next onPkException, so each arming
     * yields at most one error report.
     */
    private boolean pendingReport;

    public LivePkReceiveRole(PkEventListener listenerI, LiveStreamController2 liveStreamController) {
        super(listenerI, liveStreamController);
    }

    /**
     * Static, package-level setter, so that ReceiveWindowRemoveTask can arm the flag through the
     * role reference it holds.
     */
    static void setPendingReport(LivePkReceiveRole role, boolean pendingReport) {
        role.pendingReport = pendingReport;
    }

    /**
     * The base dispatcher sees every notify first. Types 2, 3 and 8 then go to onPkStarted,
     * onPkEndReceived and onPkPrepared. Type 1 enters the invite flow, and any other type is
     * ignored here.
     */
    @Override
    public void onPkMessage(@NotNull PkNotifyBean notifyMsg) {
        super.onPkMessage(notifyMsg);
        int notifyType = notifyMsg.getType();
        byte expectedType = 2;
        PkEventListener listener;
        // expectedType is reassigned to 2, then 3, then 8. The switch only sees the type when none
        // of those match.
        if (notifyType != expectedType) {
            expectedType = 3;
            if (notifyType != expectedType) {
                expectedType = 8;
                if (notifyType != expectedType) {
                    switch (notifyType) {
                        case 1:
                            // On devices where DeviceUtils.isX86 is true, invites are dropped
                            // without being queued or shown.
                            if (DeviceUtils.isX86()) {
                                return;
                            }

                            // A repeat of the invite already on screen is dropped. For example, a
                            // second type-1 notify whose pkId equals pendingRequest's pkId ends
                            // here.
                            if (this.isCurrentPk(notifyMsg)) {
                                return;
                            }

                            // Queuing whenever items are already waiting, not only while one is
                            // shown, keeps a new invite from jumping ahead of older ones.
                            if (this.requestQueue.size() > 0 || this.processing) {
                                this.enqueueRequest(notifyMsg);
                                return;
                            }

                            this.startRequest(notifyMsg);
                            return;
                        default:
                    }
                } else {
                    listener = this.getListener();
                    if (listener != null) {
                        listener.onPkPrepared();
                    }
                }
            } else {
                listener = this.getListener();
                if (listener != null) {
                    listener.onPkEndReceived(notifyMsg);
                }
            }
        } else {
            listener = this.getListener();
            if (listener != null) {
                listener.onPkStarted(notifyMsg);
            }
        }

    }

    /**
     * Logs the notify first. Only when a window removal armed pendingReport does it report a code,
     * and the code depends on whether both the invite and beinvite user states equal 1. The
     * listener gets a LivePkException with the notify's error code in every case.
     */
    @Override
    public void onPkException(@NotNull PkNotifyBean notifyMsg) {
        AppLogger.log("live_pk", "LivePKReceiveRole onException: " + notifyMsg.toString());
        if (this.pendingReport) {
            // Cleared before reporting, so later exceptions stay silent until the next removal
            // task re-arms it.
            this.pendingReport = false;
            if (notifyMsg.getInviteUserState() == 1 && notifyMsg.getBeinviteUserState() == 1) {
                LivePKRoleManager.Companion.getInstance().reportError("104007013", this.logTag);
            } else {
                LivePKRoleManager.Companion.getInstance().reportError("104007018", this.logTag);
            }
        }

        PkEventListener listener = this.getListener();
        if (listener != null) {
            listener.onPkError(new LivePkException(notifyMsg.getErrorCode()));
        }

    }

    /**
     * Returns false when no invite is pending. Otherwise it compares pkIds with
     * Intrinsics.areEqual, which also treats two null pkIds as equal.
     */
    private final boolean isCurrentPk(PkNotifyBean notifyMsg) {
        boolean isCurrent = false;
        if (this.pendingRequest != null) {
            String pkId = notifyMsg.getPkId();
            PkNotifyBean current = this.pendingRequest;
            String currentPkId;
            if (current != null) {
                currentPkId = current.getPkId();
            } else {
                currentPkId = null;
            }

            isCurrent = Intrinsics.areEqual(pkId, currentPkId);
        }

        return isCurrent;
    }

    /**
     * A linear scan drops an invite whose pkId is already queued, keeping each pkId in the queue
     * at most once. onPkMessage has already checked pendingRequest through isCurrentPk before
     * calling this.
     */
    private final void enqueueRequest(PkNotifyBean notifyMsg) {
        for (PkNotifyBean queued : this.requestQueue) {
            if (Intrinsics.areEqual(queued.getPkId(), notifyMsg.getPkId())) {
                return;
            }
        }
        this.requestQueue.offer(notifyMsg);
    }

    @Override
    public void onPkAudienceChanged(@NotNull String pkId, boolean isProcessing) {
        if (isProcessing) {
            this.processNextRequest();
        } else {
            this.refusedPkIds.add(pkId);
        }
    }

    @Override
    public void refusePk(@NotNull String pkId) {
        LogUtils2.log("send_pk_refusalPkReq_response", "pkid:" + pkId);
        // The response is only logged by ReceiveRefuseCallback. The next invite is offered at
        // once, without waiting for the server.
        LiveMessageSender.getInstance().sendPkRefuse(pkId, (GatewayResponseCallback)(new ReceiveRefuseCallback()));
        this.processNextRequest();
    }

    /**
     * Polls the head, skips refused pkIds by recursing, and shows the first one that is not
     * refused. An empty queue returns the role to idle, so the next invite is shown directly.
     * Example: with queue [A, B] and refused {A}, A is polled and removed from the refused set,
     * the recursion polls B, and startRequest(B) runs.
     */
    private final void processNextRequest() {
        if (this.requestQueue.size() > 0) {
            PkNotifyBean req = (PkNotifyBean)this.requestQueue.poll();
            String pkId = req.getPkId();
            // A refused id is removed on its first match, so a later invite with the same pkId is
            // shown normally.
            if (this.refusedPkIds.size() > 0 && this.refusedPkIds.contains(pkId)) {
                this.refusedPkIds.remove(pkId);
                this.processNextRequest();
            } else {
                this.startRequest(req);
            }
        } else {
            this.processing = false;
            this.pendingRequest = null;
        }

    }

    /**
     * processing is set before onPkInvite runs, so an invite that arrives during that callback is
     * queued.
     */
    private final void startRequest(PkNotifyBean req) {
        this.pendingRequest = req;
        this.processing = true;
        PkEventListener listener = this.getListener();
        if (listener != null) {
            listener.onPkInvite(req);
        }

    }

    /**
     * Leaves processing and pendingRequest untouched. acceptPk's success callback resets those
     * itself right after calling this.
     */
    public final void clearPending() {
        this.requestQueue.clear();
        this.refusedPkIds.clear();
    }

    /**
     * On success, every waiting invite and refused id is dropped and the role becomes idle. On
     * failure, the next queued invite is offered.
     */
    @Override
    public void acceptPk(@NotNull String pkId) {
        LogUtils2.log("send_pk_accept_response", "pkid:" + pkId);
        LiveMessageSender.getInstance().sendPkAccept(pkId, (GatewayResponseCallback)(new GatewayResponseCallback<CommonResF>() {
            @Override
            public void onSuccess(@Nullable CommonResF result) {
                LogUtils2.log("send_pk_accept_response", String.valueOf(result != null ? result.retCode : null));
                LivePkReceiveRole.this.clearPending();
                LivePkReceiveRole.this.processing = false;
                LivePkReceiveRole.this.pendingRequest = null;
            }

            @Override
            public void onFailure(int retCode, @Nullable String msg) {
                LogUtils2.log("send_pk_accept_response_error", String.valueOf(retCode));
                // Codes 102012, 102013 and 102014 show the expired-request toast and then fall
                // through to default. Because of that fall-through, every failure advances the
                // queue.
                switch(retCode) {
                    case 102012:
                    case 102013:
                    case 102014:
                        String message = ResourceUtils.getString(R.string.live_pk_req_expired);
                        ToastUtilsKt.showToast(message);
                    default:
                        LivePkReceiveRole.this.processNextRequest();
                }
            }
        }));
    }

    @NotNull
    @Override
    public String getRoleTag() {
        return "to";
    }

    /**
     * Closes the current PK view through onPkClosed. It then sends the start request for the pkId
     * held by the LivePKRoleManager singleton.
     */
    private final void restartPk() {
        PkEventListener listener = this.getListener();
        if (listener != null) {
            listener.onPkClosed();
        }

        this.sendStartPk(LivePKRoleManager.Companion.getInstance().getPkId());
    }

    @Override
    public void onPkReset() {
        this.pkStartReceived = false;
        this.pkReadyReceived = false;
        this.pendingRequest = null;
    }

    @Override
    public HashSet<Integer> getUserIdSet() {
        return PkMatchController.DefaultImpls.getUserIdSet(this);
    }

    @NotNull
    @Override
    public LiveRoomSdk getNotifyListener() {
        return this.notifyListener;
    }

    /**
     * The one ReceiveNotifyListener instance, handed out by getNotifyListener.
     */
    private final LiveRoomSdk notifyListener = (LiveRoomSdk)(new ReceiveNotifyListener());


    public final class ReceiveNotifyListener implements LiveRoomSdk {

        // The PK is joined only once both the ready callback and the start notify have arrived.
        @Override
        public void onPkReady(final long seeUid,final long receiveUid) {
            LogUtils2.log("send_pk_receive_ttt_onPkReadyNotify", "seeUid:" + seeUid + ",receiveUid:" + receiveUid);
            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "receiveRole:onPkReadyNotify{sendUid:" + seeUid + ",receiveUid:" + receiveUid + "}");
            final PkEventListener listener = LivePkReceiveRole.this.getListener();
            if (listener != null) {
                // The join check waits until the listener calls onAvailable. With no listener, no
                // flag is set and no join happens from this side.
                listener.onPkStatusChanged((PkInfo)(new PkInfo() {
                    @Override
                    public void onAvailable() {
                        // A set pkReadyReceived means onPkStart came first, so the join happens
                        // now. Otherwise this side's arrival is recorded for onPkStart to see.
                        if (LivePkReceiveRole.this.pkReadyReceived) {
                            restartPk();
                            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "receiveRole:joinPkSuccess from consumerAfter");
                        } else {
                            pkStartReceived = true;
                        }

                    }
                }));
            }

        }

        @Override
        public void onPkStart(long seeUid,final long receiveUid) {
            LogUtils2.log("send_pk_receive_ttt_onPkStartNotify", "seeUid:" + seeUid + ",receiveUid:" + receiveUid);
            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "receiveRole:onPkStartNotify{sendUid:" + seeUid + ",receiveUid:" + receiveUid + "}");
            // Mirror of onAvailable: a set pkStartReceived means onAvailable came first.
            if (LivePkReceiveRole.this.pkStartReceived) {
                restartPk();
                LivePKRoleManager.Companion.getInstance().logPk("live_pk", "receiveRole:joinPkSuccess from onPkStartNotify");
            } else {
                LivePkReceiveRole.this.pkReadyReceived = true;
            }

        }

        /**
         * Removes the inviting user from the stream. It stores "103001_" plus the SDK code on the
         * time report (error 5 gives "103001_5"), and reports the failure both as a push error and
         * as a general error.
         */
        @Override
        public void onPkError(int error, long userId, @NotNull String fromTag) {
            LogUtils2.log("send_pk_receive_ttt_onPkErrorNotify", "error:" + error);
            LivePKRoleManager roleManager = LivePKRoleManager.Companion.getInstance();
            LiveStreamController2 streamController = LivePkReceiveRole.this.getLiveStreamController();
            if (streamController != null) {
                streamController.removeUser(roleManager.getInviteUserId());
            }

            String errorCode = "103001_" + error;
            PkTimeRecorder pkReport = roleManager.getPkReport();
            if (pkReport != null) {
                pkReport.setErrorCode(errorCode);
            }

            roleManager.logPk("live_pk", "receiveRole:onPkErrorNotify:{errorCode" + errorCode + "}");
            roleManager.reportPushError(102002, userId, LivePKRoleManager.Companion.getInstance().getPkId(), LivePKRoleManager.Companion.getInstance().getInviteRoomId(), LivePKRoleManager.Companion.getInstance().getBeinviteRoomId(), "sdkErrorCode:" + error + ",fromTag:" + fromTag);
            String reportMsg = "errorCode:" + error + ",fromTag:" + fromTag;
            roleManager.reportError("104007014", reportMsg);
        }

        @Override
        public void onWindowRemoved() {
            LogUtils2.log("send_pk_recive_ttt_onPKWindowRemoveNotify", "onPKWindowRemoveNotify");
            LivePKRoleManager.Companion.getInstance().logPk("live_pk", "receiveRole:onPKWindowRemoveNotify");
            LivePKRoleManager roleManager = LivePKRoleManager.Companion.getInstance();
            PkTimeRecorder pkReport = roleManager.getPkReport();
            if (pkReport != null) {
                pkReport.markEnd();
            }

            if (roleManager.isPkActive()) {
                AndroidSchedulers.mainThread().scheduleDirect((Runnable)(new ReceiveWindowRemoveTask(roleManager, LivePkReceiveRole.this)), 300L, TimeUnit.MILLISECONDS);
            }

            PkEventListener listener = LivePkReceiveRole.this.getListener();
            if (listener != null) {
                listener.onPkEnded();
            }

        }
    }
}

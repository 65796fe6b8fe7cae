/*
 * Handles PK notifications for viewers, who do not take part in the PK. Type 4 calls onPkRoundEnd
 * and then onPkPunishStart, type 8 calls onPkPrepared, and other types get only the base
 * dispatcher's handling. Exceptions reach the listener as a LivePkException. queryPkStatus asks
 * the gateway for a room's PK status, hands it to onPkSettlement, and repeats the query on
 * failure.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.log.AppLogger;
import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;

public final class LivePkViewersRole extends PkMessageDispatcher implements PkGuestController {
    /**
     * Bounds total attempts, not extra retries. Starting from 0, a query is tried three times in
     * all.
     */
    private final int maxRetries = 3;
    private int retryCount;

    public LivePkViewersRole(PkEventListener listenerI) {
        super(listenerI);
    }

    @Override
    public void onPkMessage(@NotNull PkNotifyBean notifyMsg) {
        super.onPkMessage(notifyMsg);
        switch(notifyMsg.getType()) {
            case 4:
                PkEventListener listener = this.getListener();
                if (listener != null) {
                    listener.onPkRoundEnd(notifyMsg);
                }

                listener = this.getListener();
                if (listener != null) {
                    listener.onPkPunishStart(notifyMsg);
                }
                break;
            case 8:
                PkEventListener eventListener = this.getListener();
                if (eventListener != null) {
                    eventListener.onPkPrepared();
                }
                break;
        }

    }

    @Override
    public void onPkException(@NotNull PkNotifyBean notifyMsg) {
        AppLogger.log("live_pk", "LivePKViewersRole onException: " + notifyMsg.toString());
        PkEventListener listener = this.getListener();
        if (listener != null) {
            listener.onPkError(new LivePkException(notifyMsg.getErrorCode()));
        }

    }

    /**
     * When a listener exists, a null result throws a NullPointerException through
     * Intrinsics.throwNpe instead of reaching onPkSettlement. The counter is reset only after that
     * delivery step.
     */
    @Override
    public void queryPkStatus(final long roomId) {
        LiveMessageSender.getInstance().queryPkStatus(roomId, (GatewayResponseCallback)(new GatewayResponseCallback<GetPkStatusRes>() {
            @Override
            public void onSuccess(@Nullable GetPkStatusRes result) {
                PkEventListener listener = LivePkViewersRole.this.getListener();
                if (listener != null) {
                    if (result == null) {
                        Intrinsics.throwNpe();
                    }

                    listener.onPkSettlement(result);
                }

                LivePkViewersRole.this.retryCount = 0;
            }

            @Override
            public void onFailure(int retCode, @Nullable String msg) {
                // One counter is shared by every query and is reset on success or once retries run out.
                LivePkViewersRole.this.retryCount = LivePkViewersRole.this.retryCount + 1;
                // Trace from 0: the first failure makes the counter 1, which is below 3, so the
                // query repeats. The second failure makes it 2 and repeats again. The third makes
                // it 3, stops, and resets to 0.
                if (LivePkViewersRole.this.retryCount < LivePkViewersRole.this.maxRetries) {
                    LivePkViewersRole.this.queryPkStatus(roomId);
                } else {
                    LivePkViewersRole.this.retryCount = 0;
                }

            }
        }));
    }

    @Override
    public HashSet<Integer> getSelectedUserIds() {
        return PkGuestController.DefaultImpls.getSelectedUserIds(this);
    }
}

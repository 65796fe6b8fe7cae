/*
 * Shared base for PK controllers. Incoming notifications pass first through PkMessageDispatcher's
 * routing and then through this class's own cases. Outgoing PK actions go to the LiveMessageSender
 * singleton, with callbacks that only log the gateway's reply. Subclasses supply getRoleTag, which
 * is attached to start and confirm requests, and onPkException.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

public abstract class BasePkController extends PkMessageDispatcher implements PkController {

    public static final Companion Companion = new Companion();

    /**
     * Held for subclasses through getLiveStreamController; this class itself never uses it.
     */
    private LiveStreamController2 liveStreamController;

    public BasePkController(PkEventListener listener, LiveStreamController2 controller) {
        super(listener);
        this.liveStreamController = controller;
    }

    protected final LiveStreamController2 getLiveStreamController() {
        return liveStreamController;
    }


    @Override
    public void onPkMessage(PkNotifyBean notifyMsg) {
        // The base call runs first and handles types 5, 6, 7 and 9. Types 4 and 21 are handled
        // only here, so no type reaches the listener twice.
        super.onPkMessage(notifyMsg);
        switch (notifyMsg.getType()) {
            case 4:
                // With a null listener, these notifications do nothing.
                if (getListener() != null) {
                    getListener().onPkPunishStart(notifyMsg);
                }
                break;
            case 21:
                if (getListener() != null) {
                    getListener().onPkResultShown(notifyMsg);
                }
                break;
            default:
                break;
        }
    }

    public abstract String getRoleTag();

    public void sendStartPk(String pkId) {
        // The first argument is the caller's pkId and the second is this controller's own
        // getRoleTag(). sendConfirmPk passes them the same way.
        LiveMessageSender.getInstance().sendPkActionStart(pkId, getRoleTag(), new PkStartCallback());
    }

    @Override
    public void sendConfirmPk(String pkId) {
        LiveMessageSender.getInstance().sendPkConfirm(pkId, getRoleTag(), new PkConfirmCallback());
    }

    @Override
    public void sendRoundEnd(String pkId, long pkRoundId, long roundNumber) {
        // Round-end and end-receive messages carry only the given pkId and round numbers, not
        // getRoleTag().
        LiveMessageSender.getInstance().sendPkActionStop(pkId, pkRoundId, roundNumber, new PkRoundEndCallback());
    }

    @Override
    public void sendEndReceive(String pkId, long pkRoundId, long roundNumber) {
        LiveMessageSender.getInstance().sendPkPunishStop(pkId, pkRoundId, roundNumber, new PkEndReceiveCallback());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

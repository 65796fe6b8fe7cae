/*
 * Routes a PK notification by its type to the matching PkEventListener callback. Subclasses
 * override onPkMessage, call super first, and add their own cases.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.bean.PkNotifyBean;

public abstract class PkMessageDispatcher implements PkMessageReceiver {

    private PkEventListener listener;

    public PkMessageDispatcher(PkEventListener listener) {
        this.listener = listener;
    }

    protected final PkEventListener getListener() {
        return listener;
    }

    @Override
    public void onPkMessage(PkNotifyBean notifyMsg) {
        // Type 5 ends punishment, 6 triggers the animation, 7 the leave event, and 9 goes to the
        // subclass's onPkException. Any other type is ignored here.
        switch (notifyMsg.getType()) {
            case 5:
                if (listener != null) {
                    listener.onPkPunishEnd(notifyMsg);
                }
                break;
            case 9:
                // Type 9 skips the listener null check because the subclass decides how to report
                // it.
                onPkException(notifyMsg);
                break;
            case 6:
                if (listener != null) {
                    listener.onPkAnimation(notifyMsg);
                }
                break;
            case 7:
                if (listener != null) {
                    listener.onPkLeave(notifyMsg);
                }
            default:
                break;
        }
    }

    public abstract void onPkException(PkNotifyBean message);

    @Override
    public void onPkReset() {

    }
}

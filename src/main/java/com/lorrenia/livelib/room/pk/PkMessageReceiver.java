/*
 * Contract for receivers of PK notifications: one call per incoming notification bean, plus
 * onPkReset, which PkMessageDispatcher leaves as a no-op.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.bean.PkNotifyBean;

public interface PkMessageReceiver {

    void onPkMessage(PkNotifyBean bean);

    void onPkReset();
}

package com.lorrenia.quasato.message.action;

import android.content.Context;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.message.utils.MessageTracker;
import com.lorrenia.quasato.util.ActivityJumpUtil;

public final class LogRunnable extends RunnableGroup {

    private final String userId;

    private final Context context;

    private final String logPageName;

    private final String logSource;

    // -1 means there is no message type to report.
    private final int messageType;

    public LogRunnable(Context context, String userId, String logPageName, String logSource) {
        // Passes -1, so this instance opens the profile without the message-type tracking call.
        this(context, userId, logPageName, logSource, -1);
    }

    public LogRunnable (Context context, String userId, String logPageName, String logSource, int messageType) {
        this.context = context;
        this.userId = userId;
        this.logPageName = logPageName;
        this.logSource = logSource;
        this.messageType = messageType;
    }

    @Override
    public void run() {
        // Sub-runnables run before the profile opens.
        super.run();
        LogRecordBean logRecordBean = new LogRecordBean(logPageName, logSource, 0);
        ActivityJumpUtil.openProfile(context, userId, logRecordBean);
        // Only a caller-supplied message type is tracked; the default -1 skips it.
        if (messageType != -1) {
            MessageTracker.Companion.logProfileClick(messageType);
        }
    }

}

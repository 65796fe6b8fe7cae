package com.lorrenia.ktvlib.event;

import com.lorrenia.ktvlib.bean.CommonMessageBean;

/**
 * Pairs an action with its message; neither is checked, so either may be null.
 */
public class MessageQueueItem {
    public static enum MessageAction {
        INSERT, DELETE, UPDATE_FAKE, RETRY
    }

    private MessageAction action;
    private CommonMessageBean message;

    public MessageQueueItem(MessageAction action, CommonMessageBean message) {
        this.action = action;
        this.message = message;
    }

    public MessageAction getAction() {
        return action;
    }

    public CommonMessageBean getMessage() {
        return message;
    }
}

package com.lorrenia.framework.g.socket;

/**
 * Socket state listener.
 */
public interface SocketStateListener {
    /**
     * Open and close each have their own error callback, with a type and a message.
     */
    void onOpen();

    void onError2(final int errType, final String errMsg);

    void onClose();

    void onCloseError(final int errType, final String errMsg);
}

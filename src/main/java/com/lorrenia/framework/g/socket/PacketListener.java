/*
 * Callback pair for a message body with its type, received or sent.
 */
package com.lorrenia.framework.g.socket;

public interface PacketListener {

    void onPacketReceived(byte[] msgBody, int messageType);


    void onPacketSent(byte[] msgBody, int messageType);

}

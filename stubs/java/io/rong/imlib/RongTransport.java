/*
 * Stand-in for RongCloud IM (not served by any registry): how the client reaches the message server.
 * RongIMClient uses HttpRongTransport (the backend replacement, see there for the paths) unless
 * another one is plugged in with RongIMClient.setTransport, e.g. an in-process one.
 *
 * A message on the wire is a JSON object:
 *   seq (long, given by the server, rising), uid (string, given by the server), sentTime (ms),
 *   senderUserId, targetId (the receiving user, or the group), conversationType (int, 1 private,
 *   3 group: Conversation.ConversationType values), objectName (the content's @MessageTag value,
 *   e.g. "RC:TxtMsg"), content (the content's encode() bytes as a UTF-8 string, mostly JSON),
 *   pushContent, pushData (strings, may be absent).
 */
package io.rong.imlib;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

public interface RongTransport {

    /** The server refused; code is a RongIMClient.ErrorCode value. */
    class RemoteException extends IOException {
        public final int code;

        public RemoteException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Returns the id of the user the token belongs to. */
    String connect(String token) throws IOException;

    /** Sends a message (without seq, uid, sentTime) and returns it as the server stored it. */
    JSONObject send(JSONObject message) throws IOException;

    /** The messages for the user whose seq is above afterSeq, oldest first. */
    JSONArray poll(String userId, long afterSeq) throws IOException;

    /** Stores a file and returns the address it can be fetched from. */
    String upload(byte[] data, String contentType) throws IOException;

    /** Whether userId has put targetId on its blacklist. */
    boolean isBlocked(String userId, String targetId) throws IOException;
}

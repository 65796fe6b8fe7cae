/*
 * Throwable carrying an error code, a message and a retry count. Two constants hold the numeric
 * values of two ChorusProtocol error codes. Because the class extends Throwable directly rather
 * than Exception, a catch (Exception) block does not catch it.
 */
package com.lorrenia.ktvlib.exception;

import com.lorrenia.framework.proto.chorus.ChorusProtocol;

public class KtvException extends Throwable {

    public static final int ERR_NO_AUTH = ChorusProtocol.ErrorCode.ROOM_OP_NO_AUTH.getNumber();
    public static final int ERR_REQUEST_DENIED = ChorusProtocol.ErrorCode.LOGIC_REQUEST_DENIED.getNumber();
    public final int errCode;
    public final int retryCount;
    public final String errMsg;

    public KtvException(int count, int code, String msg) {
        // Builds the message from all three values; for example, count 2, code 5 and msg x give
        // "count=2,code = 5,msg=x".
        super("count=" + count + ",code = " + code + ",msg=" + msg);
        retryCount = count;
        errCode = code;
        errMsg = msg;
    }

    public KtvException(int code, String msg) {
        super("code=" + code + ",msg=" + msg);
        // This constructor takes no count, so retryCount is 0.
        retryCount = 0;
        errCode = code;
        errMsg = msg;
    }
}

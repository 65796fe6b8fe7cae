/*
 * Reports seat-operation failures to AppRouter.reportError, with one fixed code per operation:
 * 103006001 to 103006006, plus 103006009 for a seat list. Each method builds the same room and
 * gateway params from the room state given to the constructor, turns the error into message text,
 * and writes any exception to the Android log instead of throwing it.
 */
package com.lorrenia.ktvlib.log;

import android.os.Message;
import android.util.Log;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state of its own; every method reads only the room state held by the base class.
 */
public class StreamErrorReporter extends PartyLogReporter {
    private static final String TAG = StreamErrorReporter.class.getSimpleName();

    public StreamErrorReporter(PartyRoomState dataManager) {
        super(dataManager);
    }

    public void reportGetSeatsError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            // roomId, ip and port are added only when both the room and its gateway exist.
            // Otherwise ip and port are the string "null" and roomId is left out.
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String msg = "";
            // A null Message sends an empty message text.
            if(errorMsg != null){
                // what and obj are joined by string concatenation. For example, what 5 with obj
                // "timeout" gives "errorCode: 5, errorMsg: timeout", and a null obj shows as
                // "null".
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }

            // The message goes out under 103006001, with the same room and gateway params
            // described above.
            AppRouter.reportError("103006001", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Same shape as reportGetSeatsError; only the reported code differs.
     */
    public void reportJoinSeatError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String msg = "";
            if(errorMsg != null){
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }
            AppRouter.reportError("103006002", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Same shape as reportGetSeatsError; only the reported code differs.
     */
    public void reportLeaveSeatError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String msg = "";
            if(errorMsg != null){
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }

            AppRouter.reportError("103006003", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Same shape as reportGetSeatsError; only the reported code differs.
     */
    public void reportInviteToSeatError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String msg = "";
            if(errorMsg != null){
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }

            AppRouter.reportError("103006004", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Same shape as reportGetSeatsError; only the reported code differs.
     */
    public void reportSwapSeatsError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String msg = "";
            if(errorMsg != null){
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }

            AppRouter.reportError("103006005", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Same shape as reportGetSeatsError; only the reported code differs.
     */
    public void reportSetSeatStateError(Message errorMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }

            String msg = "";
            if(errorMsg != null){
                msg = "errorCode: " + errorMsg.what + ", errorMsg: " + errorMsg.obj;
            }

            AppRouter.reportError("103006006", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }

    /**
     * Takes the seat list itself instead of a Message, but builds the room and gateway params the
     * same way.
     */
    public void reportSeatItemsError(List<SeatItem> seatItems) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            // The whole list is serialized with JsonUtils.toJson into the message, so the text
            // grows with the number of seats; the fixed prefix sets it apart from the
            // Message-based reports.
            String msg = "come from : service, errorMsg: " + JsonUtils.toJson(seatItems);

            AppRouter.reportError("103006009", msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
    }
}

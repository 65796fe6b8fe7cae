/*
 * Turns a party room's state into analytics events and error reports. The visit and leave reports
 * read timing marks from the room state's PartyLogExtras and mark themselves as reported on the
 * calling thread. They then build and send the event on the RxJava computation scheduler. The
 * error reports build a map of room and gateway details on the calling thread and pass it to
 * AppRouter.reportError with a fixed code. Each public report method catches exceptions from its
 * own body and logs them instead of throwing.
 */
package com.lorrenia.ktvlib.log;

import android.os.SystemClock;
import android.util.Log;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

import java.util.HashMap;
import java.util.Map;

public class PartyLogReporter {
    private static final String TAG = PartyLogReporter.class.getSimpleName();

    /**
     * The room, the extras and the base parameters are looked up through this object on every
     * call, so each report uses the state's current values.
     */
    protected PartyRoomState dataManager;

    public PartyLogReporter(PartyRoomState partyDataManager) {
        dataManager = partyDataManager;
    }

    protected RoomBean getRoom() {
        return dataManager.getRoom();
    }

    protected PartyLogExtras getLogExtras() {
        return dataManager.getLogExtras();
    }

    /**
     * The visit and leave events put their keys directly into the map returned here, without
     * copying it first.
     */
    public Map<String, Object> getParams() {
        return dataManager.getBaseLogParams();
    }

    public void reportVisitRoom(final String result) {
        try {
            if (getLogExtras().visitReported) {
                return;
            }
            // The flag is set before the task is scheduled, so a second call returns early even if
            // the first task has not run yet.
            getLogExtras().visitReported = true;
            // The extras fields are read when the task runs, not when it is scheduled, so marks
            // that change in between are included.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                // Each cost is a mark minus startTime, in the unit the marks were recorded in. For
                // example, startTime 1000 and onlineTime 3500 give cost_time_online 2500.
                params.put("cost_time", getLogExtras().finishTime - getLogExtras().startTime);
                params.put("cost_time_login", getLogExtras().loginTime - getLogExtras().startTime);
                params.put("cost_time_login_success", getLogExtras().loginSuccessTime - getLogExtras().startTime);
                params.put("cost_time_join_start", getLogExtras().joinStartTime - getLogExtras().startTime);
                params.put("cost_time_online", getLogExtras().onlineTime - getLogExtras().startTime);
                params.put("result", result);
                // This runs inside the scheduled task, outside the surrounding try, so an
                // exception here, such as one from a null logRecord, is not caught by the catch
                // below.
                EventLogger.getInstance().logVisit(getLogExtras().logRecord.getPage(), "", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG, "logPartyVisitRoom", e);
        }
    }

    public void reportLeaveRoom(final String result) {
        try {
            if (getLogExtras().leaveReported) {
                return;
            }
            getLogExtras().leaveReported = true;
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                // Unlike the visit report, this measures against the current elapsedRealtime, so
                // it only gives a duration if startTime came from the same clock.
                params.put("cost_time", (SystemClock.elapsedRealtime() - getLogExtras().startTime));
                params.put("result", result);
                params.put("has_stream_pull_success", getLogExtras().hasStreamPullSuccess);
                params.put("stream_pull_failed_time", getLogExtras().streamPullFailedTimes);
                params.put("has_stream_push_success", getLogExtras().hasStreamPushSuccess);
                EventLogger.getInstance().logQuit(getLogExtras().logRecord.getPage(), "", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG, "logPartyLeaveRoom", e);
        }
    }

    public void reportLoginIpError(String errMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            // When there is no room or no gateway, roomId is left out and ip and port are sent as
            // the string "null".
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            AppRouter.reportError("103002008", errMsg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginIpError", e);
        }
    }

    /**
     * The four login and disconnect reporters build the same map and differ only in the report
     * code and the message they pass.
     */
    public void reportLoginError(String errMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            AppRouter.reportError("103002001", errMsg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginError", e);
        }
    }

    public void reportLoginFailure(String errMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            AppRouter.reportError("103006007", errMsg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginError", e);
        }
    }

    public void reportDisconnect(int status, String msg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String reportCode;
            // Status 1 and status 3 each have their own code. Every other status, including 0 and
            // negative values, uses the default code.
            switch (status) {
                case 1:
                    reportCode = "103002009";
                    break;
                case 3:
                    reportCode = "103002010";
                    break;
                default:
                    reportCode = "103002011";
                    break;
            }
            // For status 3 and msg "timeout" this gives "disconnect_status_3_msg_timeout". A null
            // msg appears as the text "null".
            String errMsg = "disconnect_status_" + status + "_msg_" + msg;
            AppRouter.reportError(reportCode, errMsg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportDisconnectError", e);
        }
    }

    public void reportServerCleanUserError(String method) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            // The method name is passed where the other reporters pass the error message.
            AppRouter.reportError("103002006", method, params);
        } catch (Exception e) {
            // Unlike the other reporters, this one writes its failure to LogUtils2 debug output
            // instead of Log.e.
            LogUtils2.debug(TAG, "reportServerCleanUserError " + e);
        }
    }
}

/*
 * Keeps one timestamp per join-related event id in a SparseLongArray and logs elapsed times
 * between fixed pairs of them. put stores the current wall-clock millis or a given timestamp under
 * an event id, replacing any earlier value, and log reads all seven ids, subtracts the pairs and
 * writes one line through the logger's severe method.
 */
package com.ixnefen.pi_iroom.data;

import com.google.j2objc.annotations.ObjectiveCName;
import android.util.SparseLongArray;
import com.ixnefen.pi_iroom.api.Logger;

import java.util.Locale;

@ObjectiveCName("PIStatisticsInternal")
public class Statistics {
    public static final String TAG = "Statistics";
    
    /**
     * Event ids 0 to 6 serve as keys in statisticsArray, which is sized for 7 entries.
     */
    public static final int START_JOIN = 0;
    public static final int RS_REQUEST = 1;
    public static final int RS_RESPONSE = 2;
    public static final int PUSH_SUCCESS = 3;
    public static final int FIRST_RECEIVE_SUCCESS = 4;
    public static final int SIG_CONN_START = 5;
    public static final int SIG_CONN_SUCCESS = 6;
    
    private SparseLongArray statisticsArray = new SparseLongArray(7);
    private final Logger mLogger;

    public Statistics(Logger logger) {
        mLogger = logger;
    }
    
    @ObjectiveCName("putWithEvent:")
    public void put(int event_id) {
        put(System.currentTimeMillis(), event_id);
    }

    @ObjectiveCName("putWithTs:withEvent:")
    public void put(long ts, int event_id) {
        statisticsArray.put(event_id, ts);
    }
    
    @ObjectiveCName("getWithEvent:")
    public long get(int event_id) {
        return statisticsArray.get(event_id);
    }
    
    @ObjectiveCName("logInternal")
    public void log() {
        // SparseLongArray.get returns 0 for an event never put, so a difference involving it
        // yields the other timestamp or its negation rather than a duration.
        Long start_join = statisticsArray.get(START_JOIN);
        Long rs_request = statisticsArray.get(RS_REQUEST);
        Long rs_response = statisticsArray.get(RS_RESPONSE);
        Long push_success = statisticsArray.get(PUSH_SUCCESS);
        Long first_receive_success = statisticsArray.get(FIRST_RECEIVE_SUCCESS);
        Long sig_conn_start = statisticsArray.get(SIG_CONN_START);
        Long sig_conn_success = statisticsArray.get(SIG_CONN_SUCCESS);
        // Example: START_JOIN at 1000 and PUSH_SUCCESS at 1450 prints 450 for the first pair.
        final String log = String.format(Locale.ENGLISH,
                "PUSH_SUCCESS - START_JOIN : %d" +
                ", FIRST_RECEIVE_SUCCESS - START_JOIN : %d" +
                ", RS_RESPONSE - RS_REQUEST : %d" +
                ", RS_REQUEST - START_JOIN : %d" +
                ", SIG_CONN_SUCCESS - SIG_CONN_START : %d",
                push_success - start_join, first_receive_success - start_join, rs_response - rs_request, rs_request - start_join, sig_conn_success - sig_conn_start);
        mLogger.severe(TAG, log);
    }
}

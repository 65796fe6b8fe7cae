/*
 * Stores a long timestamp, boxed into a private Long field.
 */
package com.lorrenia.livelib.model;

public class TimestampHolder {
    private Long timeStamp;
    public TimestampHolder(long timestamp){
        timeStamp = timestamp;
    }
}

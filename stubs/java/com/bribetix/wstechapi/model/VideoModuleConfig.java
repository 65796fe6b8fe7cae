/*
 * Stand-in for the vendor RTC SDK's module event: an event type and its arguments.
 */
package com.bribetix.wstechapi.model;

public class VideoModuleConfig {
    public int eventType;
    public Object[] objs;

    public VideoModuleConfig(int eventType, Object[] objs) {
        this.eventType = eventType;
        this.objs = objs;
    }
}

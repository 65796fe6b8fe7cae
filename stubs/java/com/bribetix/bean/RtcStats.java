/*
 * Stand-in for the vendor RTC SDK's channel statistics, reported on leaving a channel.
 */
package com.bribetix.bean;

public class RtcStats {
}

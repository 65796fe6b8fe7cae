/*
 * Stand-in for the vendor RTC SDK's RemoteVideoStats (video is not carried here).
 */
package com.bribetix.bean;

public class RemoteVideoStats {
}

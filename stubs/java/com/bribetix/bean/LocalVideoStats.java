/*
 * Stand-in for the vendor RTC SDK's LocalVideoStats (video is not carried here).
 */
package com.bribetix.bean;

public class LocalVideoStats {
}

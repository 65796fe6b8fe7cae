/*
 * Stand-in for the vendor RTC SDK's ConfVideoFrame (video is not carried here).
 */
package com.bribetix.bean;

public class ConfVideoFrame {
}

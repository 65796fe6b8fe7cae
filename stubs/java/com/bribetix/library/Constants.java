/*
 * Stand-in for the vendor RTC SDK's constants: the channel profiles the app names.
 */
package com.bribetix.library;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}

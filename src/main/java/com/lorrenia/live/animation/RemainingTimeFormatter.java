/*
 * Formats a remaining time given in seconds as a short label with a leading space. Under a minute
 * it gives " <1m", under an hour a count of minutes, up to a full day a count of hours, and beyond
 * that a count of days.
 */
package com.lorrenia.live.animation;

public class RemainingTimeFormatter {


    public static String formatRemainingTime(long remaining_time) {
        String finalTime = "";
        // Seconds become milliseconds before the comparisons; zero or a negative value falls into
        // the first branch.
        long tempTime = remaining_time * 1000L;
        if (tempTime < 1 * 60 * 1000) {                     //<1
            finalTime = " <1m";
        } else if (tempTime < 60 * 60 * 1000) {             //1~59,单位：分钟
            // For example, 150 seconds gives " 2 m", 86400 gives " 24 h" and 90000 gives " 1 d".
            finalTime = " " + (int) Math.ceil(tempTime / (1 * 60 * 1000)) + " m";
        } else if (tempTime <= 24 * 60 * 60 * 1000) {            //1~24,单位：小时
            finalTime = " " + (int) Math.ceil(tempTime / (60 * 60 * 1000)) + " h";
        } else if (tempTime > 24 * 60 * 60 * 1000) {             //1...,单位：天
            finalTime = " " + (int) Math.ceil(tempTime / (24 * 60 * 60 * 1000)) + " d";
        }
        return finalTime;
    }


}

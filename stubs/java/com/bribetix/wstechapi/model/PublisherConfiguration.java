/*
 * Stand-in for the vendor RTC SDK's publisher settings.
 */
package com.bribetix.wstechapi.model;

public class PublisherConfiguration {
    private String country;
    private int bitRate;
    private int fps;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBiteRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFpsNum(int fps) {
        this.fps = fps;
    }
}

/*
 * Holds a coordinate pair as boxed Doubles, so either one may be null.
 */
package com.lorrenia.quasato.bean;

public class LocationBean {
    public Double longitude;
    public Double latitude;
}

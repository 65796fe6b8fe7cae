/*
 * Two public mutable String fields, both null until assigned.
 */
package com.lorrenia.livelib.model;

public class StringPair {
    public String first;
    public String second;
}

/*
 * Holds a subtype code paired with a string value, both public and mutable.
 */
package com.lorrenia.quasato.online.smgateway.bean.payload;

public class SubtypeObject {
    public int subtype;
    public String subObject;

    public SubtypeObject(int subtype, String subObject) {
        this.subtype = subtype;
        this.subObject = subObject;
    }
}

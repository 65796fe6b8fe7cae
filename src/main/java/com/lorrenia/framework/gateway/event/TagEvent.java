/*
 * Holds a single public tag string set by the constructor.
 */
package com.lorrenia.framework.gateway.event;

public class TagEvent {
    public String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }
}

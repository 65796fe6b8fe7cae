/*
 * Holds a status code, a message and a tag string, all public and set by the constructor.
 */
package com.lorrenia.framework.gateway.event;

public class ResultEvent {

    public int status;

    public String message;

    public String tag;

    public ResultEvent(int status, String message, String tag) {
        this.status = status;
        this.message = message;
        this.tag = tag;
    }
}

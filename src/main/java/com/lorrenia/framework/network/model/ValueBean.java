/*
 * Mutable holder for a text, an extra string and a boxed count, with plain accessors.
 */
package com.lorrenia.framework.network.model;

public final class ValueBean {

    private String text;
    private String extra;
    /**
     * Starts at 0 rather than null, though setCount can still store null.
     */
    private Integer count = 0;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getExtra() {
        return this.extra;
    }
}

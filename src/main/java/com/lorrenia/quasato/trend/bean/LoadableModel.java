package com.lorrenia.quasato.trend.bean;

/**
 * A feed row that can show a loading state: the top tip of the home feed, with the link it opens.
 */
public final class LoadableModel {
    public String index = String.valueOf(this.hashCode());
    public CharSequence content;
    public String callback;
    public String link;
    public boolean isLoading;
}

package com.lorrenia.framework.base;

/**
 * A page's presenter: the page starts it when it is shown and stops it when it goes away.
 */
public interface BasePresenter {

    void start();

    void stop();
}

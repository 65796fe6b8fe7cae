package com.lorrenia.framework.mvp;

/**
 * The presenter type of the party-room contracts: the page's presenter of
 * {@link com.lorrenia.framework.base.BasePresenter}, started and stopped with its page. Some
 * presenters release their work only when the page is destroyed (destroy); the others stop, and
 * destroying them stops them.
 */
public interface BasePresenter extends com.lorrenia.framework.base.BasePresenter {

    @Override
    default void stop() {
    }

    default void destroy() {
        stop();
    }
}

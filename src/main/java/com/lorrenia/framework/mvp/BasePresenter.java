package com.lorrenia.framework.mvp;

/**
 * The presenter type of the party-room contracts: the page's presenter of
 * {@link com.lorrenia.framework.base.BasePresenter}, started and stopped with its page.
 */
public interface BasePresenter extends com.lorrenia.framework.base.BasePresenter {
}

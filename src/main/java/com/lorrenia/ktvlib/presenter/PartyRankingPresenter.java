package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.mvp.BasePresenter;

/**
 * The presenter of a party ranking list (top rooms or top singers): started with its page, it
 * loads the ranking once; showLoading loads it again.
 */
public interface PartyRankingPresenter extends BasePresenter {

    void showLoading();
}

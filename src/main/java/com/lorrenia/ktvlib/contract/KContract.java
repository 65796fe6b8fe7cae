package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

/**
 * Choosing the chorus partner: the presenter lists the members who asked to sing along.
 */
public interface KContract {

    interface KView extends BasePresenter {

        void showLoading();
    }

    interface KListener extends ChorusListContract.View {
    }
}

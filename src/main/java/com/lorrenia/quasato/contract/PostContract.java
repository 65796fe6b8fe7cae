/*
 * Pairs a view that shows one feed item or an error, or hides loading, with a presenter that adds
 * nothing to BasePresenter.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.bean.FeedItemBean;

public interface PostContract {
    interface View2 {

        void showError();

        void hideLoading();

        void showPost(FeedItemBean feedItemBean);
    }

    interface Presenter extends BasePresenter {
    }
}

/*
 * Pairs a member-less view type extending BasePresenter with a list view that shows a user level
 * response, an empty state or an error.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.livelib.bean.UserLevelResponse;

public interface ProfileContract {

    interface ProfileView extends BasePresenter {
    }

    interface ProfileListView<T> {
        void showProfile(UserLevelResponse response);

        void showEmpty();

        void showError();
    }
}

package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.general.entity.SubListEntity;

import java.util.List;

public interface SubListContract {

    interface SubListPresenter extends BasePresenter {
        /**
         * The page starts and stops its presenter by these names.
         */
        void onStart();

        void onStop();

        @Override
        default void start() {
            onStart();
        }

        @Override
        default void stop() {
            onStop();
        }

        void refreshSubList();

        void requestSubList(String title);

        /**
         * Paged variant of requestSubList; both take the same title, while refreshSubList takes
         * none.
         */
        void requestSubListPage(String title);

        void cancelRequests();
    }

    interface SubListView {
        void showSubList(List<SubListEntity> countries);

        void showLoading();

        /**
         * A refresh of the list started; the list shows its own indicator.
         */
        default void showPageLoading() {
        }

        void onLoadComplete(boolean hasMore);

        void showEmpty();

        void showError();
    }
}

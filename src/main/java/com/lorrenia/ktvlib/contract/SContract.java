package com.lorrenia.ktvlib.contract;

import com.lorrenia.ktvlib.presenter.PartyRankingPresenter;

import java.util.List;

/**
 * A party ranking list: the presenter loads it, the list page shows it.
 */
public interface SContract {

    interface SView extends PartyRankingPresenter {
    }

    interface SListener {

        void onRefreshStart();

        void setRefreshing(boolean refreshing);

        void onItemsLoaded(List<Object> items);

        void onLoadComplete();

        void onEmpty();

        void onError();
    }
}

package com.lorrenia.ktvlib.contract;

import java.util.List;

/**
 * The list of chorus singers of the current song.
 */
public interface ChorusListContract {

    interface Presenter extends KContract.KView {
    }

    interface View {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);
    }
}

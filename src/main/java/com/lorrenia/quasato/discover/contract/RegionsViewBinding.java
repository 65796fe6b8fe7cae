package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.List;

/**
 * The country picker as a list view: the regions it shows are the list's items, and an empty answer
 * offers a retry.
 */
public interface RegionsViewBinding extends ItemListContract.ItemListView<CountriesBean> {

    void showRegions(List<CountriesBean> dataList);

    void appendRegions(List<CountriesBean> list);

    void showRetry();

    @Override
    default void showItems(List<CountriesBean> items) {
        showRegions(items);
    }

    @Override
    default void appendItems(List<CountriesBean> items) {
        appendRegions(items);
    }

    @Override
    default void showEmpty() {
        showRetry();
    }
}

package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.general.contract.ItemListContract;

/**
 * Marker type that adds nothing to ItemListContract.ItemListView.
 */
public interface RegionsViewBinding extends ItemListContract.ItemListView {
}

package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.adapter.CollabJoinAdapter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.playdetail.adapter.UpNextContentBeanSM;

/**
 * The recordings that joined a collab (CollabJoinActivity). The list loads when the page is first
 * shown; a row plays the recording, its button opens the collab choices.
 */
public class CollabJoinFragment extends BasePullRecyclerViewFragment<UpNextContentBeanSM> {
    private CollabJoinAdapter adapter;
    private ItemListContract.ItemListPresenter presenter;

    public static CollabJoinFragment newInstance() {
        return new CollabJoinFragment();
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadOnVisible(boolean isFirstPrime) {
        if (isFirstPrime && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        adapter = new CollabJoinAdapter(getContext());
    }
}

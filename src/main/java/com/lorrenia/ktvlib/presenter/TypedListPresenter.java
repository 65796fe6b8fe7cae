/*
 * Lists data of one caller-chosen type by reusing LobbyFriendsPresenter.loadData: start and
 * showLoading pass true with the stored type, hideLoading passes false, and start proceeds only
 * while isLoading is false.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.IContract2;

public final class TypedListPresenter extends LobbyFriendsPresenter {

    private final IContract2.IListener view;
    private final int type;


    public TypedListPresenter(final IContract2.IListener view,int type) {
        super(view);
        this.view = view;
        this.type = type;
    }

    @Override
    public void start() {
        if (!isLoading()) {
            setLoading(true);
            view.onRefreshStart();
            loadData(true,type);
        }
    }


    @Override
    public void showLoading() {
        loadData(true,type);
    }

    @Override
    public void hideLoading() {
        loadData(false,type);
    }
}

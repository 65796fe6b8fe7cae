package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.TypedLobbyContract;

public final class TypedRoomPresenter extends LobbyHotPresenter {

    private final TypedLobbyContract.TypedLobbyListener view2;
    private final int type;


    public TypedRoomPresenter(final TypedLobbyContract.TypedLobbyListener view,int type) {
        super(view);
        this.view2 = view;
        this.type = type;
    }

    /**
     * start() loads only when the inherited loading flag is off, and sets it first; type is passed
     * with every loadData call.
     */
    @Override
    public void start() {
        if (!isLoading()) {
            setLoading(true);
            view2.onRefreshStart();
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

package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.bean.LobbyPartyType;
import com.lorrenia.ktvlib.contract.LobbyContract;

/**
 * 排麦房
 */
public final class QueueRoomPresenter extends AbstractLobbyPresenter {
    private final LobbyContract.LobbyListener view;

    public QueueRoomPresenter(final LobbyContract.LobbyListener view) {
        super(view);
        this.view = view;
    }

    /**
     * start() queries queue rooms only when the inherited loading flag is off, and sets it first;
     * showLoading and hideLoading bypass the flag.
     */
    @Override
    public void start() {
        if (!isLoading()) {
            setLoading(true);
            view.onRefreshStart();
            loadLobby(true, LobbyPartyType.QUERY_QUEUE);
        }
    }


    @Override
    public void showLoading() {
        loadLobby(true, LobbyPartyType.QUERY_QUEUE);
    }

    @Override
    public void hideLoading() {
        loadLobby(false, LobbyPartyType.QUERY_QUEUE);
    }
}

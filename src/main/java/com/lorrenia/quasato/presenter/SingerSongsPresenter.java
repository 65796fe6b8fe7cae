package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.Observer;

/** Pages the songs of one singer. */
public class SingerSongsPresenter extends ArtistSongsPresenter {
    private final String singerId;

    public SingerSongsPresenter(String singerId, ItemListContract.ItemListView<ArtistSongs.SongListBean> view) {
        super(0, view);
        this.singerId = singerId;
    }

    @Override
    protected void requestFirstPage(Observer<ArtistSongs> observer) {
        apiClient().getArtistSongs(singerId, observer);
    }

    @Override
    protected void requestMore(String url, Observer<ArtistSongs> observer) {
        apiClient().getArtistSongsMore(url, observer);
    }
}

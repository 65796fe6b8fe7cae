package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.Observer;

/** Pages the songs of one tag. */
public class TagSongPresenter extends ArtistSongsPresenter {
    private final String tagId;

    public TagSongPresenter(String tagId, ItemListContract.ItemListView<ArtistSongs.SongListBean> view) {
        super(0, view);
        this.tagId = tagId;
    }

    @Override
    protected void requestFirstPage(Observer<ArtistSongs> observer) {
        apiClient().getTagSongs(tagId, observer);
    }

    @Override
    protected void requestMore(String url, Observer<ArtistSongs> observer) {
        apiClient().getTagSongsMore(url, observer);
    }
}

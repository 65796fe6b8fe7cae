package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.PlaylistData;
import com.lorrenia.quasato.contract.PlaylistContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the singers page (SingArtistFragment): its sections' most popular singers and the link of
 * all of them ("more"), and their labels; a label or "more" opens that list of singers by letter.
 */
public class SingArtistPresenter implements PlaylistContract.Presenter {
    private final PlaylistContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loaded;

    public SingArtistPresenter(PlaylistContract.View2 view) {
        this.view = view;
    }

    /** The page loads on its first start only. */
    @Override
    public void start() {
        if (!loaded) {
            refresh();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        DisposingObserver<List<PlaylistData>> observer = new DisposingObserver<List<PlaylistData>>() {
            @Override
            public void onNext(List<PlaylistData> sections) {
                loaded = true;
                List<PlaylistData.ArtistLabel> labels = new ArrayList<>();
                for (PlaylistData section : sections) {
                    if (section.artists != null && !section.artists.isEmpty()) {
                        view.showPlaylists(section.artists);
                        view.showPlaylistInfo(section.title, section.url);
                    }
                    if (section.labels != null) {
                        labels.addAll(section.labels);
                    }
                }
                view.showRecommended(labels);
                view.showSongs(Collections.emptyList());
                if (sections.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.hideEmpty();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
            }
        };
        QuasaToApplication.getApplicationComponent().getApiClient().getSingArtist(observer);
        disposables.add(observer.getDisposable());
    }

    /** The page has one page. */
    @Override
    public void loadMore() {
    }

    /** The view hands the label's title and link; the singers behind it open by letter. */
    @Override
    public void onItemSelected(String title, String url) {
        view.showPlaylistError(title, url);
    }
}

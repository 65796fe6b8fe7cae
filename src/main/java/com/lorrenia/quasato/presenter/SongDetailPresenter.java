package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contract.ShareContract;
import com.lorrenia.quasato.general.bean.SongBean;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The song page's presenter (SingSongDetailActivity): loads the song when the page starts, and
 * answers the page's sing button (loadShareData) with the song's title and id.
 */
public class SongDetailPresenter implements ShareContract.Presenter {
    private final String title;
    private final String songId;
    private final ShareContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SongBean song;

    public SongDetailPresenter(String title, String songId, ShareContract.View2 view) {
        this.title = title;
        this.songId = songId;
        this.view = view;
    }

    /** The song is loaded once; later starts show the song already loaded. */
    @Override
    public void start() {
        if (song != null) {
            view.showSong(song);
            return;
        }
        DisposingObserver<SongBean> observer = new DisposingObserver<SongBean>() {
            @Override
            public void onNext(SongBean loaded) {
                song = loaded;
                view.showSong(loaded);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }
        };
        QuasaToApplication.getApplicationComponent().getApiClient().getSongDetail(songId, observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadShareData() {
        view.showShareText(song != null ? song.title : title, songId);
    }
}

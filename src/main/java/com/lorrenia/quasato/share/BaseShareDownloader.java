package com.lorrenia.quasato.share;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Downloads the media of a post or recording (by its business id) to the photo gallery, telling
 * the view how far it got.
 */
public abstract class BaseShareDownloader {
    private ShareDownloadView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract boolean isAllDownloaded(String businessId, ArrayList<String> fileUrls);

    /**
     * Where in the gallery each of the files is, or will be, saved.
     */
    public abstract List<String> getDcimFilePaths(String businessId, ArrayList<String> fileUrls);

    public abstract void download(String businessId, String userName, ArrayList<String> fileUrls);

    public abstract void cancel();

    public ShareDownloadView getView() {
        return view;
    }

    public void setView(ShareDownloadView view) {
        this.view = view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}

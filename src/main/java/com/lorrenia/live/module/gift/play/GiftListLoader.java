package com.lorrenia.live.module.gift.play;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.download.DownloadCallback;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.GiftListResponse;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads the gift catalogue into GiftCache, and fetches a gift's animation zip into the gift
 * folder, unpacking it when it arrives (one download per zip at a time).
 */
public final class GiftListLoader {

    private static final String TAG = "GiftListLoader";
    private static GiftListLoader instance;
    private final Set<String> fetching = new HashSet<>();

    public static synchronized GiftListLoader getInstance() {
        if (instance == null) {
            instance = new GiftListLoader();
        }
        return instance;
    }

    private GiftListLoader() {
    }

    public void load() {
        LiveApiClient.INSTANCE.getApi().getGiftList().subscribeOn(Schedulers.io())
                .subscribe(new BaseResponseCallback<>(new ProtocolCallback<GiftListResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils2.d(TAG, "gift list failed: " + errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onSuccess(GiftListResponse response) {
                        if (response != null && response.getData() != null) {
                            GiftCache.allGifts = response.getData();
                            GiftCache.giftInfoList = response.getData();
                        }
                    }
                }));
    }

    public void fetch(GiftInfoModel gift) {
        final String zipName = gift != null ? gift.getZipFileName() : "";
        if (zipName.isEmpty() || !fetching.add(zipName)) {
            return;
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(gift.img_bag)
                .setPath(GiftResourceCache.getInstance().getResourceDir() + zipName);
        DownloadManager.getInstance().startSingle(task, new DownloadCallback() {
            @Override
            public void onDownloadComplete(BaseDownloadTask task) {
                super.onDownloadComplete(task);
                fetching.remove(zipName);
                if (!zipName.endsWith(".svga")) {
                    GiftResourceCache.getInstance().unzip(zipName);
                }
            }

            @Override
            public void onDownloadError(BaseDownloadTask task, Throwable e) {
                super.onDownloadError(task, e);
                fetching.remove(zipName);
            }
        });
    }
}

package com.lorrenia.live.module.gift.play;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.GiftBoxListResponse;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads the gift boxes on offer into GiftCache.
 */
public final class GiftBoxLoader {

    private GiftBoxLoader() {
    }

    public static final class Preloader {

        private Preloader() {
        }

        public static void preload() {
            LiveApiClient.INSTANCE.getApi().getGiftBoxList().subscribeOn(Schedulers.io())
                    .subscribe(new BaseResponseCallback<>(new ProtocolCallback<GiftBoxListResponse>() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            LogUtils2.d("GiftBoxLoader", "gift boxes failed: " + errorCode + " " + errorMsg);
                        }

                        @Override
                        public void onSuccess(GiftBoxListResponse response) {
                            if (response != null && response.getData() != null) {
                                GiftCache.boxList = response.getData();
                            }
                        }
                    }));
        }
    }
}

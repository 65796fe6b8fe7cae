/*
 * Starts one-off loading of gift data and issues the props request. preload runs the animated gift
 * list loader and the gift box preloader. Each runs only while its list in GiftCache is empty, so
 * once both caches hold entries a call skips both loaders. fetchPropsInfo sends the props request
 * on the io scheduler and delivers the result on the main thread to the caller's callback, wrapped
 * in a ProtocolObserver. The single instance is created on the first getInstance call.
 */
package com.lorrenia.live.module.gift.play;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.ProtocolObserver;
import com.lorrenia.live.network.model.response.GiftPropsInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class GiftManager {

    private static GiftManager instance;

    public static GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    private GiftManager() {
    }

    /**
     * 预加载礼物相关资源
     */
    public void preload() {
        // Both steps only start loading; the loaders do the work and fill GiftCache.
        preloadGiftList();
        preloadGiftBox();
    }

    /**
     * 预加载动画礼物列表
     */
    private void preloadGiftList() {
        if (CollectionUtils.isEmpty(GiftCache.giftInfoList)) {
            LogUtils2.log("GiftManager","preloaded gift list");
            com.lorrenia.live.module.gift.play.GiftListLoader.getInstance().load();
        }
    }

    /**
     * 获取动画道具信息
     */

    public void fetchPropsInfo(ProtocolCallback<GiftPropsInfoResponse> protocolResponse) {
        LogUtils2.log("GiftManager","preloaded props list");
        // The observer adapts the caller's ProtocolCallback to the Rx subscription below.
        final ProtocolObserver<GiftPropsInfoResponse> propsResponseCallback = new ProtocolObserver<GiftPropsInfoResponse>(protocolResponse);
        // Each call makes a new request, and nothing is cached here.
        LiveApiClient.INSTANCE.getApi().getPropsInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(propsResponseCallback);
    }


    /**
     * 预加载礼物盒子
     */
    private void preloadGiftBox() {
        if (CollectionUtils.isEmpty(GiftCache.boxList)) {
            LogUtils2.log("GiftManager", "preloaded gift box list");
            GiftBoxLoader.Preloader.preload();
        }
    }
}

/*
 * Fetches the drawer list from LiveApiClient in the background and stores its data in the shared
 * GiftCache.categoryList, where other code can read it. A single lazily created instance serves
 * all callers. A failed request is ignored, so the previous cached list, or none, stays in place.
 * Each preload call sends a new request.
 */
package com.lorrenia.live.module.drawer.preload;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.DrawerInfoResponse;

public class DrawerListPreloader {

    private static DrawerListPreloader instance;
    private static final String TAG = DrawerListPreloader.class.getSimpleName();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DrawerListPreloader getInstance() {
        if (instance == null) {
            instance = new DrawerListPreloader();
        }
        return instance;
    }

    private DrawerListPreloader() {
    }

    public void preload() {
        LogUtils2.d(TAG, "preloaded drawer list");
        ProtocolCallback<DrawerInfoResponse> mDrawerInfoModelProtocolResponse = new ProtocolCallback<DrawerInfoResponse>() {
            @Override
            public void onSuccess(DrawerInfoResponse object) {
                // GiftCache.categoryList is only replaced when both the response and its data are
                // non-null, so an empty reply keeps the earlier list.
                if (object != null && object.getData() != null) {
                    GiftCache.categoryList = object.getData();
                    LogUtils2.d(TAG, "preloaded drawer list success");
                }
            }

            @Override
            public void onFailure(int code, String exception) {

            }
        };
        BaseResponseCallback<DrawerInfoResponse> baseResponseCallback = new BaseResponseCallback<>(mDrawerInfoModelProtocolResponse);
        // The request is subscribed on the RxJava io scheduler and no observeOn is applied here,
        // so the callback is not moved to the main thread by this code.
        LiveApiClient.INSTANCE.getApi().getDrawerInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(baseResponseCallback);
    }
}

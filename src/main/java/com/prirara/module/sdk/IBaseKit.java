package com.prirara.module.sdk;

import android.content.Context;

import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.advloader.AdvResponse;

/**
 * The kit's listener and request types.
 */
public interface IBaseKit {

    /**
     * Told about an ad group request: onAdvRequest when a group comes in that the ad sources are
     * to be asked for, onAdvFinished when the request is over, with its result code.
     */
    interface AdvKitListener {
        void onAdvRequest(AdvResponse response, int mid, long startTime);

        void onAdvFinished(int mid, long startTime, int resultCode);
    }

    /**
     * A request for one ad from one source; it reports to the request info's listener.
     */
    interface INativeAdRequest {
    }

    /**
     * Told about the life of one ad request of a source. Elapsed times are in milliseconds.
     */
    interface NativeAdListener<T extends BaseNativeAd> {
        void onAdRequest(Context context, AdRequestInfo<T> request);

        void onAdLoaded(Context context, AdRequestInfo<T> request, T ad, long elapsed);

        void onFailedToLoad(Context context, AdRequestInfo<T> request, T ad, int errorCode, long elapsed);

        void onAdDisplayed(Context context, AdRequestInfo<T> request, T ad);

        void onAdClicked(Context context, AdRequestInfo<T> request, T ad);
    }
}

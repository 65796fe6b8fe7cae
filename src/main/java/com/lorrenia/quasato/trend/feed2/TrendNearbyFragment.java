/*
 * Presenter for a trend feed filtered by the device location. Before the base load runs,
 * setLoadingMore asks a LocationClient for a position once, then calls itself again when that
 * request ends so it can fall through to the base load. loadFeed then sends the tab URL with that
 * longitude and latitude to the nearby-feed API. The location and locationLoaded fields are shared
 * between the location callback and loadFeed, and the client exists only if onViewerAttached found
 * an activity.
 */
package com.lorrenia.quasato.trend.feed2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorrenia.common.location.LocationClient;
import com.lorrenia.common.location.LocationModel;
import com.lorrenia.common.utils.PermissionUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.data.api.TweetApi;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.feed.TrendContract;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;
import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;
import com.lorrenia.quasato.trend.viewmodel.TrendViewOptions;
import com.lorrenia.quasato.uploader.util.HashUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 附近 页面
 */
public final class TrendNearbyFragment extends BaseTrendFeedFragment {
    /**
     * First location from the request, or null; while it is null, loadFeed sends null coordinates.
     */
    private LocationModel location;
    private LocationClient locationClient;
    /**
     * Set once the location request completes or fails, so later setLoadingMore calls go straight
     * to the base load.
     */
    private boolean locationLoaded;

    @Override
    public void onViewerAttached(TrendContract.View viewer) {
        super.onViewerAttached(viewer);
        FragmentActivity activity = viewer.getFragment().getActivity();
        if (activity != null) {
            this.locationClient = new LocationClient((Context) activity);
        }
    }

    @Override
    public void setRetainInstance(boolean retainInstance) {
        super.setRetainInstance(retainInstance);
        // Stops the location client on every call, whether retainInstance is true or false.
        LocationClient client = this.locationClient;
        if (client != null) {
            client.stop();
        }
    }

    @Override
    protected Observable<TrendFeedResponse> loadFeed() {
        QuasaToApiClient httpClient = TweetApi.getHttpClient();
        TrendTabCategory category = getTabCategory();
        String url = category != null
                ? category.getUrl() : null;
        // A missing tab or location gives a null url or null coordinates, and those nulls are
        // passed to the API call.
        LocationModel locationModel = this.location;
        Double lng = locationModel != null ? locationModel.longitude : null;
        LocationModel locationModel2 = this.location;
        Double lat = locationModel2 != null ? locationModel2.latitude : null;
        return httpClient.getTrendNearByFeed(url, lng, lat);
    }

    @Override
    protected String getCacheKey() {
        CharSequence categoryId;
        TrendTabCategory category = getTabCategory();
        // With no tab URL the current time is hashed instead, so the key changes from call to
        // call; a fixed URL always yields the same digest.
        if (category == null || (categoryId = category.getUrl()) == null)
            categoryId = String.valueOf(System.currentTimeMillis());
        String saltId = HashUtils.digest(categoryId.toString());
        String tempKey = saltId;
        // Falls back to the raw timestamp if HashUtils.digest returns null.
        if (saltId == null) {
            tempKey = String.valueOf(System.currentTimeMillis());
        }
        return tempKey;
    }

    @Override
    public TrendResponseMapper createResponseMapper() {
        return new TrendResponseMapper(new TrendViewOptions(true, false, 2, null));
    }

    @Override
    public void setLoadingMore(boolean isNeedCache) {
        // A location is requested only when a client exists, no request has finished, location
        // permission is granted and no location is held; otherwise the base load runs at once.
        if ((this.locationClient != null) && !this.locationLoaded) {
            if (isNetworkAvailable() && this.location == null) {
                final boolean finalIsNeedCache = isNeedCache;
                // Both end callbacks set locationLoaded and call setLoadingMore again with the
                // same flag; that second call skips this branch and reaches super.setLoadingMore,
                // so the feed loads with or without coordinates.
                Observer<List<LocationModel>> callback = new Observer<List<LocationModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        TrendNearbyFragment.this.locationLoaded = true;
                        TrendNearbyFragment.this.setLoadingMore(finalIsNeedCache);
                        if (e != null) {
                            String message = e.getMessage();
                            LogUtils2.logError(message == null ? "" : message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        TrendNearbyFragment.this.locationLoaded = true;
                        TrendNearbyFragment.this.setLoadingMore(finalIsNeedCache);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (d != null) {
                            TrendNearbyFragment.this.addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(List<LocationModel> data) {
                        // Takes the first entry through MiscExtKt.getOrNull; a later onNext
                        // replaces it.
                        TrendNearbyFragment.this.location = MiscExtKt.getOrNull(data, 0);
                    }
                };
                // Shows the refresh indicator over existing items, or the full loading state when
                // nothing has loaded yet.
                if (hasLoadedData()) {
                    TrendContract.View viewer = getViewer();
                    if (viewer != null) {
                        viewer.showRefreshing();
                    }
                } else {
                    TrendContract.View viewer = getViewer();
                    if (viewer != null) {
                        viewer.showLoading();
                    }
                }
                LocationClient client = this.locationClient;
                if (client != null) {
                    // Requests a location with an 8 second limit and routes it through the
                    // io-to-main transformer before subscribing the callback.
                    Observable locationObservable = client.requestLocation(8L, TimeUnit.SECONDS);
                    if (locationObservable != null) {
                        Observable ioToMain = locationObservable.compose(CacheTransformers.getIoToMainTransformer());
                        if (ioToMain != null) {
                            ioToMain.subscribe(callback);
                        }
                    }
                }
                // Returns without loading; the feed load waits for the callback to call this
                // method again.
                return;
            }
            super.setLoadingMore(isNeedCache);
            return;
        }
        super.setLoadingMore(isNeedCache);
    }

    /**
     * Despite the name, returns true only when a viewer, its fragment and its activity all exist
     * and location permission is held.
     */
    private boolean isNetworkAvailable() {
        TrendContract.View view = getViewer();
        Fragment frag = view != null ? view.getFragment() : null;
        FragmentActivity activity = frag != null ? frag.getActivity() : null;
        return (activity != null) && PermissionUtils.hasLocationPermission((Context) activity);
    }

}

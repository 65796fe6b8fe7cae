/*
 * Searches rooms by keyword, page by page, and hands the accumulated results to a
 * SearchRoomListener view. setTitle() stores the keyword and starts a fresh search, and
 * showLoading() restarts from page 1. hideLoading() asks for the current page with the same
 * keyword. The rooms list and the page number are shared across requests, and only responses that
 * carry rooms advance them.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.SearchRoomContract;
import com.lorrenia.ktvlib.network.HttpClient;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchRoomPresenter implements SearchRoomContract.SearchRoomView {
    private final String tag = getClass().getSimpleName();
    private final HttpClient httpClient;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final SearchRoomContract.SearchRoomListener view;
    private final ArrayList<Object> rooms;
    private String keyword;
    /**
     * Next page to request. It starts at 1 and moves forward only after a non-empty page.
     */
    private int page;

    public SearchRoomPresenter(SearchRoomContract.SearchRoomListener view) {
        this.httpClient = HttpClient.KtvApiClient;
        this.rooms = new ArrayList();
        this.keyword = "";
        this.page = 1;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void setTitle(String keyword) {
        this.keyword = keyword;
        this.showLoading();
    }

    @Override
    public void showLoading() {
        this.loadRooms(true);
    }

    @Override
    public void hideLoading() {
        this.loadRooms(false);
    }

    private final void loadRooms(final boolean reset) {
        // The reset rewinds to page 1 before the request is built, so a new keyword never
        // continues the page count of an earlier search.
        if (reset) {
            this.page = 1;
        }

        ApiObserver callback = new ApiObserver<List<? extends RoomBean>>() {
            @Override
            public void onSuccess(List<? extends RoomBean> model) {
                if (reset) {
                    rooms.clear();
                }

                // For example, if page 1 returns 20 rooms, page becomes 2 and the next
                // hideLoading() fetches page 2. An empty page leaves page unchanged and passes
                // false to setRefreshing.
                boolean hasRooms = !((Collection) model).isEmpty();
                if (hasRooms) {
                    rooms.addAll((Collection) model);
                    ++page;
                }

                view.setRefreshing(!((Collection) model).isEmpty());
            }

            @Override
            public void onFinish() {
                // When a response was received, a non-empty list goes to onItemsLoaded and an
                // empty one to onLoadComplete. When none was received, the view gets onEmpty.
                if (isEmitted()) {
                    if (!rooms.isEmpty()) {
                        view.onItemsLoaded((List) rooms);
                    } else {
                        view.onLoadComplete();
                    }
                } else {
                    view.onEmpty();
                }

                LogUtils2.debug(tag, "onFinish");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.debug(tag, "onApiError " + code + ", " + message);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.debug(tag, "onNetError");
            }
        };
        httpClient.getApiService().getKtvSearchRoom(keyword, page)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe((Observer) callback);
        // Held so that stop() can dispose of a search still pending.
        disposables.add(callback.getDisposable());
    }
}

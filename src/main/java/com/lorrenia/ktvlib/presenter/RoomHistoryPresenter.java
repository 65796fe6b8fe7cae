/*
 * Loads the current user's recently entered rooms for a list view. loadRooms(true), used by start
 * and showLoading, fetches the first page by user id through a cache keyed on that id and clears
 * the list. loadRooms(false), used by hideLoading, fetches the next page with the stored callback
 * cursor and appends to the list. All pages accumulate in rooms, and onFinish reports the result
 * to the view. pageIndex works as a status marker: the failure callbacks set it, onFinish reads it
 * and then resets it.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomListBean;
import com.lorrenia.ktvlib.contract.ObjectListContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近进入
 */
public final class RoomHistoryPresenter implements ObjectListContract.ObjectListView {
    private final String tag = getClass().getSimpleName();
    private final ObjectListContract.ObjectListListener view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RoomHistoryPresenter(final ObjectListContract.ObjectListListener view) {
        super();
        this.view = view;
    }

    private final ArrayList<Object> rooms = new ArrayList<>();
    private String nextCallback;

    private final int FIRST_PAGE = 1;
    private final int ERROR_PAGE = 2;
    /**
     * INITIAL_PAGE is never assigned, so it is 0, and pageIndex starts at 0.
     */
    private int INITIAL_PAGE;
    private int pageIndex = INITIAL_PAGE;

    protected final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    protected final int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * start sets this flag and nothing in this class clears it, so start triggers at most one load
     * per instance. showLoading and hideLoading bypass the flag.
     */
    private boolean loading;

    @Override
    public void start() {
        if (!loading) {
            loading = true;
            view.onRefreshStart();
            this.loadRooms(true);
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showLoading() {
        this.loadRooms(true);
    }

    @Override
    public void hideLoading() {
        this.loadRooms(false);
    }

    private void loadRooms(boolean init) {
        ApiObserver<RoomListBean> apiObserver = new ApiObserver<RoomListBean>() {
            @Override
            public void onSuccess(RoomListBean model) {
                if (init) rooms.clear();
                List<RoomBean> list = model.rooms;
                // A null rooms list in the response adds nothing, but the cursor is still updated.
                if (list != null) rooms.addAll(list);
                nextCallback = model.callback;
            }

            @Override
            public void onFinish() {
                view.setRefreshing(!TextUtils.isEmpty(nextCallback));
                // A successful response with no rooms calls onLoadComplete. Without an emission, a
                // pageIndex left at FIRST_PAGE by onNetworkError leads to onError, while
                // ERROR_PAGE from onFailure, or the initial 0, leads to onEmpty.
                if (this.isEmitted()) {
                    if (rooms.isEmpty()) {
                        view.onLoadComplete();
                    } else {
                        view.onItemsLoaded(rooms);
                    }
                } else {
                    if (getPageIndex() == FIRST_PAGE) {
                        view.onError();
                    } else {
                        view.onEmpty();
                    }
                }
                LogUtils2.info(tag, "onFinish");
                // Resetting here keeps a failure marker from carrying over into the next request's
                // onFinish.
                setPageIndex(INITIAL_PAGE);
            }

            @Override
            public void onFailure(int code, String error) {
                LogUtils2.error(tag, "onApiError " + code + ", " + error);
                setPageIndex(ERROR_PAGE);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.error(tag, "onNetError");
                setPageIndex(FIRST_PAGE);
            }
        };

        if (init) {
            HttpClient.Companion.getInstance().getKtvRoomHistory(UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId()))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .compose(CacheTransformers.cacheTransformer("ktv_history_" + UserManager.INSTANCE.getCurrentUserId(), new RoomListTypeToken().getType()))
                    .subscribe(apiObserver);
            disposables.add(apiObserver.getDisposable());
        } else if (!TextUtils.isEmpty(nextCallback)) {
            HttpClient.Companion.getInstance().getKtvRoomHistory(nextCallback)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(apiObserver);
            disposables.add(apiObserver.getDisposable());
        }
    }

    /**
     * Subclassing Gson's TypeToken captures RoomListBean as a runtime Type for the cache
     * transformer.
     */
    private static final class RoomListTypeToken extends TypeToken<RoomListBean> {}
}

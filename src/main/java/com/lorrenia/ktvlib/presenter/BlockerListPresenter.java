/*
 * Loads and pages one room's blocker list and removes users from it, reporting to a
 * BlockerListener. start() sets the empty state and fetches the first page. Each page is appended
 * to blockers, and the server's cursor is stored so later calls can fetch the next page until the
 * cursor comes back null or empty. A removal calls the remove endpoint and, on a 200 response,
 * reloads from page one. The loading flag is set by the list request's failure callbacks and reset
 * in every onFinish, and it decides whether onFinish shows results or reports an error code;
 * stop() clears every tracked subscription.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.Gson;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.model.ErrorMessageBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.KTVBlockerBean;
import com.lorrenia.ktvlib.bean.KTVBlockerList;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomDeleteBlockerBean;
import com.lorrenia.ktvlib.contract.BlockerContract;
import com.lorrenia.ktvlib.network.HttpClient;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class BlockerListPresenter
        implements BlockerContract.BlockerView {

    private final String tag;
    private final BlockerContract.BlockerListener view;
    private final CompositeDisposable disposables;
    /**
     * Accumulated blocker rows: a reset load clears the list and a next-page load appends to it.
     * This same instance is what onBlockersLoaded receives.
     */
    private final ArrayList<KTVBlockerBean> blockers;
    /**
     * One-element Kotlin property reference array describing httpClient; getHttpClient reads index
     * 0.
     */
    static final KProperty[] httpClientProperties = new KProperty[]{Reflection
            .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass
                    (BlockerListPresenter.class), "httpClient",
                    "getHttpClient()Lcom/lorrenia/ktvlib/network/HttpClient;"))};
    /**
     * Created on first access through HttpClientProvider, which yields the shared
     * HttpClient.KtvApiClient.
     */
    private final Lazy httpClient;
    /**
     * Paging cursor taken from the last page's callback field; null or empty means there is no
     * further page.
     */
    private String cursor;
    /**
     * Set to true when a list request fails with an API or network error. While it is true,
     * onFinish reports onBlockerRemoved instead of showing results, and every onFinish resets it
     * to false.
     */
    private boolean loading;
    private final RoomBean roomBean;

    @Override
    public void start() {
        view.onEmpty();
        loadBlockers(true);
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Both loading hooks start a load: this one restarts from page one, while hideLoading asks for
     * the next page and does nothing when the cursor is null or empty.
     */
    @Override
    public void showLoading() {
        loadBlockers(true);
    }

    @Override
    public void hideLoading() {
        loadBlockers(false);
    }

    @Override
    public void addBlocker(KTVBlockerBean datas) {
        final Ref.BooleanRef success = new Ref.BooleanRef();
        success.element = false;
        final Ref.IntRef errorCode = new Ref.IntRef();
        // default code, replaced by the server's error code when one is returned
        errorCode.element = -1000;
        ApiObserver<Response<Void>> observer = new ApiObserver<
                        Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> model) throws IOException {
                LogUtils2.debug(tag, "onSuccess...");
                // Any status other than 200 counts as a failure here, including other 2xx codes.
                success.element = model.code() == 200;
                if (!success.element) {
                    Gson gson = new Gson();
                    ResponseBody errorBody = model.errorBody();
                    String errorString = errorBody.string();
                    // Reads the error body as JSON; a null parse result leaves errorCode at its
                    // default.
                    ErrorMessageBean errorBean = gson.fromJson(errorString, ErrorMessageBean.class);
                    if (errorBean != null) {
                        errorCode.element = errorBean.error.code;
                    }

                }

            }

            @Override
            public void onFinish() {
                // Reloads from page one only when the observer emitted, the response was 200 and
                // loading is false. In every other case the view gets errorCode, which is -1000
                // unless the server supplied a code.
                if (this.isEmitted() && success.element && !BlockerListPresenter.this.loading) {
                    loadBlockersFor(BlockerListPresenter.this, true);
                } else {
                    view.onBlockerRemoved(errorCode.element);
                }

                loading = false;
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
        RoomDeleteBlockerBean mBlocker = new RoomDeleteBlockerBean(roomBean.id, datas.userID);
        getHttpClient().getApi().removeRoomBlocker(mBlocker)
                .compose(CacheTransformers.getIoToMainTransformer()).subscribe(observer);
        // Tracked so that stop() can cancel the request while it is still in flight.
        this.disposables.add(observer.getDisposable());
    }

    /**
     * With reset true, fetches page one through a cache keyed by room id and replaces the list;
     * with reset false, fetches the page after cursor and appends it. If reset is false and there
     * is no cursor, nothing is requested and no view callback fires.
     */
    private void loadBlockers(boolean reset) {
        final Ref.IntRef errorCode = new Ref.IntRef();
        errorCode.element = -1000;
        ApiObserver<KTVBlockerList> observer = new ApiObserver<KTVBlockerList>() {
            @Override
            public void onSuccess(KTVBlockerList model) {
                if (reset) {
                    blockers.clear();
                }

                // Appending after the optional clear means a reset leaves only the newly fetched
                // page.
                blockers.addAll(model.blockerList);
                cursor = model.callback;
            }

            @Override
            public void onFinish() {
                if (this.isEmitted() && !BlockerListPresenter.this.loading) {
                    // An empty list after a successful load goes to onError rather than to
                    // onBlockersLoaded.
                    if (blockers.isEmpty()) {
                        view.onError();
                    } else {
                        view.onBlockersLoaded(blockers);
                    }

                    BlockerContract.BlockerListener listener = view;
                    CharSequence nextCursor = cursor;
                    // Example: cursor "abc" gives noMore false and setLoadingMore(true); a null
                    // cursor or "" gives setLoadingMore(false).
                    boolean noMore = nextCursor == null || nextCursor.length() == 0;
                    listener.setLoadingMore(!noMore);
                } else {
                    // Reached after a failure has set loading. Nothing in this method changes
                    // errorCode, so the view receives -1000.
                    view.onBlockerRemoved(errorCode.element);
                }

                loading = false;
                LogUtils2.debug(tag, "onFinish");
            }

            @Override
            public void onFailure(int code, String message) {
                // Records the failure so that the following onFinish, if it runs, takes the error
                // branch.
                loading = true;
                LogUtils2.debug(tag, "onApiError " + code + ", " + message);
            }

            @Override
            public void onNetworkError() {
                loading = true;
                LogUtils2.debug(tag, "onNetError");
            }
        };
        boolean cursorEmpty = cursor == null || cursor.length() == 0;
        if (reset || !cursorEmpty) {
            if (reset) {
                // Example: room id 42 uses the cache key ktv_block_list_42, and
                // BlockerListTypeToken tells the cache that the stored type is KTVBlockerList.
                this.getHttpClient().getApi().getRoomBlocker(this.roomBean.id, 1)
                        .compose(CacheTransformers.getIoToMainTransformer())
                        .compose(CacheTransformers.cacheTransformer("ktv_block_list_" + this.roomBean.id, (new BlockerListTypeToken().getType())))
                        .subscribe(observer);
            } else {
                this.getHttpClient().getApi().getRoomBlockerMore(this.cursor)
                        .compose(CacheTransformers.getIoToMainTransformer()).subscribe(observer);
            }

            this.disposables.add(observer.getDisposable());
        }
    }

    /**
     * Returns the lazily built HttpClient; HttpClientProvider runs only on the first call.
     */
    private HttpClient getHttpClient() {
        Lazy httpClientLazy = this.httpClient;
        KProperty property = httpClientProperties[0];
        return (HttpClient) httpClientLazy.getValue();
    }

    /**
     * Only sets up state; no request is made until start() or one of the loading hooks is called.
     */
    public BlockerListPresenter(BlockerContract.BlockerListener view, RoomBean roomBean) {
        this.view = view;
        this.roomBean = roomBean;
        this.tag = this.getClass().getSimpleName();
        this.httpClient = LazyKt.lazy(HttpClientProvider.INSTANCE);
        this.disposables = new CompositeDisposable();
        this.blockers = new ArrayList<>();
    }

    /**
     * Static accessors that expose private state to package code and callbacks; loadBlockersFor is
     * how addBlocker's observer restarts the list.
     */
    public static final String getTag(BlockerListPresenter $this) {
        return $this.tag;
    }

    public static final void setCursor(BlockerListPresenter $this, String cursor) {
        $this.cursor = cursor;
    }

    public static final void setLoading(BlockerListPresenter $this, boolean loading) {
        $this.loading = loading;
    }

    public static final void loadBlockersFor(BlockerListPresenter $this, boolean reset) {
        $this.loadBlockers(reset);
    }

    public static final boolean isLoading(BlockerListPresenter $this) {
        return $this.loading;
    }

    public static final BlockerContract.BlockerListener getView(BlockerListPresenter $this) {
        return $this.view;
    }

    public static final ArrayList getBlockers(BlockerListPresenter $this) {
        return $this.blockers;
    }

    public static final String getCursor(BlockerListPresenter $this) {
        return $this.cursor;
    }
}

/*
 * Loads the rooms the user holds under four roles: owner, co_owner, admin and lead_singer. It
 * keeps one room list and one paging cursor per role. start() runs a single combined request, once
 * only. setName() either reloads everything or reloads one role, and setNotice() fetches the next
 * page of one role from its saved cursor. The combined request reports its outcome in onFinish,
 * using the state and errorCode fields that onFailure and onNetworkError set beforehand. The
 * per-role request reports in both onSuccess and onFinish.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.MyRoomsBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomListBean;
import com.lorrenia.ktvlib.contract.CreatableContract;
import com.lorrenia.ktvlib.network.HttpClient;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyRoomsPresenter implements CreatableContract.CreatableView {
    private final String tag = getClass().getSimpleName();
    private final Lazy httpClientLazy = LazyKt.lazy(HttpClientProvider.INSTANCE);
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Guards start() so that view.onStart() and the combined load happen only once per instance.
     */
    private boolean started;
    private final CreatableContract.CreatableListener view;
    /**
     * Each combined response sets this to whether all four role groups were present. When it is
     * false, onFinish passes -200 to onCountUpdated instead of filling the tabs.
     */
    private boolean firstLoad = true;
    // Outcome of the last request, checked when it finishes.
    private final int statusNetError = 1;
    private final int statusApiError = 2;
    /**
     * stateNone is never assigned, so it holds 0, which differs from statusNetError (1) and
     * statusApiError (2).
     */
    private int state;
    private int stateNone;
    /**
     * Last API error code, which is read only when state is statusApiError.
     */
    private int errorCode = -1;
    /**
     * Built with mutableMapOf, which returns a LinkedHashMap, so notifyTabs visits the roles in
     * this order. The same lists are reused across loads, so a view that keeps the map sees later
     * changes.
     */
    private final Map<String, ArrayList<RoomBean>> roomLists = MapsKt.mutableMapOf(
            TuplesKt.to("owner", new ArrayList<RoomBean>()),
            TuplesKt.to("co_owner", new ArrayList<RoomBean>()),
            TuplesKt.to("admin", new ArrayList<RoomBean>()),
            TuplesKt.to("lead_singer", new ArrayList<RoomBean>())
    );
    // Paging cursor of each tab.
    private final Map<String, String> callbacks = MapsKt.mutableMapOf(
            TuplesKt.to("owner", null),
            TuplesKt.to("co_owner", null),
            TuplesKt.to("admin", null),
            TuplesKt.to("lead_singer", null)
    );

    public MyRoomsPresenter(CreatableContract.CreatableListener view) {
        this.view = view;
        state = stateNone;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            view.onStart();
            loadMyRooms(true);
        }
    }

    @Override
    public void destroy() {
        disposables.clear();
    }

    @Override
    public void setName(String type) {
        // A null type reloads all four roles. Any other type reloads only that role from its first
        // page.
        if (type == null) {
            loadMyRooms(true);
        } else {
            loadRoomsForType(true, type);
        }
    }

    @Override
    public void setNotice(String type) {
        // Requests the next page of one role, using the cursor saved in callbacks.
        loadRoomsForType(false, type);
    }

    private final void loadMyRooms(final boolean reset) {
        ApiObserver subscriber = new ApiObserver<MyRoomsBean>() {
            @Override
            public void onSuccess(MyRoomsBean model) {
                view.onCreated(model.creatable);
                // For example, a response with admins null sets this to false, and the loop below
                // clears the admin list instead of filling it.
                firstLoad = model.admins != null && model.owners != null && model.coOwners != null && model.broads != null;
                Map roomsByType = MapsKt.mutableMapOf(
                        TuplesKt.to("owner", model.owners),
                        TuplesKt.to("co_owner", model.coOwners),
                        TuplesKt.to("admin", model.admins),
                        TuplesKt.to("lead_singer", model.broads)
                );
                // For each role, a present group stores its cursor, clears the list on reset, then
                // appends its rooms. An absent group clears the list and leaves its cursor
                // unchanged.
                for (Map.Entry element : (Set<Map.Entry>) roomsByType.entrySet()) {
                    if (element.getValue() != null) {
                        callbacks.put((String) element.getKey(), ((RoomListBean) element.getValue()).callback);
                        if (reset) {
                            ArrayList list = (ArrayList) roomLists.get(element.getKey());
                            if (list != null) {
                                list.clear();
                            }
                        }

                        ArrayList list = (ArrayList) roomLists.get(element.getKey());
                        if (list != null && ((RoomListBean) element.getValue()).rooms != null) {
                            list.addAll((Collection) ((RoomListBean) element.getValue()).rooms);
                        }
                    } else {

                        ArrayList list = (ArrayList) roomLists.get(element.getKey());

                        if (list != null) {
                            list.clear();
                        }
                    }
                }

                // A success resets the outcome, so onFinish takes its branch from isEmitted() and
                // firstLoad.
                state = stateNone;
            }

            @Override
            public void onFinish() {
                // The checks run in order, and a received response takes priority over any
                // recorded error. Without a response, an API error passes its stored code to
                // onCountUpdated and a network error calls onError. Any other case passes -100.
                if (this.isEmitted()) {
                    if (!firstLoad) {
                        view.onCountUpdated(-200);
                    } else {
                        notifyTabs();
                        view.onLoadComplete();
                    }
                } else if (state == statusApiError) {
                    view.onCountUpdated(errorCode);
                } else if (state == statusNetError) {
                    view.onError();
                } else {
                    view.onCountUpdated(-100);
                }

                LogUtils2.debug(tag, "onFinish");
                // Reset so that the next request does not start with an old outcome.
                state = stateNone;
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.debug(tag, "onApiError " + code + ", " + message);
                // Stored for onFinish, which reports it once the request ends.
                errorCode = code;
                state = statusApiError;
            }

            @Override
            public void onNetworkError() {
                LogUtils2.debug(tag, "onNetError");
                state = statusNetError;
            }
        };

        this.getHttpClient().getApiService().getKtvMyRoom()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe((Observer) subscriber);
        disposables.add(subscriber.getDisposable());
    }

    private final void loadRoomsForType(final boolean reset, final String type) {
        ApiObserver subscriber = new ApiObserver<RoomListBean>() {
            @Override
            public void onSuccess(RoomListBean model) {
                // The cursor is replaced even when the page has no rooms. A null cursor here later
                // turns the role's flag to false.
                callbacks.put(type, model.callback);

                if (reset) {
                    ArrayList list = (ArrayList) roomLists.get(type);

                    if (list != null) {
                        list.clear();
                    }
                }

                List<RoomBean> rooms = model.rooms;
                if (rooms != null) {
                    ArrayList list = (ArrayList) roomLists.get(type);

                    if (list != null) {
                        list.addAll((Collection) rooms);
                    }
                }

                // The whole map is sent along with the name of the role that changed.
                view.onOptionsLoaded(type, (Map) roomLists);
            }

            @Override
            public void onFinish() {
                CreatableContract.CreatableListener listener = view;
                String tab = type;
                CharSequence cursor = callbacks.get(type);
                boolean empty;

                // setFlag gets true only when the role's cursor is non-null and non-empty.
                if (cursor != null) {
                    empty = cursor.length() == 0;
                } else {
                    empty = true;
                }

                listener.setFlag(tab, !empty);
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

        // A reset asks for the role's first page by name. Otherwise the saved cursor is sent as it
        // is.
        if (reset) {
            getHttpClient().getApiService().getKtvMyRoom(type)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe((Observer) subscriber);
        } else {
            getHttpClient().getApiService().getKtvMyRoomAffiliated(callbacks.get(type))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe((Observer) subscriber);
        }

        disposables.add(subscriber.getDisposable());

    }

    /**
     * Runs after a complete combined load. For each role, in map order, it sends the shared map
     * and a flag that is true only when the role's cursor is non-empty.
     */
    private final void notifyTabs() {
        for (Map.Entry<String, ArrayList<RoomBean>> entry : roomLists.entrySet()) {
            String tab = entry.getKey();
            ArrayList<RoomBean> rooms = entry.getValue();
            view.onOptionsLoaded(tab, (Map) roomLists);
            CreatableContract.CreatableListener listener = view;
            CharSequence cursor = callbacks.get(tab);
            boolean empty;
            if (cursor != null) {
                empty = cursor.length() == 0;
            } else {
                empty = true;
            }

            listener.setFlag(tab, !empty);
        }

    }

    private final HttpClient getHttpClient() {
        Lazy lazy = this.httpClientLazy;
        return (HttpClient) lazy.getValue();
    }

    /**
     * Lazy provider like the one in JukeboxPresenter, and it returns the shared KtvApiClient.
     */
    static final class HttpClientProvider extends Lambda<HttpClient> implements Function0<HttpClient> {
        public static final HttpClientProvider INSTANCE = new HttpClientProvider();

        HttpClientProvider() {
            super(0);
        }

        @Override
        public final HttpClient invoke() {
            return HttpClient.KtvApiClient;
        }
    }
}

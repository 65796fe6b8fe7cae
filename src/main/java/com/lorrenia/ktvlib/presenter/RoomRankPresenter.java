/*
 * Shows a room's user ranking page by page. showLoading fetches the first page for room.id, type
 * and time and replaces the list. hideLoading fetches each later page with the cursor kept in
 * callback and appends to the same list. The cursor also drives setRefreshing, and a non-empty
 * cursor means more pages. The first page's description is kept for getSubtitle.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.PagedContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

public class RoomRankPresenter implements PagedContract.PagedView {
    private PagedContract.PagedListener<PartyRankingList.RankUserBean> view;

    private CompositeDisposable disposables;
    /**
     * Paging cursor from the latest response, overwritten by each page; null or empty means no
     * more pages.
     */
    private String callback;

    /**
     * Created in start; both loaders use it, so start must run before either.
     */
    ArrayList<PartyRankingList.RankUserBean> users;

    RoomBean room;
    String type;
    String time;
    private boolean started = false;
    private String description;

    public RoomRankPresenter(final PagedContract.PagedListener<PartyRankingList.RankUserBean> view,
                             RoomBean room, String type, String time) {
        this.view = view;
        this.room = room;
        this.type = type;
        this.time = time;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        if (!started) {
            // Each start creates a fresh list before the first-page load.
            users = new ArrayList<>();
            showLoading();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    // Loads the next page with the cursor returned by the previous response.
    @Override
    public void hideLoading() {
        if (TextUtils.isEmpty(callback)) {
            view.setRefreshing(false);
        } else {
            DisposingObserver<PartyRankingList> subscriber = new DisposingObserver<PartyRankingList>() {
                @Override
                public void onNext(PartyRankingList data) {
                    handleData(data);
                }

                @Override
                public void onError(Throwable e) {
                    view.setRefreshing(true);
                }

                @Override
                public void onComplete() {
                    view.setRefreshing(!TextUtils.isEmpty(callback));
                }

                public void handleData(PartyRankingList data) {
                    // Set before appending, so onComplete and the next hideLoading see the new
                    // cursor.
                    callback = data.callback;
                    // Pages are appended to one list, and the view always receives the whole
                    // accumulated list.
                    if (data.userList != null) {
                        users.addAll(data.userList);
                    }
                    // Example: a first page of 20 with cursor "c1" leaves 20 users; the page for
                    // "c1" adds 15 and returns an empty cursor, so the view gets all 35 and
                    // refreshing turns off.
                    view.onItemsLoaded(users);
                    if (!TextUtils.isEmpty(callback)) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                    }
                }
            };
            HttpClient.INSTANCE.getService().rankRoomMore(callback)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }

    @Override
    public void showLoading() {
        view.onLoadStart();
        DisposingObserver<PartyRankingList> subscriber = new DisposingObserver<PartyRankingList>() {
            @Override
            public void onNext(PartyRankingList data) {
                handleData(data);
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
                view.onLoadError(0, e.getMessage());
            }

            @Override
            public void onComplete() {
                view.onLoadComplete();
                if (!TextUtils.isEmpty(callback)) {
                    view.setRefreshing(true);
                } else {
                    view.setRefreshing(false);
                }
            }

            public void handleData(PartyRankingList data) {
                // The cursor is taken even when the page is empty.
                callback = data.callback;
                // An empty description leaves the earlier one in place and skips onRefreshEnd.
                if (!StringUtils.isEmpty(data.description)) {
                    description = data.description;
                    view.onRefreshEnd();
                }
                // An empty first page calls onEmpty and leaves users as it was.
                if (data.userList == null || data.userList.isEmpty()) {
                    view.onEmpty();
                } else {
                    // Cleared, not recreated, so the list the view already holds gets the new
                    // contents.
                    users.clear();
                    users.addAll(data.userList);
                    view.onItemsLoaded(users);
                }
            }
        };
        // Always asks for page 1; later pages go only through rankRoomMore.
        HttpClient.INSTANCE.getService().rankRoom(room.id, type, time, 1)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public String getSubtitle() {
        // Null until a first page brings a non-empty description.
        return description;
    }
}

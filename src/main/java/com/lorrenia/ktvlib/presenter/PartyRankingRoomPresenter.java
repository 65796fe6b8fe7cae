/*
 * Loads the top party ranking rooms and gives the view one mixed list. Its head is a
 * RoomHolderBean wrapping the first room, and the remaining RoomBeans follow. BasePresenter.start
 * triggers the request through showLoading. Its subscription goes into the shared disposables, so
 * stop can cancel it.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomHolderBean;
import com.lorrenia.ktvlib.contract.SContract;
import com.lorrenia.ktvlib.network.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingRoomPresenter extends BasePresenter {
    public PartyRankingRoomPresenter(SContract.SListener view) {
        super(view);
    }

    @Override
    public void showLoading() {
        ApiObserver<List<RoomBean>> subscriberCallback = new ApiObserver<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> list) {
                if (list == null || list.size() <= 0) {
                    view.onError();
                } else {
                    // The first room is shown as the top-ranked entry.
                    ArrayList<Object> roomList = new ArrayList<>();
                    // remove(0) edits the received list, so addAll below copies only the rest: for
                    // rooms A, B, C the view gets holder(A), B, C.
                    RoomBean first = list.remove(0);
                    RoomHolderBean partyRankingRoomBean = new RoomHolderBean();
                    partyRankingRoomBean.room = first;
                    roomList.add(partyRankingRoomBean);
                    roomList.addAll(list);
                    view.onItemsLoaded(roomList);
                }
            }

            @Override
            public void onFinish() {
                view.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String message) {
                // Both failure hooks notify the view only while isEmitted() is false; a server
                // failure goes to onLoadComplete, a network error to onEmpty.
                if (!isEmitted()) {
                    view.onLoadComplete();
                }
            }

            @Override
            public void onNetworkError() {
                if (!isEmitted()) {
                    view.onEmpty();
                }
            }
        };
        // Fetched with the argument "room" through the IO-to-main transformer, then through the
        // cache transformer keyed "party_ranking_room" with the List<RoomBean> type.
        HttpClient.INSTANCE.getService().getPartyRankingTopRoom("room")
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer("party_ranking_room", new TypeToken<List<RoomBean>>() {}.getType()))
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }

}

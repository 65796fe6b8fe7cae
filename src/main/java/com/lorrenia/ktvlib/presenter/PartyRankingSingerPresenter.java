/*
 * Loads the top party ranking singers and gives the view a mixed list. It starts with a
 * SingerHolderBean wrapping the first singer and continues with the remaining
 * PartyRankingSingerBeans. showLoading runs from BasePresenter.start and adds its subscription to
 * the shared disposables, so stop cancels it.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.PartyRankingSingerBean;
import com.lorrenia.ktvlib.bean.SingerHolderBean;
import com.lorrenia.ktvlib.contract.SContract;
import com.lorrenia.ktvlib.network.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingSingerPresenter extends BasePresenter {
    public PartyRankingSingerPresenter(SContract.SListener view) {
        super(view);
    }

    @Override
    public void showLoading() {
        ApiObserver<List<PartyRankingSingerBean>> subscriberCallback = new ApiObserver<List<PartyRankingSingerBean>>() {
            @Override
            public void onSuccess(List<PartyRankingSingerBean> list) {
                if (list == null || list.size() <= 0) {
                    view.onError();
                } else {
                    // The first singer is shown as the top-ranked entry.
                    ArrayList<Object> singerList = new ArrayList<>();
                    SingerHolderBean singerBean = new SingerHolderBean();
                    // remove(0) shrinks the received list first, so addAll adds only the others:
                    // singers X, Y become holder(X), Y.
                    singerBean.singer = list.remove(0);
                    singerList.add(singerBean);
                    singerList.addAll(list);
                    view.onItemsLoaded(singerList);
                }
            }

            @Override
            public void onFinish() {
                view.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String message) {
                // Both failure hooks reach the view only while isEmitted() is false; a server
                // failure ends in onLoadComplete, a network error in onEmpty.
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
        // Requested with "user" through the IO-to-main transformer, then passed through the cache
        // transformer keyed "party_ranking_user" with the list's Type.
        HttpClient.INSTANCE.getService().getPartyRankingTopSingers("user")
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer("party_ranking_user", new TypeToken<List<PartyRankingSingerBean>>() {}.getType()))
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }

}

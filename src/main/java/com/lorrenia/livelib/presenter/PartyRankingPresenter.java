/*
 * Loads one live room's gift ranking for a user and pages through it on a RankListView.
 * showLoading() fetches the first page with the fixed arguments "send", "current" and page 1,
 * replacing rankUsers. hideLoading() appends the next page using the token kept in nextCallback.
 * start() creates rankUsers and loads the first page, so it must come before hideLoading. stop()
 * clears pending requests and leaves the CompositeDisposable usable.
 */
package com.lorrenia.livelib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.livelib.contract.RankContract;
import com.lorrenia.livelib.contract.TagContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播榜单
 */
public class PartyRankingPresenter implements TagContract.TagView {

    private RankContract.RankListView<PartyRankingList.RankUserBean> view;
    private CompositeDisposable disposables;
    /**
     * Next-page token from the latest response; null or empty means no further page.
     */
    private String nextCallback;
    String userId;
    long liveId;
    ArrayList<PartyRankingList.RankUserBean> rankUsers;
    /**
     * Text from the latest non-empty first page. It is null until one arrives and is kept when a
     * later first page is empty.
     */
    String description;

    public PartyRankingPresenter(RankContract.RankListView<PartyRankingList.RankUserBean> view, String userId, long liveId) {
        this.view = view;
        this.userId = userId;
        this.liveId = liveId;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        rankUsers = new ArrayList<>();
        showLoading();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showLoading() {
        view.showEmpty();
        DisposingObserver<PartyRankingList> subscriber = new DisposingObserver<PartyRankingList>() {
            @Override
            public void onNext(PartyRankingList data) {
                handleData(data);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
                if (!TextUtils.isEmpty(nextCallback)) {
                    view.setRefreshing(true);
                } else {
                    view.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showErrorCode(0, e.getMessage());
            }

            public void handleData(PartyRankingList data) {
                nextCallback = data.callback;
                // An empty or null first page calls hideErrorView and leaves rankUsers unchanged,
                // while the token is still replaced.
                if (data.userList == null || data.userList.isEmpty()) {
                    view.hideErrorView();
                } else {
                    rankUsers.clear();
                    rankUsers.addAll(data.userList);
                    view.showItems(rankUsers);
                    description = data.description;
                }
            }
        };

        // The first page always requests page 1; later pages come only from the token.
        LiveRepository.INSTANCE.getRankedFinishTopGifts(StringUtils.parseUserId(userId), liveId, "send", "current", 1).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    public String getDescription() {
        return description;
    }


    @Override
    public void hideLoading() {
        // Without a token nothing is requested and refreshing is turned off. A next page is
        // appended and redrawn, and refreshing stays true while a further token exists. onComplete
        // sets the same value again, and an error sets refreshing true.
        if (TextUtils.isEmpty(nextCallback)) {
            view.setRefreshing(false);
        } else {
            DisposingObserver<PartyRankingList> subscriber = new DisposingObserver<PartyRankingList>() {
                @Override
                public void onNext(PartyRankingList data) {
                    handleData(data);
                }

                @Override
                public void onComplete() {
                    view.setRefreshing(!TextUtils.isEmpty(nextCallback));
                }

                @Override
                public void onError(Throwable e) {
                    view.setRefreshing(true);
                }

                public void handleData(PartyRankingList data) {
                    nextCallback = data.callback;
                    if (data.userList != null) {
                        rankUsers.addAll(data.userList);
                    }
                    view.showItems(rankUsers);
                    if(!TextUtils.isEmpty(nextCallback)){
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                    }
                }
            };

            LiveRepository.INSTANCE.getRankedLiveRoomsMore(nextCallback).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }
}

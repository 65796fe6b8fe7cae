/*
 * Loads one ranking list for a user, chosen by pageType and pageTime, and pages through it on a
 * TagListView. showLoading() fetches the first page into rankUsers. hideLoading() appends the next
 * page from the nextCallback token. Every response is logged together with pageType and pageTime.
 * start() creates rankUsers and loads the first page, so it must run first. stop() clears pending
 * requests and leaves the CompositeDisposable usable.
 */
package com.lorrenia.livelib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.livelib.contract.TagContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播榜单
 */
public class PartyTopRankPresenter implements TagContract.TagView {

    private TagContract.TagListView<PartyRankingList.RankUserBean> view;
    private CompositeDisposable disposables;
    /**
     * Next-page token from the latest response; null or empty means no further page.
     */
    private String nextCallback;
    String userId;
    String pageType;
    String pageTime;
    ArrayList<PartyRankingList.RankUserBean> rankUsers;

    public PartyTopRankPresenter(TagContract.TagListView<PartyRankingList.RankUserBean> view, String userId, String pageType, String pageTime) {
        this.view = view;
        this.userId = userId;
        this.pageType = pageType;
        this.pageTime = pageTime;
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
                    // After the first page completes, refreshing is true exactly when a next-page
                    // token exists; an error hides loading and shows the message with code 0.
                    view.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showErrorCode(0, e.getMessage());
            }

            public void handleData(PartyRankingList data) {
                LogUtils2.log("mType=" + pageType + "; mTime=" + pageTime + "; PartyRankingList=" + JsonUtils.toJson(data));
                nextCallback = data.callback;
                // An empty or null first page calls hideEmpty and keeps the previous items, while
                // the token is still replaced. A non-empty page replaces rankUsers.
                if (data.userList == null || data.userList.isEmpty()) {
                    view.hideEmpty();
                } else {
                    rankUsers.clear();
                    rankUsers.addAll(data.userList);
                    view.showItems(rankUsers);
                }
            }
        };
        LogUtils2.log("mType=" + pageType + "; mTime=" + pageTime + "; mUserId=" + userId);
        // "topstars" maps to category "0" and "topgifters" to "1" for loadRanking, which takes the
        // subscriber itself. Any other pageType goes to getRankedLiveRooms with the parsed user
        // id, pageType, pageTime and page 1.
        if (pageType.equals("topstars") || pageType.equals("topgifters")) {
            String category = "0";
            if (pageType.equals("topgifters")) {
                category = "1";
            }
            LiveRepository.INSTANCE.loadRanking(category, subscriber);
            disposables.add(subscriber.getDisposable());
        } else {
            LiveRepository.INSTANCE.getRankedLiveRooms(StringUtils.parseUserId(userId), pageType, pageTime, 1).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }


    @Override
    public void hideLoading() {
        // Without a token nothing is requested and refreshing is turned off.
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
                    // An error sets refreshing true, the same value as when a further page exists,
                    // and leaves the items unchanged.
                    view.setRefreshing(true);
                }

                public void handleData(PartyRankingList data) {
                    LogUtils2.log("mType=" + pageType + "; mTime=" + pageTime + "; PartyRankingList=" + JsonUtils.toJson(data));
                    nextCallback = data.callback;
                    // A null list appends nothing, but the items are still redrawn and the token
                    // is updated, so refreshing follows the new token.
                    if (data.userList != null) {
                        rankUsers.addAll(data.userList);
                    }
                    view.showItems(rankUsers);
                    if (!TextUtils.isEmpty(nextCallback)) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                    }
                }
            };
            // Every page type, topstars and topgifters too, loads the next page from the server
            // token.
            LiveRepository.INSTANCE.getRankedLiveRoomsMore(nextCallback).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }
}

/*
 * Loads and pages the users of a live connect page and deletes users from it; pageType picks the
 * waiting list or the audience list. loadUsers fetches the first page into userList and stores the
 * server's next-page token in nextCallback. loadMore appends the following pages from that token.
 * deleteUsers posts a removal and then reloads. start() must run before the other methods because
 * it creates userList. stop() clears the CompositeDisposable, which cancels pending requests but
 * keeps it usable for later ones.
 */
package com.lorrenia.livelib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean;
import com.lorrenia.livelib.bean.CallbackUserList;
import com.lorrenia.livelib.contract.SearchContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播连麦： 1.等待列表 2.观众列表
 */
public class LiveVideoCallPresenter implements SearchContract.SearchView {

    private SearchContract.SearchListView<LiveConnectUserModel> view;
    private CompositeDisposable disposables;
    /**
     * Holds the next-page token from the latest response. A null or empty token means there is no
     * further page, so refreshing is set false and loadMore requests nothing.
     */
    private String nextCallback;
    ArrayList<LiveConnectUserModel> userList;
    String pageType;
    private long liveId;
    private String logTag="LiveVideoCallPresenter";

    public LiveVideoCallPresenter(SearchContract.SearchListView<LiveConnectUserModel> view, String pageType, long liveId) {
        this.view = view;
        this.pageType = pageType;
        this.disposables = new CompositeDisposable();
        this.liveId=liveId;
    }

    @Override
    public void start() {
        userList = new ArrayList<>();
        loadUsers();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void loadUsers() {
        view.showEmpty();
        DisposingObserver<CallbackUserList> subscriber = new DisposingObserver<CallbackUserList>() {
            @Override
            public void onNext(CallbackUserList data) {
                handleData(data);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
                // After the first page completes, refreshing is set true exactly when a next-page
                // token exists.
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

            public void handleData(CallbackUserList data) {
                nextCallback = data.callback;
                LogUtils2.logWithTag(logTag,"userList="+JsonUtils.toJson(data.userList));
                // An empty or null first page calls hideEmpty and keeps userList as it was, while
                // the token is still replaced. A non-empty page replaces the list's contents.
                if (data.userList == null || data.userList.isEmpty()) {
                    view.hideEmpty();
                } else {
                    userList.clear();
                    userList.addAll(data.userList);
                    view.showItems(userList);
                }
            }
        };

        // Any pageType other than "waitlist" gets the audience request with page 1. loadMore pages
        // only for "audiencelist", so other values get a first page and nothing more.
        if(pageType.equals("waitlist")){//等待列表
            LiveRepository.INSTANCE.getConnectList(liveId).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        } else {//观众列表
            LiveRepository.INSTANCE.getConnectAudience(liveId,1).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }


    /**
     * With a token, only "audiencelist" loads more. For "waitlist" a token leads to no request and
     * no change to refreshing.
     */
    public void loadMore() {
        if (TextUtils.isEmpty(nextCallback)) {
            view.setRefreshing(false);
        } else if (pageType.equals("audiencelist")) {
            DisposingObserver<CallbackUserList> subscriber = new DisposingObserver<CallbackUserList>() {
                @Override
                public void onNext(CallbackUserList data) {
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

                // Following pages are appended to userList. A null list appends nothing, but the
                // items are still redrawn and the token is still updated.
                public void handleData(CallbackUserList data) {
                    nextCallback = data.callback;
                    if (data.userList != null) {
                        userList.addAll(data.userList);
                    }
                    view.showItems(userList);
                    if (!TextUtils.isEmpty(nextCallback)) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                    }
                }
            };
            LiveRepository.INSTANCE.getConnectAudienceByUrl(nextCallback).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }
    }

    public void deleteUsers(List<String> deleteList) {
        view.showEmpty();
        // The ids are sent as a LiveVideoCallDeleteListBean and the list is reloaded through
        // loadUsers. An error hides loading and shows the message with code 0.
        DisposingObserver<BaseResponse2> subscriber = new DisposingObserver<BaseResponse2>() {
            @Override
            public void onNext(BaseResponse2 data) {
                handleResponse(data);
            }

            @Override
            public void onComplete() {
                loadUsers();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showErrorCode(0, e.getMessage());
            }

            public void handleResponse(BaseResponse2 data) {
                loadUsers();
            }
        };
        LiveVideoCallDeleteListBean bean=new LiveVideoCallDeleteListBean(deleteList);
        LiveRepository.INSTANCE.postConnectDeleteList(liveId,bean).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }
}

/*
 * Pairs an empty view type with a presenter that exposes two requests as Observables: loading
 * people-you-may-know suggestions, and following several users at once. The presenter only builds
 * the streams, and whoever calls it subscribes and handles the results.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.user.model.FindFriendListBean;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * @className: FriendSuggestContract
 * @packageName: com.lorrenia.quasato.user.guide
 */
public abstract class FriendSuggestContract {

    public interface FriendSuggestView extends BaseView {

    }

    public static abstract class FriendSuggestPresenter extends BasePresenter<FriendSuggestView> {

        public abstract Observable<FindFriendListBean> fetchPymkList();

        /**
         * Takes a list of target ids so that a batch of selected users is followed in a single
         * request.
         */
        public abstract Observable<BaseResponse2> followUsers(ArrayList<String> targetIds);

    }

}

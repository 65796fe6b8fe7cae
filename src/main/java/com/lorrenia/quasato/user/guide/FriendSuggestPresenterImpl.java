/*
 * Builds the network Observables for the friend suggestion step. Each request goes through the
 * shared ApiService and is composed with the CacheTransformers transformer. It is then returned
 * without being subscribed, so nothing runs until the caller subscribes. The follow request is
 * made for the current user taken from UserManager.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FindFriendListBean;
import com.lorrenia.quasato.user.network.ApiService;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * @className: FriendSuggestPresenterImpl
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class FriendSuggestPresenterImpl  extends FriendSuggestContract.FriendSuggestPresenter {
    /**
     * Names the view type this presenter binds to, as BasePresenter requires.
     */
    @Override
    public Class<?> getViewClass() {
        return FriendSuggestContract.FriendSuggestView.class;
    }

    @Override
    public Observable<BaseResponse2> followUsers(ArrayList<String> targetIds) {
        ApiService service = HttpClient.API.getApiService();
        String currentUserId = UserManager.INSTANCE.getCurrentUserId();
        // With no signed-in user id, an empty string is sent in place of null, so the request is
        // still built and the server decides how to answer.
        if (currentUserId == null) {
            currentUserId = "";
        }
        Observable<BaseResponse2> observable = service.multiFollow(currentUserId, targetIds)
                .compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

    @Override
    public Observable<FindFriendListBean> fetchPymkList() {
        // Asks for the first page of suggestions under the "nux_friend" argument, passing an extra
        // parameter from UserAccountHelper and the app's current language.
        Observable<FindFriendListBean> observable = HttpClient.API.getApiService().getPYMKList("nux_friend", 1, UserAccount.UserAccountHelper.getPymkParam(), AppConfig.LanguagePrefs.getLanguage()).compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }
}

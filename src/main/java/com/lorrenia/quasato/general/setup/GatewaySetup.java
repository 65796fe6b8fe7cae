package com.lorrenia.quasato.general.setup;

import android.text.TextUtils;

import com.lorrenia.quasato.user.UserAccountHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * What must hold before a room connects to the gateway socket: the gateway logs in with the
 * signed-in user's id and token, so both must be there.
 */
public final class GatewaySetup {

    private GatewaySetup() {
    }

    /** Emits the user id once the account can log in to the gateway; fails otherwise. */
    public static Observable<String> prepare() {
        return Observable.fromCallable(() -> {
            String userId = UserAccountHelper.getUserId();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(UserAccountHelper.getAccessToken())) {
                throw new IllegalStateException("not signed in");
            }
            return userId;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

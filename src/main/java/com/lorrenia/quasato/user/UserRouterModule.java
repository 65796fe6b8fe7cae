package com.lorrenia.quasato.user;

import android.net.Uri;

import com.lorrenia.framework.router2.ModuleProvider;
import com.lorrenia.framework.utils.LogUtils2;

/**
 * The "user" module of the router: what the libraries ask of the account by path (app://user/...),
 * the signed-in user's id and the content language the user chose. A path this module does not
 * know gives null.
 */
public final class UserRouterModule implements ModuleProvider {

    @Override
    public String getName() {
        return "user";
    }

    @Override
    public void init() {
    }

    @Override
    public Object route(Uri uri, Object... params) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        switch (path) {
            case "/getUserId":
                return UserManager.INSTANCE.getCurrentUserId();
            case "/getToken":
                return UserAccount.helper.getToken();
            case "/getContentLanguageCode":
                return UserAccount.getContentLanguageCode();
            case "/getContentLanguage":
                return UserAccount.getContentLanguageName();
            default:
                LogUtils2.logDebug("user module has no " + path);
                return null;
        }
    }
}

/*
 * Loads the content language list for a LanguageDialog without a presenter. applyLanguage builds a
 * dialog for the given language code, and loadLanguages runs the same request, thread switch and
 * per-user cache chain as LanguagePresenter. It then hands the list to the dialog, or null when
 * the request fails. showLanguage is applyLanguage with an empty language type.
 */
package com.lorrenia.quasato.general.contentlanguage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public final class LanguageUtilsKt {
    /**
     * Built once when the class loads, from the user id current at that moment. getLanguageKey,
     * shared with LanguagePresenter, uses the user id current at each call.
     */
    private static final String LANGUAGE_KEY = "content_lan_key_" + UserManager.INSTANCE.getCurrentUserId();

    public static final String getLanguageKey() {
        return "content_lan_key_" + UserManager.INSTANCE.getCurrentUserId();
    }

    public static final void applyLanguage(Context mContext, String languageCode, String langType) {
        // a temporary dialog that only receives the loaded language list
        LanguageDialog tempContentDialog = new LanguageDialog(mContext, new ArrayList<Language>(), LanguageDialog.Companion.getLB_TYPE(), languageCode);

        loadLanguages(tempContentDialog, langType);
    }

    public static final void loadLanguages(LanguageDialog tempContentDialog, String langType) {
        ApiObserver mSubscriberCallback = new ApiObserver<LanguageListResponse>() {

            @Override
            public void onSuccess(LanguageListResponse listModel) {
                ArrayList<Language> languages;
                if (listModel != null) {
                    languages = listModel.languageList;
                } else {
                    languages = null;
                }

                // As in LanguagePresenter, a response without a list makes no call, whereas
                // failures pass null.
                if (languages != null) {
                    tempContentDialog.showLanguages((List<Language>) languages);
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                tempContentDialog.showLanguages((List<Language>) null);
            }

            @Override
            public void onNetworkError() {
                tempContentDialog.showLanguages((List<Language>) null);
            }
        };
        // The anonymous TypeToken subclass captures the same type as LanguageListTypeToken, and
        // the key matches the presenter's, so both read and write one cache entry for each user.
        HorseApi.INSTANCE.getApi().getContentLanguage(langType).compose(CacheTransformers.getIoToMainTransformer()).compose(CacheTransformers.cacheTransformer(getLanguageKey(), new TypeToken<LanguageListResponse>() {}.getType())).subscribe((Observer) mSubscriberCallback);
    }

    public static final void showLanguage(Context mContext, String languageCode) {
        // The empty langType is sent unchanged to getContentLanguage.
        applyLanguage(mContext, languageCode, "");
    }
}

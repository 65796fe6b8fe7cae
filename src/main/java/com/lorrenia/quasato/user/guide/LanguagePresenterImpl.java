/*
 * Loads the content languages a user can pick from and saves the chosen one back to the server.
 * Attaching a view starts the load. The reply is turned into NuxLanguageAdapter models, each given
 * a palette color by its position, and handed to showLanguages. Selecting a language sends its
 * code, and when that request finishes the view gets a success flag and a Locale built from the
 * code. Load failures leave the view unchanged because their handlers are empty, and getView() is
 * checked for null before each call in case the view has detached.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.common.utils.LocaleUtils;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.network.HttpClient;
import com.lorrenia.quasato.user.recommend.NuxLanguageAdapter;

import io.reactivex.Observer;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * @className: LanguagePresenterImpl
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class LanguagePresenterImpl extends LanguageContract.LanguagePresenter {

    /**
     * Has no members; the palette is reached through the static getColors() instead.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    // ARGB colors assigned to the languages in turn.
    private static final long[] colors = {4283076834L, 4294288931L, 4286038870L, 4294009685L, 4287321898L};

    public static final long[] getColors() {
        return colors;
    }

    @Override
    public void attachView(LanguageContract.LanguageView view) {
        // The base class must store the view first, because the load reply reads it back through
        // getView(). Each attach fetches the list again.
        super.attachView(view);
        loadLanguages();
    }

    @Override
    public void selectLanguage(String shortLabel) {
        updateLanguage(shortLabel);
    }

    private final void loadLanguages() {
        // Requests the list with the "install" argument; if the call fails or the list comes back
        // null, the view is never updated.
        HttpClient.API.getApiService().getContentLanguage("install").compose(CacheTransformers.getIoToMainTransformer()).subscribe((Observer) new ApiObserver<LanguageListModel>() {

            @Override
            public void onSuccess(LanguageListModel languageListModel) {
                ArrayList<LanguageItem> languages = languageListModel.languages;
                if (languages != null) {
                    Iterable<LanguageItem> iterable = languages;
                    // Presizes the result to the list's size; the default of 10 applies only to an
                    // Iterable that is not a Collection.
                    Collection<NuxLanguageAdapter.Model> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    int index = 0;
                    for (LanguageItem language : iterable) {
                        int nextIndex = index + 1;
                        String shortCode = language.shortCode;
                        // A null code or name becomes "" so the adapter model never receives null
                        // for them, while the back image URL is passed on as is, possibly null.
                        if (shortCode == null) {
                            shortCode = "";
                        }

                        String showName = language.showName;
                        if (showName == null) {
                            showName = "";
                        }

                        // The palette has five entries, so index 5 wraps to colors[0] and index 7
                        // to colors[2]. The int cast keeps the low 32 bits of the long, which hold
                        // the ARGB value.
                        destination.add(new NuxLanguageAdapter.Model(shortCode, showName, language.imageBackUrl, (int) LanguagePresenterImpl.getColors()[index % LanguagePresenterImpl.getColors().length]));
                        index = nextIndex;
                    }

                    List<NuxLanguageAdapter.Model> languageModels = (List<NuxLanguageAdapter.Model>) destination;
                    LanguageContract.LanguageView view = LanguagePresenterImpl.this.getView();
                    if (view != null) {
                        view.showLanguages(languageModels);
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private final void updateLanguage(final String code) {
        // Only the code matters in this request body: the name is empty, both image URLs are null
        // and selected is false.
        HttpClient.API.getApiService().updateContentLanguage(new LanguageItem("", code, (String) null, (String) null, false)).compose(CacheTransformers.getIoToMainTransformer()).subscribe((Observer) new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response2) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
                // The view is told from onFinish rather than onSuccess, and isEmitted() from
                // ApiObserver is passed as the success flag.
                LanguageContract.LanguageView v = LanguagePresenterImpl.this.getView();
                if (v != null) {
                    v.showSaveResult(isEmitted(), toLocale(code));
                }
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private final Locale toLocale(String code) {
        // Keeps the part before the first "-", or the whole code if there is none: "pt-BR" gives
        // "pt" and "en" stays "en". LocaleUtils then supplies the country for that language, so
        // any country part of the input is discarded.
        String languageCode = StringsKt.substringBefore(code, "-", code);
        String countryCode = LocaleUtils.INSTANCE.getCountryCode(languageCode);
        return new Locale(languageCode, countryCode);
    }
}

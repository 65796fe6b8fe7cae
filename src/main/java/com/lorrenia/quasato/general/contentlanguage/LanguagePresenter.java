/*
 * Loads the content language list for a LanguageView and saves the chosen language code.
 * fetchLanguages requests the list for a language type, moves the result to the main thread and
 * passes it through a cache keyed by the current user. It then reports the list to the view, or
 * null when the request fails. The selected Language lives in one field that two pairs of
 * accessors share, and saveLanguage sends a code through COMPANION and ignores both the result and
 * errors.
 */
package com.lorrenia.quasato.general.contentlanguage;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.general.network.HorseApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public final class LanguagePresenter implements LanguageContract.Presenter {
  private LanguageContract.LanguageView viewer;
  /**
   * Backs both getLanguage and getSelectedLanguage, and is set by setLanguage and selectLanguage
   * alike.
   */
  private Language language;

  public final LanguageContract.LanguageView getViewer() {
    return this.viewer;
  }

  public final void setLanguage(Language language) {
    this.language = language;
  }

  public final Language getLanguage() {
    return this.language;
  }

  public final Language getSelectedLanguage() {
    return this.language;
  }

  public final void selectLanguage(Language language) {
    this.language = language;
  }

  public LanguagePresenter(LanguageContract.LanguageView viewer) {
    this.viewer = viewer;
  }

  /**
   * start and stop do nothing; the presenter keeps no subscription field to release.
   */
  public void start() {
  }

  public void stop() {
  }

  public void saveLanguage(String mLanguage) {
    // Subscribes at once; a failed update is dropped and the view is never told.
    RxExtKt.subscribeIgnoringErrors(COMPANION.updateLanguage(mLanguage));
  }

  public final void fetchLanguages(String langType) {
    ApiObserver mSubscriberCallback = (ApiObserver<LanguageListResponse>) (new ApiObserver<LanguageListResponse>() {
      public void onSuccess(LanguageListResponse listModel) {
        ArrayList<Language> languages;
        if (listModel != null) {
          languages = listModel.languageList;
        } else {
          languages = null;
        }

        // A successful response without a list gives the view no call at all, whereas failures
        // give it null.
        if (languages != null) {
          LanguageContract.LanguageView viewer = LanguagePresenter.this.getViewer();
          if (viewer != null) {
            viewer.onLanguagesLoaded((List<Language>) languages);
          }
        }

      }

      public void onFinish() {
      }

      public void onFailure(int code, String errorMessage) {
        LanguageContract.LanguageView viewer = LanguagePresenter.this.getViewer();
        if (viewer != null) {
          viewer.onLanguagesLoaded((List<Language>) null);
        }

      }

      public void onNetworkError() {
        LanguageContract.LanguageView viewer = LanguagePresenter.this.getViewer();
        if (viewer != null) {
          viewer.onLanguagesLoaded((List<Language>) null);
        }

      }
    });
    // The cache step comes after the thread switch and takes getLanguageKey at call time, so each
    // user has a separate cached list; LanguageUtilsKt.loadLanguages uses the same key.
    HorseApi.INSTANCE.getApi().getContentLanguage(langType).compose(CacheTransformers.getIoToMainTransformer()).compose(CacheTransformers.cacheTransformer(LanguageUtilsKt.getLanguageKey(), (new LanguageListTypeToken()).getType())).subscribe((Observer) mSubscriberCallback);
  }

    /**
     * Static holder for the update call; its constructor is private, so this field is its only
     * instance.
     */
    public static final LanguageModelCompanion COMPANION = new LanguageModelCompanion();

    public static final class LanguageModelCompanion {

        private LanguageModelCompanion() {
        }

        public final Observable<BaseResponse2> updateLanguage(String code) {
            LanguageListResponse.LanguageUpdateRequest request = new LanguageListResponse.LanguageUpdateRequest(code);
            // Only builds the request Observable; saveLanguage is the caller that subscribes to
            // it.
            return HorseApi.INSTANCE.getApi().updateContentLanguage(request).compose(CacheTransformers.getIoToMainTransformer());
        }
    }
}

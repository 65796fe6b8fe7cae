/*
 * Pairs the view that receives a loaded language list, which is null when loading failed, with its
 * presenter.
 */
package com.lorrenia.quasato.general.contentlanguage;

import com.lorrenia.framework.base.BasePresenter;

import java.util.List;

public interface LanguageContract {

    interface LanguageView {
        void onLanguagesLoaded(List<Language> languages);
    }

    interface Presenter extends BasePresenter {
    }
}

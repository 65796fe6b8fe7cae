/*
 * Declares the language picker's two sides: the presenter takes a chosen language code, and the
 * view receives the list to show and the outcome of saving a choice, along with the Locale that
 * choice maps to.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;

import java.util.List;
import java.util.Locale;

/**
 * @className: LanguageContract
 * @packageName: com.lorrenia.quasato.user.guide
 */
public abstract class LanguageContract {

    public interface LanguageView extends BaseView {

        void showLanguages(List<?> view);

        void showSaveResult(boolean isSuccessful, Locale selectLocale);

    }

    public static abstract class LanguagePresenter extends BasePresenter<LanguageView> {

        public abstract void selectLanguage(String shortLabel);

        /**
         * Defined on the abstract presenter, so every subclass reports LanguageView as its view
         * type without overriding this.
         */
        @Override
        public Class<LanguageView> getViewClass() {
            return LanguageView.class;
        }

    }
}

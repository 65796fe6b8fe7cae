/*
 * Pairs an input view that submits, reads and validates text with a listener that reports validity
 * and content and sets the content, hint or error, or clears them.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

public interface InputContract {

    interface InputView extends BasePresenter {

        void onSubmit();

        String getInput();

        boolean validateInput(String content);
    }

    interface InputListener {

        boolean isValid();

        String getInputContent();

        void setContent(String content);

        void setHint(String hint);

        void setError(String error);

        void clear();
    }
}

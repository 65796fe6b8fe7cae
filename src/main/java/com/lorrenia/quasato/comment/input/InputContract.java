package com.lorrenia.quasato.comment.input;

/**
 * The comment input: what it shows, and what sends the comment typed into it.
 */
public interface InputContract {

    interface View {

        void setPresenter(Presenter presenter);

        void showWithHint(String hint);

        void showWithHintAndContent(String hint, String content);

        void hideSoftInput();

        void resetInput();

        void showPostSuccess();

        void showError(String errorMsg);

        CharSequence getInputContent();
    }

    interface Presenter {

        /**
         * What was typed before the input was last closed, kept so that it is not lost.
         */
        CharSequence getCachedComment();

        void clearCachedComment();

        void sendComment(String content);
    }
}

package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) with its options by number.
 */
public class CoverChooseDialog extends ActionDialog {

    public interface ChooseListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();

        void onFourthOption();

        void onFifthOption();
    }

    public CoverChooseDialog(Context context, String title, final ChooseListener listener) {
        super(context, title, new Listener() {
            @Override public void onOption1() { listener.onFirstOption(); }
            @Override public void onOption2() { listener.onSecondOption(); }
            @Override public void onOption3() { listener.onThirdOption(); }
            @Override public void onOption4() { listener.onFourthOption(); }
            @Override public void onOption5() { listener.onFifthOption(); }
        });
    }
}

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
            @Override public void onTakePhoto() { listener.onFirstOption(); }
            @Override public void onChooseAlbum() { listener.onSecondOption(); }
            @Override public void onCancel() { listener.onThirdOption(); }
            @Override public void onDismiss() { listener.onFourthOption(); }
            @Override public void onShow() { listener.onFifthOption(); }
        });
    }
}

package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) for a cover.
 */
public class CoverPickerDialog extends ActionDialog {

    public interface Listener {
        void onTakePhoto();

        void onPickPhoto();

        void onOptionThree();

        void onOptionFour();

        void onOptionFive();
    }

    public CoverPickerDialog(Context context, String title, final Listener listener) {
        super(context, title, new ActionDialog.Listener() {
            @Override public void onOption1() { listener.onTakePhoto(); }
            @Override public void onOption2() { listener.onPickPhoto(); }
            @Override public void onOption3() { listener.onOptionThree(); }
            @Override public void onOption4() { listener.onOptionFour(); }
            @Override public void onOption5() { listener.onOptionFive(); }
        });
    }
}

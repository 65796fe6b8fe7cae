/*
 * Wraps an AlertDialog that shows a title and one text input with OK and Cancel buttons, and
 * reports the outcome to an optional InputDialogListener. The constructor inflates the layout,
 * keeps its title and input views, and gives the lazily built AlertDialog.Builder that view and
 * both buttons. show then creates the dialog from the builder on its first call and reuses it
 * after that. setTitle and setInputText write straight to the inflated views, so they work before
 * or after the first show.
 */
package com.lorrenia.quasato.user.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.view.InputEditText;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class InfoInputDialog {
    /**
     * Holds a Kotlin lazy over DialogBuilderProvider; the builder is made on the first
     * getDialogBuilder call, in the constructor, and the same builder is returned afterwards.
     */
    private final Lazy builderLazy$delegate;
    private TextView titleView;
    private InputEditText inputEdit;
    private InputDialogListener listener;
    private AlertDialog dialog;

    public final InputDialogListener getListener() {
        return this.listener;
    }

    public final void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void setInputText(String text) {
        this.inputEdit.setText(text);
    }

    public final void show() {
        // The dialog is created only on the first show, so builder changes made after that never
        // reach the reused dialog.
        if(this.dialog == null) {
            this.dialog = this.getDialogBuilder().create();
        }
        this.dialog.show();
    }

    private final AlertDialog.Builder getDialogBuilder() {
        return (AlertDialog.Builder)this.builderLazy$delegate.getValue();
    }

    public InfoInputDialog(Context context) {
        super();
        this.builderLazy$delegate = LazyKt.lazy(new DialogBuilderProvider(context));
        View view = LayoutInflater.from(context).inflate(R.layout.user_dialog_info_input, null);
        this.inputEdit = (InputEditText)view.findViewById(R.id.edt_info);
        this.titleView = (TextView)view.findViewById(R.id.tv_title);
        this.inputEdit.setInputMode(InputEditText.InputMode.Companion.getDefaultMode());
        this.getDialogBuilder().setView(view);
        this.getDialogBuilder().setPositiveButton(R.string.user_text_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener is read at click time, so one set after construction is still used;
                // with none set, the click only dismisses.
                InfoInputDialog.InputDialogListener dialogListener = InfoInputDialog.this.getListener();
                if(dialogListener != null) {
                    dialogListener.onConfirm(InfoInputDialog.this.inputEdit.getText());
                }

            }
        });
        this.getDialogBuilder().setNegativeButton(R.string.user_text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                InfoInputDialog.InputDialogListener dialogListener = InfoInputDialog.this.getListener();
                if(dialogListener != null) {
                    dialogListener.onCancel();
                }

            }
        });
    }

    public interface InputDialogListener {
        void onCancel();

        void onConfirm(String text);
    }
}

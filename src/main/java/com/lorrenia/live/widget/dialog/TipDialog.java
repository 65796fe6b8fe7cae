/*
 * Builds a borderless tip dialog from the dialog_tip layout with a content text, a confirm button
 * and a cancel button. The constructor wires both buttons to onClick, which reports the press to
 * the optional Callback2 and then dismisses the dialog. Callers set the callback, the content and
 * optionally the confirm label before showing it.
 */
package com.lorrenia.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.live.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentText;
    private RelativeLayout otherAddLayout;

    private View divider;
    private TextView titleText;

    public TipDialog(Context context) {
        super(context);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.txt_content);

        titleText = (TextView) findViewById(R.id.title);

        divider = findViewById(R.id.line_ver);

        otherAddLayout = (RelativeLayout) findViewById(R.id.layout_otherAddView);

    }

    private Callback2 callback;

    public void setCallback(Callback2 callBack) {
        this.callback = callBack;
    }

    /**
     * Null or empty text is ignored, so the label from the layout stays.
     */
    public void setConfirmText(String posBtnText) {
        if (!TextUtils.isEmpty(posBtnText)) {
            confirmButton.setText(posBtnText);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back closes the dialog through the default path without calling either Callback2 method.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it fires while the dialog is still showing; with no
        // callback set, either button just closes the dialog.
        if (v.getId() == R.id.btn_cancel) {

            if (callback != null) {
                callback.onCancel();
            }
            dismiss();

        } else if (v.getId() == R.id.btn_confirm) {

            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        }
    }

    public void setContent(CharSequence content) {
        contentText.setText(content);
    }

    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }
}

/*
 * Small menu with three actions: share, audio effects and admin list. Each tap calls the matching
 * listener method and then dismisses the dialog. The listener comes in through the constructor and
 * is cleared on dismiss.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrenia.livelib.R;

/**
 * 更多按钮
 */
public class MoreActionDialog extends BaseSizedDialog {
    private TextView mTvAdminList;
    private TextView mTvAudioEffects;
    private TextView mTvShare;
    private MoreActionListener listener;

    public MoreActionDialog(Activity activity, MoreActionListener l) {
        super(activity);
        listener = l;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_more_action;
    }

    @Override
    public void setupWindow(Window window) {
        mTvAdminList = window.findViewById(R.id.tv_admin_list);
        mTvAudioEffects = window.findViewById(R.id.tv_audio_effects);
        mTvShare = window.findViewById(R.id.tv_share);

        // Calls the listener if one is set, then closes the menu whatever the listener did.
        mTvShare.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare();
            }
            dismiss();
        });

        mTvAudioEffects.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAudioEffects();
            }
            dismiss();
        });

        mTvAdminList.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdminList();
            }
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        listener = null;
    }

    /**
     * Empty override: showing this menu does no extra work, and super.onShown is not called.
     */
    @Override
    public void onShown() {
    }

    public interface MoreActionListener {
        void onShare();

        void onAudioEffects();

        void onAdminList();
    }
}

/*
 * Shows a full-width, bottom-anchored dialog with a paged emoji grid and passes the emoji the user
 * taps back to the caller. Each show call reuses one AlertDialog and one inflated content view,
 * styles the window, binds fresh views and a new EmojiAdapter, and then asks the EmojiManager
 * singleton for emojis. The fetch result is posted to the main thread, read from
 * GiftCache.emojiList, and applied only while the panel is visible. release detaches the callback
 * and drops the dialog.
 */
package com.lorrenia.live.module.emoji.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.R;
import com.lorrenia.live.module.emoji.adapter.EmojiAdapter;
import com.lorrenia.live.module.emoji.manager.EmojiManager;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.emoji.panel.listener.EmojiSelectListener;
import com.lorrenia.live.widget.CircleIndicator;

import java.util.List;

public class EmojiPanelDialog implements DialogInterface.OnDismissListener, View.OnClickListener, EmojiSelectListener {
    /**
     * Replaced on every show call; onEmojiSelected forwards the adapter's picks to it.
     */
    private SelectListener selectListener;
    private DismissListener dismissListener;
    private AlertDialog dialog;
    private Context context;
    private View contentView;
    /**
     * Spacer that takes the bottomViewHeight when no arrow is shown; tapping it dismisses the
     * panel, as the close icon does.
     */
    private View tempView;
    private View closeIcon;
    private View triangleView;
    protected View loadingView;
    /**
     * True from the start of a fetch until either callback runs, so repeated show calls do not
     * stack fetches.
     */
    private boolean registered = false;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private EmojiAdapter emojiAdapter;
    /**
     * True between displayPanel and onDismiss; a fetch result that arrives after dismissal is
     * dropped by this check.
     */
    private boolean visible = false;
    /**
     * Read only in bindViews: a value above zero shows the triangle arrow at that left margin
     * instead of sizing the spacer.
     */
    private int arrowLeftMargin;
    private Handler handler = new Handler(Looper.getMainLooper());

    private EmojiManager.Callback emojiCallback = new EmojiManager.Callback() {
        @Override
        public void onLoaded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the visibility check, so a later show can fetch again even if
                    // this result is ignored.
                    registered = false;
                    if (GiftCache.emojiList != null && visible) {
                        setLoadingVisible(false);
                        refreshEmojis(GiftCache.emojiList);
                    }
                }
            });
        }

        @Override
        public void onEmpty() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    registered = false;
                    // With no data, only the loading view is hidden and the pager keeps whatever
                    // it already held.
                    setLoadingVisible(false);
                }
            });
        }
    };

    public EmojiPanelDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.emoji_panel_dialog, null);
    }

    public void show(int bottomViewHeight, SelectListener selectListener, DismissListener dismissListener) {
        this.selectListener = selectListener;
        this.dismissListener = dismissListener;
        // Built on the first show and kept until release sets it back to null.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);
        }
        // The dialog is shown before setContentView so that the custom view replaces the layout
        // AlertDialog installs when it is first shown.
        dialog.show();
        // A view that already has a parent cannot be added again, so the content view is taken out
        // of the previous window first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            configureWindow(mWindow);
            bindViews(mWindow, bottomViewHeight);
            displayPanel();
        }
    }

    private void bindViews(Window window, int bottomViewHeight) {
        closeIcon = window.findViewById(R.id.icon_close);
        indicator = (CircleIndicator) window.findViewById(R.id.circle_indicator);
        loadingView = window.findViewById(R.id.gift_pick_loading);
        viewPager = (ViewPager) window.findViewById(R.id.emoji_root_viewpager);
        tempView = window.findViewById(R.id.temp_view);
        triangleView = window.findViewById(R.id.iv_triangle);
        // Either the arrow is positioned and shown, or it is hidden and the spacer height is set
        // from bottomViewHeight through DensityUtils.dipToPx.
        if (arrowLeftMargin > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
            params.leftMargin = arrowLeftMargin;
            triangleView.setLayoutParams(params);
            triangleView.setVisibility(View.VISIBLE);
        } else {
            triangleView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tempView.getLayoutParams();
            params.height = DensityUtils.dipToPx(bottomViewHeight);
            tempView.setLayoutParams(params);
        }
        setupPager();
        setupIndicator();
        // A new adapter is made on every show, so the old one is removed as a page listener first;
        // otherwise stale adapters would keep getting page events.
        if (emojiAdapter != null) {
            viewPager.removeOnPageChangeListener(emojiAdapter);
        }
        emojiAdapter = new EmojiAdapter(context, this);
        viewPager.addOnPageChangeListener(emojiAdapter);
        viewPager.setAdapter(emojiAdapter);
        emojiAdapter.setViewPager(viewPager);
        tempView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void setupIndicator() {
    }

    private void setupPager() {
    }

    private void configureWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width and WRAP_CONTENT height; with zero dim, bottom gravity and a
        // transparent background, the panel sits at the bottom of the screen.
        params.width = -1;
        params.height = -2;
        window.setDimAmount(0);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.party_room_bottom_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The callback is cleared before the manager is released so that no late result reaches this
     * panel; a later show builds a new dialog.
     */
    public void release() {
        EmojiManager.getInstance().setCallback(null);
        EmojiManager.getInstance().release();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setLoadingVisible(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing until bindViews has created the adapter. After new data the indicator is
     * rebound, and when there are emojis the pager jumps without animation to item getEmojiCount()
     * - 1 in right-to-left layouts, or to item 0 otherwise.
     */
    public void setEmojis(List<EmojiInfoEntity> emojis) {
        if (emojiAdapter != null) {
            emojiAdapter.setEmojis(emojis);
            indicator.setViewPager(viewPager);
            if (emojiAdapter.getEmojiCount() > 0) {
                if (ResourceUtils.isRtlLayout()) {
                    viewPager.setCurrentItem(emojiAdapter.getEmojiCount() - 1, false);
                } else {
                    viewPager.setCurrentItem(0, false);
                }
            }
        }
    }

    private void displayPanel() {
        visible = true;
        loadEmojis();
    }

    /**
     * Starts a fetch only when none is outstanding, and shows the loading view until a callback
     * hides it.
     */
    private void loadEmojis() {
        if (!registered) {
            registered = true;
            setLoadingVisible(true);
            EmojiManager.getInstance().setCallback(emojiCallback);
            EmojiManager.getInstance().fetchEmojis();
        }
    }

    private void refreshEmojis(List<EmojiInfoEntity> list) {
        setLoadingVisible(false);
        setEmojis(list);
    }

    /**
     * Clears visible so that a pending fetch result is not applied, then tells the dismiss
     * listener; this also runs on back presses and outside touches.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        visible = false;
        if (dismissListener != null) {
            dismissListener.onDismissed(dialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_close || v.getId() == R.id.temp_view) {
            dismiss();
        } else if (v.getId() == R.id.icon_close) {
            dismiss();
        }
    }

    /**
     * Forwards the adapter's pick unchanged; nothing is forwarded while selectListener is still
     * null.
     */
    @Override
    public void onEmojiSelected(View view, EmojiInfoEntity emojiSelected) {
        if (selectListener != null) {
            selectListener.onEmojiSelected(view, emojiSelected);
        }
    }

    public interface SelectListener {
        void onEmojiSelected(View view, EmojiInfoEntity emojiSelected);
    }

    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }

}

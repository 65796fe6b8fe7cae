/*
 * Detects the soft keyboard opening and closing by listening to global layout passes of a root
 * view. On each pass it compares the window's visible frame with the root view's height.
 * addListener registers both the listener and this object on the view tree, and removeListener
 * undoes both, so callbacks arrive only between those two calls. keyboardShowing holds the last
 * decided state, which makes the open and close callbacks fire once per change rather than on
 * every layout pass.
 */
package com.lorrenia.live.animation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度提供器
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final static String TAG = KeyboardHeightProvider.class.getSimpleName();

    private final Object lock = new Object();
    /**
     * Last height difference below the 200-pixel threshold; it is reported on every layout pass.
     */
    int lastHeightDiff = 0;

    /**
     * The keyboard listener
     */
    private KeyboardListener keyboardListener;
    /**
     * The root view of the activity that uses this KeyboardHeightProvider
     */
    private final View rootView;

    private int keyboardHeight;

    private boolean keyboardShowing;
    private Context context;


    /**
     * keyboardShowing sets the starting state, so a provider created while the keyboard is up will
     * not report a second open.
     */
    public KeyboardHeightProvider(View rootView, boolean keyboardShowing, Context context) {
        this.rootView = rootView;
        this.keyboardShowing = keyboardShowing;
        this.context = context;
    }

    public KeyboardHeightProvider(View rootView, Context context) {
        this(rootView, false, context);
    }

    /**
     * 根据可见区域与根布局高度的差值判断键盘的打开和关闭
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // Pixels of the root view hidden below the visible frame. For example, a 2000-pixel root
        // with a visible bottom at 1200 gives 800, and if the keyboard was closed, the open
        // callback receives 800.
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;

        // A difference of exactly 200 neither opens nor closes the keyboard.
        if (!keyboardShowing && heightDiff > 200) {
            keyboardShowing = true;
            notifyKeyboardOpened(heightDiff);


        } else if (keyboardShowing && heightDiff < 200) {
            keyboardShowing = false;
            notifyKeyboardClosed();


        }
        // Only small differences are stored, so onHeightChanged receives the last inset seen with
        // the keyboard closed, not the keyboard height. While the keyboard is open, the stored
        // value is repeated.
        if (heightDiff >= 0 && heightDiff < 200) {
            lastHeightDiff = heightDiff;
        }
        notifyHeightChanged(lastHeightDiff);

    }

    /**
     * Add keyboard listener.
     *
     * @param listener the listener
     */
    public void addListener(KeyboardListener listener) {
        this.keyboardListener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Clears whatever listener is set, regardless of the argument.
     */
    public void removeListener(KeyboardListener listener) {
        this.keyboardListener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardOpened(int height) {
        this.keyboardHeight = height;
        if (keyboardListener != null) {
            this.keyboardListener.onKeyboardOpened(keyboardHeight);

        }
    }

    private void notifyKeyboardClosed() {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardClosed();
        }
    }

    private void notifyHeightChanged(int height) {
        if (keyboardListener != null)
            keyboardListener.onHeightChanged(height);
    }

    public interface KeyboardListener {

        void onKeyboardOpened(int keyboardHeight);

        void onHeightChanged(int height);

        void onKeyboardClosed();

    }

}

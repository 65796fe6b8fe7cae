package com.lorrenia.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrenia.live.R;

/**
 * A popup shown above an anchor view, horizontally centered on it.
 */
public abstract class AnchoredPopup extends BasePopup implements PopupWindow.OnDismissListener {

	protected int contentWidth = 0;
    protected boolean dismissedByCode;
    protected DismissCallback dismissListener;

	public AnchoredPopup(Context context) {
        // initView runs inside this constructor. Fields declared in a subclass are not initialized
        // yet when it is called.
        super(context);
		initView(context);
	}
	
	/**
	 * Show this window above a view
	 * 
	 * @param anchor anchor view
	 */
	public void showAbove(View anchor) {
		configurePopup();

        // Reset on every show. Code that dismisses on purpose must set it after showing to keep
        // the callback from firing.
        dismissedByCode = false;

		int[] whereIs = new int[2];
        anchor.getLocationOnScreen(whereIs);
        Rect srcRect = new Rect(whereIs[0], whereIs[1], whereIs[0] + anchor.getWidth(), whereIs[1] + anchor.getHeight());
		
		//Measure the content view
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		//Place the content above the anchor, centered on it
		int rootHeight = contentView.getMeasuredHeight();
		// Measured only on the first show and then kept, so later content changes don't alter the
		// horizontal placement.
		if(contentWidth == 0) {
			contentWidth  = contentView.getMeasuredWidth();
		}

		// Centers the popup on the anchor. For example, with anchor left 100, width 60 and content
		// 200, x = 100 - 100 + 30 = 30.
		int xPos = srcRect.left - contentWidth / 2 + anchor.getWidth() / 2;
		// The bottom edge sits on the anchor's top edge, with no gap.
		int yPos = srcRect.top - rootHeight;

        applyAnimationStyle();

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

    protected void applyAnimationStyle() {
        popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Reflect);
    }

	/**
	 * Initialize this popup's view.
	 */
	protected abstract void initView(Context context);

    /**
     * Sets the listener called when this popup is dismissed, unless {@link #dismissedByCode} is set.
     *
     * @param listener onDismissListener
     */
    public void setDismissListener(DismissCallback listener) {
        // Registers this object as the PopupWindow listener, so the callback goes through
        // onDismiss and its dismissedByCode check.
        setOnDismissListener(this);
        dismissListener = listener;
    }

    @Override
    public void onDismiss() {
        if (!dismissedByCode && dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissCallback {
        void onDismissed();
    }

}

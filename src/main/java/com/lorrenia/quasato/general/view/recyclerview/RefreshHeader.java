package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.quasato.general.view.refresh.RefreshView;

/**
 * The pull-to-refresh header of an {@link XRecyclerView}: the first row of the list, zero high until
 * the list is pulled down. Pulled past its refreshing height and let go, it stays open with the
 * dots of a {@link RefreshView} running until the refresh completes.
 */
class RefreshHeader extends FrameLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final RefreshView refreshView;
    private final int refreshingHeight;
    private int state = STATE_NORMAL;

    RefreshHeader(Context context) {
        super(context);
        refreshingHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshView = new RefreshView(context);
        addView(refreshView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(0, height);
        setLayoutParams(params);
    }

    /** Follows a pull of the list by delta pixels (negative when pushed back up). */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() > refreshingHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Called when the finger lets go: returns true when that starts a refresh. */
    boolean releaseAction() {
        boolean start = state == STATE_RELEASE_TO_REFRESH;
        if (start) {
            setState(STATE_REFRESHING);
        }
        setVisibleHeight(state == STATE_REFRESHING ? refreshingHeight : 0);
        return start;
    }

    /** Opens the header as refreshing without a pull. */
    void showRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(refreshingHeight);
    }

    void refreshComplete() {
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void setState(int state) {
        if (state == STATE_REFRESHING) {
            refreshView.startRefresh();
        } else if (this.state == STATE_REFRESHING) {
            refreshView.stopRefresh();
        }
        this.state = state;
    }
}

package com.lorrenia.quasato.playdetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a vertical list into pages of one item each: the list snaps to a page after each fling, and the
 * listener hears the scroll state and how far the current page has moved, with the page under it.
 */
public class PlayDetailHelper {

    public interface Listener {
        void onScrollStateChanged(RecyclerView recyclerView, OrientationHelper vertical, int state, int position);

        void onScrolled(RecyclerView recyclerView, OrientationHelper vertical, int state, int offset, float percent, int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Listener listener;
    private RecyclerView recyclerView;
    private OrientationHelper vertical;
    private int currentPosition = -1;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void attachRecycler(RecyclerView recycler) {
        recyclerView = recycler;
        vertical = OrientationHelper.createVerticalHelper(recycler.getLayoutManager());
        snapHelper.attachToRecyclerView(recycler);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                scrollState = newState;
                int position = snappedPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    currentPosition = position;
                }
                if (listener != null) {
                    listener.onScrollStateChanged(rv, vertical, newState, position);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                View snap = snapHelper.findSnapView(rv.getLayoutManager());
                if (snap == null || listener == null) {
                    return;
                }
                int offset = vertical.getDecoratedStart(snap) - vertical.getStartAfterPadding();
                int size = Math.max(1, vertical.getDecoratedMeasurement(snap));
                listener.onScrolled(rv, vertical, scrollState, dy, (float) offset / size, rv.getChildAdapterPosition(snap));
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Makes position the current page; a smooth move scrolls the list there.
     */
    public void setCurrentPosition(int position, boolean smooth) {
        currentPosition = position;
        if (smooth && recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    private int snappedPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        View snap = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snap != null) {
            return recyclerView.getChildAdapterPosition(snap);
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }
}

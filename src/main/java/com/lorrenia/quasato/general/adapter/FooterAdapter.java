/*
 * Base adapter that can append up to two extra rows after the real items: a load-more row when
 * isLoadMoreEnabled returns true and a footer row when showFooter is true. getItemCount adds those
 * rows, getItemViewType marks them by position counting from the end, and onCreateViewHolder
 * builds the footer itself while passing every other type to the subclass. Subclasses that
 * override onBindViewHolder call this one first so a footer in a staggered grid spans all columns.
 */
package com.lorrenia.quasato.general.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.R;

public abstract class FooterAdapter<T> extends BaseListAdapter<T> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = -1;
    private static final int VIEW_TYPE_LOADUTIL_ING = -2;

    private boolean showFooter = false;

    public FooterAdapter(Context context) {
        super(context);
    }

    /**
     * Example: 5 items with both extras gives 7 rows, so position 5 is load-more and position 6 is
     * footer; with only one extra, the last position gets it.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLoadMoreEnabled() && showFooter) {
            if (position == getItemCount() - 2) {
                return VIEW_TYPE_LOADUTIL_ING;
            }
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
        } else if (isLoadMoreEnabled()) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_LOADUTIL_ING;
            }
        } else if (showFooter) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than footer, including load-more, reaches createItemViewHolder with its
        // own type value.
        return viewType == VIEW_TYPE_FOOTER ? createFooterViewHolder(parent) : createItemViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_pull_recycleview_footer, parent, false);
        return new FooterViewHolder(view);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
                                                                    int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the footer spans all columns in a staggered grid
        if (getItemViewType(position) == VIEW_TYPE_FOOTER &&
                holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, so neither extra row appears without items; 5 items with both
        // extras gives 5 + 1 + 1 = 7.
        return getItems().size() == 0 ? 0 : getItems().size() + (isLoadMoreEnabled() ? 1 : 0) + (!showFooter ? 0 : 1);
    }

    /**
     * Off by default; subclasses override to add the load-more row.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}

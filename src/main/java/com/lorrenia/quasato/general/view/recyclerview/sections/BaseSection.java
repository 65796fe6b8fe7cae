package com.lorrenia.quasato.general.view.recyclerview.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * One section of a {@link SectionAdapter}: an optional header row inflated from a layout, the
 * section's items, and an optional footer row.
 * <p>
 * A section creates and binds its rows through any of the names its subclasses use; each name
 * hands on to the next by default (item rows: onCreateViewHolder, createItemViewHolder,
 * onCreateItemViewHolder; onBindViewHolder, bindItemViewHolder, onBindItemViewHolder; header:
 * onCreateHeaderViewHolder, createHeaderViewHolder; onBindHeader, bindHeaderViewHolder,
 * onBindHeaderViewHolder; footer: onCreateFooterViewHolder, createFooterViewHolder; onBindFooter).
 */
public abstract class BaseSection {

    private final int headerResId;
    private final int footerResId;

    public BaseSection() {
        this(0, 0);
    }

    public BaseSection(int headerResId) {
        this(headerResId, 0);
    }

    public BaseSection(int headerResId, int footerResId) {
        this.headerResId = headerResId;
        this.footerResId = footerResId;
    }

    public abstract int getItemCount();

    /** The view type of an item row within this section. */
    public int getItemViewType(int position) {
        return 0;
    }

    public boolean hasHeader() {
        return headerResId != 0;
    }

    public boolean hasFooter() {
        return footerResId != 0;
    }

    public int getHeaderResId() {
        return headerResId;
    }

    public int getFooterResId() {
        return footerResId;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no item rows");
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return createHeaderViewHolder(view);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new RowHolder(view);
    }

    public void onBindHeader(RecyclerView.ViewHolder holder) {
        bindHeaderViewHolder(holder);
    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        onBindHeaderViewHolder(holder);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return createFooterViewHolder(view);
    }

    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new RowHolder(view);
    }

    public void onBindFooter(RecyclerView.ViewHolder holder) {
    }

    /** A header or footer row that binds nothing. */
    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}

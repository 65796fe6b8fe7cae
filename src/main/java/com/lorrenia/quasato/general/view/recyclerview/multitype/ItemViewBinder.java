package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Creates and binds the rows of one item class in a {@link MultiTypeAdapter}.
 * <p>
 * A binder creates its rows by overriding one of {@link #onCreateViewHolder},
 * {@link #createViewHolder} or {@link #createHolder}, and binds them by overriding one of
 * {@link #onBindViewHolder}, {@link #bindViewHolder}, {@link #bindHolder}, {@link #bind} or
 * {@link #bindItem}: the binders of the app use each of these names, and each one hands on to the
 * next by default.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected VH createHolder(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    protected void onBindViewHolder(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    /** Binds with the payloads of a partial change; without an override it binds in full. */
    protected void onBindViewHolder(VH holder, T item, List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    protected void bindViewHolder(VH holder, T item) {
        bindHolder(holder, item);
    }

    protected void bindHolder(VH holder, T item) {
        bind(holder, item);
    }

    protected void bind(VH holder, T item) {
        bindItem(holder, item);
    }

    protected void bindItem(VH holder, T item) {
    }

    protected void onViewRecycled(VH holder) {
    }

    protected void onViewAttachedToWindow(VH holder) {
    }

    protected void onViewDetachedFromWindow(VH holder) {
    }

    /** The index of the holder's item in the adapter's items, or -1 when it has none. */
    protected final int getPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return adapter == null ? position : adapter.getDataPosition(position);
    }

    /** The adapter this binder is registered with; null before registration. */
    public final MultiTypeAdapter getAdapter() {
        return adapter;
    }
}

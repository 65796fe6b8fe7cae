package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of several classes: each class is registered with
 * the {@link ItemViewBinder} that creates and binds its rows.
 * <p>
 * Shown in an {@link XRecyclerView} (or {@link TypeRecyclerView}), the adapter also holds the list's
 * refresh header as its first row while pull refresh is enabled and, while loading more is enabled,
 * the load-more footer as its last row. So the index of an item in {@link #getItems()} and its adapter position differ by
 * {@link #getHeaderCount()}: {@link #getAdapterPosition(int)} and {@link #getDataPosition(int)}
 * convert between them. Without a header (not in such a list, or after {@link #setHasHeader}
 * false) they are the same.
 * <p>
 * With diffing on (the default), {@link #setItems} tells the list which rows changed since the
 * items were last set; with it off the caller notifies.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private List<?> items;
    private List<Object> shown = Collections.emptyList();
    private final TypePool typePool = new TypePool();
    private boolean diffEnabled = true;
    private boolean hasHeader = true;
    private boolean hasFooter = true;
    private View headerView;
    private View footerView;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        this.shown = new ArrayList<Object>(this.items);
    }

    public MultiTypeAdapter(boolean diffEnabled, boolean hasFooter) {
        this();
        this.diffEnabled = diffEnabled;
        this.hasFooter = hasFooter;
    }

    public void register(Class<?> type, ItemViewBinder<?, ?> binder) {
        binder.adapter = this;
        typePool.register(type, binder);
    }

    public TypePool getTypePool() {
        return typePool;
    }

    /** The binder registered for the class, or null. */
    public ItemViewBinder<?, ?> getBinder(Class<?> type) {
        int index = typePool.firstIndexOf(type);
        return index < 0 ? null : typePool.getBinder(index);
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        List<Object> previous = shown;
        shown = new ArrayList<Object>(this.items);
        if (diffEnabled) {
            final List<Object> now = shown;
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return now.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return previous.get(oldPosition) == now.get(newPosition);
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    Object old = previous.get(oldPosition);
                    return old != null && old.equals(now.get(newPosition));
                }
            }).dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(getAdapterPosition(position), count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(getAdapterPosition(position), count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(getAdapterPosition(fromPosition), getAdapterPosition(toPosition));
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    notifyItemRangeChanged(getAdapterPosition(position), count, payload);
                }
            });
        }
    }

    public void setDiffEnabled(boolean enabled) {
        diffEnabled = enabled;
    }

    /** Called by the list this adapter is shown in: its refresh header and load-more footer. */
    public void setLoadingViews(View header, View footer) {
        if (headerView == header && footerView == footer) {
            return;
        }
        headerView = header;
        footerView = footer;
        notifyDataSetChanged();
    }

    public void setHasHeader(boolean hasHeader) {
        if (this.hasHeader != hasHeader) {
            this.hasHeader = hasHeader;
            notifyDataSetChanged();
        }
    }

    public void setHasFooter(boolean hasFooter) {
        if (this.hasFooter != hasFooter) {
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    public void setFooterEnabled(boolean enabled) {
        setHasFooter(enabled);
    }

    public void setShowFooter(boolean show) {
        setHasFooter(show);
    }

    public void setShowLoadingFooter(boolean show) {
        setHasFooter(show);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setHasFooter(enabled);
    }

    public void setAllowLoadMore(boolean allow) {
        setHasFooter(allow);
    }

    public void setPreloadEnabled(boolean enabled) {
        setHasFooter(enabled);
    }

    /** The rows before the first item: 1 with a refresh header, else 0. */
    public int getHeaderCount() {
        return hasHeader && headerView != null ? 1 : 0;
    }

    private int getFooterCount() {
        return hasFooter && footerView != null ? 1 : 0;
    }

    /** The index in the items of the item at an adapter position. */
    public int getDataPosition(int adapterPosition) {
        return adapterPosition - getHeaderCount();
    }

    public int getItemIndex(int adapterPosition) {
        return getDataPosition(adapterPosition);
    }

    public int toItemIndex(int adapterPosition) {
        return getDataPosition(adapterPosition);
    }

    public int toDataPosition(int adapterPosition) {
        return getDataPosition(adapterPosition);
    }

    /** The adapter position of the item at an index of the items. */
    public int getAdapterPosition(int index) {
        return index + getHeaderCount();
    }

    public int toAdapterPosition(int index) {
        return getAdapterPosition(index);
    }

    public int getPositionForItem(int index) {
        return getAdapterPosition(index);
    }

    public int adapterPositionOf(int index) {
        return getAdapterPosition(index);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = getDataPosition(position);
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index >= items.size()) {
            return TYPE_FOOTER;
        }
        Object item = items.get(index);
        int type = item == null ? -1 : typePool.firstIndexOf(item.getClass());
        if (type < 0) {
            throw new IllegalStateException("No binder is registered for "
                    + (item == null ? "a null item" : item.getClass().getName()));
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new XRecyclerView.FixedViewHolder(XRecyclerView.detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new XRecyclerView.FixedViewHolder(XRecyclerView.detach(footerView));
        }
        return binder(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof XRecyclerView.FixedViewHolder) {
            return;
        }
        Object item = items.get(getDataPosition(position));
        binder(holder.getItemViewType()).onBindViewHolder(holder, item, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof XRecyclerView.FixedViewHolder)) {
            binder(holder.getItemViewType()).onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof XRecyclerView.FixedViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            binder(holder.getItemViewType()).onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof XRecyclerView.FixedViewHolder)) {
            binder(holder.getItemViewType()).onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    private ItemViewBinder<Object, RecyclerView.ViewHolder> binder(int viewType) {
        return (ItemViewBinder<Object, RecyclerView.ViewHolder>) typePool.getBinder(viewType);
    }
}

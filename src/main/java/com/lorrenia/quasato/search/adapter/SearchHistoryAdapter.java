/*
 * Shows recent search history entries in a RecyclerView, one name per row, and reports row taps to
 * an OnHistoryClickListener. The list is held by reference and replaced through setItems.
 * getItemCount caps the rows at 30, and both binding and hasOverflow read only the first
 * getItemCount entries. hasOverflow measures those entries with a Paint to estimate whether they
 * would fit in a single row.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount returns 0 and no row is ever bound.
     */
    private List<SearchHistory> items;
    private final OnHistoryClickListener listener;

    public SearchHistoryAdapter(List<SearchHistory> items, OnHistoryClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and redraws every row. There is no item-level diff.
     */
    public void setItems(List<SearchHistory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryAdapter.HistoryViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryViewHolder((HistoryViewHolder) holder, position);
    }

    public void bindHistoryViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // With 45 entries the count is 30. With 12 it is 12. Rows past index 29 are never created
        // or bound.
        int count = 0;
        if (items != null) {
            // 历史记录最多展示30个
            count = items.size() <= HISTORY_LIMIT_COUNT ? items.size() : HISTORY_LIMIT_COUNT;
        }
        return count;
    }

    /**
     * Sums the estimated widths of all shown names and compares the total to the screen width
     * minus 22dp. Each name counts as its text-bound width plus 30dp plus a right margin. For
     * example, at one pixel per dp, names of 100, 80 and 60 px give 134 + 118 + 94 = 346 px. Any
     * exception, including a null name reaching text.length(), leaves the result false.
     */
    public boolean hasOverflow() {
        boolean overflow = false;
        if (getItemCount() != 0) {
            try {
                // 一行的可用宽度
                int width = DeviceUtils.getScreenWidth() - DensityUtils.dipToPx(22f);
                int itemWidth = 0;
                Paint textPaint = new Paint();
                textPaint.setTextSize(ResourceUtils.getDimension2(R.dimen.text_small_secondary));
                Rect bounds = new Rect();
                for (int i = 0; i < getItemCount(); i++) {
                    String text = items.get(i).name;
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    int rightMargin;
                    // When there is a single item it is both first and last, so it gets the 4dp
                    // margin.
                    if (i == 0 || i == getItemCount() - 1) {
                        //第一个和最后一个item的右侧margin
                        rightMargin = DensityUtils.dipToPx(4f);
                    } else {
                        //其余的item的右侧margin
                        rightMargin = DensityUtils.dipToPx(8f);
                    }
                    // item的实际宽度
                    itemWidth += bounds.width() + DensityUtils.dipToPx(30f) + rightMargin;
                }
                overflow = itemWidth > width;
            } catch (Exception e) {
            }
        }
        return overflow;
    }

    public static interface OnHistoryClickListener {
        void onHistoryClick(SearchHistory item);
    }

    /**
     * The click listener is set once per holder and reads the item field when tapped. A recycled
     * holder therefore reports whichever entry was bound to it last.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        private SearchHistory item;
        private OnHistoryClickListener listener;

        HistoryViewHolder(View itemView, OnHistoryClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onHistoryClick(item);
                }
            });
        }

        void bind(SearchHistory item) {
            this.item = item;
            mTvName.setText(StringUtils.safeText(item.name));
        }
    }

    /**
     * Limits both the row count and the set of entries that hasOverflow measures.
     */
    private static final int HISTORY_LIMIT_COUNT = 30;
}

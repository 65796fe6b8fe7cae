/*
 * Shows a dialog's operate items as rows, each with the item's text and a divider, and reports a
 * click as the row's operate type. onCreateViewHolder hands the adapter's current listener to each
 * new holder. onBindViewHolder stores the bound item's type in the holder, using 5 when the list
 * or item is null, and hides the divider on the last row. setItems replaces the list and rebinds
 * every row. A listener set after rows exist reaches only rows created later, because each holder
 * keeps the listener it was built with.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.operate.MultiVideoOperateDialog;

import java.util.ArrayList;
import java.util.List;

public final class MultiVideoOperateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<MultiVideoOperateDialog.OperateItem> items;
    private MultiVideoOperateDialog.OperateClickListener listener;

    public MultiVideoOperateAdapter(Context mContext) {
        this.context = mContext;
        // Starts empty, so getItemCount returns 0 until setItems supplies rows.
        this.items = new ArrayList();
    }

    public static final class OperateItemHolder extends RecyclerView.ViewHolder {
        // Operate type passed to the listener on click; 5 until the item is bound
        private int operateType = 5;
        private TextView text;
        private View divider;

        public OperateItemHolder(View view, MultiVideoOperateDialog.OperateClickListener listener) {
            super(view);
            View textView = view.findViewById(R.id.multi_video_operate_item_text);
            this.text = (TextView) textView;
            View dividerView = view.findViewById(R.id.multi_video_operate_item_divider_v);
            this.divider = dividerView;
            // The type is read when the click happens, so a recycled holder reports the item it
            // was most recently bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // This is the listener captured at creation; when it is null, clicks on this
                    // row do nothing.
                    MultiVideoOperateDialog.OperateClickListener operateClickListener = listener;
                    if (operateClickListener != null) {
                        operateClickListener.onOperate(getOperateType());
                    }
                }
            });
        }

        public final int getOperateType() {
            return this.operateType;
        }

        public final void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public final TextView getText() {
            return this.text;
        }

        public final View getDivider() {
            return this.divider;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_multi_video_operate_item, viewGroup, false);
        return new OperateItemHolder(inflate, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperateItemHolder operateItemHolder = (OperateItemHolder) holder;
        List<MultiVideoOperateDialog.OperateItem> list = this.items;
        // Same fallback as the holder's default, used when the list is null or its entry at this
        // position is null.
        int operateType = 5;
        if (list != null) {
            MultiVideoOperateDialog.OperateItem item = list.get(position);
            if (item != null) {
                operateType = item.getOperateType();
            } else {
                operateType = 5;
            }
        }
        operateItemHolder.setOperateType(operateType);
        List<MultiVideoOperateDialog.OperateItem> textList = this.items;
        // A null item passes null text to the row.
        MultiVideoOperateDialog.OperateItem textItem = textList != null ? textList.get(position) : null;
        operateItemHolder.getText().setText(textItem != null ? textItem.getText() : null);
        View divider = operateItemHolder.getDivider();
        List<MultiVideoOperateDialog.OperateItem> dividerList = this.items;
        // With 3 items, position 2 is the last row and its divider is hidden, while positions 0
        // and 1 show theirs; a null list is counted as size 1, so position 0 counts as last.
        if ((dividerList != null ? dividerList.size() : 1) - 1 == position) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        List<MultiVideoOperateDialog.OperateItem> list = this.items;
        // A null or empty list yields no rows.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        List<MultiVideoOperateDialog.OperateItem> list2 = this.items;
        return list2 == null ? 0 : list2.size();
    }

    public final void setItems(List<MultiVideoOperateDialog.OperateItem> list) {
        // Stored by reference; later edits to the same list show only after another data-changed
        // notification.
        this.items = list;
        notifyDataSetChanged();
    }

    public final void setListener(MultiVideoOperateDialog.OperateClickListener operateClickListener) {
        // Holders already created keep the listener they were given.
        this.listener = operateClickListener;
    }
}

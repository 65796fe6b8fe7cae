/*
 * Binds a label row that holds a horizontal RecyclerView of labels. Each created view holder gets
 * its own LinearLayoutManager and LabelAdapter once, and each bind only swaps the adapter's items
 * for the entity's list and redraws. Taps inside the inner list reach the SubItemClickListener
 * tagged with LabelBinder.class.
 */
package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.LabelAdapter;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;

import java.util.List;

public class LabelBinder extends BaseBinder<LabelEntity, LabelBinder.ViewHolder> {
    public LabelBinder(Context context, SubItemClickListener subItemClickListener) {
        super(context, subItemClickListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createLabelViewHolder(inflater, parent);
    }

    @Override
    protected void bind(ViewHolder holder, LabelEntity item) {
        bindLabel(holder, item);
    }

    protected ViewHolder createLabelViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_lobby_label, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Horizontal and not reversed, so labels scroll sideways in list order.
        viewHolder.sublist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new LabelAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, Object... payload) {
                if (subItemClickListener != null) {
                    // Relies on LabelAdapter passing the list as payload[0] and the position as an
                    // Integer in payload[1]; any other payload shape fails here with a cast or
                    // index exception.
                    subItemClickListener.onSubItemClick(LabelBinder.class, (List) payload[0], (Integer) payload[1]);
                }
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        return viewHolder;
    }

    protected void bindLabel(ViewHolder holder, LabelEntity item) {
        // The cast holds because createLabelViewHolder always sets a LabelAdapter on this list.
        LabelAdapter adapter = (LabelAdapter) holder.sublist.getAdapter();
        adapter.setItems(item.list);
        // Redraws the whole inner list, since no finer change is worked out.
        adapter.notifyDataSetChanged();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor, through
         * LabelBinder$ViewHolder_ViewBinding.
         */
        @BindView(R.id.rcc_sublist)
        public RecyclerView sublist;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

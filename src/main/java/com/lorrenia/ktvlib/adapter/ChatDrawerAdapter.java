/*
 * Shows a list of drawer entries in a RecyclerView, one inflated row per DrawerItem, each with an
 * icon and a name. setItems swaps in a new list and redraws every row, and onBindViewHolder hands
 * the item at a position to that row's holder, which keeps it and renders it. A tap on a row
 * passes the row's most recently bound item to the listener set by setOnItemClickListener, if one
 * is set when the tap happens.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.module.drawer.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class ChatDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list; setItems can replace it with null, and getItemCount then reports
     * zero rows.
     */
    private List<DrawerItem> items;
    private ChatDrawerItemClickListener itemClickListener;

    public ChatDrawerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setOnItemClickListener(ChatDrawerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<DrawerItem> items) {
        this.items = items;
        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_multi_chat_drawer_item, parent, false);
        return new ChatDrawerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatDrawerViewHolder itemHolder = (ChatDrawerViewHolder) holder;
        DrawerItem item = items.get(position);
        // A null entry is not bound, so the row keeps its earlier item and rendering.
        if (item != null) {
            itemHolder.setItem(item);
            itemHolder.renderItem();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private class ChatDrawerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        DrawerItem item;

        ChatDrawerViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's item field when the tap happens, so it reports whatever
                    // item was bound most recently to this reused row.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(item);
                }
            });
        }

        public void setItem(DrawerItem item) {
            this.item = item;
        }

        public void renderItem() {
            if (item == null) return;
            // Dynamic items load their image from a URL with a transparent placeholder while
            // loading; other items use a bundled drawable looked up by resource id.
            if (item.isDynamic()) {
                GlideImageLoader.loadImageWithPlaceholder(iconView, item.getImage(), android.R.color.transparent);
            } else {
                iconView.setImageDrawable(ResourceUtils.getDrawable2(item.getResId()));
            }
            nameView.setText(item.getName());
        }
    }

    public interface ChatDrawerItemClickListener {
        void onItemClick(DrawerItem item);
    }
}

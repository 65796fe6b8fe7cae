/*
 * Shows a list of drawer entries, each as an icon and a name, and passes taps to one listener.
 * setItems swaps in a new list and redraws. getItemCount and onBindViewHolder read that same list
 * and treat null as empty. Each view holder keeps the entry it was last bound to. A tap reports
 * that entry to whatever listener is set when the tap happens, not the one set when the row was
 * created.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveDrawerItem;

import java.util.ArrayList;
import java.util.List;

public final class RoomDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DrawerItemClickListener clickListener;

    /**
     * Held by reference, not copied. setItems may replace it with the caller's list or with null,
     * and null shows as zero rows.
     */
    private List<LiveDrawerItem> drawerItems = new ArrayList<>();

    private final Context context;

    public RoomDrawerAdapter(Context context) {
        this.context = context;
    }

    public final void setClickListener(DrawerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setItems(List<LiveDrawerItem> list) {
        drawerItems = list;
        // Full refresh with no per-item diff, so every visible row rebinds.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. Every row
        // uses this one layout, since no view types are defined.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_drawer_item, parent, false);
        return new DrawerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerItemViewHolder viewHolder = (DrawerItemViewHolder) holder;
        List<LiveDrawerItem> list = drawerItems;
        if (list != null) {
            viewHolder.setItem(list.get(position));
            viewHolder.bind();
        }
    }

    @Override
    public int getItemCount() {
        List<LiveDrawerItem> list = drawerItems;
        return list != null ? list.size() : 0;
    }

    private final class DrawerItemViewHolder extends RecyclerView.ViewHolder {
        private LiveDrawerItem item;
        private ImageView iconView;
        private TextView nameView;

        public DrawerItemViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Read on each tap instead of captured in the constructor, so a later
                    // setClickListener also applies to rows already on screen. With no listener
                    // set, the tap is ignored.
                    DrawerItemClickListener clickListener = RoomDrawerAdapter.this.clickListener;
                    if (clickListener != null) {
                        clickListener.onItemClick(getItem());
                    }
                }
            });

        }

        public final LiveDrawerItem getItem() {
            return item;
        }

        public final void setItem(LiveDrawerItem value) {
            item = value;
        }

        public final void bind() {
            LiveDrawerItem liveDrawerItem = this.item;
            if (liveDrawerItem != null) {
                // The icon is loaded from the URL, with the item's default icon passed as the
                // placeholder argument.
                GlideImageLoader.loadImageWithPlaceholder(iconView, liveDrawerItem.getIconUrl(), liveDrawerItem.getDefaultIcon());
                nameView.setText(liveDrawerItem.getName());
            }
        }
    }

    public interface DrawerItemClickListener {
        void onItemClick(LiveDrawerItem item);
    }
}

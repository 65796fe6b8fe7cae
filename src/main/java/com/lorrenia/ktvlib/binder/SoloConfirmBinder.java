/*
 * Binds a solo-confirm row whose whole item view is clickable. bindHolder only stores the
 * EntityHolder on the holder without changing any view, and the click listener set once in
 * createHolder reports that stored item.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.entity.EntityHolder;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public final class SoloConfirmBinder extends ItemViewBinder<EntityHolder, SoloConfirmBinder.SoloConfirmHolder> {

    private final ItemClickListener itemClickListener;
    private final Context context;

    public SoloConfirmBinder(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected SoloConfirmHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_party_chorus_confirm_solo, parent, false);
        SoloConfirmHolder holder = new SoloConfirmHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                final ItemClickListener itemClick = itemClickListener;
                if (itemClick != null) {
                    // Reads the item at click time, so a recycled holder reports its latest bound
                    // EntityHolder. The item is null before the first bind, and when the listener
                    // is null, clicks are ignored.
                    itemClick.onItemClick(v, holder.getItem());
                }
            }
        });
        return holder;
    }

    @Override
    protected void bindHolder(SoloConfirmHolder holder, EntityHolder item) {
        holder.setItem(item);
    }

    /**
     * Keeps no view references; its only state is the EntityHolder last passed to bindHolder.
     */
    public static final class SoloConfirmHolder extends RecyclerView.ViewHolder
    {
        private EntityHolder item;

        public final EntityHolder getItem() {
            return this.item;
        }

        public final void setItem(final EntityHolder item) {
            this.item = item;
        }

        public SoloConfirmHolder(final View view) {
            super(view);
        }
    }
}

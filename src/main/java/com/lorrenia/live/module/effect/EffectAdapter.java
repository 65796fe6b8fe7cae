/*
 * Shows EffectSound items in a RecyclerView, one inflated row with an icon and a name per item,
 * and passes row taps on to an OnEffectClickListener. setEntities swaps in the caller's list and
 * redraws every row. Each EffectViewHolder keeps the item last bound to it, so a tap reports
 * whichever item that recycled row is showing at that moment.
 */
package com.lorrenia.live.module.effect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EffectSound> entities;
    private OnEffectClickListener listener;

    public EffectAdapter(Context context){
        this.context = context;
        entities = new ArrayList<>();
    }

    public void setListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given reference, so later changes to that list appear after the next refresh. A
     * null list is accepted and counts as zero items.
     */
    public void setEntities(List<EffectSound> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_effect_item_layout, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Null items are skipped, so a recycled holder keeps its previous entity and contents.
        EffectSound item = entities.get(position);
        if (item != null){
            viewHolder.setEntity(item);
            viewHolder.updateView();
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, since setEntities can store null.
        return entities != null ? entities.size() : 0;
    }

    private class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView txtName;
        EffectSound entity;

        public void setEntity(EffectSound entity) {
            this.entity = entity;
        }

        EffectViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            // The click listener is set once, when the row is created. It reads entity and the
            // adapter's listener at click time, so rebinding the row and calling setListener later
            // both take effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onEffectClick(entity);
                    }
                }
            });
        }


        /**
         * Does nothing until setEntity has been given a non-null item.
         */
        public void updateView() {
            if (entity != null){
                icon.setImageResource(entity.resId);
                txtName.setText(entity.name);
            }
        }
    }

    public interface OnEffectClickListener {
        void onEffectClick(EffectSound entity);
    }
}

/*
 * Shows each lobby category, given as a plain String, as one title row of a multitype RecyclerView
 * list. createViewHolder inflates the row layout and binds its title view, and bind only copies
 * the string into it.
 */
package com.lorrenia.ktvlib.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class LobbyCategoryBinder extends ItemViewBinder<String, LobbyCategoryBinder.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ktv_lobby_category, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    protected void bind(ViewHolder holder, String item) {
        // The string is set as it is. A null item shows an empty title, because TextView.setText
        // treats null as empty text.
        holder.title.setText(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

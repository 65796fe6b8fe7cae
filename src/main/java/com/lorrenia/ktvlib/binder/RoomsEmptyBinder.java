/*
 * Shows a one-line prompt row, for example when a room list has nothing to display, by putting the
 * text of a RoomTipBean into a single TextView. createViewHolder inflates the row and the holder
 * binds its prompt field through ButterKnife; bindHolder then copies the bean's prompt text into
 * it.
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
import com.lorrenia.ktvlib.bean.RoomTipBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class RoomsEmptyBinder extends ItemViewBinder<RoomTipBean, RoomsEmptyBinder.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_ktv_rooms_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, RoomTipBean item) {
        // The text is set on every bind, so a reused row never shows an earlier item's prompt.
        holder.prompt.setText(item.getPrompt());
    }

    /**
     * An inner class, so each holder keeps a reference to its RoomsEmptyBinder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_prompt)
        TextView prompt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

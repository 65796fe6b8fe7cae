/*
 * Base RecyclerView adapter that keeps its rows in one list, which subclasses read through
 * getItems and which setItems and clear change, each time followed by a full refresh.
 */
package com.lorrenia.quasato.general.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items = new ArrayList<>();
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null list is ignored, keeping the old rows; any other list is kept as given, not copied.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items = items;

            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();

        notifyDataSetChanged();
    }
}

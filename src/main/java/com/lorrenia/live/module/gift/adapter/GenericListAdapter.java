/*
 * A BaseAdapter over a List<T> that creates each row once and stores a ViewHolder2 in its tag
 * under R.id.tag_view_holder. getView either lets a row that implements ItemBinder bind itself or
 * calls bindView with the cached holder. Subclasses override createItemView and bindView.
 */
package com.lorrenia.live.module.gift.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.List;

public class GenericListAdapter<T> extends BaseAdapter {
    private final Object lock = new Object();
    private List<T> data;
    private LayoutInflater inflater;
    private Context context;
    private int layoutRes;
    private boolean notifyOnChange = true;

    public GenericListAdapter(Context context, List<T> list, int resource) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is held as is, so getData
        // returns that same list.
        data = list == null ? new ArrayList<T>() : list;
        layoutRes = resource;
        inflater = LayoutInflater.from(context);
    }

    public GenericListAdapter(Context context, List<T> data) {
        this(context, data, 0);
    }

    /**
     * A null argument becomes an empty list, which then replaces the data before a redraw is
     * requested.
     */
    public void setData(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (this.data == null) {
            this.data = new ArrayList<T>(data);
        }
        this.data = data;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows get a holder; recycled rows keep the one tagged when they were created.
        if (convertView == null) {
            convertView = createItemView(inflater, position, parent);
            convertView.setTag(R.id.tag_view_holder, new ViewHolder2(convertView).setPosition(position));
        }
        // Rows that implement ItemBinder bind themselves and never reach bindView.
        if (convertView instanceof ItemBinder) {
            ItemBinder<T> itemBinder = (ItemBinder<T>) convertView;
            itemBinder.bindItem(convertView, getItem(position), position, this);
        } else {
            ViewHolder2 holder = (ViewHolder2) convertView.getTag(R.id.tag_view_holder);
            if (holder != null) {
                holder.setPosition(position);
            }
            bindView(convertView, getItem(position), holder);
        }
        return convertView;
    }

    protected View createItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Layout 0 comes from the two-argument constructor, so subclasses that use it must
        // override this method or every row throws IllegalArgumentException.
        if (layoutRes <= 0) {
            throw new IllegalArgumentException("cannot new item view");
        }
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * The base binding only writes toString into a TextView root and ignores any other view;
     * subclasses call it first and then fill their own views.
     */
    public void bindView(View view, T data, ViewHolder2 holder) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(data.toString());
        }
    }

    public interface ItemBinder<T> {
        void bindItem(View view, T data, int position, GenericListAdapter adapter);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    public Context getContext() {
        return context;
    }

    public static class ViewHolder2 {

        private int position;
        private SparseArray<View> views = new SparseArray<>();
        public final View itemView;

        public ViewHolder2(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The first lookup of an id walks the row's view tree and later lookups hit the cache; a
         * null result is searched again next time. The cast is unchecked, so asking for the wrong
         * view type fails with ClassCastException at the caller.
         */
        @SuppressWarnings("all")
        public <E extends View> E findView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (E) v;
        }

        public ViewHolder2 setPosition(int position) {
            this.position = position;
            return this;
        }
    }

}

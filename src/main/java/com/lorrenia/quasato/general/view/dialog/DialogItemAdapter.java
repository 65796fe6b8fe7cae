package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a dialog's menu: each shows an item's title in its color (the dialog text color for
 * plain strings).
 */
public class DialogItemAdapter extends BaseAdapter {

    private final List<DialogItem> items;
    private final Context context;

    public DialogItemAdapter(List<DialogItem> items, Context context) {
        this.items = items == null ? new ArrayList<DialogItem>() : items;
        this.context = context;
    }

    public DialogItemAdapter(String[] titles, Context context) {
        this(toItems(titles), context);
    }

    private static List<DialogItem> toItems(String[] titles) {
        List<DialogItem> items = new ArrayList<>();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                items.add(new DialogItem(titles[i], 0, i));
            }
        }
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DialogItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        DialogItem item = items.get(position);
        row.setText(item.title);
        row.setTextColor(ContextCompat.getColor(context, item.colorRes != 0 ? item.colorRes : R.color.comment_dialog_text));
        return row;
    }
}

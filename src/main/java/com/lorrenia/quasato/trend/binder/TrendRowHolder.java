package com.lorrenia.quasato.trend.binder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.quasato.R;

/**
 * A plain row of a feed: a title line and under it one line an entry (a user, a topic, a room...),
 * each with its own tap.
 */
public final class TrendRowHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final TextView title;

    private TrendRowHolder(LinearLayout root, TextView title) {
        super(root);
        this.root = root;
        this.title = title;
    }

    public static TrendRowHolder create(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = line(root);
        title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.feed_text_primary));
        return new TrendRowHolder(root, title);
    }

    private static TextView line(LinearLayout root) {
        TextView line = new TextView(root.getContext());
        int padding = (int) (12 * root.getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(line);
        return line;
    }

    /**
     * Shows the title (none when empty) and no entries yet.
     */
    public void bindTitle(CharSequence text) {
        root.removeViews(1, root.getChildCount() - 1);
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public TextView addEntry(CharSequence text, View.OnClickListener onClick) {
        TextView entry = line(root);
        entry.setTextColor(ContextCompat.getColor(root.getContext(), R.color.feed_text_secondary));
        entry.setText(text);
        entry.setOnClickListener(onClick);
        return entry;
    }
}

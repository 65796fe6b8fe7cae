package com.lorrenia.quasato.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.quasato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a share panel in a row, each with its icon and name; tapping one hands it to the
 * listener.
 */
public class ShareRecordGridLayout extends LinearLayout {

    public interface ShareItemListener {
        void onShareItemClick(ShareItemModel model);
    }

    private final List<ShareItemModel> items = new ArrayList<>();
    private ShareItemListener mShareItemListener;

    public ShareRecordGridLayout(Context context) {
        this(context, null);
    }

    public ShareRecordGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMShareItemListener(ShareItemListener listener) {
        mShareItemListener = listener;
    }

    public ShareItemListener getMShareItemListener() {
        return mShareItemListener;
    }

    public List<ShareItemModel> getItems() {
        return items;
    }

    public void setShareList(List<ShareItemModel> list) {
        items.clear();
        removeAllViews();
        if (list == null) {
            return;
        }
        items.addAll(list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ShareItemModel model : list) {
            View item = inflater.inflate(R.layout.item_share_app, this, false);
            ((ImageView) item.findViewById(R.id.img_share_icon)).setImageResource(model.icon);
            ((TextView) item.findViewById(R.id.txt_share_name)).setText(model.name);
            item.setOnClickListener(v -> {
                if (mShareItemListener != null) {
                    mShareItemListener.onShareItemClick(model);
                }
            });
            addView(item);
        }
    }
}

package com.lorrenia.quasato.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.share.model.PlayDetailMoreModel;

import java.util.List;

/**
 * The share panel of a recording, picture or post: the channels to share to, below them the actions
 * on the item (favourite, report, pin, delete ...), and cancel.
 */
public class PlayDetailShareView extends LinearLayout {

    public interface PlayDetailShareListener {
        void onShareItemClick(ShareItemModel model);

        void onDismissClick();

        void onMoreItemClick(PlayDetailMoreModel model);
    }

    private final ShareRecordGridLayout shareList;
    private final LinearLayout moreList;
    private PlayDetailShareListener listener;

    public PlayDetailShareView(Context context) {
        this(context, null);
    }

    public PlayDetailShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_play_detail_share, this, true);
        shareList = findViewById(R.id.share_app_list);
        moreList = findViewById(R.id.lyt_more_items);
        shareList.setMShareItemListener(model -> {
            if (listener != null) {
                listener.onShareItemClick(model);
            }
        });
        findViewById(R.id.bottom_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismissClick();
            }
        });
    }

    public void setPlayDetailShareListener(PlayDetailShareListener listener) {
        this.listener = listener;
    }

    public void setShareItems(List<ShareItemModel> items) {
        shareList.setShareList(items);
    }

    public void setMoreItems(List<PlayDetailMoreModel> items) {
        moreList.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final PlayDetailMoreModel model : items) {
            View item = inflater.inflate(R.layout.item_share_app, moreList, false);
            ((ImageView) item.findViewById(R.id.img_share_icon)).setImageResource(model.icon);
            ((TextView) item.findViewById(R.id.txt_share_name)).setText(model.name);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMoreItemClick(model);
                }
            });
            moreList.addView(item);
        }
    }

    public void hideMoreItems() {
        moreList.setVisibility(GONE);
    }
}

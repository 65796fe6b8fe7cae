package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.viewHolder.SongDetailRankViewHolder;

/**
 * A song's daily chart (the song page's daily tab): a head row that opens the friends' chart and
 * the chart's rules, then the recordings as the collab tab shows them.
 */
public class DailyRankAdapter extends CollabAdapter {
    private static final int TYPE_HEAD = 1;
    private OnItemClickListener listener;

    public DailyRankAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return getItems().isEmpty() ? 0 : getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new SongDetailRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_detail_rank, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongDetailRankViewHolder) {
            SongDetailRankViewHolder head = (SongDetailRankViewHolder) holder;
            head.txtSongRankTitle.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFriendsRankClick();
                }
            });
            head.ivDailyRank.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRulesClick();
                }
            });
        } else {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    public interface OnItemClickListener extends CollabAdapter.OnItemClickListener {
        void onFriendsRankClick();

        void onRulesClick();
    }
}

/*
 * Shows a ranked strip of recordings, each with a cover image, a rank badge, a video marker, the
 * song title and the performer's stage name. The context, dataList and item clicks come from
 * AdapterListeners. Each row's width is fixed when the row is created, from the optional itemSize
 * or a third of the screen. Each bind picks the cover source, numbers the row by its adapter
 * position and chooses a badge background from that number.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.Locale;

public class WorkChartAdapter extends AdapterListeners<Recordings, RecyclerView.ViewHolder> {
    /**
     * A value of 0 or less means no fixed size, and createItemViewHolder then uses a third of the
     * screen width.
     */
    private int itemWidth = -1;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public WorkChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    /**
     * itemSize becomes the width of every row. Passing 0 or a negative value keeps the
     * screen-third default.
     */
    public WorkChartAdapter(Context context, OnItemClickListener listener, int itemSize) {
        super(context, listener);
        this.itemWidth = itemSize;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_work_subitem, parent, false);
        // The cast relies on the row being inflated against a RecyclerView parent, which gives it
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (itemWidth <= 0) {
            // For example, a 1080-pixel-wide screen gives rows 360 pixels wide, so three fit
            // across.
            lp.width = DeviceUtils.getScreenWidth() / 3;
        } else {
            lp.width = itemWidth;
        }
        return new ViewHolder(view);
    }


    public void bindItem(ViewHolder holder, int position) {
        Recordings mediaBean = dataList.get(position);
        // Prefers the small cover and falls back to the full cover_image only when the small one
        // is null or empty.
        if (!TextUtils.isEmpty(mediaBean.recording.small_cover_image)) {
            GlideImageLoader.with(context).load(mediaBean.recording.small_cover_image).into(holder.cover);
        } else {
            GlideImageLoader.with(context).load(mediaBean.recording.cover_image).into(holder.cover);
        }

        // Uses the holder's adapter position rather than the position argument, plus one, so the
        // first row shows "1".
        int pos = holder.getAdapterPosition() + 1;
        holder.rank.setText(String.format(Locale.getDefault(), "%1$d", pos));

        // Ranks 1 to 9 get the top-rank background; rank 10 and below use the plain one.
        holder.rank.setBackgroundResource(pos < 10 ? R.drawable.bg_chart_work_rank_tops : R.drawable.bg_chart_work_rank);
        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between video and audio rows.
        holder.videotag.setVisibility(mediaBean.isVideo() ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(mediaBean.getSongName());
        holder.stagename.setText(mediaBean.getUser().stageName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_cover)
        public ImageView cover;

        @BindView(R.id.txt_rank)
        public TextView rank;

        @BindView(R.id.img_videotag)
        public ImageView videotag;

        @BindView(R.id.txt_title)
        public TextView title;

        @BindView(R.id.txt_stagename)
        public TextView stagename;


        /**
         * ButterKnife.bind fills the five public view fields that bindItem writes to.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows recordings as cards that each take a third of the screen width. A card shows a cover
 * image, a rank number with a background for the top ranks, a video tag, the song title and the
 * singer's stage name. AdapterListeners supplies the items list, context and click listener.
 * Images load through GlideImageLoader into the holder's cover view.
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

public class ShareRecordingAdapter extends AdapterListeners<Recordings, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createRecordingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecording((ViewHolder) holder, position);
    }

    public ShareRecordingAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public ViewHolder createRecordingViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_work_subitem, parent, false);
        // The cast relies on inflate with a RecyclerView parent producing
        // RecyclerView.LayoutParams. Width is a third of the screen in integer pixels, for example
        // 1080 gives 360, so three cards fit across.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.width = DeviceUtils.getScreenWidth() / 3;
        return new ViewHolder(view);
    }

    public void bindRecording(ViewHolder holder, int position) {
        // The cover uses small_cover_image when it is non-empty (TextUtils.isEmpty counts null as
        // empty), otherwise cover_image whatever it holds.
        Recordings bean = items.get(position);

        // Load the cover image
        if (!TextUtils.isEmpty(bean.recording.small_cover_image)) {
            GlideImageLoader.with(context)
                    .load(bean.recording.small_cover_image)
                    .into(holder.cover);
        } else {
            GlideImageLoader.with(context)
                    .load(bean.recording.cover_image)
                    .into(holder.cover);
        }

        // Set the song rank
        int pos = holder.getAdapterPosition() + 1;
        // The rank is the holder's adapter position plus one, not the position argument; for
        // example, adapter position 0 shows 1. Ranks 1 to 9 get the tops background and 10 onward
        // the plain one.
        holder.rank.setText(String.format(Locale.getDefault(), "%1$d", pos));

        // The background for the rank
        holder.rank.setBackgroundResource(pos < 10 ? R.drawable.bg_chart_work_rank_tops : R.drawable.bg_chart_work_rank);

        // INVISIBLE rather than GONE keeps the tag's space, so the layout is the same for video
        // and non-video rows.
        holder.videotag.setVisibility(bean.isVideo() ? View.VISIBLE : View.INVISIBLE);

        // Set song title
        holder.title.setText(bean.getSongName());

        // Set the singer's stage name
        holder.stagename.setText(bean.getUser().stageName);
    }



    /**
     * Holds the five card views, filled by ButterKnife.bind in the constructor.
     */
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


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

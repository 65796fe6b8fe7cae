/*
 * Renders one row of the work chart detail list: the cover, rank badge, video tag, song title and
 * stage name of a Recordings item. The click listener is set once in createViewHolder and reads
 * holder.recording, which bindItem refreshes on every bind. bindItem derives the rank, badge, text
 * sizes, cover ratio and image path from the adapter position. It resets all of them every time,
 * so a recycled holder never keeps the first-place look.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.transform.ClipTransformation;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.Locale;

/**
 * 作品排行榜详情
 */
public class WorkChartDetailBinder extends ItemViewBinder {

    private Context context;
    /**
     * May be null; taps are then ignored.
     */
    private RecordingClickListener listener;

    public WorkChartDetailBinder(Context context, RecordingClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.item_discover_work_detail, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The reported position is one less than the adapter position, while the rank
                    // shown by bindItem uses the unshifted value, so the row labelled 1 reports 0.
                    int position = holder.getAdapterPosition() - 1;
                    listener.onRecordingClick(holder.recording, position);
                }
            }
        });
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (Recordings) o);
    }

    protected void bindItem(final ViewHolder holder, Recordings item) {
        holder.recording = item;
        holder.videotag.setVisibility(item.isVideo() ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(item.getSongName());
        // Assumes getUser() returns a user; a null one throws here.
        holder.stagename.setText(item.getUser().stageName);

        int pos = holder.getAdapterPosition();
        // The rank text is the adapter position as a decimal in the default locale, so position 7
        // shows 7.
        String rank = String.format(Locale.getDefault(), "%1$d", pos);
        int visRank = View.VISIBLE;
        float ratio = 1.0f;
        int resRank = 0;
        float textTitle = context.getResources().getDimension(R.dimen.text_size_12);
        float textStage = context.getResources().getDimension(R.dimen.text_size_10);
        // Worked cases: position 1 takes ratio 2/3, the tops badge and the text_size_16 and
        // text_size_12 sizes. Position 5 takes the tops badge with text_size_14 and text_size_12.
        // Position 42 takes the plain badge with the default text_size_12 and text_size_10.
        // Position 150 hides the rank and leaves resRank at 0.
        if (pos == 1) {
            ratio = 2.0f / 3.0f;
            resRank = R.drawable.bg_chart_work_rank_tops;
            textTitle = context.getResources().getDimension(R.dimen.text_size_16);
            textStage = context.getResources().getDimension(R.dimen.text_size_12);
        } else if (pos < 10) {
            resRank = R.drawable.bg_chart_work_rank_tops;
            textTitle = context.getResources().getDimension(R.dimen.text_size_14);
            textStage = context.getResources().getDimension(R.dimen.text_size_12);
        } else if (pos < 100) {
            resRank = R.drawable.bg_chart_work_rank;
        } else {
            visRank = View.GONE;
        }

        // Only first place changes the ratio, so ratio doubles as the switch between a plain cover
        // load and a bitmap load that ClipTransformation clips before it reaches the cover view.
        // For the plain load, the small cover is preferred, and the full cover_image is the
        // fallback when it is empty.
        if (ratio == 1.0f) {
            if (!TextUtils.isEmpty(item.recording.small_cover_image)) {
                GlideImageLoader.with(context).load(item.recording.small_cover_image).into(holder.cover);
            } else {
                GlideImageLoader.with(context).load(item.recording.cover_image).into(holder.cover);
            }
        } else {
            // 第一名：封面按比例裁剪后显示
            GlideImageLoader.with(context)
                    .asBitmap()
                    .load(item.recording.cover_image)
                    .transform(new ClipTransformation(context, 0.00f, 1f / 12f, 1.0f, 3f / 4f))
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.cover) {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The cropped path always loads the full cover image. The target is
                            // bound to the cover view, so a later load into that view cancels it.
                            holder.cover.setImageBitmap(resource);
                        }
                    });
        }
        holder.root.setRatio(ratio);
        holder.rank.setText(rank);
        holder.rank.setVisibility(visRank);
        // With resRank 0, as for positions of 100 and above, this removes the badge background.
        holder.rank.setBackgroundResource(resRank);
        // getDimension returns pixels, so the sizes are applied with the pixel unit to avoid
        // scaling them a second time.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitle);
        holder.stagename.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStage);
    }

    static public interface RecordingClickListener {
        void onRecordingClick(Recordings item, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public Recordings recording;

        @BindView(R.id.lyt_root)
        public EnhancedRelativeLayout root;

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

/*
 * Lists locally cached recordings in a RecyclerView for a cache-clearing screen, with a checkbox
 * per row whose taps go to a listener by position. The caller's list is held as given, and each
 * row reads its cover, name, a recent badge, a video icon, file size and recording time from the
 * matching entry. Selection state lives in each recording's isSelected flag: binding only copies
 * it into the checkbox, and the listener decides what to store.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.time.TimeFormat;
import com.lorrenia.framework.utils.time.TimeUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.util.NumberUtils;

import java.util.List;

/**
 * 清理缓存作品时 的列表项adapter
 */
public class ClearRecordingCacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and count, so changes to this list need an adapter notify call before
     * rows update; null counts as empty.
     */
    private List<MyRecordings> recordings; 																							// 本地缓存作品数据
    private ClearRecordingCacheAdapter.OnItemCheckedListener listener;

    public interface OnItemCheckedListener{
        void onItemChecked(int position,boolean checked);
    }

    public ClearRecordingCacheAdapter(Context mContext, List<MyRecordings> mMyRecordingses, OnItemCheckedListener itemCheckedChangeListener) {
        this.context = mContext;
        this.recordings = mMyRecordingses;
        this.listener = itemCheckedChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_clear_recording_cache_item, parent, false);
        ClearRecordingCacheAdapter.ViewHolder holder = new ClearRecordingCacheAdapter.ViewHolder(rootView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyRecordings recording = recordings.get(position);
        ViewHolder myHolder = (ClearRecordingCacheAdapter.ViewHolder) holder;
        myHolder.recording = recording;

        // The same placeholder shows while loading and on error, and centerCrop fills the cover
        // view.
        GlideImageLoader.with(ToastHelper.getAppContext()).load(recording.getCoverPath()).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).centerCrop().into(myHolder.ivCover);

        //作品名称
        myHolder.tvName.setText(recording.getSongName());

        //最新标签
        if (!TimeUtils.isWithinDuration(recording.getCreateAt(), 7 * DateUtils.DAY_IN_MILLIS) || Boolean.TRUE.equals(recording.isClickedInDrafts())) {
            myHolder.ivTag.setImageBitmap(null);
        } else {
            myHolder.ivTag.setImageResource(R.drawable.icon_savelocal_tag_new);
        }

        //录制类型
        if (recording.getRecordingType() != 2) {
            myHolder.ivRecordType.setVisibility(View.VISIBLE);
            myHolder.ivRecordType.setImageResource(R.drawable.icon_isvideo);
        } else {
            myHolder.ivRecordType.setVisibility(View.GONE);
        }

        // When the size is null the text view is cleared so it does not keep an earlier row's size.
        if (recording.getRecordingFileSize() != null) {
            //文件大小
            String sizeStr = NumberUtils.formatFileSize(recording.getRecordingFileSize());
            myHolder.tvFileSize.setText(sizeStr);
        } else {
            myHolder.tvFileSize.setText("");
        }

        //mvTime
        myHolder.tvTime.setText(TimeUtils.formatTime(recording.getRecordingTime(), TimeFormat.YYYY_MM_DD_HH_MM));

        // The box is reset from the item on every bind, so if the listener does not write the new
        // state into isSelected, scrolling the row away and back undoes the tick.
        myHolder.cbIsSelect.setChecked(recording.isSelected);

        // The position is captured at bind time, so the listener gets the index the row had when
        // it was last bound. isChecked is read inside the handler, after the click has already
        // toggled the box.
        final int finalPosition = position;
        myHolder.cbIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemChecked(finalPosition,myHolder.cbIsSelect.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return recordings != null ? recordings.size(): 0;
    }


    /**
     * Holds the row's ButterKnife-bound views and the recording last bound to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView = null;
        MyRecordings recording;

        @BindView(R.id.cb_view_clear_recording_cache_item)
        CheckBox cbIsSelect; 			// 是否选中
        @BindView(R.id.iv_cover_view_clear_recording_cache_item)
        ImageView ivCover; 				// 封面
        @BindView(R.id.tv_name_view_clear_recording_cache_item)
        TextView tvName; 				// 名称
        @BindView(R.id.tv_grade_view_clear_recording_cache_item)
        TextView tvGrade; 				// 等级
        @BindView(R.id.iv_tag_view_clear_recording_cache_item)
        ImageView ivTag; 				// 词牌	是否是最近7天录制
        @BindView(R.id.iv_record_type_view_clear_recording_cache_item)
        ImageView ivRecordType; 		// 录制类型	是否是视频
        @BindView(R.id.tv_filesize_view_clear_recording_cache_item)
        TextView tvFileSize;			// 文件大小
        @BindView(R.id.tv_time_view_clear_recording_cache_item)
        TextView tvTime;				// 时间

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this,rootView);
        }
    }
}

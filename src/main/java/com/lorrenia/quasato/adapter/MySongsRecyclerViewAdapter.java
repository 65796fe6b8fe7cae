/*
 * Lists the user's songs with a cover, a title styled by its score flag, the artist and the
 * instrumental size, plus a sing button whose behaviour depends on a live mode flag. Outside live
 * mode the button logs entry into recording and opens the collab dialog, and tapping the row opens
 * the song's detail screen. In live mode the row tap does nothing, and the button adds the song to
 * the shared room song list once, restyles itself as added and notifies an optional listener.
 * Every bind also logs a show event with the page and source names given to the constructor.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.recorderinterfacelib.RecorderAnalytics;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.live.monitor.ForegroundListener;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.util.SongLabelStyler;
import com.lorrenia.quasato.view.RingProgressBar;

/**
 * {@link RecyclerView.Adapter} that can display 我的翻唱歌曲.
 */
public class MySongsRecyclerViewAdapter extends com.lorrenia.quasato.general.adapter.LoadMoreAdapter<SongList.Song> implements LogPageProvider {
    /**
     * These two names are used only in the show event; getPageName and getSourceName return fixed
     * strings instead.
     */
    private String sourceName;                                                    //来源
    private String pageName;


    /**
     * Read during each bind and again inside the click handlers at click time. Changing it affects
     * existing rows' clicks at once, but their button styling only at the next bind.
     */
    protected boolean liveMode = false;
    private ForegroundListener liveListener;

    public MySongsRecyclerViewAdapter(Context context, String pageName, String sourceName) {
        super(context);
        this.pageName = pageName;
        this.sourceName = sourceName;
    }


    /**
     * Does not refresh rows; the caller must notify the adapter before button text and colours
     * change.
     */
    public void setLiveMode(boolean isLiveMode) {
        this.liveMode = isLiveMode;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sing_mysongs, parent, false);
        return new MySongsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        SongList.Song songsBean = getItems().get(position);
        // A null entry returns after the base bind, leaving the row's views as the previous item
        // set them.
        if (null == songsBean) return;
        MySongsViewHolder mySongsViewHolder = (MySongsViewHolder) holder;
        String name = songsBean.title;
        // An empty title clears the text from the holder's last bind.
        if (!TextUtils.isEmpty(name)) {
            mySongsViewHolder.nameTextView.setText(name);
        } else {
            mySongsViewHolder.nameTextView.setText("");
        }
        SongLabelStyler.VipTextHelper.applyStyle(mySongsViewHolder.nameTextView, false, 0, false, songsBean.showScore);

        mySongsViewHolder.followerNumTextView.setText(songsBean.artist);

        mySongsViewHolder.uploaderView.setText(songsBean.mInstrumentalSize);


        mySongsViewHolder.uploaderView.setVisibility(View.VISIBLE);

        // The cache icon is cleared in the other branch, so a recycled row never shows another
        // song's cached marker.
        if (songsBean.mHaveCache) {
            mySongsViewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_cache, 0, 0, 0);
        } else {
            mySongsViewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // In live mode the add styling is applied first, then replaced by the grey added styling
        // if the room list already holds the song. A song already queued therefore shows the added
        // label on every bind.
        if (liveMode) {
            mySongsViewHolder.mTxtSing.setText(ResourceUtils.getString(R.string.live_add));
            mySongsViewHolder.mTxtSing.setTextColor(ResourceUtils.getColor(R.color.white));
            mySongsViewHolder.mTxtSing.setBackground(ResourceUtils.getDrawable(R.drawable.sing_btn_bg));
            if (RoomSongManager.INSTANCE.containsSong(songsBean)) {
                mySongsViewHolder.mTxtSing.setBackground(ResourceUtils.getDrawable(R.drawable.live_bg_grey_radius_3));
                mySongsViewHolder.mTxtSing.setText(ResourceUtils.getString(R.string.live_added));
                mySongsViewHolder.mTxtSing.setTextColor(ResourceUtils.getColor(R.color.ktv_song_add_selected));
            }
        }
        GlideImageLoader.with(context)
                .load(songsBean.cover_image)
                .placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder)
                .transform(new RoundedCorners(DensityUtils.dipToPx(2f)))
                .into(mySongsViewHolder.headImageView);

        // Runs on every bind, so a row scrolled off and back is logged again with its current
        // position.
        EventLogger.getInstance().logShow(pageName, "song_show", sourceName,
                CollectionUtils.mapOf("song_id", songsBean.id
                        , "show_song_position", position));
        // The lambda checks liveMode and the room list at click time. In live mode a song already
        // in the room list makes the tap do nothing, so this button never adds a song twice.
        mySongsViewHolder.singLyt.setOnClickListener(v -> {
            if (!liveMode) {
                RecorderAnalytics.logEnterRecording("", getSourceName(), position);
                // Passing this adapter as the page provider means the dialog sees the fixed
                // library and my_songs names.
                CollabDialogHelper.showSongCollabDialog(context, songsBean, position, this);
            } else if (!RoomSongManager.INSTANCE.containsSong(songsBean)) {
                // The button is restyled directly to the same added look that binding applies when
                // containsSong is true.
                RoomSongManager.INSTANCE.addSong(songsBean);
                mySongsViewHolder.mTxtSing.setBackground(ResourceUtils.getDrawable(R.drawable.live_bg_grey_radius_3));
                mySongsViewHolder.mTxtSing.setText(ResourceUtils.getString(R.string.live_added));
                mySongsViewHolder.mTxtSing.setTextColor(ResourceUtils.getColor(R.color.ktv_song_add_selected));
                // The listener is optional and is told only after a song was actually added.
                if (liveListener != null) {
                    liveListener.onVisibilityChanged();
                }
            }
        });
        mySongsViewHolder.itemView.setOnClickListener(v -> {
            if (!liveMode) {
                ActivityJumpUtil.openSongDetailNoSource(context, songsBean.title, songsBean.id);
            }
        });
    }

    @Override
    public String getPageName() {
        return "library";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }

    public void setLiveListener(ForegroundListener listener) {
        liveListener = listener;
    }

    public static class MySongsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mysongs_item_head)
        public ImageView headImageView;

        @BindView(R.id.mysongs_item_name)
        public MultiTagTextView nameTextView;


        @BindView(R.id.mysongs_item_follower_num)
        public TextView followerNumTextView;

        @BindView(R.id.lyt_sing)
        public View singLyt;

        @BindView(R.id.mysongs_item_uploader)
        public TextView uploaderView;
        @BindView(R.id.mysongs_item_count)
        public TextView countView;

        @BindView(R.id.tv_sing)
        public TextView mTxtSing;

        @BindView(R.id.progressbar)
        public RingProgressBar mProgressbar;


        /**
         * Size 14, bold and the item colour are set once per holder because they do not vary by
         * song; per-song name styling is applied during binding.
         */
        public MySongsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nameTextView.setTextSize(14f);
            nameTextView.setTypeFace(Typeface.DEFAULT_BOLD);
            nameTextView.setTextColor(ResourceUtils.getColor(R.color.sing_item_black_color));
        }
    }

}

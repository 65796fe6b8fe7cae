/*
 * Shows a fixed list of up-next entries in which each row can start a collab invite for its song
 * or be played directly. Binding fills the cover, the title with an optional coloured grade, the
 * performer, the recommendation text with a video marker, and a join or sing label. Tapping the
 * sing area opens the invite flow. Tapping the row queues the entry in the shared play list, jumps
 * to it and closes the host activity.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.LoadMoreAdapter;
import com.lorrenia.quasato.playdetail.adapter.UpNextContentBeanSM;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.factory.MediaSrcFactory;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.util.NumberUtils;
import com.lorrenia.quasato.view.MusicWaveView;

public class CollabJoinAdapter extends LoadMoreAdapter<UpNextContentBeanSM> implements LogPageProvider {
    public CollabJoinAdapter(Context context) {
        super(context);
    }

    /**
     * Turns off the base adapter's load-more behaviour for this list.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_up_next, parent, false);
        MyViewHolder holder = new MyViewHolder(normalView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        final UpNextContentBeanSM bean = getItems().get(position);
        MyViewHolder mHolder = (MyViewHolder) holder;
        GlideImageLoader.with(mHolder.image.getContext())
                .load(bean.recording.cover_image)
                .error(R.drawable.song_place_holder)
                .placeholder(R.drawable.song_place_holder)
                .into(mHolder.image);

        // When a grade is present it is appended right after the song title with the grade colour
        // and size argument 18. For example, title "Song" with grade "A" gives "SongA", where only
        // "A" is styled.
        SpannableStringBuilder sb = new SpannableStringBuilder(bean.song.title);
        if (!TextUtils.isEmpty(bean.recording.grade)) {
            int color = ResourceUtils.getColor(R.color.main_feed_title_grade_color);
            sb.append(NumberUtils.buildColoredText(bean.recording.grade, color, 18));
        }
        mHolder.title.setText(sb);

        mHolder.author.setText(bean.user.stageName);
        mHolder.detail.setText(bean.recording.recommend_reason);

        // For entries that are not video, both the icon and its 4 dp padding are set to zero, so a
        // recycled row never keeps the previous item's marker.
        mHolder.detail.setCompoundDrawablesWithIntrinsicBounds(bean.isVideo() ? R.drawable.icon_isvideo : 0, 0, 0, 0);
        mHolder.detail.setCompoundDrawablePadding(bean.isVideo() ? ResourceUtils.dipToPxInt(4) : 0);

        // Collab invites get the join label; all other recordings get the sing label.
        if (bean.recording.isCollabInvite()) {
            mHolder.btn.setText(ResourceUtils.getString(R.string.join));
        } else {
            mHolder.btn.setText(ResourceUtils.getString(R.string.SING));
        }

        mHolder.sing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RecyclerView's NO_POSITION value; the check uses the position captured at
                // bind time.
                if (position != -1) {
                    KeyboardUtils.hideKeyboard(v.getWindowToken());
                    // The invite is sent for the entry's song with 0 as its position argument and
                    // a page provider whose names are both null, not this adapter's
                    // library/my_songs names.
                    CollabDialogHelper.sendCollabInvite(context, bean.song, 0, new LogPageProvider() {
                        @Override
                        public String getPageName() {
                            return null;
                        }

                        @Override
                        public String getSourceName() {
                            return null;
                        }
                    });
                }
            }
        });
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position != -1) {
                    // The media source carries a log record built from this adapter's page and
                    // source names.
                    MediaSrc entity = MediaSrcFactory.createMediaSrc(bean, LogRecordBean.obtain(getPageName(), getSourceName()));
                    PlayListManager.PlayerState.enqueue(entity);
                    // The entry is looked up again after enqueueing. Only a non-negative index
                    // starts playback and closes the activity, so if the bean is not found nothing
                    // else happens.
                    int pos = PlayListManager.PlayerState.indexOf(bean);
                    if (pos >= 0) {
                        PlayerManager.getInstance().playAt(pos);
                        // The screen closes only when the adapter was built with an Activity
                        // context; other contexts leave it open.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
            }
        });

        // The wave view from the shared row layout is always hidden here.
        mHolder.musicWaveBarView.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "library";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_play_up_next_image)
        public ImageView image;
        @BindView(R.id.item_play_up_next_name)
        public TextView title;
        @BindView(R.id.item_play_up_next_author)
        public TextView author;
        @BindView(R.id.item_play_up_next_detail)
        public TextView detail;
        @BindView(R.id.item_play_up_next_sing)
        public View sing;
        @BindView(R.id.item_play_up_next_music_wave)
        public MusicWaveView musicWaveBarView;

        @BindView(R.id.item_play_up_next_btn)
        TextView btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

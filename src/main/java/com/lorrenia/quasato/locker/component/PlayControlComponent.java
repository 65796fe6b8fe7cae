/*
 * Shows play controls bound from a PlayControlModel: a cover, song and singer names, a play/pause
 * toggle and a next button. The ViewHolder's fields and tap methods are filled by ButterKnife when
 * it is built, through PlayControlComponent$ViewHolder_ViewBinding. Play/pause and next act
 * directly on the PlayerManager singleton and read its live state, while a tap on the root goes to
 * the component's OnPlayItemListener with the player route URL. bindViewHolder only mirrors the
 * model and does not query the player.
 */
package com.lorrenia.quasato.locker.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.locker.LockerLinks;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;

/**
 * 锁屏播放控制控件
 */
public class PlayControlComponent extends com.quavarex.lego.d {
    /**
     * Read by the inner ViewHolder at tap time; null means root taps do nothing.
     */
    private OnPlayItemListener listener;

    public static class PlayControlModel {
        public String songId;
        public String coverUrl;
        public String singerName;
        public String songName;
        public boolean paused;
        /**
         * Defaults to true, so a model that never sets it shows an enabled next button.
         */
        public boolean nextEnabled = true;
    }

    private Context appContext;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return createViewHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bindViewHolder((ViewHolder) holder, (PlayControlModel) model);
    }

    public PlayControlComponent(Context context) {
        // Keeps the application context rather than the one passed in, so the component does not
        // hold an Activity; the inflater is built from it as well.
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
    }

    public void setListener(OnPlayItemListener listener) {
        this.listener = listener;
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.locker_play_control, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, PlayControlModel model) {
        // A null coverUrl replaces any earlier load on this view and leaves the placeholder shown.
        if (model.coverUrl != null) {
            GlideImageLoader.with(appContext).load(model.coverUrl).placeholder(R.drawable.song_place_holder).into(holder.cover);
        } else {
            GlideImageLoader.with(appContext).load((String) null).placeholder(R.drawable.song_place_holder).into(holder.cover);
        }
        holder.singerName.setText(model.singerName);
        holder.songName.setText(model.songName);
        // The selected state tracks playing: paused false selects the view, and paused true clears
        // it.
        holder.playStatus.setSelected(!model.paused);
        // A disabled next button is dimmed to half alpha, and setEnabled(false) keeps taps from
        // reaching onClickPlayNext.
        if (model.nextEnabled) {
            holder.playNext.setAlpha(1.0f);
            holder.playNext.setEnabled(true);
        } else {
            holder.playNext.setAlpha(0.5f);
            holder.playNext.setEnabled(false);
        }
    }

    /**
     * Non-static, so its tap methods can read the outer component's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.locker_play_control_cover)
        ImageView cover;

        @BindView(R.id.song_name)
        TextView songName;

        @BindView(R.id.singer_name)
        TextView singerName;

        @BindView(R.id.play_status)
        ImageView playStatus;

        @BindView(R.id.play_next)
        ImageView playNext;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handlers; they are null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.play_status)
        void onPlayStatusClicked() {
            togglePlayback();
        }

        /**
         * Decides from PlayerManager.isPlaying rather than model.paused, so a tap does the right
         * thing even if the last bind is out of date.
         */
        void togglePlayback() {
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pause();
            } else {
                PlayerManager.getInstance().play();
            }
        }

        @OnClick(R.id.play_next)
        void onClickPlayNext() {
            // When hasNext is false the tap does nothing, even if the button was left enabled.
            if (PlayListManager.PlayerState.hasNext()) {
                PlayerManager.getInstance().performAction(PlayerManager.PlayerControllerAction.SWITCH);
            }
        }

        @OnClick(R.id.root)
        void onClickItem() {
            // Without a listener the root tap is ignored; otherwise it receives the player route
            // from LockerLinks.
            if (listener != null) {
                listener.onItemClick(LockerLinks.LockerRoutes.getPlayerUrl());
            }
        }
    }

    public interface OnPlayItemListener {
        void onItemClick(String url);
    }
}

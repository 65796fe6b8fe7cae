/*
 * Bottom sheet for the room's background music: it shows the playable queue held by
 * RoomSongManager, a play/pause checkbox tied to VoiceChatManager, a volume bar and a play-mode
 * toggle. show() inflates a new sheet, initViews() wires every control to this object and
 * registers it for RoomSongManager progress callbacks, and updateState() pulls the saved volume,
 * queue, mode and play state into the views. User actions are sent to the two managers and the
 * views are then reloaded from them, so the managers, not this dialog, hold the queue and playback
 * state. Once release() has run, show() and onChatEnd() return without doing anything.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.MultiVoiceSongsAdapter;
import com.lorrenia.ktvlib.controller.VoiceChatManager;
import com.lorrenia.ktvlib.utils.AppRouter;
import com.lorrenia.quasato.controller.SMChatController;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.helper.RoomSongManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MultiVoiceBackgroundMusicDialog implements DialogInterface.OnDismissListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, MultiVoiceSongsAdapter.SongActionListener, SMChatController.ChatEndListener, RoomSongManager.ProgressListener {
    /**
     * Static, so the chosen mode is shared by every instance and kept between openings of the
     * sheet; updatePlayModeView() passes it to RoomSongManager again on each updateState().
     */
    private static int playMode = 0; //0表示列表循环 1表示单曲循环 2表示随机播放
    private Context context;
    private BottomSheetDialog dialog;

    private TextView addSongView;//添加歌曲
    private TextView songCountText;//歌曲数量
    private RecyclerView songsRecyclerView;//歌曲列表
    private ImageView deleteAllIcon;//全删
    private MultiVoiceSongsAdapter songsAdapter;
    private LinearLayout emptyLayout;
    private CheckBox controlCheckBox;
    private SeekBar volumeSeekBar;
    private View closeView;//关闭按钮

    private TextView playModeText;//列表循环
    private ImageView playModeIcon;//列表循环icon

    private ImageView volDownIcon;//音量小
    private ImageView volUpIcon;//音量大
    private ImageView addSongsIcon;//添加按钮
    private RelativeLayout rootLayout;//根布局
    private OnMusicVolumeListener volumeListener;
    private OnMusicCheckedListener checkedListener;

    public MultiVoiceBackgroundMusicDialog(Context mContext, List<SongList.Song> list) {
        this.context = mContext;
    }

    public CheckBox getControlCheckBox() {
        return controlCheckBox;
    }

    /**
     * Builds a new BottomSheetDialog on every call, so views and adapter are created and bound
     * again each time; it returns without showing once release() has cleared the context.
     */
    public void show() {
        if (context == null) {
            return;
        }


        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multi_voice_background_music_select, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The parent of the inflated view is the sheet's container; its background is cleared
            // too so only the layout's own background shows, and the cast is guarded in case that
            // parent is not a ViewGroup.
            try {
                ViewGroup dialogView = (ViewGroup) view.getParent();
                if (dialogView != null) {
                    dialogView.setBackgroundResource(android.R.color.transparent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initViews(view);
        updateState();

        dialog.show();

    }

    /**
     * 初始化界面
     */
    private void updateState() {
        // -1 means no volume was ever saved, and the bar then starts at 50. Whenever this changes
        // the bar's value, onProgressChanged fires and passes the level on to VoiceChatManager.
        int value = AppConfig.LanguagePrefs.getInstance().getInt("multi_voice_background_music_vol", -1);
        if (volumeSeekBar == null || songsAdapter == null || controlCheckBox == null) {
            return;
        }

        if (value == -1) {
            volumeSeekBar.setProgress(50);
        } else {
            volumeSeekBar.setProgress(value);
        }

        List<SongList.Song> mSongsList = RoomSongManager.INSTANCE.getPlayableSongs();
        songsAdapter.setSongs(mSongsList);
        setSongCount(getSongCount());
        updatePlayModeView();

        // Setting the checkbox fires onCheckedChanged only when the value actually changes, and
        // applyPlaybackState() then has nothing to do: checked matches PLAYING, and unchecked only
        // pauses a song that is PLAYING.
        if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PLAYING) {
            controlCheckBox.setChecked(true);
        } else {
            controlCheckBox.setChecked(false);
        }
        VoiceChatManager.INSTANCE.addVoiceStateListener(this);
        if (mSongsList == null || mSongsList.size() == 0) {
            setSongListVisible(false);
        } else {
            setSongListVisible(true);
        }
    }

    /**
     * Reloads the adapter and the count from RoomSongManager but leaves visibility alone; each
     * caller sets that itself.
     */
    private void refreshSongs() {
        songsAdapter.setSongs(RoomSongManager.INSTANCE.getPlayableSongs());
        setSongCount(RoomSongManager.INSTANCE.getPlayableSongs().size());
    }

    private void initViews(View view) {
        songsRecyclerView = view.findViewById(R.id.type_recycler_view);
        addSongView = view.findViewById(R.id.multi_voice_add_song);
        rootLayout = view.findViewById(R.id.rl_music_ctr_view_root);
        emptyLayout = view.findViewById(R.id.multi_voice_song_empty_ll);
        playModeIcon = view.findViewById(R.id.iv_play_mode);
        playModeText = view.findViewById(R.id.tv_play_mode);
        songCountText = view.findViewById(R.id.tv_song_count);
        addSongsIcon = view.findViewById(R.id.iv_songs_add);
        closeView = view.findViewById(R.id.tv_close);
        deleteAllIcon = view.findViewById(R.id.iv_music_delete_all);
        controlCheckBox = view.findViewById(R.id.cb_music_control);
        volumeSeekBar = view.findViewById(R.id.sb_music_vol);
        volDownIcon = view.findViewById(R.id.iv_vol_down);
        volUpIcon = view.findViewById(R.id.iv_vol_up);
        volDownIcon.setOnClickListener(this);
        volUpIcon.setOnClickListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        songsAdapter = new MultiVoiceSongsAdapter(context, this);
        songsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        songsRecyclerView.setAdapter(songsAdapter);
        addSongView.setOnClickListener(this);
        addSongsIcon.setOnClickListener(this);
        closeView.setOnClickListener(this);
        deleteAllIcon.setOnClickListener(this);
        controlCheckBox.setOnCheckedChangeListener(this);
        View playModePanel = view.findViewById(R.id.play_mode_container);
        playModePanel.setOnClickListener(this);
        RoomSongManager.INSTANCE.addProgressListener(this);
    }

    public void refresh() {
        updateState();
    }

    /**
     * 两种情况 一种情况是没有歌曲 另外一种是有歌曲
     *
     * @param isHas 是否有歌曲
     */
    private void setSongListVisible(boolean isHas) {
        if (emptyLayout == null || songsRecyclerView == null || rootLayout == null || songCountText == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the hidden views' space, so the sheet keeps the same
        // height whether the queue is empty or not.
        if (isHas) {
            emptyLayout.setVisibility(View.INVISIBLE);
            songsRecyclerView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            songCountText.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            songsRecyclerView.setVisibility(View.INVISIBLE);
            rootLayout.setVisibility(View.INVISIBLE);
            songCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //切换歌曲播放模式
        if (id == R.id.play_mode_container) {
            // Cycles 0 → 1 → 2 → 0; from 2 the increment gives 3, which wraps back to 0.
            playMode++;
            if (playMode == 3) {
                playMode = 0;
            }

            updatePlayModeView();

        } else if (id == R.id.iv_songs_add || id == R.id.multi_voice_add_song) {//添加歌曲
            if (context != null)
                AppRouter.openSearchAlt(context);

            //关闭页面
        } else if (id == R.id.tv_close) {
            if (dialog != null) {
                dialog.dismiss();
            }

            //全删
        } else if (id == R.id.iv_music_delete_all) {//停止播放 同时 清空所有列表
            // Playback is stopped before the queue is cleared, so the current song ends along with
            // the list.
            VoiceChatManager.INSTANCE.stopSong();
            RoomSongManager.INSTANCE.clearSongs();
            refreshSongs();
            setSongListVisible(false);
        } else if (id == R.id.iv_vol_down) {//小音量
            adjustVolume(false);

        } else if (id == R.id.iv_vol_up) {//加大音量
            adjustVolume(true);
        }
    }

    /**
     * Moves the bar by 10 and clamps it to 0..100: 40 up gives 50, 95 up gives 100, 5 down gives
     * 0. setProgress reaches VoiceChatManager through onProgressChanged, and the value saved is
     * read back from the bar.
     */
    private int adjustVolume(boolean isUp) {
        int value = volumeSeekBar.getProgress();
        if (isUp) {
            if (value + 10 <= 100) {
                value += 10;
            } else {
                value = 100;
            }
        } else {
            if (value - 10 >= 0) {
                value -= 10;
            } else {
                value = 0;
            }
        }
        volumeSeekBar.setProgress(value);
        AppConfig.LanguagePrefs.getInstance().putInt("multi_voice_background_music_vol", volumeSeekBar.getProgress());
        return value;
    }

    /**
     * Besides updating the icon and label, this is the one place the mode is passed to
     * RoomSongManager, so both onClick and updateState go through it.
     */
    private void updatePlayModeView() {
        if (playModeIcon == null) {
            return;
        }
        //更换显示icon
        if (playMode == 0) {
            playModeIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.multi_voice_background_music_list_cycle_drawable));
            playModeText.setText(ResourceUtils.getString2(R.string.live_loop));
        } else if (playMode == 1) {
            playModeIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.multi_voice_background_music_single_cycle_drawable));
            playModeText.setText(ResourceUtils.getString2(R.string.live_single_loop));
        } else if (playMode == 2) {
            playModeIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.multi_voice_background_music_random_drawable));
            playModeText.setText(ResourceUtils.getString2(R.string.live_random));

        }

        RoomSongManager.INSTANCE.setPlayMode(playMode);
    }


    private int getSongCount() {
        return RoomSongManager.INSTANCE.getPlayableSongs() != null ?
                RoomSongManager.INSTANCE.getPlayableSongs().size() : 0;
    }

    /**
     * For example, 3 songs are shown as " ( 3 ) ".
     */
    private void setSongCount(int count) {
        String countTxt = " ( " + count + " ) ";
        if (songCountText != null) {
            songCountText.setText(countTxt);
        }
    }

    /**
     * The adapter passes a row index, which RoomSongManager removes by position. When the queue
     * becomes empty the list is hidden and the current song is reset, and the checkbox is then
     * synced with the play state the player has after the removal.
     */
    @Override
    public void onSongDelete(int position) {
        RoomSongManager.INSTANCE.removeSongAt(position);
        refreshSongs();
        if (RoomSongManager.INSTANCE.getPlayableSongs() == null || RoomSongManager.INSTANCE.getPlayableSongs().size() == 0) {
            setSongListVisible(false);
            RoomSongManager.INSTANCE.resetCurrent();
        }
        if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PLAYING) {
            controlCheckBox.setChecked(true);
        } else {
            controlCheckBox.setChecked(false);
        }
    }

    /**
     * Asks RoomSongManager to play the song, redraws every row, and shows the root layout even if
     * it was hidden because the queue was empty.
     */
    @Override
    public void onSongClick(SongList.Song song) {
        RoomSongManager.INSTANCE.playSong(song);
        songsAdapter.notifyDataSetChanged();
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Every change, whether from touch or from code, goes to VoiceChatManager at once; the level
     * is only saved by onStopTrackingTouch or adjustVolume().
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (volumeListener != null) {
            volumeListener.onSeekProgress(seekBar, progress, fromUser);
        }
        VoiceChatManager.INSTANCE.setVoiceVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (volumeListener != null) {
            volumeListener.onSeekStart(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (volumeListener != null) {
            volumeListener.onSeekStop(seekBar);
        }
        AppConfig.LanguagePrefs.getInstance().putInt("multi_voice_background_music_vol", seekBar.getProgress());
    }

    /**
     * The external listener is told first, then playback follows the new checked state and every
     * row is redrawn.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onCheckedChange(buttonView, isChecked);
        }
        applyPlaybackState(isChecked);
        notifyAdapterChanged();
    }

    public void notifyAdapterChanged() {
        if (songsAdapter != null) {
            songsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checked: a paused song resumes, and a stopped player with a non-empty queue starts the first
     * song through onSongClick(); any other state is left as it is. Unchecked: only a song that is
     * playing gets paused.
     */
    private void applyPlaybackState(boolean isChecked) {
        if (isChecked) {
            if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PAUSE) {
                VoiceChatManager.INSTANCE.resumeSong();
            } else if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.STOP && RoomSongManager.INSTANCE.getPlayableSongs() != null && RoomSongManager.INSTANCE.getPlayableSongs().size() != 0) {
                SongList.Song song = RoomSongManager.INSTANCE.getPlayableSongs().get(0);
                onSongClick(song);
            }
        } else {
            if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PLAYING) {
                VoiceChatManager.INSTANCE.pauseSong();
            }
        }
    }

    /**
     * Dismisses the sheet if it is showing and unregisters from progress callbacks; clearing the
     * context makes later show() and onChatEnd() calls return early.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        RoomSongManager.INSTANCE.removeProgressListener(this);
        context = null;
        dialog = null;
    }

    /**
     * When notified, moves RoomSongManager on to the next song, unless release() has already run.
     */
    @Override
    public void onChatEnd() {
        if (context == null) {
            return;
        }
        RoomSongManager.INSTANCE.playNext();
    }

    @Override
    public void onLog(String log) {

    }

    /**
     * The view work is posted to the main thread because views may only be touched there. Only a
     * progress of 100 or more reloads the queue, the count and the list visibility; smaller values
     * are ignored.
     */
    @Override
    public void onProgress(String key, int progress) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (progress >= 100 && songsAdapter != null) {
                songsAdapter.setSongs(RoomSongManager.INSTANCE.getPlayableSongs());
                setSongCount(getSongCount());
                setSongListVisible(getSongCount() > 0);
            }
        });

    }


    /**
     * Optional hooks that mirror the volume bar's callbacks; each one is called before this
     * dialog's own handling of the same event.
     */
    public interface OnMusicVolumeListener {
        void onSeekStart(SeekBar seekBar);

        void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onSeekStop(SeekBar seekBar);
    }

    /**
     * Told of each checkbox change before playback is updated.
     */
    public interface OnMusicCheckedListener {
        void onCheckedChange(CompoundButton buttonView, boolean isChecked);
    }

}

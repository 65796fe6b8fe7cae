/*
 * A bottom panel listing the room's songs, with a play-mode switch, delete and play actions, and
 * entry points to song search. Although it extends Dialog, what appears on screen is an inner
 * AlertDialog that the constructor builds and shows, and the views are bound to that dialog's
 * window. show() and dismissIfShowing act on that inner dialog. Songs come from RoomSongManager;
 * the panel registers as its progress listener in refresh and unregisters when the inner dialog is
 * dismissed. Hosts get the add action and the mode label on the host background color, while other
 * viewers get a light background without them.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.LiveRouter;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.LiveSongsAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.helper.RoomSongManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SongListDialog extends Dialog
        implements DialogInterface.OnDismissListener, View.OnClickListener, LiveSongsAdapter.SongActionListener, RoomSongManager.ProgressListener {

    private static final String TAG = SongListDialog.class.getSimpleName();
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Static, so the chosen mode is shared by all instances and carries over between dialogs.
     * updatePlayModeUi maps 0, 1 and 2 to loop, single loop and random.
     */
    private static int playMode = 0;

    private List<SongList.Song> songs;

    private ImageView playModeIcon;
    private TextView playModeText;
    private TextView addSongText;
    private XRecyclerView songsRecycler;
    private LiveSongsAdapter adapter;
    private STLoadingView loadingView;
    private View errorView;
    private View closeView;

    private boolean isHost;

    /**
     * Order matters: the inner dialog must exist before bindViews and applyHostTheme read its
     * window, and refresh needs the adapter that bindViews creates. The songs argument is stored
     * but then replaced by the manager's playlist in refresh.
     */
    public SongListDialog(Activity activity, List<SongList.Song> songs, boolean isHost) {
        super(activity);
        this.activity = activity;
        this.songs = songs;
        this.isHost = isHost;
        createDialog();
        bindViews(dialog.getWindow());
        refresh();
        applyHostTheme();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Registered on the inner AlertDialog, so this runs when that dialog closes and stops
        // progress updates from reaching this panel.
        RoomSongManager.INSTANCE.removeProgressListener(this);
    }

    public void dismissIfShowing() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void createDialog() {
        // The inner dialog is shown before its window is configured, because content set
        // afterwards replaces the layout AlertDialog installs on first show.
        if(!ActivityUtils.isActivityDestroyed(activity)) {
            dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setOnDismissListener(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            if (window == null) {
                dismiss();
                return;
            }
            View rootView = LayoutInflater.from(activity).inflate(
                    R.layout.live_room_dialog_song_list,
                    null);
            window.setContentView(rootView);
            // Fresh LayoutParams replace the window's own: full width and a fixed 384dp height
            // converted to pixels.
            WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DensityUtils.dpToPx(384f);
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.live_room_bottom_dialog);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void bindViews(Window window) {
        playModeIcon = (ImageView) window.findViewById(R.id.iv_play_mode);

        playModeText = (TextView) window.findViewById(R.id.tv_play_mode);


        addSongText = (TextView) window.findViewById(R.id.tv_songs_add);

        songsRecycler = (XRecyclerView) window.findViewById(R.id.live_room_songs_recycler);
        songsRecycler.setPullRefreshEnabled(false);

        loadingView = (STLoadingView) window.findViewById(R.id.lyt_loading);
        errorView = window.findViewById(R.id.lyt_error);

        closeView = window.findViewById(R.id.tv_close);


        TextView txtdata = (TextView) window.findViewById(R.id.tv_message_2);
        txtdata.setText(ResourceUtils.getString2(R.string.live_songlist_tips_data));

        TextView refresh = (TextView) window.findViewById(R.id.tv_refresh);
        refresh.setText(ResourceUtils.getString2(R.string.live_serachnow));

        adapter = new LiveSongsAdapter(activity, isHost, this);
        songsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        songsRecycler.setAdapter(adapter);
        // The error view is handed to the recycler as its empty view.
        songsRecycler.setEmptyView(errorView);

        addSongText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        refresh.setOnClickListener(this);
        View playModeContainer = window.findViewById(R.id.play_mode_container);
        playModeContainer.setOnClickListener(this);
    }

    /**
     * Reloads the playlist and reapplies the stored play mode, which also pushes the mode to the
     * manager. It then hides the loading view and registers for progress. show() calls this on
     * every call.
     */
    public void refresh() {
        loadSongs();
        updatePlayModeUi();
        showSongList();
        RoomSongManager.INSTANCE.addProgressListener(this);
    }

    private void loadSongs() {
        songs = RoomSongManager.INSTANCE.getPlaylist();
        adapter.setSongs(songs);
    }

    private void applyHostTheme() {
        Window window = dialog.getWindow();
        View rootView = window.findViewById(
                R.id.dialog_song_list_root);
        if (isHost) {
            rootView.setBackgroundColor(ResourceUtils.getColor2(R.color.live_bg_song_list));
            playModeText.setTextColor(ResourceUtils.getColor2(R.color.white));

            addSongText.setText(ResourceUtils.getString2(R.string.live_add));

        } else {
            rootView.setBackgroundColor(ResourceUtils.getColor2(R.color.white_fa));
            addSongText.setVisibility(View.GONE);
            playModeText.setVisibility(View.GONE);
        }
    }

    // 重新更新歌单
    private void updateSongs() {
        // Uses getPlayableSongs, whereas loadSongs reads getPlaylist, so after a delete the list
        // shows the manager's playable songs.
        adapter.setSongs(RoomSongManager.INSTANCE.getPlayableSongs());
    }

    private void updatePlayModeUi() {
        // Values outside 0 to 2 leave the icon and text unchanged but are still passed to the
        // manager.
        if(playMode == 0) {
            playModeIcon.setImageDrawable(
                    ResourceUtils.getDrawable2(
                            R.drawable.live_song_normal_recycle
                    )
            );
            playModeText.setText(ResourceUtils.getString2(R.string.live_loop));
        } else if(playMode == 1) {
            playModeIcon.setImageDrawable(
                    ResourceUtils.getDrawable2(
                            R.drawable.live_song_single_recycle
                    )
            );
            playModeText.setText(ResourceUtils.getString2(R.string.live_single_loop));
        } else if(playMode == 2) {
            playModeIcon.setImageDrawable(
                    ResourceUtils.getDrawable2(
                            R.drawable.live_song_random_pick
                    )
            );
            playModeText.setText(ResourceUtils.getString2(R.string.live_random));
        }
        RoomSongManager.INSTANCE.setPlayMode(playMode);
    }

    private void showSongList() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_mode_container) {
            // Cycles 0 to 1 to 2 and back: from 2 the increment gives 3, which wraps to 0.
            playMode++;
            if (playMode == 3) {
                playMode = 0;
            }
            updatePlayModeUi();
            return;
        } else if (id == R.id.tv_songs_add) {
            if (activity != null) {
                LiveRouter.launchSearch(activity);
            }
            if (null != dialog) {
                dialog.dismiss();
            }
            return;
        } else if (id == R.id.tv_close) {
            if (null != dialog) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_refresh) {
            if (activity != null) {
                LiveRouter.launchSearch(activity);
            }
        }
    }

    @Override
    public void onSongDelete(int position) {
        // position indexes the manager's list; the adapter is then reset from the playable songs.
        RoomSongManager.INSTANCE.removeSongAt(position);
        updateSongs();
    }

    @Override
    public void onSongClick(SongList.Song song) {
        RoomSongManager.INSTANCE.playSong(song);
        // Redraws every row after the manager's playing state changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // Shows the inner dialog only if it is hidden, but refreshes either way, so the list and
        // the listener registration are renewed on each call.
        if(!dialog.isShowing()) {
            dialog.show();
        }
        refresh();
    }

    @Override
    public void onProgress(String songId, int progress) {
        // Posted to the main thread because the adapter is updated there. Only a progress of 100
        // or more reloads the list: 99 is ignored, while 100 reloads the playlist.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (progress >= 100 && adapter != null) {
                loadSongs();
            }
        });
    }
}

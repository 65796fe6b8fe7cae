/*
 * Drives the karaoke accompaniment in a live room: the sing button opens a song list, and song
 * changes from the shared RoomSongManager trigger a lyric download and hand the song file to the
 * video delegate. A lyric panel is inflated lazily from a ViewStub and kept in step with the
 * stream time by a LyricLineTimer tick. The flags isPlaying, lyricInflated and keyboardShowing are
 * shared by the click, keyboard and lyric methods to decide which of the lyric container, lyric
 * layout, background and top cover are visible. setView must run before any lyric is shown,
 * because inflation needs the stub it looks up. onDestroy cancels the downloader and timer,
 * detaches the song listener and releases the manager.
 */
package com.lorrenia.livelib.room.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.livelib.LiveRouter;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;

import com.lorrenia.livelib.room.dialog.SongListDialog;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.recorder.LyricDownloader;
import com.lorrenia.quasato.general.recorder.LyricLineTimer;
import com.lorrenia.quasato.general.recorder.model.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.user.UserAccount;
import com.quasato.app.model.GetUserSongResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves three roles: click listener for the sing button and lyric controls, lyric download
 * listener (onLoaded, onError), and song change listener of RoomSongManager.
 */
public class AccompanimentPresenter extends BaseLiveDelegate implements View.OnClickListener,
        LyricDownloader.LyricDownloadListener, RoomSongManager.SongChangeListener {

    private LyricDownloader recorder;
    private LyricLineTimer lineTimer;
    private ViewStub lyricStub;
    private View lyricContainer, lyricLayout;
    private View lyricBg;
    private View coverTop;

    private TextView effectsText, playText, closeText;
    private RecordLyricView lyricView;
    /**
     * Last stream time read by the timer tick; values below zero are read but never pushed to the
     * lyric view.
     */
    private long playPosition = 0;
    /**
     * True from the moment a song change arrives; togglePlay flips it. While true, capture has
     * been paused through pauseCapture and the play label shows the live_pause text.
     */
    private boolean isPlaying = false;
    /**
     * Set once in onResume and never cleared here, so the resume-time pauseCapture runs at most
     * once per presenter.
     */
    private boolean accompanyStarted = false;
    /**
     * Makes scheduleLine(0) run only for the first lyric shown; later songs reuse the running
     * timer.
     */
    private boolean lyricLoaded = false;
    private boolean keyboardShowing = false;
    /**
     * Guards the ViewStub, which can be inflated only once; it also gates every method that
     * touches the inflated views.
     */
    private boolean lyricInflated = false;

    private SongListDialog songDialog;
    private LiveRoomVideoDelegate videoDelegate;

    /**
     * loadRoom runs before initLyric, so the manager is set up before this presenter registers as
     * its listener.
     */
    public AccompanimentPresenter(BaseLiveRoomActivity activity, LiveRoomVideoDelegate videoDelegate) {
        super(activity);
        RoomSongManager.INSTANCE.loadRoom("live");
        this.videoDelegate = videoDelegate;
        initLyric();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // Only the stub reference is kept here; the lyric views themselves stay null until
        // inflateLyricView runs.
        lyricStub = (ViewStub) findView(R.id.layout_lyric_viewstub);
        lyricBg = findView(R.id.layout_lyric_bg);
        coverTop = findView(R.id.view_cover_top);
        findView(R.id.img_sing).setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void inflateLyricView() {
        if (!lyricInflated) {
            View lyricRoot = lyricStub.inflate();

            lyricContainer = lyricRoot.findViewById(R.id.rly_lycir);
            lyricLayout = lyricRoot.findViewById(R.id.layout_lyric);
            effectsText = (TextView) lyricRoot.findViewById(R.id.txt_effects);
            playText = (TextView) lyricRoot.findViewById(R.id.txt_play);
            closeText = (TextView) lyricRoot.findViewById(R.id.txt_close);
            lyricView = (RecordLyricView) lyricRoot.findViewById(R.id.lyric_view);
            lyricView.setLyricType(1);
            lyricView.setTouchScrollEnabled(false);
            lyricView.setHighlightEnabled(true);
            effectsText.setOnClickListener(this);
            playText.setOnClickListener(this);
            closeText.setOnClickListener(this);

            lyricView.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (lyricContainer.getVisibility() != View.VISIBLE) {
                            lyricContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return true;
            });
            lyricInflated = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a song that started while the screen was away: capture is paused once on return,
        // and an open song dialog reloads its list.
        if (isPlaying && !accompanyStarted) {
            videoDelegate.pauseCapture();
            accompanyStarted = true;
        }
        if (songDialog != null) {
            songDialog.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the downloader and timer before nulling them, so no pending download or tick
        // reaches a destroyed presenter. The listener is cleared before release. Nulling
        // videoDelegate makes the timer tick, onSongChanged and the effect dialog callbacks
        // no-ops, since each of them checks it.
        super.onDestroy();
        if (recorder != null) {
            recorder.cancel();
        }
        if (lineTimer != null) {
            lineTimer.cancel();
        }
        dismissSongDialog();
        lineTimer = null;
        recorder = null;
        RoomSongManager.INSTANCE.setSongChangeListener(null);
        RoomSongManager.INSTANCE.release();
        videoDelegate = null;
    }

    /**
     * Dropping the reference makes the next showSongDialog build a fresh dialog.
     */
    public void dismissSongDialog() {
        if (songDialog != null) {
            songDialog.dismissIfShowing();
            songDialog = null;
        }
    }

    /**
     * The isHost flag and the list only take effect when the dialog is first built; later calls
     * show the same instance with its original list.
     */
    private void showSongDialog(boolean isHost, List<SongList.Song> songList) {
        if (songDialog == null) {
            songDialog = new SongListDialog(host, songList, isHost);
        }
        songDialog.show();
    }

    /**
     * For live type 1 an empty or null playable list opens search instead of the dialog. Other
     * types always get the dialog, even when the list is null or empty.
     */
    public void showSongList() {
        List<SongList.Song> songList = RoomSongManager.INSTANCE.getPlayableSongs();
        if (getLiveType() == 1) {
            if (null == songList || 0 == songList.size()) {
                LiveRouter.launchSearch((Context) host);
            } else {
                showSongDialog(true, songList);
            }
        } else {
            showSongDialog(false, songList);
        }
    }

    @Override
    public void onClick(View v) {
        // The lyric_view branch only reveals the container and swaps the background for the top
        // cover. img_sing is wired in setView, the three labels in inflateLyricView.
        int id = v.getId();
        if (id == R.id.txt_play) {//播放伴奏
            togglePlay();
        } else if (id == R.id.txt_effects) {
            showAudioEffectDialog();
        } else if (id == R.id.txt_close) {
            closeAccompany();
        }  else if (id == R.id.lyric_view) {
            if (null != lyricContainer && lyricContainer.getVisibility() != View.VISIBLE) {
                lyricContainer.setVisibility(View.VISIBLE);
                lyricBg.setVisibility(View.GONE);
                coverTop.setVisibility(View.VISIBLE);

                LogUtils2.log(tag, "setVisibility flag=");
            }
        } else if (id == R.id.img_sing) {
            showSongList();
        }
    }

    @Override
    public void onSongChanged(SongList.Song song) {
        // Ignored after destroy, because videoDelegate is then null. The old lyric is hidden
        // first. A download starts only when the same song id is not already loading, so a
        // repeated change event does not restart it. isPlaying becomes true even when no song
        // response exists yet, and the label is updated only once the panel has been inflated.
        if (song != null && videoDelegate != null) {
            hideLyric();
            if (recorder != null && !recorder.isLoadingSong(song.id)) {
                //歌词下载
                recorder.cancel();
                recorder.downloadLyric(song.lyric_url, song.id, this);
            }
            GetUserSongResponse response = RoomSongManager.INSTANCE.getSongResponse(song);
            if (response != null) {
                videoDelegate.onSongFileReady(response);
                if (playText != null) {
                    playText.setText(R.string.live_pause);
                }
            }
            isPlaying = true;
        }
    }

    @Override
    public void onSongFileReady(GetUserSongResponse userSongResponse) {
    }

    @Override
    public void onSongListChanged() {

    }

    @Override
    public void onSongRemoved(SongList.Song song) {
        // Closes the accompaniment only when the removed song is the current one. TextUtils.equals
        // treats two null ids as equal and one null id as different.
        if (song != null) {
            SongList.Song singSong = RoomSongManager.INSTANCE.getCurrentSong();
            if (singSong != null && TextUtils.equals(singSong.id, song.id)) {
                closeAccompany();
            }
        }
    }

    @Override
    public void onLoaded(com.lorrenia.quasato.general.recorder.lyric.LyricInfo lyric) {
        showLyric();
    }

    @Override
    public void onError(int errType, String errMsg) {
        // Builds a report with host, user, live, network and song ids, then picks the code from
        // errType: 1 maps to the ...005 code, 2 to ...006, and any other value to ...004. Any
        // exception during reporting is swallowed, so it never reaches the downloader.
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getLiveModel())
                params.put("host_id", getLiveModel().creator.getUid());
            params.put("user_id", UserAccount.INSTANCE.getUserId());
            params.put("live_id", getLiveId());
            params.put("code", errType);
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ?
                    RoomSongManager.INSTANCE.getCurrentSong().id : "");
            String errCode = "104003004";
            if (errType == 1) {
                errCode = "104003005";
            } else if (errType == 2) {
                errCode = "104003006";
            }
            LogUtils2.log(tag, "errCode=" + errCode + "; params=" + params);
            reportError(errCode, errMsg, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        // Message codes not listed here are ignored.
        switch (msg.what) {
            case 312://下一首
                RoomSongManager.INSTANCE.playNext();
                break;
            case 507://音效选择
                showAudioEffectDialog();
                break;
            case 14:
                showSongList();
                break;
            case 315://关闭伴奏
                closeAccompany();
                break;
        }

    }


    private void initLyric() {
        // The song listener is registered only for live type 1, so onSongChanged and onSongRemoved
        // fire only in that room type. On each timer tick the listener reads the stream time; for
        // example, a value of -1 leaves the lyric where it is.
        if (getLiveType() == 1) {
            RoomSongManager.INSTANCE.setSongChangeListener(this);
        }
        recorder = new LyricDownloader();
        lineTimer = new LyricLineTimer(40);
        lineTimer.setListener(lineStarTime -> {
            if (lyricView != null) {
                if (videoDelegate != null) {
                    playPosition = videoDelegate.getStreamTime();
                    if (playPosition > -1) {
                        lyricView.updatePosition(playPosition, lineStarTime);
                    }
                }
            }
        });
    }

    private void updateKeyboardState(boolean showKeybord) {
        // This method only ever hides the container (INVISIBLE), when the keyboard is up or a song
        // is playing; showing it again is left to touch and click handling.
        keyboardShowing = showKeybord;
        if (lyricContainer != null) {
            if (keyboardShowing || isPlaying) {
                lyricContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The lyric layout is collapsed first, then the container is closed if it was open.
     */
    public void onKeyboardShown(int keyboardHeightInPx) {
        updateKeyboardState(true);
        setLyricVisibility(View.GONE);
        hideLyricIfShowing();
    }

    public void onKeyboardHidden() {
        updateKeyboardState(false);
        setLyricVisibility(View.VISIBLE);
    }

    /**
     * Needs the inflated panel, since playText is used without a check. For example, with
     * isPlaying true it resumes capture, shows live_play and ends with isPlaying false.
     */
    private void togglePlay() {
        if (videoDelegate != null) {
            if (isPlaying) {
                videoDelegate.resumeCapture();
                playText.setText(R.string.live_play);
            } else {
                videoDelegate.pauseCapture();
                playText.setText(R.string.live_pause);
            }
            isPlaying = !isPlaying;
        }
    }

    /**
     * Releases capture, clears the current song and resets the audio effect to NONE. It then hides
     * every lyric view and restores the top cover, for whichever path called it (click, message or
     * song removal).
     */
    private void closeAccompany() {
        Log.d(tag, "closeAccompany");
        if (videoDelegate != null) {
            videoDelegate.releaseCapture();
        }
        isPlaying = false;
        RoomSongManager.INSTANCE.resetCurrent();
        if (videoDelegate != null) {
            Log.d(tag, "closeAccompany,disable effect");
            videoDelegate.applyAudioEffect(EffectType.NONE);
        }

        if (lyricInflated) {
            lyricView.setVisibility(View.GONE);
            lyricContainer.setVisibility(View.INVISIBLE);
            lyricLayout.setVisibility(View.GONE);
            lyricBg.setVisibility(View.GONE);
            coverTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new dialog is built on each call. The guide flag is set only when a current song response
     * exists; otherwise the dialog keeps its default. Both callbacks check videoDelegate, because
     * the dialog can outlive destroy. Showing is skipped while the activity is finishing.
     */
    public void showAudioEffectDialog() {
        Log.d(tag, "showAudioEffectDialog");
        KTVAudioEffectTrayFragmentDialog dialog = new KTVAudioEffectTrayFragmentDialog();
        GetUserSongResponse response = RoomSongManager.INSTANCE.getCurrentSongResponse();
        if (response != null) {

            String guidePath = response.getGuidePath(activity);
            //是否有引导播放
            boolean isHasGuide = !TextUtils.isEmpty(guidePath);
            dialog.setHasGuide(isHasGuide); //设置true表示有引导数据
        }
        dialog.setTrayListener(new KTVAudioEffectTrayFragmentDialog.ControlTrayListener() {
            @Override
            public void onEffectSelected(EffectType effect, int index) {
                if (videoDelegate != null) {
                    videoDelegate.applyAudioEffect(effect);
                }
            }

            @Override
            public void onVolumeChanged(int type, int volume) {
                if (videoDelegate != null) {
                    videoDelegate.sendPresent(type, volume);
                }
            }
        });
        if (!ActivityUtils.isFinishing(activity)) {

            dialog.show(((BaseLiveRoomActivity) activity).getSupportFragmentManager(),
                    "audioDialog");
        }
    }


    /**
     * Inflates before any view use. Without a current response it does nothing; with a response
     * but no lyric it hides the panel. After the lyric is shown, an open keyboard collapses it
     * again straight away.
     */
    private void showLyric() {
        GetUserSongResponse response = RoomSongManager.INSTANCE.getCurrentSongResponse();
        inflateLyricView();
        if (response != null) {
            LyricInfo mLyricInfo = response.getLyricInfo(getHostContext());
            if (mLyricInfo != null) {
                lyricView.setLyric(mLyricInfo);
                lyricView.resetLyric();
                lyricView.setState(1);
                lyricView.setVisibility(View.VISIBLE);
                lyricBg.setVisibility(View.VISIBLE);
                coverTop.setVisibility(View.GONE);
                lyricLayout.setVisibility(View.VISIBLE);
                playPosition = 0;
                if (!lyricLoaded && lineTimer != null) {
                    lineTimer.scheduleLine(0);
                    lyricLoaded = true;
                }
                if (keyboardShowing) {
                    setLyricVisibility(View.GONE);
                }
            } else {
                hideLyric();
            }
        }

    }

    /**
     * Does nothing before inflation; otherwise it hides the lyric views and restores the top
     * cover.
     */
    private void hideLyric() {
        if (lyricInflated) {
            lyricView.setVisibility(View.GONE);
            lyricLayout.setVisibility(View.GONE);
            coverTop.setVisibility(View.VISIBLE);
            lyricBg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the container was visible and has now been collapsed back to the
     * plain lyric layout; otherwise it returns false and changes nothing.
     */
    public boolean hideLyricIfShowing() {
        if (null != lyricContainer) {
            boolean isShown = lyricContainer.getVisibility() == View.VISIBLE;
            if (isShown) {
                lyricContainer.setVisibility(View.INVISIBLE);
                lyricBg.setVisibility(View.VISIBLE);
                coverTop.setVisibility(View.GONE);
                lyricLayout.setVisibility(View.VISIBLE);
            }
            return isShown;
        }
        return false;
    }

    /**
     * The argument is a View visibility constant. It applies only after inflation and while
     * playing, and it sets the top cover to the opposite of the lyric layout.
     */
    private void setLyricVisibility(int actionBar) {
        if (lyricInflated) {
            if (isPlaying && lyricLayout != null) {
                lyricLayout.setVisibility(actionBar);
                lyricBg.setVisibility(actionBar);
                if (actionBar == View.VISIBLE) {
                    coverTop.setVisibility(View.GONE);
                } else {
                    coverTop.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}

package com.lorrenia.quasato.locker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.locker.component.PlayControlComponent;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.StarPlayer;

/**
 * The lock screen: shown over the keyguard, it shows what is playing with play/pause and next,
 * and a tap on it opens the recording's page.
 */
public class LockerActivity extends BaseActivity2 implements StarPlayer.PlayerStateListener {

    private PlayControlComponent playControl;
    private PlayControlComponent.ViewHolder playHolder;

    public static void start(Context context) {
        Intent intent = new Intent(context, LockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.activity_locker);
        ViewGroup container = findViewById(R.id.locker_play_container);
        playControl = new PlayControlComponent(this);
        playControl.setListener(url -> {
            DeepLinkHandler.INSTANCE.openUrl(this, url);
            finish();
        });
        playHolder = playControl.createViewHolder(container);
        container.addView(playHolder.itemView);
        PlayerManager.getInstance().addPlayerStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPlaying();
    }

    @Override
    protected void onDestroy() {
        PlayerManager.getInstance().removePlayerStateListener(this);
        super.onDestroy();
    }

    /**
     * Binds the media that is playing; with nothing to show the lock screen closes.
     */
    void showPlaying() {
        MediaSrc media = PlayListManager.PlayerState.getCurrentMediaSrc();
        if (media == null) {
            finish();
            return;
        }
        PlayControlComponent.PlayControlModel model = new PlayControlComponent.PlayControlModel();
        model.songId = media.getSongId();
        model.songName = media.getSongName();
        model.singerName = media.getStageName();
        model.coverUrl = media.getCoverUrl();
        model.paused = !PlayerManager.getInstance().isPlaying();
        model.nextEnabled = PlayListManager.PlayerState.hasNext();
        playControl.bindViewHolder(playHolder, model);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        runOnUiThread(this::showPlaying);
    }

    @Override
    public void onPlayerError(Exception error) {
        runOnUiThread(this::showPlaying);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public String getPageName() {
        return "lock_screen";
    }
}

/*
 * Keeps a mini player bar in step with PlayerManager: refreshPlayerUi shows the cover, song,
 * singer and play state when the player has media and a current MediaSrc, and hides the bar
 * otherwise. It runs on each PlayerPlaceholder and PlayerUpdateEvent from the EventBus, delivered
 * on the main thread, and on every resume. Sliding the bar past its threshold or deleting the
 * whole play list stops playback; the buttons toggle play and pause, open the play list window, or
 * launch the full player. The Handler is made on attach or view creation and emptied and dropped
 * when the view is destroyed.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.PlayerPlaceholder;
import com.lorrenia.quasato.player.PlayerUpdateEvent;
import com.lorrenia.quasato.view.HorizontalScrollRelativeLayout;
import com.lorrenia.quasato.view.TrendPlayListWindow;

/**
 * Mini player bar. It refreshes on EventBus player events and hides itself when there is nothing to
 * show.
 */
public class PlayControlBarFragment extends BaseFragment3 {

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.play_status)
    ImageView playStatus;
    @BindView(R.id.fragment_trend_bottom_control_iv_rl)
    RelativeLayout fragmentTrendBottomControlIvRl;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.singer_name)
    TextView singerName;
    @BindView(R.id.play_list)
    ImageView playList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.root)
    HorizontalScrollRelativeLayout playControl;

    /**
     * refreshPlayerUi uses it without a null check, so it must exist whenever the view does;
     * releaseHandler sets it to null.
     */
    Handler handler;
    private Runnable progressUpdater;
    private Disposable playEventSubscription;
    private Disposable mediaChangeSubscription;

    private TrendPlayListWindow playListWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is created on attach, which runs on the main thread, is dropped in
        // onDestroyView and is created again with the next view.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_control_bar, container, false);
        ButterKnife.bind(this, view);
        // onAttach does not run again when only the view is rebuilt, so a handler dropped in
        // onDestroyView is recreated here.
        if (handler == null) {
            handler = new Handler();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playControl.setSlideCallback(new HorizontalScrollRelativeLayout.SlideListener() {
            @Override
            public void onSlideStart(boolean isScrollPast) {

            }

            @Override
            public void onSlideFinished(boolean isScrollPast) {
                // Only a slide past the threshold stops playback; a shorter one changes nothing
                // here.
                if (isScrollPast) {
                    PlayerManager.getInstance().stop();
                }
            }
        });

        observePlayerEvents();
    }

    private void observePlayerEvents() {

        // Both streams ignore the event's contents and just refresh; they are observed on the main
        // thread because refreshPlayerUi touches views.
        playEventSubscription = EventBus.getInstance().observe(PlayerPlaceholder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fabStateEvent -> refreshPlayerUi());
        addDisposable(playEventSubscription);

        mediaChangeSubscription = EventBus.getInstance()
                .observe(PlayerUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaChangeEvent -> refreshPlayerUi());
        addDisposable(mediaChangeSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes without waiting for an event, so the bar matches the player when the fragment
        // comes back to the foreground.
        refreshPlayerUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseHandler();
    }

    private void refreshPlayerUi() {
        // Events can arrive while the fragment is not added; refreshing then would touch views
        // with no host.
        if (!isAdded()) {
            return;
        }
        // Both conditions must hold to show the bar; media with no current MediaSrc falls through
        // to hiding it.
        if (PlayerManager.getInstance().hasMedia()) {

            MediaSrc mediaSrc = PlayListManager.PlayerState.getCurrentMediaSrc();
            if (mediaSrc != null) {
                playControl.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(mediaSrc.getRecordings().recording.cover_image)
                        .placeholder(R.drawable.song_place_holder)
                        .into(cover);

                singerName.setText(mediaSrc.getSingerName());
                songName.setText(mediaSrc.getSongName());

                // Removing before posting leaves at most one pending run of progressUpdater,
                // however often a refresh happens.
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 100);

                // Selected means paused: the icon is selected when the player is not playing, the
                // same mapping togglePlayPause uses.
                if (PlayerManager.getInstance().isPlaying()) {
                    playStatus.setSelected(false);
                } else {
                    playStatus.setSelected(true);
                }
                return;
            }
        }
        // The hidden state also cancels any pending progress update.
        handler.removeCallbacks(progressUpdater);
        playControl.setVisibility(View.GONE);
    }

    @OnClick(R.id.play_status)
    public void onPlayStatusClicked() {
        togglePlayPause();
    }

    private void togglePlayPause() {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
            // The icon is set at once rather than on the next player event.
            playStatus.setSelected(true);
        } else {
            PlayerManager.getInstance().resume();
            playStatus.setSelected(false);
        }
    }

    @OnClick(R.id.play_list)
    public void onPlayListClicked() {
        // A new window is built on each click.
        playListWindow = new TrendPlayListWindow(getActivity());
        playListWindow.setOnItemClickListener(new TrendPlayListWindow.PlayListListener() {
            @Override
            public void onItemClicked(int position) {

            }

            @Override
            public void onItemDeleted(int position) {

            }

            @Override
            public void onAllDeleted() {
                PlayerManager.getInstance().stop();
            }

            @Override
            public void onEmptyStateChanged(boolean playListIsNone) {
                if (playListIsNone) {
                    playControl.slide(true);
                }
            }
        });

        final Animation animationHide = AnimationUtils.loadAnimation(getContext(), R.anim.trend_play_list_popup_exit);
        final Animation animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.trend_play_list_popup_enter);


        playListWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                playControl.startAnimation(animationShow);
            }
        });

        // The bar plays its exit animation while the window is open and its enter animation once
        // the window is dismissed.
        playControl.startAnimation(animationHide);
        if (!playListWindow.isShowing()) {
            playListWindow.show();
        }
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        PlayerFacader.launchPlayerIfOnline(getContext(), "source_main_control_bar");
    }

    private void releaseHandler() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so nothing queued runs
            // against the destroyed view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}

/*
 * Runs a paged detail screen of tweets, where each tweet is shown as a recording exhibit or a
 * video exhibit. It builds exhibit models from tweet containers and hands them to an ExhibitView.
 * The current exhibit plays through either the shared PlayerManager or the DelegatingPlayer from
 * PlayerFacader. Data comes first from an intent container or a getTweet request, and getExhibit
 * pages are then appended to models. currentIndex selects the one exhibit that playback, surfaces
 * and click handlers act on. Player callbacks and UI timers all pass through one Handler, and
 * EventBus subscriptions keep counters and flags in models in step.
 */
package com.lorrenia.quasato.detail.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.view.Surface;

import com.quavarex.url.DeepLink;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ext.Coalesces;
import com.lorrenia.framework.utils.ext.MediaUtils;
import com.lorrenia.framework.utils.ext.RxUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.action.recording.RecordingLikeApi;
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent;
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent;
import com.lorrenia.quasato.tweet.action.LikeTweetEvent;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.detail.adapter.AudioExhibits;
import com.lorrenia.quasato.detail.adapter.EmptyAdapter;
import com.lorrenia.quasato.detail.adapter.ExhibitModels.ExhibitModel;
import com.lorrenia.quasato.detail.adapter.RecordingItems;
import com.lorrenia.quasato.detail.adapter.VideoExhibits;
import com.lorrenia.quasato.detail.adapter.VideoRecordingExhibits;
import com.lorrenia.quasato.detail.contract.BasePresenter;
import com.lorrenia.quasato.detail.contract.ExhibitView;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.detail.event.FastRepostEvent;
import com.lorrenia.quasato.detail.event.TweetIdEvent;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.event.RepostTweetEvent;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.list.PageResult;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayNotificationManager;
import com.lorrenia.quasato.player.Player2;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.StarPlayer;
import com.lorrenia.quasato.share.model.RecordingUpdateEvent;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Implements Handler.Callback so that every delayed UI change is a message on its own handler, and
 * listens to both players so that either one's state changes reach handlePlayerState.
 */
public final class ExhibitPresenterImpl extends BasePresenter implements Handler.Callback, Player2.StateListener, StarPlayer.PlayerStateListener {
    /**
     * Hide delay used by togglePlay and ControlsToggleRunnable when no player reports playing:
     * 604,800,000 ms, or seven days, against 3,000 ms while playing.
     */
    private static final int PLAYBACK_TIMEOUT = 604_800_000;
    private static final int PLAYBACK_TIMEOUT_WITH_CONTROLS = 3_000;
    /**
     * Period of the EXHIBIT_PLAY loop that polls the current player's position for
     * view.updateProgress.
     */
    private static final int PLAYBACK_DELAY = 200;
    /**
     * Wait after removeTweet before SelectIndexTask plays the exhibit now at the removed position.
     */
    private static final int SELECT_DELAY = 1_000;
    /**
     * Message codes for handleMessage: PLAY is the progress loop, PAUSE and START set the play
     * indicator, BUFFER and LOADED show and hide loading, and SHOW_CONTROLS and HIDE_CONTROLS show
     * and hide controls.
     */
    private static final int EXHIBIT_PLAY = 1;
    private static final int EXHIBIT_PAUSE = 2;
    private static final int EXHIBIT_START = 3;
    private static final int EXHIBIT_BUFFER = 4;
    private static final int EXHIBIT_LOADED = 5;
    private static final int EXHIBIT_SHOW_CONTROLS = 6;
    private static final int EXHIBIT_HIDE_CONTROLS = 7;
    /**
     * Property references for the five lazily resolved values, in the order the getters at the end
     * of the class index them, from 0 for httpClient to 4 for primaryTweetId.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExhibitPresenterImpl.class), "httpClient", "getHttpClient()Lcom/lorrenia/quasato/api/HttpClient;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExhibitPresenterImpl.class), "originSource", "getOriginSource()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExhibitPresenterImpl.class), "dataSource", "getDataSource()Lcom/lorrenia/quasato/tweet/model/TweetTrendLogBean;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExhibitPresenterImpl.class), "channelId", "getChannelId()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExhibitPresenterImpl.class), "primaryTweetId", "getPrimaryTweetId()Ljava/lang/String;"))};
    public static final Companion Companion = new Companion(null);

    /**
     * Page context used for every click log, for LogRecordBean.obtain in recording models and
     * playback extras, and for the page name passed to background recording playback.
     */
    @NonNull
    private final LogPageProvider logParams;
    /**
     * Each value is resolved on first use and then cached by the Lazy. The four intent-derived
     * values therefore read getIntent() once and keep that result for the presenter's lifetime.
     */
    private final Lazy httpClient;
    private final Lazy originSource;
    private final Lazy dataSource;
    private final Lazy channelId;
    private final Lazy primaryTweetId;
    private final Handler handler;
    /**
     * recordPlayer plays recording exhibits and audioPlayer plays VideoExhibitModel items. The
     * current item's surface goes to both of them.
     */
    private final PlayerManager recordPlayer;
    private final DelegatingPlayer audioPlayer;
    /**
     * Exhibits in display order. The view receives this same list instance, and the event handlers
     * replace entries in place with models rebuilt from the mutated container.
     */
    private final ArrayList<ExhibitModel> models;
    /**
     * Rendering surfaces keyed by tweet id. attachSurface fills it and playAt reads it when an
     * item becomes current. A container without a TweetBean is stored under a null key.
     */
    private WeakHashMap<String, Surface> surfaces;
    private TweetContainerBean tweetContainer;
    /**
     * Callback value of the latest getExhibit page. refresh() sends it back, and whether it is
     * non-empty is the boolean passed to setExhibits and setRefreshing.
     */
    private String keyword;
    /**
     * lastIndex is the index refreshCurrentView last showed info for, and -1 forces the next
     * refresh to show it again. currentIndex stays -1 until playAt runs, and it can point past the
     * end of models after a removal or after the last item finishes.
     */
    private int lastIndex;
    private int currentIndex;
    /**
     * Whether the current player was running when PlayActionRunnable paused it. PauseRunnable
     * reads it to decide whether to resume.
     */
    private boolean playing;

    /**
     * Only stores lazies and references. Nothing reads the intent or touches a player until the
     * lifecycle methods run.
     */
    public ExhibitPresenterImpl(@NonNull LogPageProvider logParams) {
        this.logParams = logParams;
        handler = new Handler(this);
        httpClient = LazyKt.lazy(HttpClientFactory.INSTANCE);
        originSource = LazyKt.lazy(new OriginSourceProvider());
        dataSource = LazyKt.lazy(new TweetLogParamsProvider());
        channelId = LazyKt.lazy(new ChannelIdProvider());
        primaryTweetId = LazyKt.lazy(new PrimaryTweetIdProvider());
        recordPlayer = PlayerManager.getInstance();
        audioPlayer = PlayerFacader.getAudioPlayer();
        models = new ArrayList<>();
        lastIndex = -1;
        currentIndex = -1;
        surfaces = new WeakHashMap<>();
    }

    @NonNull
    public final LogPageProvider getLogParams() {
        return logParams;
    }

    /**
     * Subscribes to the EventBus events once the view is attached, so the handlers' getView()
     * calls can reach it.
     */
    @Override
    public void attachView(@NonNull ExhibitView view) {
        super.attachView(view);
        subscribeEvents();
    }

    /**
     * Registers both listeners and starts the self-repeating EXHIBIT_PLAY loop. onStop undoes all
     * three and pauses audioPlayer only, so recordPlayer is not paused there.
     */
    @Override
    public void onStart() {
        super.onStart();
        recordPlayer.addPlayerStateListener(this);
        audioPlayer.addStateListener(this);
        handler.sendEmptyMessage(EXHIBIT_PLAY);
    }

    @Override
    public void onStop() {
        // Removing EXHIBIT_PLAY ends the loop, because each run of that message reposts itself.
        handler.removeMessages(EXHIBIT_PLAY);
        recordPlayer.removePlayerStateListener(this);
        audioPlayer.removeStateListener(this);
        audioPlayer.pause();
        super.onStop();
    }

    /**
     * Has two start paths. If the intent holds a container that createModel accepts, it is shown
     * and played at once and the rest of the page is fetched. If the extra is missing or its type
     * is unsupported, loadTweet fetches the primary tweet first.
     */
    @Override
    public void loadInitialData() {
        // The extra may be absent, in which case createModel receives null and returns null.
        tweetContainer = getIntent().getParcelableExtra("extra_tweet_container");
        ExhibitModel model = createModel(0, tweetContainer);
        if (model == null) {
            loadTweet(getPrimaryTweetId());
        } else {
            models.add(model);
            // Sets currentIndex to 0 and starts playback before the list is handed to the view and
            // before more items are fetched.
            playAt(0);
            ExhibitView view = getView();
            if (view != null) {
                view.setExhibits(models, false);
            }
            loadExhibits(true);
        }
    }

    /**
     * Works out which exhibit is current from what a player is actually playing. A recording
     * matches when its media id equals the playlist's current media id, and a video matches when
     * its first video URL equals audioPlayer's URI. For example, with models [video A, recording
     * B] and B's media playing, index becomes 1. With no match the previous lastIndex is reused.
     */
    @Override
    public void syncCurrentPosition() {
        int index = -1;
        int count = 0;
        for (ExhibitModel it : models) {
            boolean matches = false;
            if (recordPlayer.isPlaying() && it instanceof RecordingItems.RecordingItem) {
                MediaSrc src = ((RecordingItems.RecordingItem) it).getMediaSrc();
                MediaSrc current = PlayListManager.PlayerState.getCurrentMedia();
                matches = Intrinsics.areEqual(src != null ? src.getId() : null, current != null ? current.getId() : null);
            }
            // a recording that does not match still falls through to the video check
            if (!matches && audioPlayer.isPlaying()) {
                // String.valueOf turns a null URI into the text "null" rather than a null
                // reference.
                String id = String.valueOf(audioPlayer.getUri());
                TweetBean bean = it.getContainer().getTweetBean();
                List<VideoRespBean> videos = bean == null ? null : bean.getVideos();
                VideoRespBean video = videos == null ? null : CollectionsKt.getOrNull(videos, 0);
                matches = Intrinsics.areEqual(id, video == null ? null : video.getMediaUrl());
            }
            if (matches) {
                index = count;
                break;
            }
            count++;
        }
        if (index < 0 && lastIndex >= 0) {
            index = lastIndex;
        }
        // startIndex holds the list size, so an index of -1, or one at or past the size, becomes
        // 0. For example, lastIndex 7 with 5 models gives 0.
        int startIndex = models.size();
        index = index >= 0 && startIndex > index ? index : 0;
        // Clearing lastIndex makes refreshCurrentView treat the position as new and show the info
        // overlay again.
        lastIndex = -1;
        playAt(index);
        refreshCurrentView();
    }

    /**
     * Fetches by the stored keyword rather than by source and tweet id. ExhibitCallback appends
     * the results after the existing models and never replaces them.
     */
    @Override
    public void refresh() {
        loadExhibits(false);
    }

    /**
     * Every item's surface is remembered so that playAt can hand over the right one later. Only
     * the current item's surface is pushed to the players now, and both get it because either may
     * be the one playing.
     */
    @Override
    public void attachSurface(@NonNull TweetContainerBean origin, @NonNull Surface surface) {
        TweetBean tweetBean = origin.getTweetBean();
        surfaces.put(tweetBean != null ? tweetBean.getTweetId() : null, surface);
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        if (Intrinsics.areEqual(exhibit == null ? null : exhibit.getContainer(), origin)) {
            recordPlayer.setSurface(surface);
            audioPlayer.setSurface(surface);
        }
    }

    /**
     * Mirrors attachSurface: the map entry is always dropped, and the players are told to detach
     * only when the surface belongs to the current item.
     */
    @Override
    public void detachSurface(@NonNull TweetContainerBean origin, @NonNull Surface surface) {
        TweetBean tweetBean = origin.getTweetBean();
        surfaces.remove(tweetBean != null ? tweetBean.getTweetId() : null);
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        if (Intrinsics.areEqual(exhibit == null ? null : exhibit.getContainer(), origin)) {
            recordPlayer.detachSurface(surface);
            audioPlayer.detachSurface(surface);
        }
    }

    /**
     * Returns null when currentIndex is -1 or past the end of models.
     */
    @Override
    @Nullable
    public TweetContainerBean getCurrentTweet() {
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        return exhibit == null ? null : exhibit.getContainer();
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Starts the player that fits models[index] and then makes that index current. An index out of
     * range, including -1 or the list size, opens nothing, but currentIndex still moves to it.
     * Loading and overlay timers are cleared only on an actual index change, so replaying the same
     * item keeps their pending messages.
     */
    @Override
    public void playAt(int index) {
        final ExhibitModel model = CollectionsKt.getOrNull(models, index);
        // Only the tweet's first video is played. A missing or unparseable URL skips opening, but
        // the surface is still assigned below.
        if (model instanceof VideoExhibits.VideoExhibitModel) {
            TweetBean bean = model.getContainer().getTweetBean();
            List<VideoRespBean> videos = bean == null ? null : bean.getVideos();
            VideoRespBean video = videos == null ? null : CollectionsKt.getOrNull(videos, 0);
            Uri uri = MediaUtils.parseString(video == null ? null : video.getMediaUrl());
            if (uri != null) {
                // Puts the recording player in AUTO mode and cancels its notification before
                // audioPlayer opens the video.
                recordPlayer.setControllerAction(PlayerManager.PlayerControllerAction.AUTO);
                PlayNotificationManager.getInstance().cancelNotification();
                // buildLogParams reads currentIndex, which this method updates only at its end, so
                // the logged index is the item that was current before this call.
                audioPlayer.open(uri, true, buildLogParams(model.getContainer()));
                // A video whose player reports ended is rewound to 0 before prepare() so it plays
                // from the start.
                if (audioPlayer.isEnded()) {
                    audioPlayer.seekToPosition(0);
                }
                audioPlayer.prepare();
            }
            TweetBean tweetBean = model.getContainer().getTweetBean();
            audioPlayer.setSurface(surfaces.get(tweetBean == null ? null : tweetBean.getTweetId()));
        } else if (model instanceof RecordingItems.RecordingItem) {
            // Stops the video player so only one player runs. The recording is then started
            // through the background play path, with this page's log record as extras.
            audioPlayer.stop();
            TweetBean bean = model.getContainer().getTweetBean();
            PlayerFacader.playSingleInBackground(bean == null ? null : bean.getRecoding(), PlayerExtras.fromLogRecord(LogRecordBean.obtain(logParams)), logParams.getPageName());
            TweetBean tweetBean = model.getContainer().getTweetBean();
            recordPlayer.setSurface(surfaces.get(tweetBean == null ? null : tweetBean.getTweetId()));
        }
        if (currentIndex != index) {
            clearControlMessages();
            currentIndex = index;
        }
        refreshCurrentView();
    }

    /**
     * Checks completion with the player that owns the current model type: recordPlayer's current
     * player in state 2 or -1, or audioPlayer in state 11. State 11 is also the value
     * onPlayerStateChanged produces for recording states -1 and 2. Any other model, or no model at
     * all, counts as not completed.
     */
    public boolean isCurrentCompleted() {
        boolean ended = false;
        ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
        if (model instanceof RecordingItems.RecordingItem) {
            StarPlayer current = recordPlayer.getCurrentPlayer();
            ended = current != null && (current.getState() == 2 || current.getState() == -1);
        } else if (model instanceof VideoExhibits.VideoExhibitModel) {
            ended = audioPlayer.getState() == 11;
        }
        return ended;
    }

    /**
     * audioPlayer.isPlaying() is the active test for the video path everywhere in this class.
     */
    public boolean isPlaybackActive() {
        return recordPlayer.isPlaying() || audioPlayer.isPlaying();
    }

    /**
     * toggle true resumes, with play for recordings and prepare for videos, and false pauses. The
     * pending EXHIBIT_LOADED is then reposted with a 3 s delay if a player reports playing, or
     * 604,800,000 ms otherwise, and the info hide is rescheduled 3 s out.
     */
    @Override
    public void togglePlay(boolean toggle) {
        ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
        if (model instanceof RecordingItems.RecordingItem) {
            if (toggle) {
                recordPlayer.play();
            } else {
                recordPlayer.pause();
            }
        } else if (model instanceof VideoExhibits.VideoExhibitModel) {
            if (toggle) {
                audioPlayer.prepare();
            } else {
                audioPlayer.pause();
            }
        }
        updateControls(null, true, isPlaybackActive() ? PLAYBACK_TIMEOUT_WITH_CONTROLS : PLAYBACK_TIMEOUT);
        updateInfoVisibility(null, true);
    }

    /**
     * Compares containers with equals, so an equal copy of the current container also counts as
     * current.
     */
    @Override
    public boolean isCurrent(@NonNull TweetContainerBean origin) {
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        return Intrinsics.areEqual(exhibit == null ? null : exhibit.getContainer(), origin);
    }

    /**
     * Every item action below goes through runIfCurrent, so an action on an item that is not
     * current only scrolls to that item.
     */
    @Override
    public void onVideoPlay(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new PlayActionRunnable());
    }

    @Override
    public void onSeek(@NonNull TweetContainerBean origin, int progress) {
        runIfCurrent(origin, new SeekRunnable(progress));
    }

    @Override
    public void onVideoPause(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new PauseRunnable());
    }

    @Override
    public void onTap(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new ControlsToggleRunnable());
    }

    /**
     * Applies to the current item only. It posts EXHIBIT_BUFFER now and EXHIBIT_LOADED 3 s later,
     * and shows the info overlay with its hide 3 s later.
     */
    @Override
    public void onTweetUpdated(@NonNull TweetContainerBean origin) {
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        if (Intrinsics.areEqual(origin, exhibit == null ? null : exhibit.getContainer())) {
            updateControls(true, true);
            updateInfoVisibility(true, true);
        }
    }

    @Override
    public void onItemPositioned(@NonNull TweetContainerBean origin, int offset, int scrolled) {
        // offset and scrolled reach PositionRunnable as its posY and height fields.
        runIfCurrent(origin, new PositionRunnable(origin, offset, scrolled));
    }

    @Override
    public void onLikeClick(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new LikeRunnable(origin));
    }

    @Override
    public void onCommentClick(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new CommentRunnable(origin));
    }

    @Override
    public void onGiftClick(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new GiftRunnable(origin));
    }

    @Override
    public void onDownloadClick(@NonNull TweetContainerBean origin, int downloadSource) {
        runIfCurrent(origin, new DownloadRunnable(origin, downloadSource));
    }

    @Override
    public void onShareClick(@NonNull TweetContainerBean origin, int type, int channel, int shareSource) {
        runIfCurrent(origin, new ShareRunnable(origin, type, channel, shareSource));
    }

    @Override
    public void onEnterRecording(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new EnterRecordingRunnable(origin));
    }

    @Override
    public void onUserClick(@NonNull TweetContainerBean origin) {
        runIfCurrent(origin, new UserClickRunnable(origin));
    }

    /**
     * audioPlayer reports states in the codes handlePlayerState switches on, so they are passed
     * through unchanged.
     */
    @Override
    public void onStateChanged(@NonNull Player2 mp, int state) {
        handlePlayerState(state);
    }

    /**
     * Translates recordPlayer's codes into the codes handlePlayerState uses: -1 and 2 become 11, 1
     * becomes 0, 3 becomes 23 when playWhenReady is set and 21 otherwise, and 4 becomes 31. Any
     * other code is dropped and does not refresh control visibility.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case -1:
            case 2:
                handlePlayerState(11);
                break;
            case 1:
                // 0 matches no case in handlePlayerState, so it only recomputes video control
                // visibility.
                handlePlayerState(0);
                break;
            case 3:
                handlePlayerState(playWhenReady ? 23 : 21);
                break;
            case 4:
                handlePlayerState(31);
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Posts EXHIBIT_BUFFER at once and cancels any pending EXHIBIT_LOADED without reposting it.
     * The loading indicator then stays until a later call schedules a hide.
     */
    @Override
    public void onPlayerError(Exception e) {
        updateControls(true, false);
    }

    /**
     * Runs on the looper of the thread that created the presenter, because Handler(this) binds to
     * that looper. Every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case EXHIBIT_PLAY:
                // Removing before reposting keeps a single pending tick even when onStart sends
                // EXHIBIT_PLAY again. Progress is read from the player that owns the current model
                // type, and other types skip the update but keep the loop alive.
                handler.removeMessages(EXHIBIT_PLAY);
                handler.sendEmptyMessageDelayed(EXHIBIT_PLAY, PLAYBACK_DELAY);
                ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
                if (model instanceof RecordingItems.RecordingItem) {
                    ExhibitView view = getView();
                    if (view != null) {
                        view.updateProgress(currentIndex, recordPlayer.isPlaying(), (int) recordPlayer.getDuration(), (int) recordPlayer.getCurrentPosition());
                    }
                } else if (model instanceof VideoExhibits.VideoExhibitModel) {
                    ExhibitView view = getView();
                    if (view != null) {
                        view.updateProgress(currentIndex, audioPlayer.isPlaying(), (int) audioPlayer.getDuration(), (int) audioPlayer.getCurrentPosition());
                    }
                }
                break;
            case EXHIBIT_PAUSE:
                // Also cancels a pending EXHIBIT_START, which handlePlayerState posts 500 ms after
                // state 11, so a pause arriving in between is not overridden by a late playing
                // indicator.
                handler.removeMessages(EXHIBIT_PAUSE);
                handler.removeMessages(EXHIBIT_START);
                ExhibitView view = getView();
                if (view != null) {
                    view.setPlayingAt(currentIndex, false);
                }
                break;
            // Nothing is removed here, so each queued START runs. It marks the item as playing and
            // hides loading.
            case EXHIBIT_START:
                view = getView();
                if (view != null) {
                    view.setPlayingAt(currentIndex, true);
                }
                view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                break;
            case EXHIBIT_BUFFER:
                handler.removeMessages(EXHIBIT_BUFFER);
                view = getView();
                if (view != null) {
                    view.showLoading();
                }
                break;
            case EXHIBIT_LOADED:
                handler.removeMessages(EXHIBIT_LOADED);
                view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                break;
            case EXHIBIT_SHOW_CONTROLS:
                handler.removeMessages(EXHIBIT_SHOW_CONTROLS);
                view = getView();
                if (view != null) {
                    view.showControls();
                }
                break;
            case EXHIBIT_HIDE_CONTROLS:
                handler.removeMessages(EXHIBIT_HIDE_CONTROLS);
                view = getView();
                if (view != null) {
                    view.hideControls();
                }
                break;
        }
        return true;
    }

    /**
     * Fallback when the intent has no usable container. On subscribe the view gets a single
     * EmptyModel(true) placeholder and recordPlayer is set to SWITCH. On success the tweet becomes
     * the first exhibit, is played, and the page fetch follows. Failures replace the list with an
     * EmptyModel(false) placeholder.
     */
    private void loadTweet(@NonNull String tweetId) {
        ApiObserver<TweetContainerBean> observer = getHttpClient().api().getTweet(tweetId)
            .compose(CacheTransformers.getIoToMainTransformer())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable it) {
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(CollectionsKt.listOf(new EmptyAdapter.EmptyModel(true)), false);
                    }
                    recordPlayer.setControllerAction(PlayerManager.PlayerControllerAction.SWITCH);
                }
            })
            .subscribeWith(new ApiObserver<TweetContainerBean>() {
                @Override
                public void onSuccess(@NonNull TweetContainerBean model) {
                    tweetContainer = model;
                    ExhibitModel exhibit = createModel(0, model);
                    // If the fetched tweet's type is unsupported, nothing is added and playAt(0)
                    // finds no model, but the view still gets the empty list and the page fetch
                    // still runs.
                    if (exhibit != null) {
                        models.add(exhibit);
                    }
                    playAt(0);
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(models, true);
                    }
                    loadExhibits(true);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils2.e("ExhibitPresenterImpl onApiError: " + code + ", " + msg);
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(CollectionsKt.listOf(new EmptyAdapter.EmptyModel(false)), false);
                    }
                }

                @Override
                public void onNetworkError() {
                    LogUtils2.e("ExhibitPresenterImpl onNetError");
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(CollectionsKt.listOf(new EmptyAdapter.EmptyModel(false)), false);
                    }
                }
            });
        // Registered with addDisposable so that the request belongs to the presenter's disposable
        // set.
        Disposable disposable = observer.getDisposable();
        addDisposable(disposable);
    }

    /**
     * refresh true asks for the first page anchored on the primary tweet, and adds the channel id
     * when the intent supplied one. refresh false asks by the stored keyword. Both deliver to
     * ExhibitCallback, which appends.
     */
    private void loadExhibits(boolean refresh) {
        ExhibitCallback callback = (refresh ? getChannelId() != null ? getHttpClient().api().getExhibit(getOriginSource(), getChannelId(), getPrimaryTweetId(), 0) : getHttpClient().api().getExhibit(getOriginSource(), getPrimaryTweetId(), 0) : getHttpClient().api().getExhibit(keyword))
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribeWith(new ExhibitCallback(this));
        Disposable disposable = callback.getDisposable();
        addDisposable(disposable);
    }

    /**
     * Each subscription observes on the main thread and follows the same pattern. It finds the
     * models whose container matches, mutates the container's beans in place, and replaces the
     * entry at that index with a newly built model. It then pushes the whole list to the view.
     */
    private void subscribeEvents() {
        Disposable disposable = EventBus.getDefault().toObservable(FollowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FollowEvent>() {
            @Override
            public void accept(@NonNull FollowEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    boolean update = false;
                    TweetBean bean = model.getContainer().getTweetBean();
                    // The followed user can appear as the tweet's author, the recording's user or
                    // the recording's invited user. All three are checked so that each copy of the
                    // follow flag changes.
                    if (Intrinsics.areEqual(bean == null ? null : bean.getUserId(), event.userID)) {
                        UserModel user = model.getContainer().getTweetBean().getUser();
                        if (user != null) {
                            user.isFollowed = event.isFollow;
                        }
                        update = true;
                    }
                    bean = model.getContainer().getTweetBean();
                    Recordings recording = bean == null ? null : bean.getRecoding();
                    UserModel recordingUser = recording == null ? null : recording.user;
                    if (Intrinsics.areEqual(recordingUser == null ? null : recordingUser.userID, event.userID)) {
                        UserModel user = model.getContainer().getTweetBean().getRecoding().user;
                        if (user != null) {
                            user.isFollowed = event.isFollow;
                        }
                        update = true;
                    }
                    bean = model.getContainer().getTweetBean();
                    recording = bean == null ? null : bean.getRecoding();
                    UserModel invitedUser = recording == null ? null : recording.user_invite;
                    if (Intrinsics.areEqual(invitedUser == null ? null : invitedUser.userID, event.userID)) {
                        UserModel user = model.getContainer().getTweetBean().getRecoding().user_invite;
                        if (user != null) {
                            user.isFollowed = event.isFollow;
                        }
                        update = true;
                    }
                    // A new model object replaces the old one, so the list entry changes identity
                    // even though the container is the same. createModel accepted this container
                    // when it entered models, so null comes back only if its tweet type or
                    // recording kind has since changed, and that throws.
                    if (update) {
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    // The boolean is whether the last page's callback value was non-empty. Every
                    // setExhibits call after a list change computes it the same way.
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(LikeTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LikeTweetEvent>() {
            @Override
            public void accept(@NonNull LikeTweetEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean bean = model.getContainer().getTweetBean();
                    // Sets the liked flag on the tweet and, when there is a recording, its
                    // has_liked too, so the two flags stay in step.
                    if (Intrinsics.areEqual(bean == null ? null : bean.getTweetId(), event.getTweetId())) {
                        TweetBean tweet = model.getContainer().getTweetBean();
                        if (tweet != null) {
                            tweet.setLiked(event.getLiked());
                        }
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        Recordings recording = bean1 == null ? null : bean1.getRecoding();
                        if (recording != null) {
                            RecordingBean recordingBean = recording.recording;
                            if (recordingBean != null) {
                                recordingBean.has_liked = event.getLiked();
                            }
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(DislikeTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DislikeTweetEvent>() {
            @Override
            public void accept(@NonNull DislikeTweetEvent event) {
                // Disliking and deleting both drop the tweet through removeTweet. Events without a
                // tweet id are ignored.
                String tweetId = event.getTweetId();
                if (tweetId != null) {
                    removeTweet(tweetId);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(DeleteTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeleteTweetEvent>() {
            @Override
            public void accept(@NonNull DeleteTweetEvent event) {
                String tweetId = event.getTweetId();
                if (tweetId != null) {
                    removeTweet(tweetId);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(TweetIdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TweetIdEvent>() {
            @Override
            public void accept(@NonNull TweetIdEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean bean = model.getContainer().getTweetBean();
                    if (Intrinsics.areEqual(bean == null ? null : bean.getTweetId(), event.getTweetId())) {
                        TweetBean tweet = model.getContainer().getTweetBean();
                        // Each matching tweet's share count goes up by one. A container without a
                        // TweetBean reads as 0 and is then left unchanged.
                        int shareNum = tweet == null ? 0 : tweet.getShareNum();
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        if (bean1 != null) {
                            bean1.setShareNum(shareNum + 1);
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(RecordingUpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RecordingUpdateEvent>() {
            @Override
            public void accept(@NonNull RecordingUpdateEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean bean = model.getContainer().getTweetBean();
                    Recordings recording = bean == null ? null : bean.getRecoding();
                    RecordingBean record = recording == null ? null : recording.recording;
                    // Matches by recording id. Both counters are set from the recording's own
                    // share count plus one, so recording shares 4 and tweet shareNum 9 both become
                    // 5.
                    if (Intrinsics.areEqual(record == null ? null : record.id, event.recordingId)) {
                        TweetBean tweet = model.getContainer().getTweetBean();
                        recording = tweet == null ? null : tweet.getRecoding();
                        record = recording == null ? null : recording.recording;
                        int shareNum = record == null ? 0 : record.shares;
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        if (bean1 != null) {
                            recording = bean1.getRecoding();
                            record = recording == null ? null : recording.recording;
                            if (record != null) {
                                record.shares = shareNum + 1;
                            }
                        }
                        TweetBean bean2 = model.getContainer().getTweetBean();
                        if (bean2 != null) {
                            bean2.setShareNum(shareNum + 1);
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(FastRepostEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FastRepostEvent>() {
            @Override
            public void accept(@NonNull FastRepostEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean tweet = model.getContainer().getTweetBean();
                    if (Intrinsics.areEqual(tweet == null ? null : tweet.getTweetId(), event.getTweetId())) {
                        TweetBean bean = model.getContainer().getTweetBean();
                        // Matches by the event's tweet id and adds one to that tweet's repost
                        // count.
                        int repostNum = bean == null ? 0 : bean.getRepostNum();
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        if (bean1 != null) {
                            bean1.setRepostNum(repostNum + 1);
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(RepostTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RepostTweetEvent>() {
            @Override
            public void accept(@NonNull RepostTweetEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean tweet = model.getContainer().getTweetBean();
                    // The event carries the new repost tweet, so the match is against the id of
                    // the tweet it reposted. An event with no tweet bean or no repost compares a
                    // null id, which matches models whose tweet id is null.
                    TweetBean repost = event.getTweetBean() == null ? null : event.getTweetBean().getRepost();
                    if (Intrinsics.areEqual(tweet == null ? null : tweet.getTweetId(), repost == null ? null : repost.getTweetId())) {
                        TweetBean bean = model.getContainer().getTweetBean();
                        int repostNum = bean == null ? 0 : bean.getRepostNum();
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        if (bean1 != null) {
                            bean1.setRepostNum(repostNum + 1);
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);

        disposable = EventBus.getDefault().toObservable(CommentSendEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentSendEvent>() {
            @Override
            public void accept(@NonNull CommentSendEvent event) {
                for (int i = 0; i < models.size(); i++) {
                    ExhibitModel model = models.get(i);
                    TweetBean tweet = model.getContainer().getTweetBean();
                    Comment comment = event.getCommentBean();
                    // Matches the sent comment's tweet id and adds one to that tweet's comment
                    // count.
                    if (Intrinsics.areEqual(tweet == null ? null : tweet.getTweetId(), comment == null ? null : comment.getTweetId())) {
                        TweetBean bean = model.getContainer().getTweetBean();
                        int commentNum = bean == null ? 0 : bean.getCommentNum();
                        TweetBean bean1 = model.getContainer().getTweetBean();
                        if (bean1 != null) {
                            bean1.setCommentNum(commentNum + 1);
                        }
                        ExhibitModel newModel = createModel(i, model.getContainer());
                        if (newModel == null) {
                            Intrinsics.throwNpe();
                        }
                        models.set(i, newModel);
                    }
                }
                ExhibitView view = getView();
                if (view != null) {
                    view.setExhibits(models, keyword != null && keyword.length() != 0);
                }
            }
        });
        addDisposable(disposable);
    }

    /**
     * The block runs only when origin is the current item. Otherwise the view scrolls to origin's
     * position, or -1 if it is no longer in models, and the action is dropped. A first tap on a
     * neighbouring item therefore only brings it into place.
     */
    private void runIfCurrent(@NonNull TweetContainerBean origin, Function0<Unit> block) {
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        if (!Intrinsics.areEqual(origin, exhibit == null ? null : exhibit.getContainer())) {
            int index = -1;
            for (int i = 0; i < models.size(); i++) {
                ExhibitModel model = models.get(i);
                if (Intrinsics.areEqual(model.getContainer(), origin)) {
                    index = i;
                    break;
                }
            }
            ExhibitView view = getView();
            if (view != null) {
                // the second argument is left to its default value
                ExhibitView.DefaultImpls.scrollToPosition$default(view, index, false, 2, null);
            }
            return;
        }
        block.invoke();
    }

    /**
     * Sets the title to the current recording's song name, or to an empty string for videos and
     * missing items, and scrolls to currentIndex. The info overlay is shown, with its hide 3 s
     * out, only when the index differs from the one last shown, so repeated refreshes of one item
     * do not keep showing it.
     */
    private void refreshCurrentView() {
        ExhibitModel exhibit = CollectionsKt.getOrNull(models, currentIndex);
        TweetContainerBean container = exhibit == null ? null : exhibit.getContainer();
        TweetBean bean = container == null ? null : container.getTweetBean();
        Recordings recording = bean == null ? null : bean.getRecoding();
        String title = recording == null ? null : recording.getSongName();
        ExhibitView view = getView();
        if (view != null) {
            view.setTitle(title == null ? "" : title);
        }
        view = getView();
        if (view != null) {
            // the second argument is left to its default value
            ExhibitView.DefaultImpls.scrollToPosition$default(view, currentIndex, false, 2, null);
        }
        if (lastIndex != currentIndex) {
            updateInfoVisibility(true, true);
            lastIndex = currentIndex;
        }
    }

    /**
     * Removes the first model whose tweet id matches and resets lastIndex so the next refresh
     * shows info again. The view gets the remaining list, or an EmptyModel(false) placeholder when
     * none remain. currentIndex is left as it was until SelectIndexTask runs.
     */
    private void removeTweet(String tweetId) {
        ExhibitModel model = null;
        for (ExhibitModel exhibit : models) {
            TweetBean tweet = exhibit.getContainer().getTweetBean();
            if (Intrinsics.areEqual(tweet == null ? null : tweet.getTweetId(), tweetId)) {
                model = exhibit;
                break;
            }
        }
        if (model != null) {
            int index = models.indexOf(model);
            if (index != -1) {
                lastIndex = -1;
                models.remove(index);
                if (models.size() > 0) {
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(models, keyword != null && keyword.length() != 0);
                    }
                } else {
                    ExhibitView view = getView();
                    if (view != null) {
                        view.setExhibits(CollectionsKt.listOf(new EmptyAdapter.EmptyModel(false)), false);
                    }
                }
                // Scheduled on the main-thread scheduler rather than the handler, so neither
                // clearControlMessages nor onStop removes it. Removing index 4 of 5 leaves 4
                // items, and the task plays index 3.
                AndroidSchedulers.mainThread().scheduleDirect(
                    new SelectIndexTask(index, this),
                    SELECT_DELAY,
                    TimeUnit.MILLISECONDS
                );
            }
        }
    }

    /**
     * State changes from both players end here. 11 posts EXHIBIT_START after 500 ms, and 21 posts
     * EXHIBIT_PAUSE and pushes a pending loading hide 3 s out again. 23 posts EXHIBIT_START now,
     * and 31 moves on to the next index. Video controls are then shown only while a player reports
     * playing and the current item is a video exhibit or a video recording.
     */
    private void handlePlayerState(int state) {
        switch (state) {
            case 11:
                handler.sendEmptyMessageDelayed(EXHIBIT_START, 500);
                break;
            case 21:
                handler.sendEmptyMessage(EXHIBIT_PAUSE);
                if (handler.hasMessages(EXHIBIT_LOADED)) {
                    updateControls(null, true);
                }
                break;
            case 23:
                handler.sendEmptyMessage(EXHIBIT_START);
                break;
            case 31:
                // On the last item the next index is past the end, so nothing opens but
                // currentIndex moves there.
                playAt(currentIndex + 1);
                break;
        }
        boolean controls = false;
        ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
        if (isPlaybackActive() && model instanceof RecordingItems.RecordingItem) {
            TweetBean bean = model.getContainer().getTweetBean();
            Recordings recording = bean == null ? null : bean.getRecoding();
            controls = recording != null && recording.isVideo();
        } else if (isPlaybackActive() && model instanceof VideoExhibits.VideoExhibitModel) {
            controls = true;
        }
        ExhibitView view = getView();
        if (view != null) {
            view.setVideoControlsVisible(controls);
        }
    }

    /**
     * This form uses a 3 s delay for the hide.
     */
    private void updateControls(Boolean show, Boolean hide) {
        updateControls(show, hide, 3000L);
    }

    /**
     * show posts EXHIBIT_BUFFER, which calls view.showLoading, at once. hide posts EXHIBIT_LOADED,
     * which calls view.hideLoading, after duration. null leaves that side untouched, and false
     * only cancels the pending message. A duration of 0 makes the hide run on the next handler
     * turn.
     */
    private void updateControls(Boolean show, Boolean hide, long duration) {
        if (show != null) {
            handler.removeMessages(EXHIBIT_BUFFER);
            if (show) {
                handler.sendEmptyMessage(EXHIBIT_BUFFER);
            }
        }
        if (hide != null) {
            handler.removeMessages(EXHIBIT_LOADED);
            if (hide) {
                handler.sendEmptyMessageDelayed(EXHIBIT_LOADED, duration);
            }
        }
    }

    /**
     * Every caller in this class uses this overload, so info hides are always delayed 3 s.
     */
    private void updateInfoVisibility(Boolean show, Boolean hide) {
        updateInfoVisibility(show, hide, true);
    }

    /**
     * Controls the info overlay. show posts EXHIBIT_SHOW_CONTROLS now, and hide posts
     * EXHIBIT_HIDE_CONTROLS after 3 s, or at once when delay is false. Each call first cancels the
     * pending message of its kind, so (true, true) shows now and restarts the 3 s hide countdown.
     */
    private void updateInfoVisibility(Boolean show, Boolean hide, boolean delay) {
        if (show != null) {
            handler.removeMessages(EXHIBIT_SHOW_CONTROLS);
            if (show) {
                handler.sendEmptyMessage(EXHIBIT_SHOW_CONTROLS);
            }
        }
        if (hide != null) {
            handler.removeMessages(EXHIBIT_HIDE_CONTROLS);
            if (hide) {
                if (delay) {
                    handler.sendEmptyMessageDelayed(EXHIBIT_HIDE_CONTROLS, 3000);
                } else {
                    handler.sendEmptyMessage(EXHIBIT_HIDE_CONTROLS);
                }
            }
        }
    }

    /**
     * Cancels the loading and overlay timers when the current item changes, so a timer set for the
     * previous item does not act on the new one. The PLAY, PAUSE and START messages are kept.
     */
    private void clearControlMessages() {
        handler.removeMessages(EXHIBIT_BUFFER);
        handler.removeMessages(EXHIBIT_LOADED);
        handler.removeMessages(EXHIBIT_SHOW_CONTROLS);
        handler.removeMessages(EXHIBIT_HIDE_CONTROLS);
    }

    /**
     * Maps a container to an exhibit by tweet type: "record" with an audio recording, "record"
     * with a video recording, or "video". Anything else yields null, which callers treat as
     * unsupported. That covers a null container or TweetBean, a missing recording, or a recording
     * that is neither audio nor video. The boolean argument is index <= currentIndex: with
     * currentIndex 2, index 1 gives true and index 3 gives false, and before anything plays index
     * 0 gives false.
     */
    @Nullable
    private ExhibitModel createModel(int index, @Nullable TweetContainerBean origin) {
        String type = origin == null ? null : origin.getTweetBean() == null ? null : origin.getTweetBean().getTweetType();
        // origin is non-null whenever type equals "record", because type is null for a null
        // origin.
        Recordings recoding = Intrinsics.areEqual(type, "record") ? origin.getTweetBean().getRecoding() : null;
        if (Intrinsics.areEqual(type, "record") && Coalesces.orFalse(recoding != null ? Boolean.valueOf(recoding.isAudio()) : null)) {
            return new AudioExhibits.AudioRecordingExhibitModel(
                origin,
                index <= currentIndex,
                LogRecordBean.obtain(logParams)
            );
        } else if (Intrinsics.areEqual(type, "record") && Coalesces.orFalse(recoding != null ? Boolean.valueOf(recoding.isVideo()) : null)) {
            return new VideoRecordingExhibits.VideoRecordingExhibitModel(
                    origin,
                    index <= currentIndex,
                    LogRecordBean.obtain(logParams)
            );
        } else if (Intrinsics.areEqual(type, "video")) {
            return new VideoExhibits.VideoExhibitModel(
                origin,
                index <= currentIndex
            );
        }
        return null;
    }

    /**
     * Builds a fresh mutable map on each call with the current index, the tweet id or an empty
     * string, an adult-content type derived from the tweet's grade, and the tweet type. toParams
     * then merges in the intent's TweetTrendLogBean, which may be null.
     */
    @NonNull
    private Map<String, Object> buildLogParams(@NonNull TweetContainerBean origin) {
        TweetBean tweetBean = origin.getTweetBean();
        String tweetId = tweetBean == null ? null : tweetBean.getTweetId();
        Map params = MapsKt.mutableMapOf(
            TuplesKt.to("index", currentIndex),
            TuplesKt.to("sm_id", tweetId == null ? "" : tweetId),
            TuplesKt.to("adult_content", BaseUserModel.CREATOR.getAdultContentLogType(tweetBean == null ? null : Integer.valueOf(tweetBean.getGrade()))),
            TuplesKt.to("container_type", tweetBean == null ? null : tweetBean.getTweetType())
        );
        TweetTrendLogBean.CREATOR.toParams(params, getDataSource());
        return params;
    }

    /**
     * Resolved on the first call from the application component, and the same client is returned
     * afterwards.
     */
    @NonNull
    private HttpClient getHttpClient() {
        Lazy httpClientLazy = httpClient;
        KProperty property = $$delegatedProperties[0];
        return ((HttpClient) httpClientLazy.getValue());
    }

    /**
     * Resolved once through OriginSourceProvider and never null.
     */
    @NonNull
    private String getOriginSource() {
        Lazy originLazy = originSource;
        KProperty property = $$delegatedProperties[1];
        return ((String) originLazy.getValue());
    }

    /**
     * Null when the intent holds no TweetTrendLogBean.
     */
    @Nullable
    private TweetTrendLogBean getDataSource() {
        Lazy dataLazy = dataSource;
        KProperty property  = $$delegatedProperties[2];
        return ((TweetTrendLogBean) dataLazy.getValue());
    }

    /**
     * Null when the intent has no channel id, which selects the getExhibit request without one.
     */
    @Nullable
    private String getChannelId() {
        Lazy channelLazy = channelId;
        KProperty property = $$delegatedProperties[3];
        return ((String) channelLazy.getValue());
    }

    /**
     * Never null: it falls back to "-1" when the intent has no sm_id, and loadTweet and getExhibit
     * then send that value.
     */
    @NonNull
    private String getPrimaryTweetId() {
        Lazy primaryLazy = primaryTweetId;
        KProperty property  = $$delegatedProperties[4];
        return ((String) primaryLazy.getValue());
    }

    /**
     * Holds no members, and it is reached only through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds no state, so one shared INSTANCE serves every presenter's lazy client.
     */
    static final class HttpClientFactory extends Lambda<HttpClient> implements Function0<HttpClient> {
        public static final HttpClientFactory INSTANCE = new HttpClientFactory();

        HttpClientFactory() {
            super(0);
        }

        @Override
        public HttpClient invoke() {
            return createHttpClient();
        }

        @NonNull
        public final HttpClient createHttpClient() {
            return QuasaToApplication.getApplicationComponent().getApiClient();
        }
    }

    private final class OriginSourceProvider extends Lambda<String> implements Function0<String> {
        OriginSourceProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            return resolveOriginSource();
        }

        /**
         * A deep-link intent always reports "deeplink" whatever extra it carries. Otherwise the
         * result is the extra, or "unknown" when the extra is absent.
         */
        @NonNull
        private String resolveOriginSource() {
            if (DeepLink.INSTANCE.isDeeplink(getIntent())) {
                return "deeplink";
            }
            String source = getIntent().getStringExtra("extra_origin_source");
            return source == null ? "unknown" : source;
        }
    }

    private final class TweetLogParamsProvider extends Lambda<TweetTrendLogBean> implements Function0<TweetTrendLogBean> {
        TweetLogParamsProvider() {
            super(0);
        }

        @Override
        public TweetTrendLogBean invoke() {
            return resolveTweetLogParams();
        }

        /**
         * A parcel of any other type is treated as absent, so callers receive null.
         */
        @Nullable
        private TweetTrendLogBean resolveTweetLogParams() {
            Object parcelable = getIntent().getParcelableExtra("key_tweet_log_params");
            if (!(parcelable instanceof TweetTrendLogBean)) {
                parcelable = null;
            }
            return (TweetTrendLogBean) parcelable;
        }
    }

    private final class ChannelIdProvider extends Lambda<String> implements Function0<String> {
        ChannelIdProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            return resolveChannelId();
        }

        @Nullable
        private String resolveChannelId() {
            return getIntent().getStringExtra("extra_channel_id");
        }
    }

    private final class PrimaryTweetIdProvider extends Lambda<String> implements Function0<String> {
        PrimaryTweetIdProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            return resolvePrimaryTweetId();
        }

        @NonNull
        private String resolvePrimaryTweetId() {
            String tweetId = getIntent().getStringExtra("sm_id");
            return tweetId == null ? "-1" : tweetId;
        }
    }

    /**
     * Run by onVideoPlay. It stores in playing whether the current player was running, then pauses
     * it, and recordings also get restart() after the pause. It must run before PauseRunnable,
     * which reads playing to decide whether to resume.
     */
    private final class PlayActionRunnable extends Lambda<Unit> implements Function0<Unit> {
        PlayActionRunnable() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runPlayAction();
            return Unit.INSTANCE;
        }

        private void runPlayAction() {
            ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
            if (model instanceof RecordingItems.RecordingItem) {
                playing = recordPlayer.isPlaying();
                recordPlayer.pause();
                recordPlayer.restart();
            } else if (model instanceof VideoExhibits.VideoExhibitModel) {
                playing = audioPlayer.isPlaying();
                audioPlayer.pause();
            }
            // Cancels pending loading and overlay timers so they do not change the view while
            // playback is held.
            clearControlMessages();
        }
    }

    private final class SeekRunnable extends Lambda<Unit> implements Function0<Unit> {
        final int progress;

        SeekRunnable(int progress) {
            super(0);
            this.progress = progress;
        }

        @Override
        public Unit invoke() {
            runSeek();
            return Unit.INSTANCE;
        }

        /**
         * Clamps the target to one second before the end, so a 60,000 ms duration and a progress
         * of 60,000 seek to 59,000. A duration under 1,000 ms gives a negative bound, and min
         * picks that bound.
         */
        private void runSeek() {
            ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
            if (model instanceof RecordingItems.RecordingItem) {
                int progress = Math.min(this.progress, (int) (recordPlayer.getDuration() - 1000L));
                recordPlayer.seekTo(true, progress);
            } else if (model instanceof VideoExhibits.VideoExhibitModel) {
                int progress = Math.min(this.progress, (int) (audioPlayer.getDuration() - 1000L));
                audioPlayer.seekToPosition(progress);
            }
        }
    }
    
    private final class PauseRunnable extends Lambda<Unit> implements Function0<Unit> {
        PauseRunnable() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runPause();
            return Unit.INSTANCE;
        }

        /**
         * Resumes only if the player was running when PlayActionRunnable stopped it.
         * recordPlayer.resume() is called either way. The loading hide and the info hide are then
         * rescheduled 3 s out.
         */
        private void runPause() {
            ExhibitModel model = CollectionsKt.getOrNull(models, currentIndex);
            if (model instanceof RecordingItems.RecordingItem) {
                if (playing) {
                    recordPlayer.play();
                }
                recordPlayer.resume();
            } else if (model instanceof VideoExhibits.VideoExhibitModel) {
                if (playing) {
                    audioPlayer.prepare();
                }
            }
            updateControls(null, true);
            updateInfoVisibility(null, true);
        }
    }

    private final class ControlsToggleRunnable extends Lambda<Unit> implements Function0<Unit> {
        ControlsToggleRunnable() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runControlsToggle();
            return Unit.INSTANCE;
        }

        /**
         * With an EXHIBIT_LOADED already pending, a tap reposts it with zero delay so it runs at
         * once. Otherwise, unless the item has completed, EXHIBIT_BUFFER is posted now and
         * EXHIBIT_LOADED follows after 3 s while playing or 604,800,000 ms while idle. Only this
         * second branch shows the info overlay, and both branches schedule its hide 3 s out.
         */
        private void runControlsToggle() {
            if (handler.hasMessages(EXHIBIT_LOADED)) {
                updateControls(null, true, 0);
                updateInfoVisibility(null, true);
            } else {
                if (!isCurrentCompleted()) {
                    updateControls(true, true, isPlaybackActive() ? PLAYBACK_TIMEOUT_WITH_CONTROLS : PLAYBACK_TIMEOUT);
                }
                updateInfoVisibility(true, true);
            }
        }
    }

    private final class PositionRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;
        final int posY;
        final int height;

        PositionRunnable(TweetContainerBean origin, int posY, int height) {
            super(0);
            this.origin = origin;
            this.posY = posY;
            this.height = height;
        }

        @Override
        public Unit invoke() {
            runPositionUpdate();
            return Unit.INSTANCE;
        }

        /**
         * Shows the info overlay and passes origin, with the offset and scrolled values from
         * onItemPositioned, to view.scrollToItem.
         */
        private void runPositionUpdate() {
            updateInfoVisibility(true, true);
            ExhibitView view = getView();
            if (view != null) {
                view.scrollToItem(origin, posY, height);
            }
        }
    }

    private final class LikeRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;

        LikeRunnable(TweetContainerBean origin) {
            super(0);
            this.origin = origin;
        }

        @Override
        public Unit invoke() {
            runLikeAction();
            return Unit.INSTANCE;
        }

        /**
         * The request follows the tweet's current isLiked() value: true sends a like and false an
         * unlike. Recording tweets go through RecordingLikeApi with the recording id and tweet id,
         * and video tweets go through TweetActions with the tweet id. Requests are subscribed
         * quietly and never awaited. The click is logged even when a missing id means no request
         * is sent, and other tweet types neither send nor log anything.
         */
        private void runLikeAction() {
            updateInfoVisibility(true, true);
            Map<String, Object> params = buildLogParams(origin);
            TweetBean tweetBean = origin.getTweetBean();
            String tweetType = tweetBean == null ? null : tweetBean.getTweetType();
            if (tweetType != null) {
                switch (tweetType) {
                    case "record":
                        if (origin.getTweetBean().isLiked()) {
                            Recordings recordings = origin.getTweetBean().getRecoding();
                            if (recordings != null) {
                                RecordingBean recording = recordings.recording;
                                if (recording != null) {
                                    String recordingId = recording.id;
                                    if (recordingId != null) {
                                        RxUtils.subscribeQuietly(RecordingLikeApi.likeRecording(recordingId, origin.getTweetBean().getTweetId())
                                            .compose(CacheTransformers.getIoToMainTransformer()));
                                    }
                                }
                            }
                            EventLogger.getInstance().logClick(logParams.getPageName(), "like", logParams.getPageSource(), params);
                        } else {
                            Recordings recordings = origin.getTweetBean().getRecoding();
                            if (recordings != null) {
                                RecordingBean recording = recordings.recording;
                                if (recording != null) {
                                    String recordingId = recording.id;
                                    if (recordingId != null) {
                                        RxUtils.subscribeQuietly(RecordingLikeApi.unlikeRecording(recordingId, origin.getTweetBean().getTweetId())
                                            .compose(CacheTransformers.getIoToMainTransformer()));
                                    }
                                }
                            }
                            EventLogger.getInstance().logClick(logParams.getPageName(), "unlike", logParams.getPageSource(), params);
                        }
                        break;
                    case "video":
                        if (origin.getTweetBean().isLiked()) {
                            String tweetId = origin.getTweetBean().getTweetId();
                            if (tweetId != null) {
                                RxUtils.subscribeQuietly(TweetActions.likeTweet(tweetId));
                            }
                            EventLogger.getInstance().logClick(logParams.getPageName(), "like", logParams.getPageSource(), params);
                        } else {
                            String tweetId = origin.getTweetBean().getTweetId();
                            if (tweetId != null) {
                                RxUtils.subscribeQuietly(TweetActions.unlikeTweet(tweetId));
                            }
                            EventLogger.getInstance().logClick(logParams.getPageName(), "unlike", logParams.getPageSource(), params);
                        }
                        break;
                }
            }
        }
    }

    private final class CommentRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;

        CommentRunnable(TweetContainerBean origin) {
            super(0);
            this.origin = origin;
        }

        @Override
        public Unit invoke() {
            runCommentAction();
            return Unit.INSTANCE;
        }

        /**
         * Shows info, asks the view to open comments for origin, and then logs the click with
         * origin's parameters.
         */
        private void runCommentAction() {
            updateInfoVisibility(true, true);
            ExhibitView view = getView();
            if (view != null) {
                view.openComment(origin);
            }
            Map<String, Object> params = buildLogParams(origin);
            EventLogger.getInstance().logClick(logParams.getPageName(), "comment", logParams.getPageSource(), params);
        }
    }

    private final class GiftRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;

        GiftRunnable(TweetContainerBean origin) {
            super(0);
            this.origin = origin;
        }

        @Override
        public Unit invoke() {
            runGiftAction();
            return Unit.INSTANCE;
        }

        /**
         * The gift view does not receive origin, which is used here only for the logged
         * parameters.
         */
        private void runGiftAction() {
            updateInfoVisibility(true, true);
            ExhibitView view = getView();
            if (view != null) {
                view.openGift();
            }
            Map<String, Object> params = buildLogParams(origin);
            EventLogger.getInstance().logClick(logParams.getPageName(), "gift", logParams.getPageSource(), params);
        }
    }

    private final class DownloadRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;
        final int index;

        DownloadRunnable(TweetContainerBean origin, int index) {
            super(0);
            this.origin = origin;
            this.index = index;
        }

        @Override
        public Unit invoke() {
            runDownloadAction();
            return Unit.INSTANCE;
        }

        /**
         * Logs the click before asking the view, and hands the view the same params map plus the
         * intent's data source. index holds onDownloadClick's downloadSource.
         */
        private void runDownloadAction() {
            updateInfoVisibility(true, true);
            Map<String, Object> params = buildLogParams(origin);
            EventLogger.getInstance().logClick(logParams.getPageName(), "download", logParams.getPageSource(), params);
            ExhibitView view = getView();
            if (view != null) {
                view.download(origin, index, params, getDataSource());
            }
        }
    }

    private final class ShareRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;
        /**
         * posY, height and index hold onShareClick's type, channel and shareSource in that order,
         * and view.share receives them in the same order.
         */
        final int posY;
        final int height;
        final int index;

        ShareRunnable(TweetContainerBean origin, int posY, int height, int index) {
            super(0);
            this.origin = origin;
            this.posY = posY;
            this.height = height;
            this.index = index;
        }

        @Override
        public Unit invoke() {
            runShareAction();
            return Unit.INSTANCE;
        }

        private void runShareAction() {
            updateInfoVisibility(true, true);
            Map<String, Object> params = buildLogParams(origin);
            EventLogger.getInstance().logClick(logParams.getPageName(), "share", logParams.getPageSource(), params);
            ExhibitView view = getView();
            if (view != null) {
                view.share(origin, posY, height, index, params, getDataSource());
            }
        }
    }

    private final class EnterRecordingRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;

        EnterRecordingRunnable(TweetContainerBean origin) {
            super(0);
            this.origin = origin;
        }

        @Override
        public Unit invoke() {
            runEnterRecording();
            return Unit.INSTANCE;
        }

        /**
         * Enters whatever PlayListManager reports as the current media, which need not be origin's
         * recording. With no current media, only the click is logged.
         */
        private void runEnterRecording() {
            updateInfoVisibility(true, true);
            MediaSrc src = PlayListManager.PlayerState.getCurrentMedia();
            if (src != null) {
                ExhibitView view = getView();
                if (view != null) {
                    view.enterRecording(src);
                }
            }
            Map<String, Object> params = buildLogParams(origin);
            EventLogger.getInstance().logClick(logParams.getPageName(), "enter_recording", logParams.getPageSource(), params);
        }
    }

    private final class UserClickRunnable extends Lambda<Unit> implements Function0<Unit> {
        final TweetContainerBean origin;

        UserClickRunnable(TweetContainerBean origin) {
            super(0);
            this.origin = origin;
        }

        @Override
        public Unit invoke() {
            runUserClick();
            return Unit.INSTANCE;
        }

        /**
         * Only opens the profile view. Unlike the other item actions, it logs nothing.
         */
        private void runUserClick() {
            updateInfoVisibility(true, true);
            ExhibitView view = getView();
            if (view != null) {
                view.openUserProfile(origin);
            }
        }
    }

    /**
     * Holds the presenter strongly until it runs. It clamps against the list as it stands when it
     * runs, one second after the removal, not when it was scheduled.
     */
    static final class SelectIndexTask implements Runnable {
        final int index;
        final ExhibitPresenterImpl presenter;

        SelectIndexTask(int index, ExhibitPresenterImpl presenter) {
            this.index = index;
            this.presenter = presenter;
        }

        @Override
        public final void run() {
            int i = MathUtils.clamp(index, 0, presenter.models.size() - 1);
            presenter.playAt(i);
        }
    }

    /**
     * The index comes from mapIndexed over one response page, so it counts from 0 within that page
     * rather than from the current size of models. The first item of a second page is built with
     * index 0.
     */
    static final class ExhibitMapper extends Lambda<ExhibitModel> implements Function2<Integer, TweetContainerBean, ExhibitModel> {
        final ExhibitCallback callback;

        ExhibitMapper(ExhibitCallback callback) {
            super(2);
            this.callback = callback;
        }

        @Override
        public ExhibitModel invoke(Integer index, TweetContainerBean bean) {
            return invoke(index.intValue(), bean);
        }

        public final ExhibitModel invoke(int index, @NonNull TweetContainerBean bean) {
            return callback.presenter.createModel(index, bean);
        }
    }

    /**
     * Holds an explicit presenter reference. onSuccess stores the page's callback as keyword,
     * appends every item createModel accepts while skipping the rest, and republishes the full
     * list. onFinish sets refreshing from whether keyword is non-empty. Failures are only logged
     * and leave models unchanged.
     */
    public static final class ExhibitCallback extends ApiObserver<PageResult<TweetContainerBean>> {
        final ExhibitPresenterImpl presenter;

        ExhibitCallback(ExhibitPresenterImpl presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(@NonNull PageResult<TweetContainerBean> model) {
            // Stored even when items is null, so a page without items still changes the value that
            // refresh() sends next.
            presenter.keyword = model.callback;
            List<? extends TweetContainerBean> items = model.items;
            if (items != null) {
                Sequence sequence = CollectionsKt.asSequence(items);
                if (sequence != null) {
                    Sequence mapped = SequencesKt.mapIndexed(sequence, new ExhibitMapper(this));
                    if (mapped != null) {
                        Sequence exhibits = SequencesKt.filterNotNull(mapped);
                        if (exhibits != null) {
                            CollectionsKt.addAll(presenter.models, exhibits);
                        }
                    }
                }
            }
            // The view always receives the whole accumulated list, not only this page's items.
            ExhibitView view = presenter.getView();
            if (view != null) {
                view.setExhibits(presenter.models, presenter.keyword != null && presenter.keyword.length() != 0);
            }
        }

        @Override
        public void onFinish() {
            ExhibitView view = presenter.getView();
            if (view != null) {
                view.setRefreshing(presenter.keyword != null && presenter.keyword.length() != 0);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LogUtils2.e("ExhibitPresenterImpl onApiError: " + code + ", " + msg);
        }

        @Override
        public void onNetworkError() {
            LogUtils2.e("ExhibitPresenterImpl onNetError");
        }
    }
}

package com.lorrenia.quasato.playdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.comment.CommentActionListener;
import com.lorrenia.quasato.comment.input.InputContract;
import com.lorrenia.quasato.comment.input.model.RecordingIdHolder;
import com.lorrenia.quasato.comment.input.view.InputView;
import com.lorrenia.quasato.comment.model.ClosedCommentModel;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.comment.model.CommentListBean;
import com.lorrenia.quasato.comment.model.CommentTitleModel;
import com.lorrenia.quasato.comment.viewbinder.ClosedCommentViewBinder;
import com.lorrenia.quasato.comment.viewbinder.CommentItemViewBinder;
import com.lorrenia.quasato.comment.viewbinder.CommentTitleViewBinder;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.playdetail.adapter.PlayDetailItemBean;
import com.lorrenia.quasato.playdetail.viewbinder.PlayDetailInfoBinder;
import com.lorrenia.quasato.playdetail.viewbinder.PlayDetailStarRankingBinder;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.PlayerUpdateEvent;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The play page of what the player plays now: the singers, the starlight ranking and the comments of the
 * recording, with play/pause, previous, next and a seek bar, and the input to comment or reply. It follows
 * the player: when another item of the play list starts, the page shows that one.
 * <p>
 * action "action_comment_rank" opens it at the comments, "action_gift_rank" at the starlight ranking;
 * "recordingId" (a recording's link) plays that recording first.
 */
public class PlayDetailActivity extends BaseActivity2 implements CommentActionListener, InputContract.Presenter,
        PlayDetailStarRankingBinder.StarRankingListener, GiftViewController.Listener {

    public static final String KEY_ACTION = "action";
    public static final String KEY_RECORDING_ID = "recordingId";
    public static final String KEY_LOG_PARAMS = "key_tweet_log_params";
    public static final String ACTION_COMMENT_RANK = "action_comment_rank";
    public static final String ACTION_GIFT_RANK = "action_gift_rank";

    private static final int PROGRESS_INTERVAL_MS = 500;

    public static void launch(Context context, String action, TweetTrendLogBean dataSource) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PlayDetailActivity.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_LOG_PARAMS, dataSource);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final List<Comment> comments = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CommentTitleViewBinder titleBinder;
    private GiftViewController giftViewController;
    private MediaSrc mediaSrc;
    private Recordings.StarBean star;
    private int commentCount;
    private Comment replyTo;
    private String action;

    private TextView txtTitle;
    private RecyclerView rccList;
    private ImageButton imbPlay;
    private SeekBar sbProgress;
    private InputView inputView;
    private boolean seeking;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayState();
            sbProgress.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail);
        action = getIntent().getStringExtra(KEY_ACTION);

        txtTitle = findViewById(R.id.txt_title);
        rccList = findViewById(R.id.rcc_list);
        imbPlay = findViewById(R.id.imb_play);
        sbProgress = findViewById(R.id.sb_progress);
        inputView = findViewById(R.id.comment_input_view);
        findViewById(R.id.imb_back).setOnClickListener(v -> finish());
        imbPlay.setOnClickListener(v -> togglePlay());
        findViewById(R.id.imb_prev).setOnClickListener(v -> PlayerManager.getInstance().previous(PlayerManager.PlayerControllerAction.SWITCH));
        findViewById(R.id.imb_next).setOnClickListener(v -> PlayerManager.getInstance().next(PlayerManager.PlayerControllerAction.SWITCH));
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                PlayerManager.getInstance().seekTo(PlayerManager.getInstance().isPlaying(), seekBar.getProgress());
            }
        });

        inputView.setPresenter(this);
        inputView.setSendButton(LayoutInflater.from(this).inflate(R.layout.view_comment_send_button, null, false));

        titleBinder = new CommentTitleViewBinder(null);
        adapter.register(PlayDetailItemBean.class, new PlayDetailInfoBinder(this));
        adapter.register(Recordings.StarBean.class, new PlayDetailStarRankingBinder(this, this));
        adapter.register(CommentTitleModel.class, titleBinder);
        adapter.register(Comment.class, new CommentItemViewBinder(this, this));
        adapter.register(ClosedCommentModel.class, new ClosedCommentViewBinder());
        rccList.setLayoutManager(new LinearLayoutManager(this));
        rccList.setAdapter(adapter);

        giftViewController = new GiftViewController(this);
        EventBus bus = EventBus.getInstance();
        disposables.add(bus.toObservable(PlayerUpdateEvent.class).subscribe(event -> showMedia(event.getMediaSrc())));
        disposables.add(bus.toObservable(RefreshEvent.class).subscribe(event -> updatePlayState()));
        disposables.add(bus.toObservable(RecordingIdHolder.class).subscribe(holder -> openInput(null)));

        MediaSrc current = PlayListManager.PlayerState.getCurrentMediaSrc();
        String linked = getIntent().getStringExtra(KEY_RECORDING_ID);
        if (!TextUtils.isEmpty(linked) && (current == null || !current.isSameRecording(linked))) {
            playLinked(linked);
            return;
        }
        if (current == null) {
            finish();
            return;
        }
        showMedia(current);
    }

    /**
     * A recording's link (sm://playrecordingold, as a recording shared in a chat opens it): the
     * recording is fetched and played, and the page shows it.
     */
    private void playLinked(String recordingId) {
        disposables.add(api().getApiService().getARecordingRx(recordingId)
                .compose(CacheTransformers.<Recordings>getIoToMainTransformer())
                .subscribe(recordings -> {
                    PlayerFacader.playSingleInBackground(recordings, PlayerExtras.fromLogRecord(LogRecordBean.obtain(getPageName(), getSourceName())), "playdetail_link");
                    showMedia(PlayListManager.PlayerState.getCurrentMediaSrc());
                }, error -> {
                    ToastHelper.showToast(R.string.play_detail_load_failed);
                    finish();
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sbProgress.post(progressUpdater);
    }

    @Override
    protected void onPause() {
        sbProgress.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        if (giftViewController != null) {
            giftViewController.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "playdetail";
    }

    private void togglePlay() {
        PlayerManager player = PlayerManager.getInstance();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.resume();
        }
        updatePlayState();
    }

    void updatePlayState() {
        PlayerManager player = PlayerManager.getInstance();
        imbPlay.setImageResource(player.isPlaying() ? R.drawable.player_pause : R.drawable.player_play);
        if (!seeking) {
            sbProgress.setMax((int) Math.max(0, player.getDuration()));
            sbProgress.setProgress((int) Math.max(0, player.getCurrentPosition()));
        }
    }

    /**
     * Shows src unless it is already shown: its singers first, then the ranking and the comments as they
     * arrive.
     */
    void showMedia(MediaSrc src) {
        if (src == null || src.getRecordings() == null
                || (mediaSrc != null && src.isSameRecording(mediaSrc.getRecordingId()))) {
            return;
        }
        mediaSrc = src;
        star = null;
        commentCount = 0;
        comments.clear();
        replyTo = null;
        txtTitle.setText(src.getSongName());
        titleBinder.setRecordingId(src.getRecordingId());
        refreshItems();
        updatePlayState();
        giftViewController.load(src.getRecordingId());
        loadComments();
    }

    private void refreshItems() {
        List<Object> items = new ArrayList<>();
        items.add(new PlayDetailItemBean(mediaSrc, mediaSrc.getSource()));
        if (star != null) {
            items.add(star);
        }
        items.add(new CommentTitleModel(commentCount));
        items.addAll(comments);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void scrollForAction() {
        if (action == null) {
            return;
        }
        int index = -1;
        List<?> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if ((ACTION_COMMENT_RANK.equals(action) && item instanceof CommentTitleModel)
                    || (ACTION_GIFT_RANK.equals(action) && item instanceof Recordings.StarBean)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            rccList.scrollToPosition(index);
            action = null;
        }
    }

    private QuasaToApiClient api() {
        return QuasaToApplication.getComponent().getApiClient();
    }

    private void loadComments() {
        final String recordingId = mediaSrc.getRecordingId();
        api().getRecordingComments(recordingId, new Result<CommentListBean>() {
            @Override
            public void onNext(CommentListBean bean) {
                if (mediaSrc == null || !mediaSrc.isSameRecording(recordingId) || bean == null) {
                    return;
                }
                comments.clear();
                if (bean.list != null) {
                    comments.addAll(bean.list);
                }
                commentCount = Math.max(bean.total, comments.size());
                refreshItems();
                scrollForAction();
            }
        });
    }

    @Override
    public void onStarRanking(Recordings.StarBean star) {
        this.star = star;
        refreshItems();
        scrollForAction();
    }

    // ---- comments ----

    private void openInput(Comment reply) {
        replyTo = reply;
        if (reply != null && reply.getUser() != null) {
            inputView.showWithHint(ResourceUtils.getFormattedString(R.string.comment_reply_hint, reply.getUser().stageName));
        } else {
            inputView.showWithHint(ResourceUtils.getString(R.string.comment_input_hint));
        }
    }

    @Override
    public CharSequence getCachedComment() {
        return null;
    }

    @Override
    public void clearCachedComment() {
    }

    /**
     * Posts the comment, or the reply to the comment that was tapped; the new comment goes to the top of
     * the list.
     */
    @Override
    public void sendComment(String content) {
        if (mediaSrc == null) {
            return;
        }
        Result<Comment> sent = new Result<Comment>() {
            @Override
            public void onNext(Comment comment) {
                comments.add(0, comment);
                commentCount++;
                replyTo = null;
                inputView.resetInput();
                inputView.showPostSuccess();
                inputView.hideSoftInput();
                refreshItems();
            }

            @Override
            public void onError(Throwable e) {
                inputView.showError(ResourceUtils.getString(R.string.comment_send_failed));
            }
        };
        if (replyTo != null) {
            api().replyComment(mediaSrc.getRecordingId(), replyTo.getUserId(), replyTo.getId(), content, sent);
        } else {
            api().postComment(mediaSrc.getRecordingId(), content, sent);
        }
    }

    @Override
    public void onCommentClick(Comment comment) {
        openInput(comment);
    }

    @Override
    public void onCommentReply(Comment comment) {
        openInput(comment);
    }

    @Override
    public void onCommentLiked(final Comment comment, final int position) {
        final boolean like = comment.isLiked();
        Result<com.lorrenia.framework.network.converter.BaseResponse2> done = new Result<com.lorrenia.framework.network.converter.BaseResponse2>() {
            @Override
            public void onNext(com.lorrenia.framework.network.converter.BaseResponse2 response) {
                adapter.notifyItemChanged(position);
            }
        };
        if (like) {
            api().likeComment(comment.getId(), done);
        } else {
            api().unlikeComment(comment.getId(), done);
        }
    }

    @Override
    public void onCommentDelete(final Comment comment) {
        api().deleteRecordingComment(comment.getId(), mediaSrc.getRecordingId(), new Result<com.lorrenia.framework.network.converter.BaseResponse2>() {
            @Override
            public void onNext(com.lorrenia.framework.network.converter.BaseResponse2 response) {
                if (comments.remove(comment)) {
                    commentCount = Math.max(0, commentCount - 1);
                }
                refreshItems();
            }
        });
    }

    @Override
    public void onCommentReport(Comment comment) {
        ToastHelper.showToast(R.string.play_detail_report);
    }

    // ---- starlight ranking ----

    @Override
    public void onUserSelected(List<UserModel> userModels, int position) {
        UserModel user = userModels.get(position);
        if (user != null) {
            ActivityJumpUtil.openProfile(this, user.userID, LogRecordBean.obtain(getPageName(), "gift_rank"));
        }
    }

    @Override
    public void onUsersClick() {
        if (mediaSrc != null) {
            ActivityJumpUtil.openRecordingGiftRank(this, mediaSrc.getUserId(), mediaSrc.getRecordingId(),
                    mediaSrc.getRecordings(), star, 1);
        }
    }

    @Override
    public void onNoDataClick() {
        onUsersClick();
    }

    /**
     * An answer of the server; errors other than the ones a caller handles are dropped.
     */
    abstract class Result<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}

/*
 * Builds a standalone panel for one song the current user has picked. It shows the song's cover,
 * title, singer, description and sing limit, plus either download progress with a cancel button or
 * the queue state with a remove button. The constructor binds the song and the first queue
 * snapshot, then listens on the EventBus for GetQueueResEvent and re-binds the queue on the UI
 * thread for each event. From each snapshot it estimates the wait and the user's place, and a
 * one-second Timer counts that estimate down. release disposes the subscription and stops the
 * timer; both buttons call it before telling the SingActionListener.
 */
package com.lorrenia.ktvlib.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.event.GetQueueResEvent;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.user.UserManager;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SingActionViewHolder {


    public interface SingActionListener {

        void onDownloadCancel();

        void onRemoveFromQueue();
    }

    private Activity activity;
    private SingActionListener actionListener;

    private View rootView;
    private ImageView coverImage;
    private TextView songTitleView;
    private TextView singerNameView;
    private TextView descriptionView;
    private TextView estimateTimeView;
    private TextView limitTimeView;//限制演唱时长

    private TextView estimateQueueNumView;
    private PlayButton progressButton;
    private Button cancelButton;
    private Button removeFromQueueButton;

    private Disposable queueSubscription;
    private Timer singerTimer;
    private TimerTask singerTimerTask;
    /**
     * Estimated wait in milliseconds; bindQueue sets it and the timer thread lowers it, both under
     * this object's lock.
     */
    private long singerDurationMs = 0;

    private String currentUserId;

    public SingActionViewHolder(final Activity activity, final SongBean bean, GetQueueRes getQueueRes, final long cutSingTime, SingActionListener listener) {
        this.actionListener = listener;
        this.activity = activity;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.item_ktv_action_layout,null,false);
        this.coverImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        this.songTitleView = (TextView) rootView.findViewById(R.id.tv_song);
        this.singerNameView = (TextView) rootView.findViewById(R.id.tv_singer);
        this.descriptionView = (TextView) rootView.findViewById(R.id.tv_des);
        this.estimateTimeView = (TextView) rootView.findViewById(R.id.estimate_time);
        limitTimeView = (TextView) rootView.findViewById(R.id.limit_time);
        this.estimateQueueNumView = (TextView) rootView.findViewById(R.id.estimate_queue_num);
        this.progressButton = (PlayButton) rootView.findViewById(R.id.progress_btn);
        this.cancelButton = (Button) rootView.findViewById(R.id.cancel_downloading);
        this.removeFromQueueButton = (Button) rootView.findViewById(R.id.remove_from_queue);
        // Falls back to an empty string so bindQueue can compare ids without a null check.
        currentUserId = UserManager.INSTANCE.getCurrentUserId() != null ? UserManager.INSTANCE.getCurrentUserId() : "";


        bindClickListeners();
        bindSong(bean, cutSingTime);
        bindQueue(getQueueRes);
        subscribeQueueChanges();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown and the queue updates before the listener is told.
                release();
                if(actionListener != null) {
                    actionListener.onDownloadCancel();
                }
            }
        });

        removeFromQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                if(actionListener != null) {
                    actionListener.onRemoveFromQueue();
                }
            }
        });
    }

    public void setProgress(int progress) {
        if(progressButton != null) {
            progressButton.setProgress(progress);
        }
    }

    private void bindSong(SongBean bean, long limitDuration) {
        GlideImageLoader.with(activity)
                .load(bean.cover_image)
                .placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder)
                .into(coverImage);

        songTitleView.setText(bean.title);
        singerNameView.setText(bean.artist);
        if(!TextUtils.isEmpty(bean.description)) {
            descriptionView.setText(bean.description);
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader,0,0,0);
        } else{
            descriptionView.setText(R.string.app_name);
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official,0,0,0);
        }
        if(limitDuration <= 0) {
            limitTimeView.setVisibility(View.GONE);
        }else{
            // Minutes are shown as whole numbers by integer division: 150000 ms gives 2.
            String s = String.format(ResourceUtils.getString2(R.string.party_my_queue_limit_time), limitDuration/(60*1000));
            limitTimeView.setVisibility(View.VISIBLE);
            limitTimeView.setText(s);

        }



    }

    private synchronized void bindQueue(GetQueueRes getQueueRes) {
        // Without a current singer or a non-empty queue there is nothing to estimate, so both
        // estimate views are hidden.
        if(getQueueRes == null || getQueueRes.singer == null || getQueueRes.queueItems == null || getQueueRes.queueItems.size() == 0) {
            estimateTimeView.setVisibility(View.GONE);
            estimateQueueNumView.setVisibility(View.GONE);
            return;
        }

        // 把正在演唱的时间算进去
        singerDurationMs = getQueueRes.singer.duration * 1000 - getQueueRes.singer.current_time;

        // 等待时间和队列数
        int queueEstimateNum = 1;
        // Adds the length of every entry ahead of the user and counts them, stopping at the user's
        // own entry or at an entry without user info; if the user is not found, all entries are
        // counted. E.g. a singer at 200 s with current_time 50000 leaves 150000 ms; two entries of
        // 180 s and 240 s ahead add 420000, for 570000 ms, and the place reads 3.
        for (QueueItem queueItem : getQueueRes.queueItems) {
            if(queueItem == null || queueItem.getUserInfo() == null) {
                break;
            }
            if(currentUserId.equalsIgnoreCase(String.valueOf(queueItem.getUserInfo().uid))) {
                break;
            }
            singerDurationMs += queueItem.duration * 1000;
            queueEstimateNum++;
        }

        // Starts the countdown only if it is not already running; a later snapshot with a singer
        // and a queue just resets singerDurationMs, which the running timer keeps lowering.
        if(singerDurationMs > 0) {
            startTimer();
            estimateQueueNumView.setVisibility(View.VISIBLE);
            estimateTimeView.setVisibility(View.VISIBLE);
            estimateQueueNumView.setText(ResourceUtils.getFormattedString(R.string.party_my_queue_estimate_num, queueEstimateNum));
            updateEstimateTime(singerDurationMs);
        } else {
            estimateTimeView.setVisibility(View.GONE);
            estimateQueueNumView.setVisibility(View.GONE);
        }

    }

    private void subscribeQueueChanges() {
        queueSubscription = EventBus.getInstance().observe(GetQueueResEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        // Events arrive on whatever thread the bus delivers on, so the rebind is
                        // posted to the UI thread.
                        this.handleQueueChanged((GetQueueResEvent)event);
                    }

                    public void handleQueueChanged(final GetQueueResEvent partyQueueChangedEvent) throws Exception {
                        // Without an activity there is no UI thread to post to, so the panel stops
                        // listening and counting.
                        if(activity == null) {
                            release();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindQueue(partyQueueChangedEvent.getQueueRes());
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows the download state, with progress and cancel visible and queue place and remove
     * hidden; showQueued does the reverse.
     */
    public void showDownloading() {
        removeFromQueueButton.setVisibility(View.GONE);
        estimateQueueNumView.setVisibility(View.GONE);
        progressButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void showQueued() {
        progressButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        estimateQueueNumView.setVisibility(View.VISIBLE);
        removeFromQueueButton.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    private synchronized void startTimer() {
        // Only one timer runs at a time; a second call while one exists does nothing.
        if(singerTimer == null) {
            singerTimer = new Timer();
            singerTimerTask =  new TimerTask() {
                @Override
                public void run() {
                    synchronized (SingActionViewHolder.this) {
                        // A tick that was waiting for the lock when stopTimer cleared the task
                        // sees it is stale and exits without touching the count.
                        if (singerTimerTask != this) {
                            return;
                        }
                        singerDurationMs -= 1000;
                        tickSingerDuration();
                        LogUtils2.log("KTVSingActionViewHolder", "mUpdateSingerDurationTimer ---duration: " + singerDurationMs);
                    }
                }
            };
            // There is no initial delay, so the first tick takes 1000 ms off right away and then
            // one more each second.
            singerTimer.schedule(singerTimerTask, 0, 1000);
        }

    }

    public void updateEstimateTime(final long duraiton) {
        if(activity == null) {
            release();
        } else {
            // Timer ticks run on the Timer's own thread, so the text is set on the UI thread; the
            // value is passed in so the runnable does not read the shared field.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    estimateTimeView.setText(ResourceUtils.getFormattedString(R.string.party_my_queue_estimate_time, AudioEngineHelper.formatDuration(duraiton)));
                }
            });
        }
    }

    /**
     * Called from the timer task while it holds the lock; once the estimate reaches zero or below,
     * the view is hidden and the timer is stopped, which the lock's reentrancy allows from inside
     * the task.
     */
    public void tickSingerDuration() {
        if(singerDurationMs > 0) {
            updateEstimateTime(singerDurationMs);
        } else {
            estimateTimeView.post(new Runnable() {
                @Override
                public void run() {
                    estimateTimeView.setVisibility(View.GONE);
                }
            });
            stopTimer();
        }
    }

    private synchronized void stopTimer() {
        // Clears the task field as well as cancelling the task, which the task's stale check
        // relies on.
        if (singerTimerTask != null) {
            singerTimerTask.cancel();
            singerTimerTask = null;
        }
        if(singerTimer != null) {
            singerTimer.cancel();
            singerTimer = null;
        }
    }

    /**
     * Leaves the views as they are and only stops further queue updates and the countdown.
     */
    public void release() {
        if(queueSubscription != null) {
            queueSubscription.dispose();
        }
        stopTimer();
    }

}

/*
 * Queues room task notifications and plays their SVGA animations one at a time in a UserTaskView,
 * on the main thread. onRoomTask queues a task at once when its file is already in the gift
 * resource cache, or else downloads it on a single background thread and queues it when the
 * download ends. enqueueForPlay adds the task and, when a reward applies, an extra empty bean,
 * then posts message 1 if nothing is playing; the handler polls one item and starts it.
 * onFinished, registered through setTaskView, posts the next message after 300 ms and reveals
 * viewBox once the queue empties with a reward pending.
 */
package com.lorrenia.quasato.online.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.download.DownloadCallback;
import com.lorrenia.live.download.DownloadTaskQueue;
import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.play.GiftResourceCache;
import com.lorrenia.quasato.online.view.UserTaskView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在队列中播放房间任务动画
 */
public class RoomTaskSvgaPlayer implements SVGACallback{

    /**
     * Must be set through setTaskView before onRoomTask runs, because onRoomTask and onFinished()
     * use viewBox on it directly.
     */
    private UserTaskView taskView;

    /**
     * Holds the handle returned by the most recent DownloadManager.startQueue call from either
     * preloadSvga or downloadThenEnqueue; each later call overwrites it.
     */
    private DownloadTaskQueue downloadTask;
    /**
     * Created lazily with one thread, so downloads started by onRoomTask and preloadSvga run one
     * after another in submission order.
     */
    private ExecutorService executor;
    private final int taskType = 1;
    /**
     * Decides in enqueueForPlay whether a rewardObject of 2 gives this user the box.
     */
    private boolean founder= false ;
    private volatile boolean finished = false;
    /**
     * Bound to the main looper, so every playTask call and every start of playback happen on the
     * UI thread, even when enqueueForPlay is called from a download callback thread.
     */
    private Handler handler = null;
    /**
     * Set on the main thread when an item starts and cleared in onFinished(). enqueueForPlay only
     * posts a start message while this is false, so animations play one at a time.
     */
    private volatile boolean playing = false;
    /**
     * Created on the first onRoomTask call; until then enqueueForPlay returns without doing
     * anything. It is a concurrent queue because download callbacks add to it while the main
     * thread polls it.
     */
    private ConcurrentLinkedQueue<RoomTaskBean> pendingQueue = null;

    /**
     * Reset by every onRoomTask call, so a new task cancels a box reveal still pending from an
     * earlier one.
     */
    private boolean hasReward = false;//播放结束后是否显示宝箱


    public RoomTaskSvgaPlayer(boolean founder ) {
        this.founder = founder;
        // The handler is built here so it exists before any enqueueForPlay call, which returns
        // early while handler is null.
        initHandler();
    }

    public void setTaskView(UserTaskView view) {
        this.taskView = view;
        // Registers this player so onFinished() runs when an animation ends. onFinished() is what
        // moves the queue on to the next item.
        this.taskView.setSvgaCallback(this);
    }

    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // 显示动画
                        if (taskView != null && pendingQueue != null && pendingQueue.size() > 0) {
                            RoomTaskBean item = pendingQueue.poll();
                            // Items with isPlay 0 play the fixed box animation; any other value
                            // plays the downloaded file from the gift resource cache directory.
                            if(item.isPlay()==0){//播放默认宝箱动画
                                taskView.playTask("box_task.svga",1);
                            }else {
                                taskView.playTask(GiftResourceCache.getInstance().getResourceDir() + (item).getMovieLocalFileName(),0);

                            }
                            playing = true;
                        }
                        break;
                    }
                }
            }
        };
    }

    public void onRoomTask(RoomTaskBean mRoomTaskNotify) {
        if(mRoomTaskNotify==null){
            return;
        }
        if (pendingQueue == null) {
            pendingQueue = new ConcurrentLinkedQueue<>();
        }
        // Clearing hasReward and hiding the box before queueing means an earlier task's box stays
        // hidden while this task plays, and shows again only if this task earns a reward.
        hasReward = false;
        taskView.viewBox.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(mRoomTaskNotify.getShowSvga())&&mRoomTaskNotify.isPlay()==1){
            // The text after the last slash is the cache file name: for a showSvga of
            // a/b/task.svga it is task.svga; with no slash, lastIndexOf gives -1, so the whole
            // string is used.
            String filename = mRoomTaskNotify.getShowSvga().substring(mRoomTaskNotify.getShowSvga().lastIndexOf("/") + 1);
            if (GiftResourceCache.getInstance().isResourceExists(filename, GiftType.GIFT_FULL_SVGA.value)) {
                enqueueForPlay(mRoomTaskNotify);
            } else {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadThenEnqueue(mRoomTaskNotify);
                    }
                });
            }
        }else {
            // A task with isPlay 0 has no animation of its own, so enqueueForPlay adds only the
            // reward bean, if any. Any other isPlay value with an empty showSvga is dropped.
            if(mRoomTaskNotify.isPlay()==0){
                enqueueForPlay(mRoomTaskNotify);
            }
        }
    }

    /**
     * Downloads a task's animation into the gift resource cache without queueing it, so a later
     * onRoomTask for the same file finds it cached and plays at once. Nothing is fetched when the
     * file is already cached.
     */
    public void preloadSvga(RoomTaskBean mRoomTaskNotify) {
        if(mRoomTaskNotify==null){
            return;
        }
        String filename = mRoomTaskNotify.getShowSvga().substring(mRoomTaskNotify.getShowSvga().lastIndexOf("/") + 1);
        if(!TextUtils.isEmpty(filename)){
            if (!GiftResourceCache.getInstance().isResourceExists(filename, GiftType.GIFT_FULL_SVGA.value)) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                            List<BaseDownloadTask> tasks = new ArrayList<>();
                            // setForceReDownload(true) makes the downloader fetch again even when
                            // a file already exists at the target path.
                            BaseDownloadTask task = FileDownloader.getImpl()
                                    .create(mRoomTaskNotify.getShowSvga())
                                    .setTag(mRoomTaskNotify)
                                    .setPath(GiftResourceCache.getInstance().getResourceDir() + filename)
                                    .setForceReDownload(true);
                            tasks.add(task);
                            // Both callbacks only call their defaults, so completion or failure
                            // here has no effect on the play queue.
                            downloadTask = DownloadManager.getInstance().startQueue(tasks, new DownloadCallback() {
                                @Override
                                public void onDownloadComplete(BaseDownloadTask task) {
                                    super.onDownloadComplete(task);
                                }
                                @Override
                                public void onDownloadTaskOver() {
                                    super.onDownloadTaskOver();

                                }
                            });
                    }
                });
            }
        }

    }

    /**
     * Runs on the executor thread. The bean rides along as the download task's tag, so each
     * callback gets back the exact task it belongs to.
     */
    private void downloadThenEnqueue(RoomTaskBean mRoomTaskNotify) {
        if(!TextUtils.isEmpty(mRoomTaskNotify.getShowSvga())){
            String filename = mRoomTaskNotify.getShowSvga().substring(mRoomTaskNotify.getShowSvga().lastIndexOf("/") + 1);
            List<BaseDownloadTask> tasks = new ArrayList<>();
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(mRoomTaskNotify.getShowSvga())
                    .setTag(mRoomTaskNotify)
                    .setPath(GiftResourceCache.getInstance().getResourceDir() + filename)
                    .setForceReDownload(true);
            tasks.add(task);
            downloadTask = DownloadManager.getInstance().startQueue(tasks, new DownloadCallback() {
                @Override
                public void onDownloadComplete(BaseDownloadTask task) {
                    super.onDownloadComplete(task);
                    RoomTaskBean model = (RoomTaskBean) task.getTag();
                    enqueueForPlay(model);
                }

                @Override
                public void onDownloadTaskOver() {
                    super.onDownloadTaskOver();
                }

                @Override
                public void onDownloadError(BaseDownloadTask task, Throwable throwable) {
                    super.onDownloadError(task, throwable);
                    // On failure isPlay is set to 0, so enqueueForPlay skips the missing animation
                    // but still adds the reward bean when the task gives a reward.
                    RoomTaskBean model = (RoomTaskBean) task.getTag();
                    model.setPlay(0);
                    enqueueForPlay(model);
                }
            });
        }else {
            enqueueForPlay(mRoomTaskNotify);
        }
    }

    private void enqueueForPlay(RoomTaskBean model) {
        if (pendingQueue == null || handler == null || model == null) {
            return;
        }
        // The task itself is queued only when it has an animation to play; the reward is checked
        // separately below, so a task without an animation can still queue the box.
        if(model.isPlay()==1&&!TextUtils.isEmpty(model.getShowSvga())){
            pendingQueue.add(model);
        }

        // Reward goes to everyone when rewardObject is 1, and only to the founder when it is 2.
        // The empty bean goes after the task, so the box comes next, and hasReward lets onFinished() reveal
        // the box once the queue drains.
        if(model.getRewardObject() == 1 || ( model.getRewardObject() == 2 && founder)){
            hasReward = true;
            pendingQueue.add(new RoomTaskBean());
        }

        // While an item is playing, onFinished() picks up the next one, so no message is needed here.
        if (!playing && !handler.hasMessages(1)) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    // 当前动画结束，继续播放队列中的下一个
    @Override
    public void onFinished() {
        // Clearing playing lets enqueueForPlay start playback again once the queue has drained;
        // during the 300 ms delay below, hasMessages(1) keeps it from posting a second start.
        playing = false;
        if (pendingQueue != null && pendingQueue.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 300);
            if( taskView!=null){
                taskView.onSvgaFinished();
            }
        }
        // The box shows only after the last queued item has ended and the latest onRoomTask earned
        // a reward.
        if(pendingQueue!=null&&pendingQueue.size()==0&& hasReward){//背景框要显示出来，
            taskView.viewBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepeat() {

    }
}

/*
 * Queues user entrance animations and plays them one at a time in a UserHorseView. A guardian
 * entry is queued directly. A horse entry is matched by horse_id against a horse catalogue,
 * copied, filled with the user's name, avatar and pendant, and queued once its SVGA movie is in
 * the gift cache; if the movie is missing, it is downloaded first on a single worker thread. Every
 * play goes through message 1 on a main-looper Handler. The view's SVGA callback (onFinished)
 * clears the busy flag and schedules the next entry. setHorseView must be called before anything
 * can play, and release() drops the queue, pending messages and worker.
 */
package com.lorrenia.quasato.online.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.opensource.svgaplayer.SVGACallback;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.download.DownloadTaskQueue;
import com.lorrenia.live.download.DownloadCallback;
import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.play.GiftResourceCache;
import com.lorrenia.quasato.general.bean.HorseInfosBean;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.online.bean.danmu.HorseQueueItem;
import com.lorrenia.quasato.online.bean.danmu.QueueItem2;
import com.lorrenia.quasato.online.bean.danmu.UserQueueItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.user.UserAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements SVGACallback because setHorseView registers this object with the view, which is how
 * the end of each animation gets back to onFinished().
 */
public class HorseGuardManager implements SVGACallback {

    /**
     * Volatile because download callbacks read it when enqueueing, while handleMessage and
     * onFinished() write it.
     */
    private volatile boolean isAnimating;
    private UserHorseView horseView;
    private final int queueMode = 1;

    private HorseInfosBean horseInfos;
    /**
     * Created lazily by the first enqueueGuardian or showHorseUpdate call and set back to null by
     * release(); it may be filled from the download callback as well as the main thread.
     */
    private ConcurrentLinkedQueue<QueueItem2> queue = null;

    private DownloadTaskQueue downloadHandle;
    /**
     * A single-thread executor, created on the first download and shut down by release(), so movie
     * downloads are started one after another.
     */
    private ExecutorService executor;

    private volatile boolean paused = false;
    private Handler handler = null;

    /**
     * The handler must exist before any enqueue, since both enqueue paths return early while it is
     * null. Passing true refreshes the catalogue from the network even when a cached copy was
     * loaded.
     */
    public HorseGuardManager() {
        initHandler();
        loadHorseInfos(true);
    }

    /**
     * Until a view is set, handleMessage returns before polling, so queued entries wait rather
     * than being lost.
     */
    public void setHorseView(UserHorseView view) {
        this.horseView = view;
        this.horseView.setSvgaCallback(this);
    }

    /**
     * Nulling the handler makes later enqueues return early. enqueueGuardian still recreates the
     * queue, but it never posts.
     */
    public void release() {
        if (queue != null) queue.clear();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (horseView != null) horseView.release();
        handler = null;
        if (executor != null) executor.shutdown();
        executor = null;
        queue = null;
    }

    /**
     * The cached JSON fills horseInfos at once. If the cache is empty, the fetch is forced even
     * when the caller passed false. A successful fetch replaces both the field and the cache. When
     * serialisation yields null, the cache is set to "", so the next load fetches again.
     */
    private void loadHorseInfos(boolean isUpdateHorseInfos) {
        String horseInfosCache = UserAccount.INSTANCE.getHorseInfosCache();
        if( TextUtils.isEmpty(horseInfosCache) == false ) {
            horseInfos = JsonUtils.fromJson( horseInfosCache, HorseInfosBean.class);
        } else {
            isUpdateHorseInfos = true;//no cache then try update
        }

        if(isUpdateHorseInfos) {
            ApiObserver<HorseInfosBean> callBack = new ApiObserver<HorseInfosBean>() {
                @Override
                public void onSuccess(HorseInfosBean model) {
                    LogUtils2.d("live_guard","HorseInfosBean->" + JsonUtils.toJson(model) );
                    horseInfos = model;
                    String jsonStr = JsonUtils.toJson(model);
                    if( jsonStr != null ) {
                        UserAccount.INSTANCE.setHorseInfosCache( jsonStr );
                    } else {
                        UserAccount.INSTANCE.setHorseInfosCache( "" );
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.d("live_guard",message);
                }

                @Override
                public void onNetworkError() {
                }
            };

            HorseApi.INSTANCE.getApi()
                    .getHorseInfos()
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(callBack);
        }
    }

    private void initHandler() {
        // Bound to the main looper so playback always runs on the UI thread, even when the enqueue
        // came from a download callback thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Plays the next queued entrance animation
                        if (isAnimating || horseView == null || queue == null || queue.size() <= 0 ) return;
                        QueueItem2 item = queue.poll();
                        if (item.danType == QueueItem2.PLAY_GUARDIAN_ENTER) {
                            UserInfo userInfo = (UserInfo)item.object;
                            horseView.playHorse("guardian_anim.svga", userInfo.getShortNickName(), userInfo.profile_image);
                        } else if (item.danType == QueueItem2.PLAY_HORSE_ENTER) {
                            HorseInfosBean.HorseInfoData model = (HorseInfosBean.HorseInfoData) item.object;
                            // The movie is read from the gift cache's base directory, where
                            // prepareHorseMovie checks for it and downloadHorseMovie saves it.
                            horseView.playHorseWithPendant(GiftResourceCache.getInstance().getBaseDir() + model.getMovieLocalFileName(),
                                                           model.getShortNickName(),
                                                           model.profileImage,
                                                           model.pendantImage);
                        }
                        // Stays true until onFinished() reports the end of the animation. Until
                        // then, new enqueues post no message of their own.
                        isAnimating = true;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Guardian entries need no download. A message is posted only while idle; otherwise
     * onFinished() picks the entry up.
     */
    public void enqueueGuardian(UserInfo userInfo) {
        if (queue == null) queue = new ConcurrentLinkedQueue<QueueItem2>();
        if (queue == null || handler == null) return;

        QueueItem2 item = new UserQueueItem(userInfo, "", QueueItem2.PLAY_GUARDIAN_ENTER, 1);
        queue.add(item);
        if (isAnimating == false) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }
    }

    /**
     * Events without both start and end times are ignored. If the catalogue is not loaded yet,
     * this event is dropped and only a load is triggered; that load uses the network only when the
     * cache is empty.
     */
    public void showHorseUpdate(UserHorseBean.UserHorseData bean, UserInfo userInfo) {
        if (bean == null || TextUtils.isEmpty(bean.start_time) || TextUtils.isEmpty(bean.end_time)) {
            return;
        }

        if (queue == null) queue = new ConcurrentLinkedQueue<QueueItem2>();

        if (horseInfos == null || horseInfos.list == null) {
            loadHorseInfos(false);
            return;
        }

        HorseInfosBean.HorseInfoData horseInfo = null;
        // Takes the first catalogue entry whose horse_id equals the event's; with no match, the
        // event is dropped.
        for (HorseInfosBean.HorseInfoData item : horseInfos.list) {
            if (Integer.valueOf(bean.horse_id) == item.horse_id) {
                horseInfo = item;
                break;
            }
        }

        if (horseInfo == null) return;
        // The JSON round trip yields a separate object, so the per-user fields set below do not
        // change the shared catalogue entry used by later events.
        horseInfo = JsonUtils.fromJson(JsonUtils.toJson(horseInfo), HorseInfosBean.HorseInfoData.class);
        if (horseInfo == null) return;
        // The event's nick wins and the user's short nickname is the fallback. With no userInfo,
        // the name is "" even when bean.nick is set; the avatar is chosen the same way.
        horseInfo.nickName = userInfo == null ? "" : (TextUtils.isEmpty(bean.nick) ? userInfo.getShortNickName() : bean.nick);
        horseInfo.profileImage = userInfo == null ? "" : (TextUtils.isEmpty(bean.portrait) ? userInfo.profile_image : bean.portrait);
        horseInfo.pendantImage = null;
        // Expects userInfo.extraBean to be non-null whenever userInfo is given. The pendant comes
        // only from the user's portrait pendant URL.
        if ( (userInfo != null) && (userInfo.extraBean.portraitPendantInfo != null) && (userInfo.extraBean.portraitPendantInfo.url != null) ) {
            horseInfo.pendantImage = userInfo.extraBean.portraitPendantInfo.url;
        }

        prepareHorseMovie(horseInfo);
    }

    /**
     * Reached either directly from prepareHorseMovie or from the download-complete callback.
     */
    private void enqueueHorse(HorseInfosBean.HorseInfoData model) {
        if (queue == null || handler == null) return;

        QueueItem2 item = new HorseQueueItem(model, "", QueueItem2.PLAY_HORSE_ENTER, 1);
        queue.add(item);
        if (isAnimating == false) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }
    }

    /**
     * Entries without a movie URL are never queued.
     */
    private void prepareHorseMovie(final HorseInfosBean.HorseInfoData horseInfo) {
        if (horseInfo == null || TextUtils.isEmpty(horseInfo.horse_movie) || TextUtils.isEmpty(horseInfo.horse_movie) ) {
            return;
        }

        // The file name is the text after the last '/': ".../svga/horse.svga" gives "horse.svga".
        // A URL with no '/' gives -1 + 1 = 0, so the whole string is used.
        String movieName = horseInfo.horse_movie.substring( horseInfo.horse_movie.lastIndexOf("/")+ 1 );
        if (GiftResourceCache.getInstance().isCached(movieName, GiftType.GIFT_FULL_SVGA.value)) {
            enqueueHorse(horseInfo);
        } else {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadHorseMovie(horseInfo);
                }
            });
        }
    }

    /**
     * setForceReDownload overwrites any existing file at the path. The model rides along as the
     * task tag so the completion callback knows which entry to queue.
     */
    private void downloadHorseMovie(HorseInfosBean.HorseInfoData model) {
        String movieName = model.horse_movie.substring( model.horse_movie.lastIndexOf("/") + 1);
        List<BaseDownloadTask> tasks = new ArrayList<BaseDownloadTask>();
        BaseDownloadTask task = FileDownloader.getImpl().create(model.horse_movie)
                                 .setTag(model)
                                 .setPath(GiftResourceCache.getInstance().getBaseDir() + movieName)
                                 .setForceReDownload(true);
        tasks.add(task);

        // Holds the queue handle returned by the most recent download; each call replaces it.
        downloadHandle = DownloadManager.getInstance().startQueue(tasks, new DownloadCallback() {
            @Override
            public void onDownloadComplete(BaseDownloadTask baseDownloadTask) {
                super.onDownloadComplete(baseDownloadTask);
                HorseInfosBean.HorseInfoData horseInfo = (HorseInfosBean.HorseInfoData)baseDownloadTask.getTag();
                enqueueHorse(horseInfo);
            }

            @Override
            public void onDownloadTaskOver() {
                super.onDownloadTaskOver();
            }
        });
    }


    @Override
    public void onStep(int frame, double percentage) {
    }

    @Override
    public void onFinished() {
        // The view is told first, then the flag is cleared. The 300 ms delay leaves a short gap
        // between two entrances.
        if (horseView != null) horseView.onSvgaFinished();
        isAnimating = false;
        // With an empty queue nothing is posted; the next enqueue then posts itself, because
        // isAnimating is now false.
        if (queue != null && queue.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 300);
        }
    }

    @Override
    public void onRepeat() {
    }
}

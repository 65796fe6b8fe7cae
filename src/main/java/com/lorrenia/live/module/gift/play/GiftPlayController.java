/*
 * Routes gift play requests to four gift views (history, realtime, big and path) and keeps view
 * playback on the main thread. playGift sends normal and lucky-box gifts to the path view, after a
 * computation-thread step that fills in the box icon. Other gifts go through playRealtimeGift to a
 * single-thread executor, which checks local resource files, unzips them or requests a download,
 * and then lets prepareGiftPlay choose big or realtime playback. Play, pause and stop requests are
 * posted as messages to a main-looper Handler, which handles them in posting order. release clears
 * listeners, stops views, drops the handler and shuts down the executor, and after that the send
 * and dispatch methods post nothing.
 */
package com.lorrenia.live.module.gift.play;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.PathAnimBean;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftHistoryPlayView;
import com.lorrenia.live.module.gift.view.GiftPathPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.listener.GiftClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 动画礼物播放总控制者
 */

public class GiftPlayController {

    private static final String TAG = GiftPlayController.class.getSimpleName();

    /**
     * Pause, stop, visibility and listener calls check these views for null. The play and history
     * methods use them directly, so those views must be set first.
     */
    private GiftHistoryPlayView historyPlayView;
    private GiftRealtimePlayView realtimePlayView;
    private GiftBigPlayView bigPlayView;
    private GiftPathPlayView pathPlayView;

    /**
     * Message codes for the switch in initHandler, and each one must stay distinct.
     */
    private final int MSG_BIG_PLAY = 0x0001;
    private final int MSG_REALTIME_PLAY = 0x0002;
    private final int MSG_PAUSE = 0x0003;
    private final int MSG_STOP = 0x0004;
    private final int MSG_PATH_PLAY = 0x0005;

    /**
     * Volatile because the executor thread reads it in the send methods while release may clear
     * it. A null value marks the controller as released.
     */
    private volatile Handler handler = null;
    /**
     * 是否自动显示历史消息
     */
    private boolean autoShowEnabled = true;

    /**
     * A single worker, so resource checks, unzipping and frame decoding for dispatched gifts run
     * off the main thread, one gift at a time in submission order.
     */
    private ExecutorService playExecutor = Executors.newSingleThreadExecutor();

    public GiftPlayController() {
        initHandler();

    }

    /**
     * 回收
     */
    public void release() {

        if (this.historyPlayView != null) {
            this.historyPlayView.setGiftClickListener(null);
        }

        if (this.realtimePlayView != null) {
            this.realtimePlayView.setGiftClickListener(null);
        }

        if (bigPlayView != null) {
            bigPlayView.stop();

        }

        if (pathPlayView != null) {
            pathPlayView.stop();
        }
        // Drops every queued play, pause and stop message, so none of them reaches a stopped view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(MSG_BIG_PLAY);
            handler.removeMessages(MSG_REALTIME_PLAY);
            handler.removeMessages(MSG_PATH_PLAY);
        }
        // From here on, the send methods and pause/stop skip posting, and handleMessage ignores
        // anything still delivered.
        handler = null;
        // shutdown lets a queued dispatch task finish, but that task then finds the handler null
        // and posts nothing. Clearing the field makes dispatchGiftPlay drop new gifts.
        if (playExecutor != null) {
            playExecutor.shutdown();
        }
        playExecutor = null;
    }

    /**
     * 设置历史礼物播放view
     */
    public GiftPlayController setHistoryPlayView(GiftHistoryPlayView mGiftHistoryPlayView) {
        historyPlayView = mGiftHistoryPlayView;
        return this;
    }

    /**
     * 设置实时礼物播放View
     */
    public GiftPlayController setRealtimePlayView(GiftRealtimePlayView mGiftRealtimePlayView) {
        realtimePlayView = mGiftRealtimePlayView;
        // Each time the realtime view finishes a gift, the history view is shown again unless
        // auto-show is disabled.
        realtimePlayView.setGiftPlayListener(new GiftRealtimePlayView.GiftPlayListener() {
            @Override
            public void onPlayFinished() {
                if (autoShowEnabled) {
                    showHistoryGifts();
                }
            }
        });

        return this;
    }

    /**
     * 设置显示大礼物的View
     */
    public GiftPlayController setBigPlayView(GiftBigPlayView mGiftBigPlayView) {
        this.bigPlayView = mGiftBigPlayView;
        return this;
    }


    public GiftPlayController setPathPlayView(GiftPathPlayView giftPathPlayView) {
        this.pathPlayView = giftPathPlayView;
        return this;
    }

    /**
     * 初始化handler，处理播放消息
     */
    private void initHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posted
        // the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Ignores messages delivered after release has cleared the field.
                if (handler == null) {
                    return;
                }
                // Pause and stop messages carry no object, so model is null for them and only the
                // play cases read it.
                GiftPlayModel model = (GiftPlayModel) msg.obj;
                switch (msg.what) {
                    case MSG_BIG_PLAY:
                        playBigGiftOnMain(model);
                        break;
                    case MSG_REALTIME_PLAY:
                        playRealtimeGiftOnMain(model);
                        break;
                    case MSG_PAUSE:
                        // Pause keeps the big and path animations resumable but resets the
                        // realtime view. Stop ends the big and path playback instead.
                        if (bigPlayView != null) bigPlayView.pause();
                        if (realtimePlayView != null) realtimePlayView.reset();
                        if (pathPlayView != null) pathPlayView.pause();
                        break;
                    case MSG_STOP:
                        if (bigPlayView != null) bigPlayView.stop();
                        if (pathPlayView != null) pathPlayView.stop();
                        if (realtimePlayView != null) realtimePlayView.reset();
                        break;
                    case MSG_PATH_PLAY:
                        playPathGiftOnMain(model);
                        break;

                }
            }
        };
    }

    /**
     * Requires bigPlayView to be set, because there is no null check here, unlike path play.
     */
    private void playBigGiftOnMain(GiftPlayModel model) {
        bigPlayView.play(model);
    }

    /**
     * 播放礼物
     */
    public void playGift(final GiftPlayModel model) {
        // Normal gifts and lucky-box gifts take the path-animation route, and every other gift
        // goes through realtime dispatch.
        if (model.gift.isNormalGift() || model.isFromLuckyBox()) {
            Observable.create(new ObservableOnSubscribe<GiftPlayModel>() {
                @Override
                public void subscribe(ObservableEmitter<GiftPlayModel> e) {
                    // The box lookup runs on the computation scheduler. If the box is not in
                    // GiftCache, boxIcon keeps its current value.
                    if (model.isFromLuckyBox()) {
                        GiftBoxInfo giftBoxInfo = GiftCache.findBoxById(model.luckyBoxInfo.getBoxId());
                        if (giftBoxInfo != null) {
                            model.boxIcon = giftBoxInfo.getIconUrl();
                        }
                    }
                    e.onNext(model);
                    e.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<GiftPlayModel>() {
                        @Override
                        public void onSuccess(GiftPlayModel data) {
                            // Runs on the main thread and only enqueues; the path view plays the
                            // gift when the handler reaches the message. Errors reach the empty
                            // callbacks below and post nothing.
                            sendPathGiftMessage(data);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        public void onNetworkError() {

                        }
                    });
        } else {
            // This branch excludes normal and lucky-box gifts, so among gifts arriving here only
            // full-screen ones pass playRealtimeGift's type check.
            playRealtimeGift(model);
        }
    }

    private void playPathGiftOnMain(GiftPlayModel model) {
        LogUtils2.log(TAG, "handlePathGiftPlay:" + (model == null));
        if (pathPlayView != null) {
            pathPlayView.play(model);
        }
    }

    /**
     * Requires realtimePlayView to be set.
     */
    private void playRealtimeGiftOnMain(GiftPlayModel model) {
        realtimePlayView.play(model);
    }

    /**
     * 发送普通礼物播放消息
     */
    private void sendPathGiftMessage(GiftPlayModel model) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_PATH_PLAY;
            msg.obj = model;
            msg.sendToTarget();
        }
    }

    /**
     * 发送大礼物播放消息
     */
    private void sendBigGiftMessage(GiftPlayModel model) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_BIG_PLAY;
            msg.obj = model;
            msg.sendToTarget();
        }
    }

    /**
     * 发送实时普通礼物播放消息
     */
    private void sendRealtimeGiftMessage(GiftPlayModel model) {
        // Reads the volatile field once, so release clearing it between the check and
        // obtainMessage does not affect this send.
        Handler h = handler;
        if (h != null) {
            Message msg = h.obtainMessage();
            msg.what = MSG_REALTIME_PLAY;
            msg.obj = model;
            msg.sendToTarget();
        }
    }

    /**
     * 播放历史礼物
     */
    public void playHistoryGifts(List<GiftPlayModel> models) {
        logMessage("playHistoryGift");
        // A null or empty list is ignored. Otherwise historyPlayView must be set.
        if (models == null || models.isEmpty()) {
            logMessage("models can not be null or empty");
            return;
        }

        historyPlayView.play(models);
    }


    /**
     * 播放实时礼物
     */
    public void playRealtimeGift(GiftPlayModel model) {
        logMessage("playRealtimeGift");
        if (model == null) {
            logMessage("model can not be null");
            return;
        }

        // Gifts of any other kind are logged and dropped.
        if (model.gift.isNormalGift() || model.gift.isFullScreenGift()
                || model.isFromLuckyBox()) {
            dispatchGiftPlay(model);
        } else {
            LogUtils2.print("gift model can not be discern");
        }
    }


    /**
     * 播放普通礼物动画
     */
    public void playNormalGift(GiftPlayModel model) {
        if (model.gift.isNormalGift()) {
            // Passing true skips resource loading and frame building in prepareGiftPlay. The model
            // is posted straight to realtime playback from the caller's thread.
            prepareGiftPlay(model, true);
        }

    }


    /**
     * 暂停礼物动画
     */
    public void pauseAnimations() {
        // Posted rather than applied directly, so the pause runs on the main thread after any play
        // messages already queued.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    /**
     * 停止礼物动画
     */
    public void stopAnimations() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_STOP);
        }
    }


    /**
     * 隐藏所有视图
     */
    public void hideViews() {
        // Changes visibility directly instead of through the handler, so call it from the main
        // thread. The history view is not affected.
        if (bigPlayView != null) {
            bigPlayView.setVisibility(View.GONE);
        }
        if (pathPlayView != null) {
            pathPlayView.setVisibility(View.GONE);
        }
        if (realtimePlayView != null) {
            realtimePlayView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有视图
     */
    public void showViews() {
        if (bigPlayView != null) {
            bigPlayView.setVisibility(View.VISIBLE);
        }
        if (pathPlayView != null) {
            pathPlayView.setVisibility(View.VISIBLE);
        }
        if (this.realtimePlayView != null) {
            realtimePlayView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 处理礼物动画的播放逻辑
     */
    private void dispatchGiftPlay(final GiftPlayModel model) {
        ExecutorService executor = playExecutor;
        // Null once release has run, and the gift is then dropped.
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Lucky-box gifts skip the file checks, and prepareGiftPlay sends them to the big
                // view.
                if (model.isFromLuckyBox()) {
                    //幸运礼物直接播放动画
                    prepareGiftPlay(model, false);
                } else if (!TextUtils.isEmpty(model.gift.img_bag)) {
                    //检测礼物本地是否存在
                    String file = model.gift.getZipFileName();
                    // SVGA full gifts are checked under the zip name and other gifts under the
                    // unpacked resource name. The zip name in file is also used for the unzip
                    // step.
                    final String filename;
                    if (model.gift.isSVGAFullGift()) {
                        filename = model.gift.getZipFileName();
                    } else {
                        filename = model.gift.getResourceFileName();
                    }

                    // Decision order for a non-SVGA gift: if the unpacked files are present, full
                    // animation; if only the zip is present, unzip it and play the full animation
                    // if that succeeds, plain realtime if it fails; if neither is present, start a
                    // fetch and play plain realtime now.
                    if (GiftResourceCache.getInstance().isCached(filename, model.gift.type)) {
                        prepareGiftPlay(model, false);
                    } else if (GiftResourceCache.getInstance().isZipCached(file) && !model.gift.isSVGAFullGift()) {
                        boolean isSuccess = GiftResourceCache.getInstance().unzip(file);
                        prepareGiftPlay(model, !isSuccess);
                    } else {
                        // The fetch result is not awaited, so this play falls back to isNormal
                        // true.
                        GiftListLoader.getInstance().fetch(model.gift);
                        prepareGiftPlay(model, true);
                    }
                } else {
                    // Gifts without img_bag have no resource to check and play as plain realtime.
                    prepareGiftPlay(model, true);
                }

            }
        });
    }


    /**
     * 检查礼物对象，决定播放方式
     */
    private void prepareGiftPlay(GiftPlayModel model, boolean isNormal) {
        // isNormal true means no local animation files are used, and the model goes straight to
        // realtime playback.
        try {
            boolean isBigGiftPlay = false;
            List<String> list = null;
            if (!isNormal) {
                String filename = model.gift.getResourceFileName();
                // Non-SVGA, non-lucky gifts load their frame path list and an optional play time
                // in ms from the gift JSON. A missing "time" key gives 0, which
                // buildFrameAnimation treats as 80 ms per frame.
                if (!model.gift.isSVGAFullGift() && !model.isFromLuckyBox()) {
                    //加载现有path list
                    list = GiftResourceCache.getInstance().loadPathList(filename);
                    model.mGiftPathList = list;

                    //加载当前礼物json配置
                    JSONObject jsonObject = GiftResourceCache.getInstance().loadGiftJson(filename, model.gift.name);
                    logMessage("onPlayGiftNormal gift config ->" + jsonObject);
                    if (jsonObject != null) {
                        model.totalTime = jsonObject.optInt("time", 0);
                    }
                } else {
                    // SVGA and lucky-box gifts use the zip name for the cache check below, and
                    // list stays null.
                    filename = model.gift.getZipFileName();
                }

                // Big playback is chosen for a lucky box, a full-screen gift with at least one
                // frame path, or an SVGA full gift whose zip-named resource is cached. A gift
                // matching none of these that is also not normal falls through both branches, and
                // nothing is sent.
                if (model.isFromLuckyBox()
                        || (model.gift.isFullScreenGift() && !CollectionUtils.isEmpty(list))
                        || (model.gift.isSVGAFullGift() && GiftResourceCache.getInstance().isCached(filename, model.gift.type))) {
                    isBigGiftPlay = true;
                }

                if (isBigGiftPlay) {
                    sendBigGiftMessage(model);
                } else if (model.gift.isNormalGift()) {
                    //生成动画
                    AnimationDrawable frameAnim = GiftResourceCache.getInstance().buildFrameAnimation(list, model.totalTime);
                    // A null or empty list gives a null animation. The model is still posted and
                    // keeps any animationDrawable it already had.
                    if (frameAnim != null) {
                        model.animationDrawable = frameAnim;
                    }
                    //实时播放普通礼物
                    sendRealtimeGiftMessage(model);

                }
            } else {
                sendRealtimeGiftMessage(model);
            }

        } catch (Exception e) {
            // An exception during loading or sending is printed and ends this attempt, with
            // nothing further sent.
            e.printStackTrace();
        }
    }

    /**
     * Only views already set receive the listener, so call this after the setters.
     */
    public void setGiftClickListener(GiftClickListener giftClickListener) {
        if (historyPlayView != null) {
            historyPlayView.setGiftClickListener(giftClickListener);
        }
        if (realtimePlayView != null) {
            realtimePlayView.setGiftClickListener(giftClickListener);
        }
    }

    /**
     * 清空历史礼物
     */
    public void clearHistoryGifts() {
        if (historyPlayView != null) {
            historyPlayView.clear();
        }
    }


    /**
     * 启动自动显示历史礼物消息
     */
    public void enableAutoShow() {
        this.autoShowEnabled = true;
        // Shows history right away, subject to the same realtime-playing check.
        showHistoryGifts();
    }

    /**
     * 停用自动显示历史礼物消息
     */
    public void disableAutoShow() {
        this.autoShowEnabled = false;
        // Requires historyPlayView to be set.
        stopHistoryGifts();
    }

    public void showHistoryGifts() {
        if (historyPlayView != null) {
            // Requires realtimePlayView to be set whenever historyPlayView is. History is held
            // back while a realtime gift plays and is shown again from onPlayFinished.
            if (!realtimePlayView.isPlaying()) {
                historyPlayView.show();
            }
        }
    }

    public void stopHistoryGifts() {
        this.historyPlayView.stop();
    }

    private void logMessage(String msg) {
    }

    /**
     * 礼物播放动画参数设置
     */
    public void setPathParams(GiftPlayModel p_model, ArrayList<Point> fromPosition, ArrayList<Point> toPosition) {
        // Mutates the model in place, and a null model is ignored.
        if (p_model != null) {
            if (p_model.pathAnimBean == null) {
                p_model.pathAnimBean = new PathAnimBean();
            }

            p_model.pathAnimBean.setGiftIcon(p_model.gift.icon);
            List<String> list = null;
            // SVGA full gifts get no path list, so no frames are built for them.
            if (!p_model.gift.isSVGAFullGift())
                list = GiftResourceCache.getInstance().loadPathList(p_model.gift.getResourceFileName());

            if (p_model.gift.isNormalGift()) {
                //生成动画
                AnimationDrawable frameAnim = GiftResourceCache.getInstance().buildFrameAnimation(list, p_model.totalTime);
                if (frameAnim != null) {
                    // The same looping frame animation serves as both the first and the last frame
                    // drawable.
                    p_model.pathAnimBean.setFirstFrameDrawable(frameAnim);
                    p_model.pathAnimBean.setLastFrameDrawable(frameAnim);
                }
            }
            // Null or empty position lists leave any existing positions unchanged.
            if (fromPosition != null && !fromPosition.isEmpty())
                p_model.pathAnimBean.setFromPosition(fromPosition);
            if (toPosition != null && !toPosition.isEmpty())
                p_model.pathAnimBean.setToPosition(toPosition);
        }
    }
}

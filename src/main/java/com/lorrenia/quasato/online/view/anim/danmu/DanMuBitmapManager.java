/*
 * Turns incoming danmu beans into ready-to-show beans by loading their images in the background
 * and handing each bean back through DanMuListener. Each show method picks a bitmap source by
 * danmu kind and passes it to load(). It calls onDanMuReady on success, on failure and when the
 * needed data is missing, so a caller gets its bean back whether or not images loaded. All loads
 * share one lazily created CompositeDisposable. release() cancels the loads in flight, and the
 * beans of cancelled loads are never reported.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 弹幕Bitmap加载器
 */
public final class DanMuBitmapManager {

    /**
     * May be null, and every call site checks it before calling.
     */
    private final DanMuListener listener;

    /**
     * The composite is not built until the first getDisposable() call.
     */
    private final Lazy disposableLazy = LazyKt.lazy(CompositeDisposableFactory.instance);
    private final String tag = "DanMuDownBmpManager";

    public DanMuBitmapManager(DanMuListener listener) {
        this.listener = listener;
    }

    public void showDanMu(DanMuBean danMuBean) {
        // A null bean is replaced with an empty one, so the listener never receives null.
        final DanMuBean finalBean = danMuBean != null ? danMuBean : new DanMuBean();

        UserInfo userInfo = finalBean.getUserInfo();
        // With no user there is nothing to load, so the bean is reported straight away on the
        // caller's thread.
        if (userInfo == null) {
            LogUtils2.e(tag, "downloadBMToPlay error: user info is null");
            if (listener != null) listener.onDanMuReady(finalBean);
            return;
        }

        //生成downloadBitmap
        load(new BarrageBitmapSource(userInfo, finalBean),
                        new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                onBitmapLoaded(bitmap);
                            }
                            private void onBitmapLoaded(Bitmap bitmap) {
                                Application application = App.INSTANCE;
                                // This is applied before the drawable is built from the
                                // bitmap.
                                bitmap.setDensity(480);
                                // The bitmap here is the barrage background that
                                // BarrageBitmapSource emitted. The avatar, badge and noble tag are
                                // already on the bean, so only the background drawable is set
                                // here.
                                NinePatchDrawable ninePatchDrawable = NinePatchHelper.createDrawable(application.getApplicationContext(), bitmap, "");
                                finalBean.setNobleDrawable(ninePatchDrawable);

                                if (listener != null) listener.onDanMuReady(finalBean);
                                LogUtils2.e(tag, "downloadBMToPlay success: " + String.valueOf(finalBean));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                onLoadFailed(throwable);
                            }
                            private void onLoadFailed(Throwable throwable) {
                                // A failure still reports the bean, with no noble drawable. This
                                // includes the case where no barrage effect was found.
                                if (listener != null) listener.onDanMuReady(finalBean);
                            }
                        }
                );
    }

    /*
        礼物
     */
    public void showGiftDanMu(DanMuBean danMuBean) {
        //生成downloadBitmap
        GiftBroadcast giftBroadcast = danMuBean.getGiftBroadcast();
        // Without a gift broadcast the bean is reported unchanged, with no text or bitmap.
        if (giftBroadcast != null) {
            load(new GiftIconBitmapSource(giftBroadcast),
                            new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) {
                                    onBitmapLoaded(bitmap);
                                }
                                private void onBitmapLoaded(Bitmap bitmap) {
                                    // The text joins two formatted strings. The first takes the
                                    // sender's name, and the second takes the count, the room name
                                    // and the room index.
                                    String showMsg = ResourceUtils.getFormattedString(R.string.party_danmu_system_gift_msg1, giftBroadcast.fromUserName)
                                            + ResourceUtils.getFormattedString(R.string.party_danmu_system_gift_msg2, giftBroadcast.count,
                                            giftBroadcast.roomName, String.valueOf(giftBroadcast.fromRoomIndex));

                                    danMuBean.setText(showMsg);
                                    danMuBean.setBitmap(bitmap);

                                    if (listener != null) listener.onDanMuReady(danMuBean);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    onLoadFailed(throwable);
                                }
                                private void onLoadFailed(Throwable throwable) {
                                    LogUtils2.e("loadAddGiftDan error: " + throwable);

                                    // On failure the same text is set but no bitmap, so the danmu
                                    // is shown with text only.
                                    String showMsg = ResourceUtils.getFormattedString(R.string.party_danmu_system_gift_msg1, giftBroadcast.fromUserName)
                                            + ResourceUtils.getFormattedString(R.string.party_danmu_system_gift_msg2, giftBroadcast.count,
                                            giftBroadcast.roomName, String.valueOf(giftBroadcast.fromRoomIndex));
                                    danMuBean.setText(showMsg);

                                    if (listener != null) listener.onDanMuReady(danMuBean);
                                }
                            }
                    );
        } else {
            if (listener != null) listener.onDanMuReady(danMuBean);
        }
    }

    public void showEnterDanMu(DanMuBean danMuBean) {
        final DanMuBean finalBean = danMuBean != null ? danMuBean : new DanMuBean();
        //生成downloadBitmap
        UserInfo userInfo = finalBean.getUserInfo();
        if (userInfo != null) {
            // UserPortraitBitmapSource stores the avatar and badge on the bean itself. Success
            // therefore only has to report the bean, and the emitted bitmap is ignored.
            load(new UserPortraitBitmapSource(userInfo, finalBean),
                            new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) {
                                    onBitmapLoaded(bitmap);
                                }

                                private void onBitmapLoaded(Bitmap bitmap) {
                                    if (listener != null) listener.onDanMuReady(finalBean);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    onLoadFailed(throwable);
                                }

                                private void onLoadFailed(Throwable throwable) {
                                    LogUtils2.e("loadAddEnter error: " + throwable);

                                    if (listener != null) listener.onDanMuReady(finalBean);
                                }
                            }
                    );
        } else {
            if (listener != null) listener.onDanMuReady(finalBean);
            LogUtils2.e("loadAddEnter userInfo == null! ");
        }
    }

    public void showTaskRewardDanMu(DanMuBean danMuBean) {
        final DanMuBean finalBean = danMuBean != null ? danMuBean : new DanMuBean();

        TaskEnergyReward taskEnergyReward = finalBean.getTaskEnergyReward();
        if (taskEnergyReward != null) {
            // TaskRewardBitmapSource fills in the bean's bitmaps itself, so both consumers only
            // report the bean.
            load(new TaskRewardBitmapSource(finalBean, taskEnergyReward),
                            new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) {

                                    if (listener != null) listener.onDanMuReady(finalBean);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // If the reward image failed after the portrait loaded, the
                                    // bean still carries the portrait when it is reported here.
                                    LogUtils2.e("loadAddEnter error: " + throwable);

                                    if (listener != null) listener.onDanMuReady(finalBean);
                                }
                            }
                    );
        } else {
            if (listener != null) listener.onDanMuReady(finalBean);
        }
    }

    /**
     * Runs a load off the main thread and hands its result to the consumers on it. The load is
     * tracked so that release() can cancel it while it is in flight, and leaves the composite once
     * it has ended, so finished loads do not pile up.
     */
    private void load(ObservableOnSubscribe<Bitmap> source, Consumer<Bitmap> onLoaded, Consumer<Throwable> onFailed) {
        // The one-element array lets the doFinally lambda, which is built before subscribe()
        // returns, reach the Disposable that subscribe() produces.
        final Disposable[] self = new Disposable[1];
        self[0] = Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // self[0] is null if the stream ended before subscribe() returned. The check
                    // after add() covers that case.
                    if (self[0] != null) getDisposable().delete(self[0]);
                })
                .subscribe(onLoaded, onFailed);
        // Added only after subscribe() returns, because the Disposable does not exist before then.
        getDisposable().add(self[0]);
        // If the stream already ended, its doFinally could not remove it, so it is removed here to
        // keep finished loads out of the composite.
        if (self[0].isDisposed()) getDisposable().delete(self[0]);
    }

    public void release() {
        // clear() disposes every tracked load and empties the composite but leaves it usable. Show
        // calls made after release() still load normally.
        getDisposable().clear();
    }

    private CompositeDisposable getDisposable() {
        // The cast is needed because the Lazy field is raw.
        return (CompositeDisposable) disposableLazy.getValue();
    }

    /**
     * Reached on the main thread for loaded beans, and on the caller's thread when data is
     * missing.
     */
    public interface DanMuListener {
        void onDanMuReady(DanMuBean danMuBean);
    }
}

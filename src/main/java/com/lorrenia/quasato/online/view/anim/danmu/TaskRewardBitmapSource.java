/*
 * Loads the two images for a task reward danmu and stores both on the bean. The user portrait
 * becomes the avatar, and the reward image is loaded at 18 dp square; both go through
 * AvatarTransformation. The stream emits the avatar only, and the reward image lives only on the
 * bean. Both loads block, so the source has to be subscribed off the main thread.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.app.Application;
import android.graphics.Bitmap;

import com.lorrenia.common.view.avatar.AvatarTransformation;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 任务奖励弹幕
 */
class TaskRewardBitmapSource implements ObservableOnSubscribe<Bitmap> {

    final DanMuBean bean;
    final TaskEnergyReward taskEnergyReward;

    TaskRewardBitmapSource(DanMuBean bean, TaskEnergyReward taskEnergyReward) {
        this.bean = bean;
        this.taskEnergyReward = taskEnergyReward;
    }


    @Override
    public final void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        try {
            Application app = App.INSTANCE;
            // The portrait is loaded with no size, so it is decoded at its source size. It is
            // loaded first, so it stays on the bean even if the reward load below throws.
            bean.setBitmap(GlideImageLoader.with(app)
                    .asBitmap()
                    .load(taskEnergyReward.getUserPortrait())
                    .transform(new AvatarTransformation(0, 0.0F))
                    .submit()
                    .get());

            // The reward image is requested at a pixel size converted from 18 dp.
            bean.setRewardBitmap(GlideImageLoader.with(app)
                    .asBitmap()
                    .load(taskEnergyReward.getRewardImg())
                    .transform(new AvatarTransformation(0, 0.0F))
                    .submit(DensityUtils.dipToPx(18.0F), DensityUtils.dipToPx(18.0F))
                    .get()
            );

            // Only the portrait decides success. A failure in the reward load has already thrown
            // before this point.
            if (bean.getBitmap() != null) {
                e.onNext(bean.getBitmap());
            } else {
                e.onError(new Exception("bitmap is null"));
            }
            // After onError the emitter is already terminated, so this onComplete has no effect.
            e.onComplete();
        } catch (Exception e2) {
            if (!e.isDisposed()) e.onError(e2);
        } catch (OutOfMemoryError e3) {
            // An OutOfMemoryError is not an Exception, so it needs its own catch. Without it the
            // stream would never terminate and the bean would never be reported. A collection is
            // requested before the error is emitted.
            System.gc();
            if (!e.isDisposed()) e.onError(e3);
        }

    }
}

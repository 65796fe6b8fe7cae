/*
 * Loads the bitmaps for a barrage danmu and stores each on the bean: the user's avatar, a pendant
 * badge when the pendant type is 1, a background from the effect found by barrageInfoId, and a
 * noble tag from the effect found by nobelPrivilegeInfoId. Only the background is emitted. When
 * there is no extra info or no matching barrage effect, the stream ends in onError even though the
 * avatar and badge are already on the bean. Every Glide get() call blocks, so the source must be
 * subscribed off the main thread, as DanMuBitmapManager does with the io scheduler.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.common.view.avatar.AvatarTransformation;
import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 用户头像，徽章，光环，贵族
 */
class BarrageBitmapSource implements ObservableOnSubscribe<Bitmap> {

    final UserInfo userInfo;
    final DanMuBean bean;

    BarrageBitmapSource(UserInfo userInfo, DanMuBean bean) {
        this.userInfo = userInfo;
        this.bean = bean;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        Bitmap bitmap = null, badgeAvatarBitmap;
        try {
            // The avatar defaults to 200x200 pixels. It drops to 120x120 when the pendant type is
            // 1, and the badge below then uses the same 120x120 size.
            int width = 200;
            int height = 200;
            if (userInfo.extraBean != null && userInfo.extraBean.portraitPendantInfo != null
                    && userInfo.extraBean.portraitPendantInfo.type != null
                    && userInfo.extraBean.portraitPendantInfo.type == 1) {
                width = 120;
                height = 120;
            }
            // submit(width, height).get() blocks until the decode finishes. A failed load throws
            // into the catch, so none of the later images are loaded.
            bean.setBitmap(GlideImageLoader.with(App.INSTANCE.getApplicationContext())
                    .asBitmap()
                    .load(userInfo.profile_image)
                    .transform(new AvatarTransformation(0, 0.0F))
                    .submit(width, height)
                    .get());

            //预下载avatar badge
            if (userInfo.extraBean != null
                    && userInfo.extraBean.portraitPendantInfo != null
                    && userInfo.extraBean.portraitPendantInfo.type != null
                    && userInfo.extraBean.portraitPendantInfo.type == 1) {
                    badgeAvatarBitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext())
                            .asBitmap()
                            .load(userInfo.extraBean.portraitPendantInfo.url)
                            .submit(width, height)
                            .get();
                    bean.setBadgeBitmap(badgeAvatarBitmap);
            }

            //预下载bg, tags
            if (userInfo.extraBean != null) {
                EffectModel effectModel = EffectManager.getInstance().getBarrageByPrivilegeId(userInfo.extraBean.barrageInfoId);
                if (effectModel != null) {
                    // The background skips the disk cache, prefers ARGB_8888 decoding and is
                    // loaded with no size, so it is decoded at its source size.
                    bitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .load(effectModel.img)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .dontAnimate()
                            .submit().get();
                    // This is the one bitmap that is passed on. The manager turns it into the
                    // nine-patch background.
                    bean.setBadgeBgBitmap(bitmap);
                }

                // The noble tag is looked up separately from the barrage effect, so a bean can
                // have a noble tag without a background, and the reverse.
                EffectModel nobleModel = EffectManager.getInstance().getNobleByNobleId(userInfo.extraBean.nobelPrivilegeInfoId);
                if (nobleModel != null) {
                    Bitmap nobleBitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext())
                            .asBitmap()
                            .load(nobleModel.img)
                            .submit().get();
                    bean.setNobleTagBitmap(nobleBitmap);
                }
            }

            // bitmap is still null when extraBean is null or no barrage effect matched. The stream
            // then errors, and the manager's error consumer still reports the bean, without a
            // background.
            if (!e.isDisposed()) {
                if (bitmap != null) {
                    e.onNext(bitmap);
                    e.onComplete();
                } else {
                    e.onError(new Exception("jdoe = bitmap is null"));
                }
            }
        } catch (Exception e2) {
            // The check keeps an error from being emitted after the subscriber has disposed the
            // stream.
            if (!e.isDisposed()) e.onError(e2);
        }
    }
}

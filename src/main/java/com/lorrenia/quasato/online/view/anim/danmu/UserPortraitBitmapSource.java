/*
 * Loads the images for an enter-room danmu. It loads the user's avatar, then the pendant badge
 * when the pendant type is 1, and stores both on the bean. The stream emits the avatar, so a
 * missing badge never decides success. A badge load that throws still fails the whole stream,
 * though the avatar stays on the bean. The blocking Glide calls require a subscriber off the main
 * thread.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorrenia.common.view.avatar.AvatarTransformation;
import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 进入房间弹幕
 */
class UserPortraitBitmapSource implements ObservableOnSubscribe<Bitmap> {

    final UserInfo userInfo;
    final DanMuBean bean;

    UserPortraitBitmapSource(UserInfo userInfo, DanMuBean bean) {
        this.userInfo = userInfo;
        this.bean = bean;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        try {
            int width = 200;
            int height = 200;
            // The avatar shrinks to 120x120 only when the pendant URL is non-empty and the type is
            // 1. For example, type 1 with an empty URL keeps 200x200. BarrageBitmapSource checks
            // the type alone.
            if (!TextUtils.isEmpty(userInfo.extraBean
                    != null && userInfo.extraBean.portraitPendantInfo != null ?
                    userInfo.extraBean.portraitPendantInfo.url : null)) {
                if (userInfo.extraBean != null && userInfo.extraBean.portraitPendantInfo != null
                        && userInfo.extraBean.portraitPendantInfo.type != null
                        && userInfo.extraBean.portraitPendantInfo.type == 1) {
                    width = 120;
                    height = 120;
                }
            }

            bean.setBitmap(GlideImageLoader.with(App.INSTANCE)
                    .asBitmap()
                    .load(userInfo.profile_image)
                    .transform(new AvatarTransformation(0, 0.0F))
                    .submit(width, height)
                    .get()
            );

            // Read back right after it is set, so this is the avatar just loaded.
            Bitmap finalBitmap = bean.getBitmap();

            //预下载avatar badge
            if (userInfo.extraBean != null
                    && userInfo.extraBean.portraitPendantInfo != null
                    && userInfo.extraBean.portraitPendantInfo.type != null
                    && userInfo.extraBean.portraitPendantInfo.type == 1) {
                // The badge is always requested at 200x200, whatever size the avatar used.
                bean.setBadgeBitmap(
                        GlideImageLoader.with(App.INSTANCE)
                                .asBitmap()
                                .load(userInfo.extraBean.portraitPendantInfo.url)
                                .submit(200, 200)
                                .get());
            }

            // Once disposed, nothing is emitted, but the bean keeps the bitmaps already set on it.
            if (e.isDisposed()) return;
            if (finalBitmap != null) {
                e.onNext(finalBitmap);
                e.onComplete();
            } else {
                e.onError(new Exception("bitmap is null"));
            }
        } catch (Exception e2) {
            if (!e.isDisposed()) e.onError(e2);
        } catch (OutOfMemoryError e3) {
            // An out-of-memory error is reported as an error, so the stream still terminates for
            // this bean.
            System.gc();
            if (!e.isDisposed()) e.onError(e3);
        }
    }
}

/*
 * Loads a gift broadcast's icon at its source size and emits it as the single item, or fails.
 * Unlike the other sources it stores nothing on a bean; showGiftDanMu puts the emitted bitmap on
 * the bean. The Glide get() call blocks, so it has to be subscribed off the main thread.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.app.Application;
import android.graphics.Bitmap;

import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.GiftBroadcast;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 礼物图标
 */
class GiftIconBitmapSource implements ObservableOnSubscribe<Bitmap> {

    final GiftBroadcast giftBroadcast;

    GiftIconBitmapSource(GiftBroadcast giftBroadcast) {
        this.giftBroadcast = giftBroadcast;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        try {
            Application app = App.INSTANCE;
            Bitmap bitmap = GlideImageLoader.with(app)
                    .asBitmap()
                    .load(giftBroadcast.giftIcon)
                    .submit()
                    .get();
            // A null bitmap is turned into an error, so the manager's failure path shows the text
            // without an icon.
            if (bitmap != null) {
                e.onNext(bitmap);
                e.onComplete();
            } else {
                e.onError(new Exception("bitmap is null"));
            }
        } catch (Exception e2) {
            // A failed Glide load throws here, and the error is emitted only while the subscriber
            // is still attached.
            if (!e.isDisposed()) e.onError(e2);
        }
    }
}

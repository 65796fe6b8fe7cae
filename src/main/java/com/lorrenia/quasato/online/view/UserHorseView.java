/*
 * Plays a guardian entrance animation that shows a user's avatar and name. playHorse and
 * playHorseWithPendant fetch the avatar bitmap on an io thread through Glide, falling back to a
 * bundled default head. They hand the bitmap on the main thread to playGuardAnimation, which fills
 * the bitmap and name into dynamic layers of an SVGA drawable. Load, parse and memory failures are
 * reported through svgaCallback.onFinished(), except an exception thrown synchronously by
 * parser.parse, which is only logged. Callers use onSvgaFinished to hide the player and release()
 * to dispose pending avatar loads.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class UserHorseView extends RelativeLayout {
    @BindView(R.id.horse_svg_layout)
    SVGAImageView mSVGAImageView;
    /**
     * Holds the avatar-loading subscriptions of both play methods; it is null until the first play
     * call, and release() leaves it disposed rather than resetting it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Null during construction and set only by setSvgaCallback; it is read again at failure time,
     * so a later replacement also applies to loads already running.
     */
    private SVGACallback svgaCallback;

    public UserHorseView(Context context) {
        this(context, (AttributeSet) null);
    }

    public UserHorseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHorseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public UserHorseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflation must run before binding, because ButterKnife looks up horse_svg_layout among
        // the children that inflate has just added.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        // getLayoutResId is called from the constructor, so a subclass override runs before that
        // subclass's own field initialisers.
        inflate(getContext(), getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        return R.layout.user_horse_room_layout;
    }

    protected void bindViews() {
        // Binding goes through UserHorseView_ViewBinding; mSVGAImageView gets its callback here,
        // but svgaCallback is still null at this point.
        ButterKnife.bind((View) this, (View) this);
        this.mSVGAImageView.setCallback(this.svgaCallback);
    }

    public void setSvgaCallback(SVGACallback svgaCallback) {
        this.svgaCallback = svgaCallback;
        this.mSVGAImageView.setCallback(svgaCallback);
    }

    public void onSvgaFinished() {
        // INVISIBLE keeps the player's layout space; the next successful play sets it VISIBLE
        // again.
        this.mSVGAImageView.setVisibility(View.INVISIBLE);
        Log.e("live_guard", "mSVGAImageView onFinished->");
    }

    public void playHorse(String url, String name, String thumbUrl) {
        // After release() the container is disposed but not null, and RxJava disposes anything
        // added to a disposed CompositeDisposable, so a play requested after release never
        // delivers its bitmap.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        // Emits one avatar bitmap, which the main thread passes to playGuardAnimation with code 0,
        // so url is ignored here and the bundled guardian animation plays.
        this.compositeDisposable.add(Observable.<Bitmap>create(e -> {
            try {
                // submit().get() blocks until Glide finishes, which is why the emitter runs on
                // Schedulers.io(); the request is sized to 200x200 pixels with corners rounded by
                // dp2px(100).
                Bitmap bitmap = (Bitmap) GlideImageLoader.with(App.INSTANCE).asBitmap().load(thumbUrl).transform(new RoundedCorners(DensityUtils.dp2px(100.0f))).override(200, 200).submit().get();
                // A disposed emitter emits nothing, so no animation starts and no callback runs.
                if (!e.isDisposed()) {
                    if (bitmap == null) {
                        // Used when Glide yields no bitmap; if decoding default_head also returns
                        // null, the chain ends in onError instead.
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
                    }
                    if (bitmap != null) {
                        e.onNext(bitmap);
                        e.onComplete();
                    } else {
                        e.onError(new Exception("bitmap is null"));
                    }
                }
            } catch (Exception e1) {
                if (!e.isDisposed()) {
                    e.onError(e1);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> playGuardAnimation(url, name, bitmap, 0), throwable -> {
            // Every load or decode error goes to svgaCallback.onFinished(), the same path as an SVGA parse
            // error. Nothing happens if no callback is set.
            if (this.svgaCallback != null) {
                this.svgaCallback.onFinished();
            }

        }));
    }

    public void playHorseWithPendant(String url, String name, String thumbUrl, String pendantUrl) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(Observable.<Bitmap>create(e -> {
            try {
                // Same flow as playHorse, but the avatar is 150x150 with a dp2px(75) radius, and
                // code 1 is passed on, so the svga at url is played.
                Bitmap bitmap = (Bitmap) GlideImageLoader.with(App.INSTANCE).asBitmap().load(thumbUrl).transform(new RoundedCorners(DensityUtils.dp2px(75.0f))).override(150, 150).submit().get();
                if (!e.isDisposed()) {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
                    }
                    if (bitmap != null) {
                        e.onNext(bitmap);
                        e.onComplete();
                    } else {
                        e.onError(new Exception("bitmap is null"));
                    }
                }
            } catch (Exception e1) {
                if (!e.isDisposed()) {
                    e.onError(e1);
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                // OutOfMemoryError is not an Exception and needs its own catch; System.gc()
                // requests a collection, and the error then ends the chain in the onFinished
                // handler.
                System.gc();
                if (!e.isDisposed()) {
                    e.onError(outOfMemoryError);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> playGuardAnimation(url, name, bitmap, 1), throwable -> {
            if (this.svgaCallback != null) {
                this.svgaCallback.onFinished();
            }

        }));
    }

    // code 0 plays the bundled guardian animation; otherwise the svga at url is loaded.
    private void playGuardAnimation(String url, String name, Bitmap downloadBitmap, int code) {
        if (code == 0) {
            // GiftSvgaLoader's shared parser reads the bundled file by name.
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();

            try {
                parser.parse("guardian_anim.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // The avatar replaces the image of layer img_193 and the name is drawn
                        // into img_350; these keys have to match layers in guardian_anim.svga.
                        dynamicEntity.setDynamicImage(downloadBitmap, "img_193");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        TextPaint textPaint = new TextPaint();
                        // Text size is in pixels: 45px white fake-bold text with a shadow of blur
                        // radius 1 offset 1px downward.
                        textPaint.setTextSize(45.0F);
                        textPaint.setFakeBoldText(true);
                        textPaint.setARGB(255, 255, 255, 255);
                        textPaint.setShadowLayer(1.0F, 0.0F, 1.0F, Color.parseColor("#FF00AEA4"));
                        dynamicEntity.setDynamicText(name, textPaint, "img_350");
                        // Clearing after stop blanks the last frame when playback ends; the player
                        // is made visible only after the new drawable is set and started.
                        mSVGAImageView.setClearsAfterStop(true);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        mSVGAImageView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onError() {
                        if (svgaCallback != null) {
                            svgaCallback.onFinished();
                        }
                    }
                });
            } catch (Exception e) {
                // Only an exception thrown synchronously by parse arrives here; it is logged, and
                // svgaCallback is not called.
                LogUtils2.e("UserHorseView", "" + e);
            }
        } else {
            GiftSvgaLoader.INSTANCE.loadSvga(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setDynamicImage(downloadBitmap, "img_98");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(35.0F);
                        textPaint.setFakeBoldText(true);
                        textPaint.setARGB(255, 255, 255, 255);
                        String showName = name;
                        // Names longer than 17 characters keep their first 16 plus "...": a
                        // 20-character name becomes 19 characters, while one of exactly 17 is
                        // shown whole.
                        if (showName.length() > 17) {
                            showName = showName.substring(0, 16) + "...";
                        }
                        dynamicEntity.setDynamicText(showName, textPaint, "img_93");
                        mSVGAImageView.setClearsAfterStop(true);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        mSVGAImageView.setVisibility(VISIBLE);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // A memory failure while building the drawable is reported through
                        // onFinished like a load error, and the player is not started.
                        outOfMemoryError.printStackTrace();
                        if (svgaCallback != null) {
                            svgaCallback.onFinished();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                }
            });
        }
    }

    public void release() {
        // clear() disposes each pending avatar load and empties the container, so no bitmap
        // reaches playGuardAnimation; dispose() then makes later additions be disposed at once.
        if (this.compositeDisposable != null) {
            this.compositeDisposable.clear();
            this.compositeDisposable.dispose();
        }
    }

}

/*
 * Thin static wrappers that start image loads through the com.lorrenia.glidesdk loader, always
 * bound to App.INSTANCE rather than to the calling view's context. Every method prints any
 * exception. On OutOfMemoryError it also prints the error and requests a garbage collection with
 * System.gc. Either way, these failures raised while starting a load do not reach the caller.
 */
package com.lorrenia.live.animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.App;

/**
 * 通用的Glide - 图片加载工具类
 *
 */
public class GlideImageLoader {

  /**
   * Glide 通用ImageView 加载工具类
   * 加载图片，defResId 作为默认图
   */
  public static void loadImageWithPlaceholder(ImageView imageView, String imgUrl, int defResId) {
    try {
        // defResId serves both as the placeholder while loading and as the image shown on error;
        // dontAnimate skips the transition.
        com.lorrenia.glidesdk.GlideImageLoader.with(App.INSTANCE)
                .load(imgUrl)
                .placeholder(defResId)
                .error(defResId)
                .dontAnimate()
                .into(imageView);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      System.gc();
    }
  }

  /**
   * Glide 通用ImageView 加载工具类
   */
  public static void loadImage(ImageView imageView, String imgUrl) {
    try {
        com.lorrenia.glidesdk.GlideImageLoader.with(App.INSTANCE)
                .load(imgUrl)
                .into(imageView);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      System.gc();
    }
  }

  /**
   * Glide 拿到bitmap，传入 mSimpleTarget
   */
  public static void loadBitmap(String imgUrl, SimpleTarget<Bitmap> mSimpleTarget) {
    try {
      // Decodes the image as a Bitmap and hands it to the caller's target, which then decides what
      // to do with it.
      com.lorrenia.glidesdk.GlideImageLoader.with(App.INSTANCE)
              .asBitmap()
              .load(imgUrl)
              .into(mSimpleTarget);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      System.gc();
    }
  }

  /**
   * Glide 拿到bitmap，设置到 imageView 中
   */
  public static void loadBitmapInto(ImageView imageView, String imgUrl) {
    try {
      com.lorrenia.glidesdk.GlideImageLoader.with(App.INSTANCE)
              .asBitmap()
              .load(imgUrl)
              .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  imageView.setImageBitmap(resource);
                }
              });
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      System.gc();
    }
  }

}

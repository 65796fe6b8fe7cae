/*
 * Reads the current wallpaper as a Bitmap through a Companion singleton, optionally scaled to the
 * screen size. getWallpaperBitmap returns a bitmap only for a non-recycled BitmapDrawable and null
 * for other drawable types or any exception, and asks the WallpaperManager to forget its loaded
 * wallpaper on every path. getFittedWallpaperBitmap builds on it, scaling with BitmapUtils to the
 * ScreenUtils width and height.
 */
package com.lorrenia.framework.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class WallpaperUtils {
    /**
     * The one instance; the private constructor prevents others.
     */
    public static final Companion Companion = new Companion();

    /**
     * 辅助工具类，用于获取壁纸
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * 获取默认壁纸
         *
         * @return Bitmap
         */
        public final Bitmap getWallpaperBitmap(Context context) {
            WallpaperManager wall = WallpaperManager.getInstance(context);
            try {
                Drawable dr;
                Bitmap bitmap;
                dr = wall.getDrawable();//此处可能抛出异常
                if ((dr instanceof BitmapDrawable)) {
                    bitmap = ((BitmapDrawable) dr).getBitmap();
                } else {
                    return null;
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                return bitmap;
            } catch (Exception e) {
                LogUtils2.error(" getWallpaper");
                return null;
            } finally {
                if (wall != null) {
                    // Runs after the return value is chosen, on success, null and exception paths
                    // alike.
                    wall.forgetLoadedWallpaper();
                }
            }
        }

        /**
         * 获取默认壁纸，并且可选是否适用展示窗口大小
         *
         * @return Bitmap
         */
        public final Bitmap getFittedWallpaperBitmap(Context context, boolean fitScreen) {
            Bitmap wall = getWallpaperBitmap(context);
            // Without fitScreen, or with no wallpaper, the result is returned unscaled, possibly
            // null.
            if (!fitScreen || wall == null) {
                return wall;
            }
            return BitmapUtils.scaleBitmap(wall, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
    }
}

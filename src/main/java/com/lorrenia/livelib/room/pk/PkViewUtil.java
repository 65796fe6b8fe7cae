/*
 * Maps a 368×640 design layout onto a real window to find the band where the PK video sits. Both
 * methods return a rectangle spanning the full width, with top and height scaled from design
 * values; the small-window width is computed only for the log. getPkWindowRect scales uniformly by
 * whichever side fits and, for wide windows, lifts the band by half the cropped height.
 * getAnchorWindowRect scales each axis separately from the display size.
 */
package com.lorrenia.livelib.room.pk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.lorrenia.framework.utils.LogUtils2;

public final class PkViewUtil {
    public static final PkViewUtil INSTANCE = new PkViewUtil();

    private PkViewUtil() {
    }

    public final Rect getPkWindowRect(int fullWindowWidth, int fullWindowHeight) {
        int left;
        int right;
        int top;
        int bottom;
        float heightMax = 640;
        float widthMax = 368;
        // A window relatively wider than 368:640 is scaled by width, with the layout's extra
        // height cropped evenly top and bottom. Example 1080×1800: 1.667 < 1.739, so ratio 2.935,
        // expected height 1878.3, offset 39.1, top 278−39 = 239, height 742, giving the rect
        // (0,239,1080,981).
        if (((float) fullWindowHeight / (float) fullWindowWidth) < (heightMax / widthMax)) {
            float expectedHeight = fullWindowWidth * heightMax / widthMax;
            float heightOffset = (float) (expectedHeight - fullWindowHeight) / 2;
            float ratio = fullWindowWidth / widthMax;

            int smallWindowWidth = (int) (182 * ratio);
            int smallWindowHeight = (int) (253 * ratio);
            int topPos = (int) (95 * ratio);

            // Casting the offset separately truncates it, so up to one extra pixel of rounding can
            // appear.
            topPos -= (int) heightOffset;
            left = 0;
            top = topPos;
            right = fullWindowWidth;
            bottom = topPos + smallWindowHeight;
            LogUtils2.debug("PkViewUtil", "setAudiencePkVideoRootView expectedHeight:" + expectedHeight + ",heightOffset:" + heightOffset + ",ratio:" + ratio + ",smallWindowWidth:" + smallWindowWidth + ",smallWindowHeight:" + smallWindowHeight + ",topPos:" + topPos);
            return new Rect(left, top, right, bottom);
        }
        // Taller windows are scaled by height. Example 1080×1920: ratio 3, top 285, height 759,
        // giving the rect (0,285,1080,1044). The width offset here is only logged and does not
        // move the rect.
        float expectedWidth = fullWindowHeight * widthMax / heightMax;
        float widthOffset = (float) (expectedWidth - fullWindowWidth) / 2;
        float ratio = fullWindowHeight / heightMax;

        int smallWindowWidth = (int) (182 * ratio);
        int smallWindowHeight = (int) (253 * ratio);
        int topPos = (int) (95 * ratio);
        left = 0;
        top = topPos;
        right = fullWindowWidth;
        bottom = topPos + smallWindowHeight;
        LogUtils2.debug("PkViewUtil", "setAudiencePkVideoRootView expectedWidth:" + expectedWidth + ",widthOffset:" + widthOffset + ",ratio:" + ratio + ",smallWindowWidth:" + smallWindowWidth + ",smallWindowHeight:" + smallWindowHeight + ",topPos:" + topPos);
        return new Rect(left, top, right, bottom);
    }

    public final Rect getAnchorWindowRect(Context context) {
        // Reads the whole display metrics, not a passed-in window size, so the result follows the
        // screen rather than a resized window.
        Resources resources = context.getResources();
        int fullWindowWidth = resources.getDisplayMetrics().widthPixels;
        int fullWindowHeight = resources.getDisplayMetrics().heightPixels;
        // proportions of the 368x640 layout
        int smallWindowWidth = (int) (fullWindowWidth * 0.49456522F);
        // Each axis is scaled on its own, so proportions stretch with the screen's aspect. Example
        // 1080×1920: height 759 and top 264.
        int smallWindowHeight = (int) (fullWindowHeight * 0.3953125F);
        int top = (int) (fullWindowHeight * 0.1375F);
        LogUtils2.debug("PkViewUtil", "setAnchorPkVideoRootView fullWindowWidth:" + fullWindowWidth + ",fullWindowHeight:" + fullWindowHeight + ",smallWindowWidth:" + smallWindowWidth + ",smallWindowHeight:" + smallWindowHeight + ",topPos:" + top);
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = top;
        rect.right = fullWindowWidth;
        rect.bottom = top + smallWindowHeight;
        return rect;
    }
}

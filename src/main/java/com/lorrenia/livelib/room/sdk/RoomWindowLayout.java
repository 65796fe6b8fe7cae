/*
 * Computes where the two small video windows of a room go on screen, how large a small window's
 * root view is, and how the video streams are mixed onto a fixed canvas. Every position comes from
 * fractions of a 368 by 640 reference frame: a 98 by 130 box at x 260, with the two boxes stacked
 * 10 units apart. The two createUserWindows methods place these boxes as UserWindow entries, the
 * layoutChildren methods place them as the children of a ViewGroup, and applyWindowSize sizes a
 * root view to one box. The compositing methods build VideoCompositingLayout regions against the
 * shared canvasWidth and canvasHeight fields.
 */
package com.lorrenia.livelib.room.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnefen.pi_iroom.window.UserWindow;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.bribetix.bean.VideoCompositingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间视频画面的小窗位置、尺寸与混图布局计算。
 */
public final class RoomWindowLayout {

    /**
     * Mutable and shared: both compositing methods read these at call time. The layout methods use
     * the literals 368 and 640 instead, so changing these fields does not move the on-screen
     * windows.
     */
    public static int canvasWidth = 368;
    public static int canvasHeight = 640;
    public static String defaultPassword = "123456";
    public static String appName = "LiveStudio";

    /**
     * The context is ignored. Every layout method subtracts this value on a box's top and left and
     * adds it on its right and bottom, so any nonzero result grows each box outward.
     */
    public static int getBorderPadding(Context context) {
        return DensityUtils.dpToPx(0.0f);
    }

    /**
     * The fractions equal 98/368 and 260/368 of the width and 130/640 of the height. For 1080x1920
     * that gives a 287x390 box at left 763, with tops 699 and 1119. The lower box is exactly 390
     * plus a 30 px gap below the upper one.
     */
    public static List<UserWindow> createUserWindows(Context context) {
        int fullWindowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int fullWindowHeight = context.getResources().getDisplayMetrics().heightPixels;
        List<UserWindow> windows = new ArrayList<>();
        // Entry 0 is added first, so the two small windows get indices 1 and 2, and index 1 is the
        // lower box.
        windows.add(new UserWindow(0, 0, -1, -1, 0));


        int smallWindowWidth = (int) (fullWindowWidth * 0.26630434f);
        int smallWindowHeight = (int) (fullWindowHeight * 0.203125f);
        int leftPos = (int) (fullWindowWidth * 0.70652175f);
        if (ResourceUtils.isRtlLayout()) {
            // Mirrors the box across the width. At 1080 px wide, 1080 - 763 - 287 gives 30, the
            // same margin from the left that the box had from the right.
            leftPos = fullWindowWidth - leftPos - smallWindowWidth;
        }

        int topPos = (int) (fullWindowHeight * 0.3640625f);
        int topPos2 = (int) (fullWindowHeight * 0.5828125f);
        windows.add(new UserWindow(topPos2, leftPos, smallWindowWidth, smallWindowHeight, 1));
        windows.add(new UserWindow(topPos, leftPos, smallWindowWidth, smallWindowHeight, 2));
        return windows;
    }

    /**
     * Same geometry as createUserWindows, with both boxes shifted down. For 1920 px height the
     * tops are 912 and 1332, where 1332 is 912 + 390 + 30.
     */
    public static List<UserWindow> createUserWindowsLowered(Context context) {
        int fullWindowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int fullWindowHeight = context.getResources().getDisplayMetrics().heightPixels;
        List<UserWindow> windows = new ArrayList<>();
        windows.add(new UserWindow(0, 0, -1, -1, 0));


        int smallWindowWidth = (int) (fullWindowWidth * 0.26630434f);
        int smallWindowHeight = (int) (fullWindowHeight * 0.203125f);
        int leftPos = (int) (fullWindowWidth * 0.70652175f);
        if (ResourceUtils.isRtlLayout()) {
            leftPos = fullWindowWidth - leftPos - smallWindowWidth;
        }
        int topPos = (int) (fullWindowHeight * 0.475f);
        int topPos2 = (int) (fullWindowHeight * 0.69375f);
        windows.add(new UserWindow(topPos2, leftPos, smallWindowWidth, smallWindowHeight, 1));
        windows.add(new UserWindow(topPos, leftPos, smallWindowWidth, smallWindowHeight, 2));
        return windows;
    }


    /**
     * Uses the same numbers as createUserWindowsLowered. Child 0 goes in the lower box, matching
     * window index 1, and child 1 goes in the upper box. Children past index 1 are left where they
     * are, and the left position is not mirrored here.
     */
    public static void layoutChildrenLow(Context context, ViewGroup rootLayout) {
        int fullWindowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int fullWindowHeight = context.getResources().getDisplayMetrics().heightPixels;
        int smallWindowWidth = (int) (fullWindowWidth * 0.26630434f);
        int smallWindowHeight = (int) (fullWindowHeight * 0.203125f);
        int leftPos = (int) (fullWindowWidth * 0.70652175f);
        int topPos = (int) (fullWindowHeight * 0.475f);
        int offset = (int) (fullWindowHeight * 0.015625f);
        int size = rootLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = rootLayout.getChildAt(i);
            if (i == 0) {
                // view.layout sets the child's frame directly in the parent's coordinates, without
                // going through LayoutParams.
                view.layout(leftPos - getBorderPadding(context), topPos + smallWindowHeight + offset - getBorderPadding(context),
                        leftPos + smallWindowWidth + getBorderPadding(context),
                        topPos + smallWindowHeight + offset + smallWindowHeight + getBorderPadding(context) * 2);
            } else if (i == 1) {
                view.layout(leftPos - getBorderPadding(context), topPos - getBorderPadding(context),
                        leftPos + smallWindowWidth + getBorderPadding(context), topPos + smallWindowHeight + getBorderPadding(context));
            }
        }
    }

    /**
     * Counterpart of layoutChildrenLow using the higher top fraction from createUserWindows, so
     * the boxes sit at 699 and 1119 on a 1920 px screen.
     */
    public static void layoutChildrenHigh(Context context, ViewGroup rootLayout) {
        int fullWindowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int fullWindowHeight = context.getResources().getDisplayMetrics().heightPixels;
        int smallWindowWidth = (int) (fullWindowWidth * 0.26630434f);
        int smallWindowHeight = (int) (fullWindowHeight * 0.203125f);
        int leftPos = (int) (fullWindowWidth * 0.70652175f);
        int topPos = (int) (fullWindowHeight * 0.3640625f);
        int offset = (int) (fullWindowHeight * 0.015625f);
        int size = rootLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = rootLayout.getChildAt(i);
            if (i == 0) {
                view.layout(leftPos - getBorderPadding(context), topPos + smallWindowHeight + offset - getBorderPadding(context),
                        leftPos + smallWindowWidth + getBorderPadding(context),
                        topPos + smallWindowHeight + offset + smallWindowHeight + getBorderPadding(context) * 2);
            } else if (i == 1) {
                view.layout(leftPos - getBorderPadding(context), topPos - getBorderPadding(context),
                        leftPos + smallWindowWidth + getBorderPadding(context), topPos + smallWindowHeight + getBorderPadding(context));
            }
        }
    }

    /**
     * Audience views take the screen size and scale the 98x130 box uniformly by whichever side
     * fits the 368:640 frame. Other views scale width and height separately from the display
     * metrics.
     */
    public static void applyWindowSize(Context context, View rootView, boolean isAudience) {
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        int fullWindowWidth;
        int fullWindowHeight;
        if (isAudience) {
            fullWindowWidth = ScreenUtils.getScreenWidth();
            fullWindowHeight = ScreenUtils.getScreenHeight();
        } else {
            fullWindowWidth = context.getResources().getDisplayMetrics().widthPixels;
            fullWindowHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        float scale;
        // 1.7391304 is 640/368. A screen relatively wider than the frame scales by width, and a
        // taller one scales by height. For 1080x1920 the ratio is 1.78, so the scale is 3.0 and
        // the box is 294x390.
        if (fullWindowHeight / (float) fullWindowWidth < 1.7391304f) {
            scale = fullWindowWidth / 368f;
        } else {
            scale = fullWindowHeight / 640f;
        }
        if (isAudience) {
            // Adding 0.5 before the int cast rounds to nearest for these positive values. 3.0 * 98
            // gives 294.5, which becomes 294.
            int scaleWidth = (int) (scale * 98.0f + 0.5) + getBorderPadding(context) * 2;
            int scaleHeight = (int) (scale * 130 + 0.5) + getBorderPadding(context) * 2;
            // Replaces any existing LayoutParams on rootView, including its margins and rules.
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(scaleWidth, scaleHeight));
        } else {
            // Stretches each side on its own. At 1080x1920 this gives 288x390, against 294x390 on
            // the audience path.
            int scaleWidth = (int) (fullWindowWidth * 98 / 368.0f + 0.5) + getBorderPadding(context) * 2;
            int scaleHeight = (int) (fullWindowHeight * 130 / 640.0f + 0.5) + getBorderPadding(context) * 2;
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(scaleWidth, scaleHeight));
        }
    }

    /**
     * Maps the 368x640 frame onto the screen as a center crop, then places child 0 in the lower
     * box and child 1 in the upper box as the other layout methods do.
     */
    public static void layoutChildrenScaled(Context context, ViewGroup rootLayout) {
        int fullWindowWidth = ScreenUtils.getScreenWidth();
        int fullWindowHeight = ScreenUtils.getScreenHeight();
        if (fullWindowHeight / (float) fullWindowWidth < 1.7391304f) {
            // The width-scaled frame is taller than the screen, so half the overflow is cut from
            // the top. For 1080x1800: frame height 1878, diffX 39, box 287x381 at left 763, top
            // 892 - 39 = 853, and gap 29.
            int fixWidth = (int) (fullWindowWidth * 640f / 368f);
            int diffX = (fixWidth - fullWindowHeight) / 2;
            float scale = fullWindowWidth / 368f;
            int smallWindowWidth = (int) (98.0f * scale);
            int smallWindowHeight = (int) (130 * scale);
            int leftPos = (int) (260 * scale);
            int topPos = (int) (304 * scale);
            topPos -= diffX;
            int offset = (int) (10 * scale);
            int size = rootLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = rootLayout.getChildAt(i);
                if (i == 0) {
                    view.layout(leftPos - getBorderPadding(context), topPos + smallWindowHeight + offset - getBorderPadding(context),
                            leftPos + smallWindowWidth + getBorderPadding(context),
                            topPos + smallWindowHeight + offset + smallWindowHeight + getBorderPadding(context) * 2);
                } else if (i == 1) {
                    view.layout(leftPos - getBorderPadding(context), topPos - getBorderPadding(context),
                            leftPos + smallWindowWidth + getBorderPadding(context), topPos + smallWindowHeight + getBorderPadding(context));
                }
            }
        } else {
            // 0.575 is 368/640. Here the height-scaled frame is wider than the screen, so the box
            // shifts left by half the overflow. For 1080x2340: frame width 1345, diffX 132, box
            // 358x475, left 950 - 132 = 818, top 1111.
            int fixWidth = (int) (fullWindowHeight * 0.575f);
            int diffX = (fixWidth - fullWindowWidth) / 2;
            float scale = fullWindowHeight / 640f;
            int smallWindowWidth = (int) (98.0f * scale);
            int smallWindowHeight = (int) (130 * scale);
            int leftPos = (int) (260 * scale);
            int topPos = (int) (304 * scale);
            leftPos -= diffX;
            int offset = (int) (10 * scale);
            int size = rootLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = rootLayout.getChildAt(i);
                if (i == 0) {
                    view.layout(leftPos - getBorderPadding(context), topPos + smallWindowHeight + offset - getBorderPadding(context),
                            leftPos + smallWindowWidth + getBorderPadding(context),
                            topPos + smallWindowHeight + offset + smallWindowHeight + getBorderPadding(context) * 2);
                } else if (i == 1) {
                    view.layout(leftPos - getBorderPadding(context), topPos - getBorderPadding(context),
                            leftPos + smallWindowWidth + getBorderPadding(context), topPos + smallWindowHeight + getBorderPadding(context));
                }
            }
        }
    }

    /**
     * WUSHUANG SDK 视频混图：将两路流合为左右并排的两个等大区域。
     */
    public static VideoCompositingLayout createTwoUserLayout(long leftUId, long rightUId) {
        // Region values are fractions of the canvas, as the 1.0 full-canvas region in
        // createSingleUserLayout shows. On a 368x640 canvas each region is about 182x253 px at y
        // 95, with the right one starting at 186, which leaves a 4 px gap between them.
        VideoCompositingLayout layout = new VideoCompositingLayout();
        layout.mCanvasWidth = canvasWidth;
        layout.mCanvasHeight = canvasHeight;
        VideoCompositingLayout.Region[] regions = new VideoCompositingLayout.Region[2];

        VideoCompositingLayout.Region region0 = new VideoCompositingLayout.Region();
        region0.height = 0.39531248807907104;
        region0.width = 0.4945652186870575;
        region0.x = 0.0;
        region0.y = 0.1484375;
        region0.mUserID = leftUId;

        VideoCompositingLayout.Region region1 = new VideoCompositingLayout.Region();
        region1.height = 0.39531248807907104;
        region1.width = 0.4945652186870575;
        region1.x = 0.5054348111152649;
        region1.y = 0.1484375;
        region1.mUserID = rightUId;

        regions[0] = region0;
        regions[1] = region1;
        layout.regions = regions;
        return layout;
    }

    /**
     * 单路流时的混图：单区域充满画布。
     */
    public static VideoCompositingLayout createSingleUserLayout(long uid) {
        // Shares the same canvas fields as createTwoUserLayout, so both layouts agree on output
        // size.
        VideoCompositingLayout layout = new VideoCompositingLayout();
        layout.mCanvasWidth = canvasWidth;
        layout.mCanvasHeight = canvasHeight;
        VideoCompositingLayout.Region[] regions = new VideoCompositingLayout.Region[1];
        VideoCompositingLayout.Region region0 = new VideoCompositingLayout.Region();
        region0.height = 1.0;
        region0.width = 1.0;
        region0.x = 0.0;
        region0.y = 0.0;
        region0.mUserID = uid;
        regions[0] = region0;
        layout.regions = regions;
        return layout;
    }

    /**
     * 0、1、2 原样返回，其余数量返回 0。
     */
    public static int clampWindowCount(int streamCount) {
        if (streamCount == 0) {
            return 0;
        }
        if (streamCount == 1) {
            return 1;
        }
        if (streamCount == 2) {
            return 2;
        }
        // Three or more streams, like negative counts, fall to zero rather than being capped at
        // two.
        return 0;
    }
}

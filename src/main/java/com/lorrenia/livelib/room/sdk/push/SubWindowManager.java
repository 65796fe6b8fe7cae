/*
 * Records the small, non-full-screen windows per user id and computes the rectangles of the two
 * small-window slots from the display size. Slot geometry scales fixed numbers by width/368 and
 * height/640, and getWindowSlot maps a window back to a slot from its top edge.
 */
package com.lorrenia.livelib.room.sdk.push;

import android.app.Activity;

import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubWindowManager {
    protected Activity activity;
    /**
     * Keyed by uid; a second add for the same uid replaces the first.
     */
    protected Map<String, SubWindowModel> subWindows;

    public SubWindowManager(Activity activity) {
        this.activity = activity;
        subWindows = new HashMap<>();
    }

    public int getSubWindowCount() {
        return subWindows.size();
    }

    public void addSubWindow(SubWindowModel subWindowModel) {
        subWindows.put(subWindowModel.uid, subWindowModel);
    }

    public void removeSubWindow(String uid) {
        subWindows.remove(uid);
    }

    /**
     * Returns null when uid has no small window.
     */
    public SubWindowModel getSubWindow(String uid) {
        SubWindowModel model = subWindows.get(uid);
        return model;
    }

    /**
     * Returns 1 when the window's top lies in the upper half of the display, otherwise 0; with a
     * 1920-pixel height, top 300 gives 1 and top 1332 gives 0.
     */
    public int getWindowSlot(UserWindow userWindow) {
        int slotIndex = 0;
        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int top = userWindow.getTop();
        if (top < windowHeight / 2) {
            slotIndex = 1;
        }
        return slotIndex;
    }

    /**
     * Same layout as getBottomSlotModel, with the slot 1 top at 233/640 of the height and slot 0
     * one window height plus margin below it. At 1080x1920, slot 1 top is 699 and slot 0 top is
     * 699 + 390 + 30 = 1119.
     */
    public SubWindowModel getTopSlotModel(int slotIndex) {

        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        List<UserWindow> windows = new ArrayList<>();
        int smallWindowWidth = (int) (windowWidth * 98.0 / 368.0);
        int smallWindowHeight = (int) (windowHeight * 130.0 / 640.0);
        int paddingRight = (int) (windowWidth * 260.0 / 368.0);
        int paddingTop = (int) (windowHeight * 233.0 / 640.0);
        int margin = (int) (windowHeight * 10.0 / 640.0);
        SubWindowModel model;
        if (slotIndex == 0) {
            int newPaddingTop = paddingTop + smallWindowHeight + margin;
            model = new SubWindowModel(newPaddingTop,paddingRight,smallWindowWidth,smallWindowHeight);
        } else {
            model = new SubWindowModel(paddingTop,paddingRight,smallWindowWidth,smallWindowHeight);
        }
        return model;
    }

    /**
     * At 1080x1920 the window is 287 wide and 390 high, left is 763 and margin 30; slot 1 top is
     * 912 and any other slot gets 912 + 390 + 30 = 1332. paddingRight is passed in as the left
     * coordinate.
     */
    public SubWindowModel getBottomSlotModel(int slotIndex) {
        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        List<UserWindow> windows = new ArrayList<>();
        int smallWindowWidth = (int) (windowWidth * 98.0 / 368.0);
        int smallWindowHeight = (int) (windowHeight * 130.0 / 640.0);
        int paddingRight = (int) (windowWidth * 260.0 / 368.0);
        int paddingTop = (int) (windowHeight * 304.0 / 640.0);
        int margin = (int) (windowHeight * 10.0 / 640.0);
        SubWindowModel model;
        if (slotIndex == 0) {
            int newPaddingTop = paddingTop + smallWindowHeight + margin;
            model = new SubWindowModel(newPaddingTop,paddingRight,smallWindowWidth,smallWindowHeight);
        } else {
            model = new SubWindowModel(paddingTop,paddingRight,smallWindowWidth,smallWindowHeight);
        }
        return model;
    }

    /**
     * A width or height of -1 marks a full-screen window, the form adjustWindow uses for its
     * full-screen entry.
     */
    boolean isFullWindow(UserWindow userWindow) {
        return userWindow.getHeight() == -1 || userWindow.getWidth() == -1;
    }

    public static class SubWindowModel {
        String uid;
        int slotIndex;
        boolean isVideo;
        int top;
        int left;
        int width;
        int height;

        SubWindowModel(String uid, int slotIndex, boolean isVideo, int top, int left, int width, int height) {
            this.uid = uid;
            this.slotIndex = slotIndex;
            this.isVideo = isVideo;
            this.top = top;
            this.left = left;
            this.width = width;
            this.height = height;
        }

        /**
         * Geometry-only model: uid stays null, slotIndex 0 and isVideo false.
         */
        SubWindowModel(int top, int left, int width, int height) {
            this.top = top;
            this.left = left;
            this.width = width;
            this.height = height;
        }
    }
}

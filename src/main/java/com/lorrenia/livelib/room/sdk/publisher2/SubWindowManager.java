/*
 * Tracks the small windows of a live room, keyed by user id, and works out where each one goes on
 * screen. Callers add a SubWindowModel with the slot index 0 or 1 it holds, and ask getSlotIndex
 * or getSlotResult which slot a user should get when it plays or already holds. The rect methods
 * then turn a slot index into a WindowRect. They scale a 368×640 reference layout to the screen
 * size read once in the constructor. creatorId marks the host, whose window is left out when the
 * other slot is chosen.
 */
package com.lorrenia.livelib.room.sdk.publisher2;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SubWindowManager {

    /**
     * Keyed by SubWindowModel.uid, so adding a second model with the same uid replaces the first.
     */
    protected Map<String, SubWindowModel> subWindows = new HashMap<>();
    int screenWidth;
    int screenHeight;
    String creatorId;

    /**
     * Screen size is read only here, so later changes to the display metrics do not reach the rect
     * methods.
     */
    public SubWindowManager(Context context, String creatorId) {
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.creatorId = creatorId;
    }

    public void addSubWindow(SubWindowModel subWindow){
        subWindows.put(subWindow.uid, subWindow);
    }

    public boolean hasSubWindow(String uid) {
        return subWindows != null && subWindows.containsKey(uid);
    }

    public int getSubWindowCount() {
        return subWindows != null ? subWindows.size() : 0;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void removeSubWindow(String userId) {
        subWindows.remove(userId);
    }

    public SubWindowModel getSubWindow(String userId) {
        SubWindowModel subWindowModel = subWindows.get(userId);
        return subWindowModel;
    }

    /**
     * HashMap.keySet is a live view: it changes with the map, and removing from it removes
     * windows.
     */
    public Set<String> getUids() {
        return subWindows.keySet();
    }

    /**
     * Returns -2 when no slot applies. In play mode a user who already holds a window keeps
     * getting a computed slot only while the map has at most 2 entries; otherwise -2 is returned.
     */
    public int getSlotIndex(String userId, boolean isPlay) {
        int index = -2;
        if (isPlay) {
            if (!subWindows.containsKey(userId) || subWindows.size() <= 2) {
                index = 0;

                // The last non-host window in HashMap iteration order decides the slot; if only
                // the host (or nothing) is present the result stays 0. Example: guest at index 1
                // gives 0, guest at index 0 gives 1.
                for (SubWindowModel model : subWindows.values()) {// 取非主播小窗所占位置之外的另一个位置
                    if (!model.uid.equals(creatorId)) {
                        index = model.index == 0 ? 1 : 0;
                    }
                }
            }
        } else {
            // Whatever the size test says, the result is the stored index if the user is present,
            // else -2.
            if (subWindows.containsKey(userId) || subWindows.size() > 1) {
                SubWindowModel swm = subWindows.get(userId);
                if (swm != null) {
                    index = swm.index;
                }
            }
        }

        return index;
    }

    /**
     * Unlike getSlotIndex, a user already present in play mode gets back its stored index with
     * existing set, and there is no size limit. A new user starts at the int default 0 before the
     * loop picks the other slot.
     */
    public SlotResult getSlotResult(String userId, boolean isPlay) {
        SlotResult result = new SlotResult();
        int index = -2;
        if (isPlay) {
            if (subWindows.containsKey(userId)) {// 如果已经请求，直接返回已经存在的下标
                result.index = subWindows.get(userId).index;
                result.existing = true;
            } else {

                for (SubWindowModel model : subWindows.values()) {// 取非主播小窗所占位置之外的另一个位置
                    if (!model.uid.equals(creatorId)) {
                        result.index = model.index == 0 ? 1 : 0;
                    }
                }
            }
        } else {
            // Both branches give the same outcome: the user's stored index, or -2 when absent.
            if (subWindows.containsKey(userId) || subWindows.size() > 1) {
                SubWindowModel swm = subWindows.get(userId);
                if (swm != null) {
                    index = swm.index;
                }
                result.index = index;
            } else {
                result.index = index;
            }
        }

        return result;
    }

    /**
     * Returns the first uid, in HashMap order, not in excludeUids, or null if all are excluded.
     * When pickCreator is true it always returns null; the host is not skipped on its own.
     */
    public String pickUid(Set<String> excludeUids, boolean pickCreator) {
        String uid = null;
        if (!pickCreator) {
            for (SubWindowModel model : subWindows.values()) {
                if (!excludeUids.contains(model.uid)) {
                    uid = model.uid;
                    return uid;
                }
            }
        }
        return uid;
    }

    /**
     * Reference layout: 98×130 window at x 260, slot 1 at y 233, slot 0 stacked under it with a
     * 10-unit gap. On a 1080×1920 screen: width 287, height 390, left 763, slot 1 top 699, slot 0
     * top 699+390+30=1119.
     */
    public WindowRect getSmallWindowRectTop(int index) {
        // 小窗的宽度比例
        int width = (int) (screenWidth * 98.0 / 368.0);
        int height = (int) (screenHeight * 130.0 / 640.0);

        int _left = (int) (screenWidth * 260.0 / 368.0);
        int _top = (int) (screenHeight * 233.0 / 640.0);
        int _bottom = (int) (screenHeight * 10.0 / 640.0);

        WindowRect rect;
        if (index == 0) {// 第一个小窗
            rect = new WindowRect(_top + height + _bottom, _left, width, height);
        } else {
            rect = new WindowRect(_top, _left, width, height);
        }

        return rect;
    }

    /**
     * Same as getSmallWindowRectTop but starting at reference y 304; on 1080×1920 slot 1 top is
     * 912 and slot 0 top is 1332.
     */
    public WindowRect getSmallWindowRectBottom(int index) {
        // 小窗的宽度比例
        int width = (int) (screenWidth * 98.0 / 368.0);
        int height = (int) (screenHeight * 130.0 / 640.0);

        int _left = (int) (screenWidth * 260.0 / 368.0);
        int _top = (int) (screenHeight * 304.0 / 640.0);
        int _bottom = (int) (screenHeight * 10.0 / 640.0);

        WindowRect rect;
        if (index == 0) {// 第一个小窗
            rect = new WindowRect(_top + height + _bottom, _left, width, height);
        } else {
            rect = new WindowRect(_top, _left, width, height);
        }

        return rect;
    }

    /**
     * Returns the reference units unscaled; 444 is 304+130+10, matching getSmallWindowRectBottom's
     * layout.
     */
    public WindowRect getFixedSmallWindowRect(int index) {
        if (index == 0) {// 第一个小窗
            return new WindowRect(444, 260, 98, 130);
        }
        return new WindowRect(304, 260, 98, 130);
    }

    /**
     * Two half-width windows side by side, 2 scaled units apart; index 1 is on the right and any
     * other index is at left 0. On 1080×1920: width 537, height 759, top 264, gap 5, so index 1
     * starts at 542.
     */
    public WindowRect getSideWindowRect(int index) {
        float density = screenWidth / 368f;
        int width = (int) (screenWidth * 183.0 / 368.0);
        int height = (int) (screenHeight * 253.0 / 640.0);

        int _left = 0;
        int _top = (int) (screenHeight * 88.0 / 640.0);
        int _space = (int) (2 * density);

        WindowRect sideWindow;
        if (index == 1) {
            _left = _left + width + _space;
        }
        sideWindow = new WindowRect(_top, _left, width, height);

        return sideWindow;
    }

    public static class WindowRect {
        public int top;
        public int left;
        public int width;
        public int height;

        /**
         * Argument order is top, left, width, height, not x/y first.
         */
        WindowRect(int top, int left, int width, int height) {
            this.top = top;
            this.left = left;
            this.width = width;
            this.height = height;
        }
    }

    public static class SubWindowModel {
        public String uid;
        /**
         * Slot 0 or 1, as read by the layout methods and the slot pickers.
         */
        public int index;
        public boolean isVideo;
        public SurfaceView surfaceView = null;
        public SubWindowModel() {
        }

        public SubWindowModel(String uid, int index, boolean isVideo) {
            this.uid = uid;
            this.index = index;
            this.isVideo = isVideo;
            this.surfaceView = null;
        }

        public SubWindowModel(String uid, int index, boolean isVideo, SurfaceView surfaceView) {
            this.uid = uid;
            this.index = index;
            this.isVideo = isVideo;
            this.surfaceView = surfaceView;
        }

    }

    /**
     * existing is set only by getSlotResult, when a playing user already held a window.
     */
    public static class SlotResult {
        public boolean existing = false;
        public int index;
    }

}

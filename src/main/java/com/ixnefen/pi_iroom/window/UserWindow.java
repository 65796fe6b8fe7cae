package com.ixnefen.pi_iroom.window;

/**
 * One window of the room layout: its position and size in pixels (-1 for match parent), its slot
 * and the uid of the user shown in it (null while free).
 */
public class UserWindow {
    private final int top;
    private final int left;
    private final int width;
    private final int height;
    private final int slot;
    private String uid;

    public UserWindow(int top, int left, int width, int height, int slot) {
        this(top, left, width, height, slot, null);
    }

    public UserWindow(int top, int left, int width, int height, int slot, String uid) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.slot = slot;
        this.uid = uid;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSlot() {
        return slot;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserWindow{slot=" + slot + ", uid=" + uid + ", " + left + "," + top + " " + width
                + "x" + height + "}";
    }
}

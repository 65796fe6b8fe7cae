package com.lorrenia.common.utils.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a stretchable drawable from a downloaded nine-patch image (a bubble or badge background).
 * A bitmap that already carries its chunk is used as it is; a raw .9.png keeps its markers in a
 * one-pixel border: black on the top and left edges marks the stretchable parts, on the bottom and
 * right edges the content area. The border is read and cut off.
 */
public final class NinePatchHelper {

    private static final int NO_COLOR = 0x00000001;

    private NinePatchHelper() {
    }

    public static NinePatchDrawable createNinePatchDrawable(Context context, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), srcName);
        }
        return fromRawNinePatch(context, bitmap, srcName);
    }

    public static NinePatchDrawable create(Context context, Bitmap bitmap, String srcName) {
        return createNinePatchDrawable(context, bitmap, srcName);
    }

    public static NinePatchDrawable createDrawable(Context context, Bitmap bitmap, String srcName) {
        return createNinePatchDrawable(context, bitmap, srcName);
    }

    public static NinePatchDrawable createNinePatch(Context context, Bitmap bitmap, String srcName) {
        return createNinePatchDrawable(context, bitmap, srcName);
    }

    public static NinePatchDrawable toNinePatchDrawable(Context context, Bitmap bitmap, String srcName) {
        return createNinePatchDrawable(context, bitmap, srcName);
    }

    private static NinePatchDrawable fromRawNinePatch(Context context, Bitmap bitmap, String srcName) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk(new int[]{0, width}, new int[]{0, height},
                    new Rect()), new Rect(), srcName);
        }
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        int[] xDivs = marks(bitmap, true, 0);
        int[] yDivs = marks(bitmap, false, 0);
        // without a mark the whole side stretches
        if (xDivs.length == 0) {
            xDivs = new int[]{0, content.getWidth()};
        }
        if (yDivs.length == 0) {
            yDivs = new int[]{0, content.getHeight()};
        }
        int[] xPad = marks(bitmap, true, height - 1);
        int[] yPad = marks(bitmap, false, width - 1);
        Rect padding = new Rect();
        if (xPad.length >= 2) {
            padding.left = xPad[0];
            padding.right = content.getWidth() - xPad[xPad.length - 1];
        }
        if (yPad.length >= 2) {
            padding.top = yPad[0];
            padding.bottom = content.getHeight() - yPad[yPad.length - 1];
        }
        return new NinePatchDrawable(context.getResources(), content, chunk(xDivs, yDivs, padding), padding, srcName);
    }

    /**
     * The start and end (in content pixels) of each run of black marker pixels along one border
     * line: the row at y = line when horizontal, else the column at x = line.
     */
    private static int[] marks(Bitmap bitmap, boolean horizontal, int line) {
        int length = horizontal ? bitmap.getWidth() : bitmap.getHeight();
        List<Integer> divs = new ArrayList<>();
        boolean inRun = false;
        for (int i = 1; i < length - 1; i++) {
            int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = (pixel >>> 24) != 0 && (pixel & 0xFFFFFF) == 0;
            if (black != inRun) {
                divs.add(i - 1);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length - 2);
        }
        int[] result = new int[divs.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = divs.get(i);
        }
        return result;
    }

    /**
     * The serialized chunk that NinePatch reads: header, paddings, divs, then one colour a region.
     */
    private static byte[] chunk(int[] xDivs, int[] yDivs, Rect padding) {
        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}

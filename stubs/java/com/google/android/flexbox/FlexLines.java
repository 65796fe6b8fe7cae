/*
 * Stand-in for FlexboxLayout (the served version 3.0.0 is built on AndroidX and its layout manager does not fit the support library RecyclerView of this app): breaking items into lines and placing them (rows, left to right).
 */
package com.google.android.flexbox;

import java.util.ArrayList;
import java.util.List;

final class FlexLines {
    private FlexLines() {
    }

    /** Item indexes per line: a new line starts where the next item would pass the width. */
    static List<int[]> breakLines(int[] widths, int available, boolean wrap) {
        List<int[]> lines = new ArrayList<>();
        List<Integer> current = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < widths.length; i++) {
            if (wrap && !current.isEmpty() && used + widths[i] > available) {
                lines.add(toArray(current));
                current.clear();
                used = 0;
            }
            current.add(i);
            used += widths[i];
        }
        if (!current.isEmpty()) {
            lines.add(toArray(current));
        }
        return lines;
    }

    private static int[] toArray(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    /** The left edges of a line's items, after sharing the free space as justifyContent says. */
    static int[] placeLine(int[] widths, int start, int available, int justifyContent) {
        int total = 0;
        for (int w : widths) {
            total += w;
        }
        int free = Math.max(0, available - total);
        int n = widths.length;
        float x = start;
        float gap = 0;
        switch (justifyContent) {
            case JustifyContent.FLEX_END:
                x += free;
                break;
            case JustifyContent.CENTER:
                x += free / 2f;
                break;
            case JustifyContent.SPACE_BETWEEN:
                gap = n > 1 ? (float) free / (n - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                gap = n > 0 ? (float) free / n : 0;
                x += gap / 2;
                break;
            default:
                break;
        }
        int[] lefts = new int[n];
        for (int i = 0; i < n; i++) {
            lefts[i] = Math.round(x);
            x += widths[i] + gap;
        }
        return lefts;
    }

    /** The top of an item in a line of the given height, as alignItems says. */
    static int alignTop(int lineTop, int lineHeight, int itemHeight, int alignItems) {
        switch (alignItems) {
            case AlignItems.FLEX_END:
                return lineTop + lineHeight - itemHeight;
            case AlignItems.CENTER:
                return lineTop + (lineHeight - itemHeight) / 2;
            default:
                return lineTop;
        }
    }
}

/*
 * Stand-in for FlexboxLayout (the served version 3.0.0 is built on AndroidX and its layout manager does not fit the support library RecyclerView of this app): how items sit across a line.
 */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}

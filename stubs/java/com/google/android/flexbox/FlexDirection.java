/*
 * Stand-in for FlexboxLayout (the served version 3.0.0 is built on AndroidX and its layout manager does not fit the support library RecyclerView of this app): the direction of the main axis.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}

/*
 * Stand-in for FlycoTabLayout's tab selection callback (not served by any registry): told when a
 * tab is selected, or selected again while it already is.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

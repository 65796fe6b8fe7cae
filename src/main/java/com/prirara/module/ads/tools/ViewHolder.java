package com.prirara.module.ads.tools;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups that take a null view.
 */
public final class ViewHolder {

    private ViewHolder() {
    }

    public static View findViewById(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static Object getViewTag(View view, int key) {
        return view == null ? null : view.getTag(key);
    }

    /**
     * Takes the view out of its parent, so that it can be added elsewhere.
     */
    public static View removeParentView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}

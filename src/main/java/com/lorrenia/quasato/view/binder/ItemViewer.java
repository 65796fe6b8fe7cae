package com.lorrenia.quasato.view.binder;

import android.view.View;

/**
 * ViewHolder 的item通用界面
 */
public interface ItemViewer {

    /**
     * Root view of the item; BinderComponent.ViewHolder wraps it and findView searches under it.
     */
    View getItemView();
}

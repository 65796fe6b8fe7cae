package com.lorrenia.framework.base.mvp;

/**
 * The common type of the views that an MVP presenter drives.
 */
public interface BaseView {
}

package com.lorrenia.framework.mvp;

/**
 * The common type of the views that the presenters of the contracts drive.
 */
public interface BasePresenter {
}

package com.lorrenia.quasato.detail.contract;

/**
 * The presenter of a picture post's content.
 */
public abstract class ImageContentPresenter extends ContentPresenter {
}

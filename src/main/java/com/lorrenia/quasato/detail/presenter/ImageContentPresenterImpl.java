package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.quasato.detail.contract.ImageContentPresenter;

/**
 * Loads a picture post for its page (ContentPresenter's loading is all it needs).
 */
public final class ImageContentPresenterImpl extends ImageContentPresenter {
}

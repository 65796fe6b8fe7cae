/*
 * Plain video preview presenter: it inherits the no-op saveDraft, so nothing is stored.
 */
package com.quasato.lorrenia.capturelib.previewandedit.presenter;

import com.quasato.lorrenia.capturelib.previewandedit.VideoPresenterBase;

public final class VideoPreviewPresenter extends VideoPresenterBase {
}

package com.quasato.lorrenia.capturelib.previewandedit;

import com.lorrenia.framework.base.mvp.BaseView;

/**
 * Declares no methods of its own. It only narrows the presenter's view type.
 */
public interface VideoPreviewView extends BaseView {

}

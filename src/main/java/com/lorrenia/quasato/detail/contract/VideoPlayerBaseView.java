package com.lorrenia.quasato.detail.contract;

import com.lorrenia.framework.base.mvp.BaseView;

/**
 * A page that shows the shared player's video.
 */
public interface VideoPlayerBaseView extends BaseView {
}

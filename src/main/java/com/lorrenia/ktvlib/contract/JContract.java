package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

/**
 * The multi-voice room page and its presenter.
 */
public interface JContract {

    interface JView extends BasePresenter {
    }

    interface JListener extends MultiVoiceContract.View {
    }
}

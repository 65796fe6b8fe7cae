/*
 * Groups two callback contracts for the distortion test. One receives state codes, with or without
 * a boolean flag. The other, which is also a BasePresenter, is told when a mode starts and when
 * the test finishes, and it supplies the collected results.
 */
package com.lorrenia.recorder.recorderlib.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.recorder.recorderlib.bean.DistortionResultInfo;

import java.util.ArrayList;

/**
 * 失真测试相关接口
 */

public interface DistortionListeners {

    interface DistortionStateListener {
        void onStateChanged(int state);

        void onStateChangedWithFlag(int state, boolean flag);
    }

    interface DistortionResultListener extends BasePresenter {

        void onDistortionStart(int mode);

        ArrayList<DistortionResultInfo> getDistortionResults();

        void onDistortionFinish(int state);
    }
}

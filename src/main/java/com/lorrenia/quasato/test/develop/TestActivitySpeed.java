/*
 * Developer screen that measures upload speed. Tapping the test text starts an UploadSpeedTester
 * and registers this activity as its listener, and the listener callbacks drive the ring progress
 * bar and show the measured rate. The testing flag spans those calls: it is set on click and
 * cleared by success or failure.
 */
package com.lorrenia.quasato.test.develop;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.online.helper.UploadSpeedTester;
import com.lorrenia.quasato.view.RingProgressBar;

public class TestActivitySpeed extends BaseActivity2 implements UploadSpeedTester.SpeedListener {
    @BindView(R.id.rpb_test)
    RingProgressBar mRingProgressBar;
    @BindView(R.id.tv_test)
    TextView mTestView;
    @BindView(R.id.tv_info)
    TextView mTestInfoView;
    UploadSpeedTester speedTester;

    /**
     * Guards against starting a second tester while one is running; taps are ignored until
     * onSuccess or onFailure clears it.
     */
    boolean testing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test_layout);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_test)
    public void clickTestButton() {
        if (!testing) {
            speedTester = new UploadSpeedTester(this);
            testing = true;
            mTestView.setText(R.string.loading);
            mRingProgressBar.setProgress(0);
            speedTester.setUploadListener(this);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Hold the ring below full until the test reports its result
        mRingProgressBar.setProgress(progress > 97 ? 97 : progress);
    }

    @Override
    public void onSuccess(float time, float totalSize) {
        mTestView.setText(R.string.retry);
        testing = false;
        mRingProgressBar.setProgress(100);
        // The rate is size over seconds, taking time as milliseconds: 2,000,000 over 4000 gives
        // 500,000 before formatting. A time of 0 gives Infinity, which the long cast turns into
        // Long.MAX_VALUE.
        mTestInfoView.setText(StringUtils.formatSize((long) (totalSize / (time / 1000))) + "B/s");
    }

    @Override
    public void onFailure(float time, float totalSize) {
        mTestView.setText(R.string.retry);
        testing = false;
        // Failure empties the ring but still prints the rate computed from the reported time and
        // size.
        mRingProgressBar.setProgress(0);
        mTestInfoView.setText(StringUtils.formatSize((long) (totalSize / (time / 1000))) + "B/s");
    }

}

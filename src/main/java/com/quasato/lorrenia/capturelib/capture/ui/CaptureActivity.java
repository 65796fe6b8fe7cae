package com.quasato.lorrenia.capturelib.capture.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lorrenia.framework.base.BaseActivity2;

/**
 * The capture screen of the link sm://publish/capture/?mode=..&album=..: it shows CaptureFragment
 * in the link's record mode, and closes when the capture is cancelled or its result comes back.
 */
public final class CaptureActivity extends BaseActivity2 implements CaptureFragment.CaptureCallback {
    private CaptureFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.quasato.lorrenia.capturelib.R.id.capturelib_container);
        setContentView(container);
        if (savedInstanceState == null) {
            String mode = getIntent().getStringExtra("mode");
            String album = getIntent().getStringExtra("album");
            fragment = CaptureFragment.Companion.newInstance(mode != null ? Integer.parseInt(mode) : 0,
                    album == null || Boolean.parseBoolean(album), false, getPageName(), getSourceName());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        } else {
            fragment = (CaptureFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
        fragment.setCaptureCallback(this);
    }

    @Override
    public void onBackPressed() {
        fragment.handleBack();
    }

    @Override
    public void onResultData(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public String getPageName() {
        return "capture";
    }
}

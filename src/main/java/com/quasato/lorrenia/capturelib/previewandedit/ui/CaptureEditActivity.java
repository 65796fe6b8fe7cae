package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.previewandedit.handler.IntentHandler;
import com.lorrenia.framework.base.BaseActivity2;

/**
 * The edit page of a finished capture ("extra_capture_info"): a photo (capture type 2) in
 * PictureEditFragment, a video in CaptureEditFragment. Started for a result
 * ("key_is_start_for_result"), it hands back what the page gives.
 */
public class CaptureEditActivity extends BaseActivity2 implements IntentHandler {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.quasato.lorrenia.capturelib.R.id.capturelib_container);
        setContentView(container);
        CaptureInfo info = getIntent().getParcelableExtra("extra_capture_info");
        if (savedInstanceState == null) {
            fragment = info != null && info.getCaptureType() == 2
                    ? PictureEditFragment.COMPANION.newInstance(info, getIntent().getBooleanExtra("key_is_start_for_result", false))
                    : CaptureEditFragment.COMPANION.newInstance(info);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(container.getId());
        }
        if (fragment instanceof PictureEditFragment) {
            ((PictureEditFragment) fragment).setListener(this);
        } else {
            ((CaptureEditFragment) fragment).setListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the cover page is started by the activity: its result belongs to the edit page
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleIntent(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void release() {
        finish();
    }

    @Override
    public void close() {
        finish();
    }
}

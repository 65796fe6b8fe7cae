package com.quasato.lorrenia.capturelib.capture.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasato.lorrenia.capturelib.R;

/**
 * The capture page as another screen embeds it: CaptureFragment in the mode that both takes photos
 * and records sections, with the album entrance.
 */
public final class SMCaptureFragment extends Fragment {
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.capturelib_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.capturelib_container,
                    CaptureFragment.Companion.newInstance(2, true, false, "capture", "")).commit();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public SMCaptureFragment newInstance() {
            return new SMCaptureFragment();
        }
    }
}

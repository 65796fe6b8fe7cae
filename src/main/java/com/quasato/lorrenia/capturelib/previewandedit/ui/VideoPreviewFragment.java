package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.previewandedit.CaptureStatusMap;
import com.quasato.lorrenia.capturelib.previewandedit.presenter.VideoPlayerPresenter;
import com.lorrenia.framework.base.mvp.MvpFragment;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.common.SMMediaException;

/**
 * Plays the capture ("extra_capture_info") on a surface for the edit page, and tells its listener
 * the video's length and the play progress.
 */
public final class VideoPreviewFragment extends MvpFragment<VideoPlayerPresenter, CaptureStatusMap>
        implements CaptureStatusMap, SurfaceHolder.Callback {
    public static final Companion COMPANION = new Companion();

    public interface Listener {
        void setDuration(long duration);

        void updateProgress(long progress);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public VideoPlayerPresenter createPresenter() {
        return new VideoPlayerPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.capturelib_fragment_video_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SurfaceView) view.findViewById(R.id.sv_video_preview)).getHolder().addCallback(this);
        Bundle arguments = getArguments();
        CaptureInfo info = arguments != null ? (CaptureInfo) arguments.getParcelable("extra_capture_info") : null;
        if (info != null) {
            presenter().setCaptureInfo(info);
            presenter().startPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter().pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter().resumePlayback();
    }

    @Override
    public void onDestroyView() {
        presenter().releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        presenter().setSurface(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onRecoverableError(SMMediaException e) {
        LogUtils2.logException("video preview", e);
    }

    @Override
    public void onFatalError(SMMediaException e) {
        LogUtils2.logException("video preview", e);
    }

    @Override
    public void onPrepared(long duration, int videoWidth, int videoHeight) {
        if (listener != null) {
            listener.setDuration(duration);
        }
    }

    @Override
    public void onProgress(long progress) {
        if (listener != null) {
            listener.updateProgress(progress);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public VideoPreviewFragment newInstance(CaptureInfo captureInfo) {
            VideoPreviewFragment fragment = new VideoPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_capture_info", captureInfo);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

/*
 * Shows a full-screen translucent dialog that downloads a video, animates a round progress ring
 * and reports the outcome through DownloadCallback. After the view is built, a blurred screenshot
 * of the top activity becomes the background and write-storage permission is requested; a grant
 * leads to checkUrlAndDownload, then startDownload. That method skips the network when the target
 * file already exists; otherwise FileDownloader writes to a temporary path and, on completion, the
 * file is watermarked into the target path, copied there, or left in place. Every success path
 * ends in onDownloadComplete, while a download error opens a retry dialog.
 */
package com.lorrenia.quasato.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.framework.App;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.RoundProgressBar;
import com.lorrenia.quasato.share.ShareFileUtils;
import com.lorrenia.quasato.util.MediaDownloader;

/**
 * 分享视频中间弹窗
 */
public class DownloadVideoDialogFragment extends BaseDialogFragment {
    @BindView(R.id.progressbar) RoundProgressBar mProgressbar;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.container) RelativeLayout mContainer;
    @BindView(R.id.tv_cancel) TextView mTvCancel;

    /**
     * Only one task is kept. startDownload and onDismiss both pause it before it is replaced
     * or the dialog goes away.
     */
    private BaseDownloadTask mDownloadTask;

    /**
     * Target file path; if a file already exists there, startDownload treats it as a finished
     * download. These settings are assigned only by newInstance.
     */
    private String mFilePath;
    private String mVideoUrl;
    /**
     * With the default true, a finished download is watermarked unless mShareType is 1; false
     * copies the raw download to mFilePath.
     */
    private boolean mAddWatermark = true;
    private int mShareType = 0;

    /**
     * onCompleted fires after the ring reaches 100; onFailed when the URL is empty or no temporary
     * path is available; onCancelled on the cancel button, a denied permission or the retry
     * dialog's cancel. A download error calls none of them until the user picks a button in the
     * retry dialog.
     */
    public interface DownloadCallback {
        void onCompleted();

        void onFailed();

        void onCancelled();
    }

    private DownloadCallback mCallback = null;

    /**
     * Settings go straight into fields rather than an arguments bundle, so they exist only on the
     * instance built here.
     */
    public static DownloadVideoDialogFragment newInstance(String fp, String url, boolean addWatermark, int shareType, DownloadCallback callback) {
        DownloadVideoDialogFragment fragment = new DownloadVideoDialogFragment();
        fragment.mFilePath = fp;
        fragment.mVideoUrl = url;
        fragment.mCallback = callback;
        fragment.mAddWatermark = addWatermark;
        fragment.mShareType = shareType;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog, giving
        // a full-screen, untitled, translucent window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_share_video, container, false);
        // Binding must come before bindCancelButton, which reads the injected mTvCancel.
        ButterKnife.bind(this, view);

        bindCancelButton();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no screenshot is available the layout's own background stays.
        Bitmap blurredBackground = captureBlurredBackground();
        if (blurredBackground != null) {
            mContainer.setBackground(new BitmapDrawable(getResources(), blurredBackground));
        }
        // The download is started from the permission result, after the view and the ring are
        // bound.
        requestStoragePermission();
    }

    private void bindCancelButton() {
        // Dismissal also reaches onDismiss, which pauses any running task.
        mTvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onCancelled();
            }
        });
    }

    /**
     * Returns null when there is no top activity or the screen capture yields nothing.
     */
    private Bitmap captureBlurredBackground() {
        Bitmap result = null;
        Activity activity = StateManager.getInstance().getTopActivity();
        if (activity != null) {
            Bitmap bitmap = BitmapUtils.captureScreen(activity);
            if (bitmap != null) {
                result = BitmapUtils.blurBitmap(getContext(), bitmap, 30, 2);
            }
        }
        return result;
    }

    /**
     * Shared by the permission grant and the retry button. An empty or null URL dismisses with
     * onFailed and starts nothing.
     */
    private void checkUrlAndDownload() {
        String url = mVideoUrl;
        if (TextUtils.isEmpty(url)) {
            dismissAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onFailed();
            }
            return;
        }

        startDownload(url);
    }

    private void startDownload(String url) {
        // A retry calls this again, so any earlier task is paused before a new one is built.
        if (mDownloadTask != null) {
            mDownloadTask.pause();
        }

        // Resets the ring so a retry starts again from zero.
        updateProgress(0);

        String videoPath = mFilePath;
        // 下载到临时文件
        String tempPath = ShareFileUtils.getTempFilePath();
        // Without a temporary path there is nowhere to download to, so the dialog fails at once.
        if (tempPath == null) {
            dismissAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onFailed();
            }
        } else {
            // 删除临时文件
            FileUtils.deleteFile(tempPath);
            // 如果有缓存可用，把进度设为 100%
            if (FileUtils.fileExists(videoPath)) {
                onDownloadComplete();
            } else {
                mDownloadTask = FileDownloader.getImpl()
                        .create(url)
                        .setPath(tempPath)
                        .setListener(new FileDownloadLargeFileListener() {

                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                LogUtils2.logInfo("total=" + totalBytes + " now=" + soFarBytes);
                                // The float product keeps the fraction: 25,000,000 of 100,000,000
                                // bytes gives 2,500,000,000.0 / 100,000,000 = 25.0, cast to 25
                                // percent.
                                updateProgress((int) (100.0F * soFarBytes / totalBytes));
                            }

                            @Override
                            protected void started(BaseDownloadTask task) {

                            }

                            @SuppressLint("StaticFieldLeak")
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Three outcomes: share type 1 with a watermark requested goes
                                // straight to onDownloadComplete without moving the temporary
                                // file; any other type is watermarked from the temporary path into
                                // the target path; no watermark copies the file across.
                                if (mAddWatermark) {

                                    if (mShareType == 1) {
                                        onDownloadComplete();

                                    } else {
                                        // The watermark runs on the RxJava io scheduler; both
                                        // callbacks post onDownloadComplete back to the main
                                        // thread because it changes the progress ring.
                                        io.reactivex.schedulers.Schedulers.io()
                                                .scheduleDirect(() -> MediaDownloader.INSTANCE.addWatermark(App.INSTANCE, tempPath, videoPath, new MediaDownloader.WatermarkCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        FileUtils.deleteFile(tempPath);
                                                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> onDownloadComplete());
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        // If watermarking fails, the unmarked download is
                                                        // copied instead, so the share still ends with a
                                                        // file at the target path.
                                                        FileUtils.copyFile(tempPath, videoPath);
                                                        FileUtils.deleteFile(tempPath);
                                                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> onDownloadComplete());
                                                    }
                                                }));
                                    }
                                } else {
                                    // Copying and deleting run on a background thread;
                                    // onPostExecute runs on the main thread, where the ring can be
                                    // updated.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            FileUtils.copyFile(tempPath, videoPath);
                                            FileUtils.deleteFile(tempPath);

                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void aVoid) {
                                            super.onPostExecute(aVoid);
                                            onDownloadComplete();
                                        }
                                    }.execute();
                                }


                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // 下载失败显示重试框
                                showErrorDialog(ResourceUtils.getString(R.string.share_video_fail));
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        });

                mDownloadTask.start();
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils2.logInfo("dismiss");
        // Every way of dismissing reaches here, including back, so a running download is also
        // paused.
        if (mDownloadTask != null) {
            mDownloadTask.pause();
        }
        super.onDismiss(dialog);
    }

    private void requestStoragePermission() {
        // If the activity is not valid, nothing is requested, so no download starts and no
        // callback fires.
        Activity activity = getActivity();
        if (ActivityUtils.isActivityValid(activity)) {
            new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        // The Boolean is true only when the permission is granted; a refusal is
                        // reported as a cancel, not a failure.
                        if (aBoolean) {
                            checkUrlAndDownload();
                        } else {
                            dismissAllowingStateLoss();
                            if (mCallback != null) {
                                mCallback.onCancelled();
                            }
                        }
                    });
        }
    }

    /**
     * Progress updates always animate the ring.
     */
    private void updateProgress(int progress) {
        setProgress(progress, true);
    }

    @SuppressLint("DefaultLocale")
    private void setProgress(int progress, boolean animate) {
        mProgressbar.setProgress(progress, animate);
    }

    /**
     * Success is reported only when the ring's animation to 100 finishes: the listener set here
     * calls onCompleted, then dismisses. The listener is set before setProgress so the completion
     * event is not missed.
     */
    private void onDownloadComplete() {

        mProgressbar.setRoundProgressBarListener(new RoundProgressBar.RoundProgressBarListener() {
            @Override
            public void onProgressChanged(int progress, int currentAngle) {

            }

            @Override
            public void onComplete() {
                if (mCallback != null) {
                    mCallback.onCompleted();
                }
                dismissAllowingStateLoss();
            }
        });
        mProgressbar.setProgress(100, true);
    }

    private void showErrorDialog(String msg) {
        // Without an activity no dialog can be built, so the message only appears as a toast and
        // no callback fires.
        if (getActivity() == null) {
            ResourceUtils.showToast(msg);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setMessage(msg)
                    .setPositiveButton(R.string.retry, (dialog, which) -> {
                        updateProgress(0);
                        checkUrlAndDownload();
                    })
                    .setNegativeButton(R.string.cancle, (dialog, which) -> {
                        dismissAllowingStateLoss();
                        if (mCallback != null) {
                            mCallback.onCancelled();
                        }
                    })
                    .setCancelable(false);
            builder.create()
                    .show();
        }
    }
}

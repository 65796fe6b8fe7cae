/*
 * Shows the on-disk size of four cache groups and lets the user clear three of them, while the
 * drafts row opens a separate screen. updateCacheSizes computes the sizes on create and on every
 * resume. A row click opens a confirmation dialog keyed by type code 1, 2 or 3, and confirming
 * runs ClearCacheTask with that same code on a background thread. When the task ends it signals
 * clearHandler, which recomputes the sizes, hides the loading dialog and shows a success toast.
 * The drafts total passed in the launching intent is used only by the first size computation.
 */
package com.lorrenia.quasato.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.recordingcache.DiskCacheChecker;
import com.lorrenia.quasato.recordingcache.SongDataCache;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.player.cache.OkHttpManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.util.FileSizeUtils;
import com.lorrenia.quasato.util.NumberUtils;

import java.io.File;
import java.util.List;

public class ClearCacheActivity extends BaseActivity2 {

    AppDataUtils component;
    @BindView(R.id.title_tv)
    TextView mTvTitle;
    @BindView(R.id.search_iv)
    ImageView mIvSearch;

    @BindView(R.id.rl_videoandaudio_activity_clear_cache)
    RelativeLayout mRlVideoAndAudio;    //视频、音频
    @BindView(R.id.tv_num_videoandaudio_activity_clear_cache)
    TextView mTvVideoAndAudioNum;
    @BindView(R.id.rl_accompany_activity_clear_cache)
    RelativeLayout mRlAccompany;        //伴奏
    @BindView(R.id.tv_num_accompany_activity_clear_cache)
    TextView mTvAccompanyNum;
    @BindView(R.id.rl_playcache_activity_clear_cache)
    RelativeLayout mRlPlayCache;        //播放器缓存
    @BindView(R.id.tv_num_playcache_activity_clear_cache)
    TextView mTvPlayCacheNum;
    @BindView(R.id.rl_drafts_activity_clear_cache)
    RelativeLayout mRlDrafts;            //未保存草稿录音
    @BindView(R.id.tv_num_drafts_activity_clear_cache)
    TextView mTvDraftsNum;

    private LoadingDialog loadingDialog;

    /**
     * Starts as the "saveLocalSize" extra (0 when absent) and is zeroed at the end of the first
     * successful updateCacheSizes, so only that first call uses the passed-in total and later
     * calls sum the recordings again.
     */
    private long localCacheSize = 0;    //草稿录音总大小，由 Intent 传入

    /**
     * Created with the activity, so it handles messages on the thread that built the activity,
     * where the size labels may be touched. The message content is not read: any message triggers
     * the refresh, the dialog hide and the toast.
     */
    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initViews();
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
            ToastHelper.show(ClearCacheActivity.this, getString(R.string.Clear_the_cache_success));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        ButterKnife.bind(this);
        QuasaToApplication.getApplicationComponent().injectClearCacheActivity(this);
        loadingDialog = new LoadingDialog(this);
        // Read before initViews so the first drafts size can come from the caller's total without
        // walking the recording list.
        localCacheSize = getIntent().getLongExtra("saveLocalSize", 0);
        initViews();
    }

    private void initViews() {
        if (mIvSearch != null) mIvSearch.setVisibility(View.GONE);
        if (mTvTitle != null) mTvTitle.setText(getString(R.string.clear_cache));

        updateCacheSizes();
    }

    /**
     * Each label is filled in turn. If any step throws, the catch leaves the remaining labels
     * unchanged, and localCacheSize keeps its intent value for the next call because the zeroing
     * at the end is skipped.
     */
    private void updateCacheSizes() {
        try {
            //音频视频的缓存大小
            File recordDir = new File(StoragePaths.getRecordDir(getApplicationContext()));
            long accSize = 0;
            if (recordDir.exists()) {
                accSize = FileSizeUtils.getSize(recordDir);
            }
            mTvVideoAndAudioNum.setText(NumberUtils.formatSize(accSize));
            //伴奏缓存
            long accompanySize = SongDataCache.instance.getCacheSize();

            String accSizeStr = NumberUtils.formatSize(accompanySize);
            mTvAccompanyNum.setText(accSizeStr);
            //播放器缓存
            File audioFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.audio.toString());
            long playCacheLong = FileSizeUtils.getSize(audioFile);
            File playFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.player.toString());
            playCacheLong += FileSizeUtils.getSize(playFile);
            File imageFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.image.toString());
            playCacheLong += FileSizeUtils.getSize(imageFile);

            mTvPlayCacheNum.setText(NumberUtils.formatSize(playCacheLong));
            //草稿缓存
            mTvDraftsNum.setText(NumberUtils.formatSize(getDraftsSize()));
            localCacheSize = 0;//之后不再使用传入的总大小，而是重新计算

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first open the sizes are computed twice: once
        // with the intent's drafts total and again from the recording list. Refreshing here also
        // picks up deletions made on the drafts screen when the user comes back.
        updateCacheSizes();
    }

    /**
     * 计算所有草稿的总大小
     */
    private long getDraftsSize() {
        long size = 0;
        if (localCacheSize > 0) {
            size = localCacheSize;
        } else {
            List<MyRecordings> recordingList = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
            if (null != recordingList && recordingList.size() > 0) {
                for (MyRecordings temp : recordingList) {
                    size += temp.getRecordingFileSize();
                }
            }
        }
        return size;
    }

    @OnClick(R.id.back_iv)
    public void clearBack() {
        finish();
    }

    @OnClick(R.id.rl_videoandaudio_activity_clear_cache)
    public void clickVideoAndAudio() {
        showClearDialog(1);

    }

    @OnClick(R.id.rl_accompany_activity_clear_cache)
    public void clickAccompany() {
        showClearDialog(2);

    }

    @OnClick(R.id.rl_playcache_activity_clear_cache)
    public void clickPlayCache() {
        showClearDialog(3);

    }

    @OnClick(R.id.rl_drafts_activity_clear_cache)
    public void clickDrafts() {
        // Drafts are cleared per recording on their own screen, so this row skips the confirmation
        // dialog.
        ActivityJumpUtil.openClearRecordingCache(this);
    }

    /**
     * The type code only picks the dialog text here, but the same code is handed to
     * ClearCacheTask, so the cases in this switch and in doInBackground must stay matched.
     */
    private void showClearDialog(int typeVideoandaudio) {
        String msg = "";
        switch (typeVideoandaudio) {
            case 1:
                msg = getString(R.string.confirm_clear_videoandaudio_cache);
                break;
            case 2:
                msg = getString(R.string.confirm_clear_accompany_cache);
                break;
            case 3:
                msg = getString(R.string.confirm_clear_playchache_cache);
                break;
            default:
                break;
        }
        // The dialog is cancelable and Cancel does nothing, so backing out or tapping Cancel
        // deletes nothing.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(msg)
                .setNegativeButton(ResourceUtils.getString2(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击取消
                    }
                })
                .setPositiveButton(ResourceUtils.getString2(R.string.dialog_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击删除

                        new ClearCacheTask().execute(typeVideoandaudio);
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "clear_cache";
    }

    /**
     * The integer type code arrives as params[0]. doInBackground deletes files on a worker thread,
     * then onPostExecute runs on the main thread and signals clearHandler.
     */
    private class ClearCacheTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Missing or non-Integer params skip all deletion, yet onPostExecute still runs and
            // the success toast is still shown.
            if (null != params && params.length > 0 && params[0] instanceof Integer) {
                int typeVideoandaudio = (Integer) params[0];
                switch (typeVideoandaudio) {
                    case 1:
                        //清理视频、音频
                        DiskCacheChecker.getInstance().checkRecordFiles(true);
                        break;
                    case 2:
                        //清理伴奏
                        SongDataCache.instance.clearCache();
                        break;
                    case 3:
                        //清理播放缓存
                        File audioFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.audio.toString());
                        StoragePaths.deleteRecursively(audioFile);//音频播放缓存

                        File playFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.player.toString());
                        StoragePaths.deleteRecursively(playFile);//播放器相关缓存

                        File imageFile = OkHttpManager.getInstance().getCacheDir(getApplicationContext(), OkHttpManager.OkHttpClientType.image.toString());
                        StoragePaths.deleteRecursively(imageFile);//图片缓存

                        break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Sending to the handler keeps the refresh, dialog hide and toast in one place; the
            // value 1 is never read.
            clearHandler.sendEmptyMessage(1);
        }
    }

}

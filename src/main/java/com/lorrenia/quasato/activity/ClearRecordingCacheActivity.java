/*
 * Lists the current user's recordings with checkboxes, keeps a running byte total of the checked
 * ones and deletes them on request. The adapter reports each checkbox change to onItemChecked,
 * which updates the item's isSelected flag, the total, the clear button colour and the select-all
 * label. The select-all label text doubles as state: clickSelectAll reads it to decide whether to
 * check or uncheck every item. clickClear deletes each selected recording, stopping playback first
 * if it is the current media. It then reloads the list from RecordingManager into the same list
 * object the adapter holds.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.ClearRecordingCacheAdapter;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ClearRecordingCacheActivity extends BaseActivity2 implements ClearRecordingCacheAdapter.OnItemCheckedListener , XRecyclerView.LoadingListener{

    AppDataUtils component;
    @BindView(R.id.title_tv)
    TextView mTvTitle;
    @BindView(R.id.search_iv)
    ImageView mIvSearch;
    @BindView(R.id.tv_selectall_activity_clear_recording_cache)
    TextView mTvSelectAll;
    @BindView(R.id.xrv_activity_clear_recording_cache)
    XRecyclerView mXrvRecording;
    @BindView(R.id.tv_clear_activity_clear_recording_cache)
    TextView mTvClear;

    /**
     * The adapter is given this same instance, so the list is only changed in place (flags, clear,
     * addAll) and never replaced, keeping the adapter's view of it current.
     */
    private List<MyRecordings> recordings;
    private ClearRecordingCacheAdapter adapter;
    /**
     * Byte total of getRecordingFileSize over the checked recordings, skipping null sizes; it is
     * shown formatted on the clear button.
     */
    private long selectedSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView because setContentView triggers onContentChanged,
        // which binds the views and calls initViews.
        QuasaToApplication.getApplicationComponent().injectClearRecordingCacheActivity(this);
        setContentView(R.layout.activity_clear_recording_cache);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here means the views are bound as soon as the layout is set, before onCreate
        // returns.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mIvSearch.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.clear_cache_drafts));
        mTvSelectAll.setText(getString(R.string.select_all));
        mTvClear.setBackgroundResource(R.color.c_black_05);
        mTvClear.setText(getString(R.string.clear_recording_cache_selected_size,NumberUtils.formatSize(selectedSize)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvRecording.setLayoutManager(layoutManager);
        // With pull-to-refresh and load-more both off, the empty onRefresh and onLoadMore
        // callbacks below have nothing to handle.
        mXrvRecording.setPullRefreshEnabled(false);
        mXrvRecording.setLoadingMoreEnabled(false);
        mXrvRecording.setLoadingListener(this);
        // A null result becomes an empty list, so later size() calls and loops never see null.
        recordings = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
        if (recordings == null) {
            recordings = new ArrayList<>();
        }
        // Every item starts unchecked, which matches selectedSize starting at 0.
        for (MyRecordings recording : recordings) {
            recording.isSelected = false;
        }

        adapter = new ClearRecordingCacheAdapter(this, recordings, this);
        mXrvRecording.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "clear_record_cache";
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        recordings.get(position).isSelected = isChecked;
        if (isChecked){
            if (recordings.get(position).getRecordingFileSize() != null){
                selectedSize += recordings.get(position).getRecordingFileSize();
            }
        }else {
            if (recordings.get(position).getRecordingFileSize() != null){
                selectedSize -= recordings.get(position).getRecordingFileSize();
            }
        }
        int selectedCount = 0;
        for (MyRecordings recording : recordings) {
            if (recording.isSelected){
                selectedCount++;
            }
        }
        if (selectedCount > 0){
            mTvClear.setBackgroundResource(R.color.st_pink);
            if (selectedCount == recordings.size()){
                mTvSelectAll.setText(getString(R.string.unselect_all));
            }else {
                mTvSelectAll.setText(getString(R.string.select_all));
            }
        }else {
            mTvClear.setBackgroundResource(R.color.c_black_05);
            mTvSelectAll.setText(getString(R.string.select_all));
        }
        mTvClear.setText(getString(R.string.clear_recording_cache_selected_size,NumberUtils.formatSize(selectedSize)));
    }


    @OnClick(R.id.tv_selectall_activity_clear_recording_cache)
    public void clickSelectAll() {
        // On an empty list nothing changes: not the label, the total or the button.
        if (recordings.size() > 0) {
            boolean isSelectAll = false;
            // The direction comes from the label text. If it reads select all, every item is
            // checked and the label flips; otherwise every item is unchecked.
            if (getString(R.string.select_all).equals(mTvSelectAll.getText().toString())) {
                isSelectAll = true;
                mTvSelectAll.setText(getString(R.string.unselect_all));
            } else {
                mTvSelectAll.setText(getString(R.string.select_all));
            }
            // The total is rebuilt from zero, so selecting all gives exactly the sum of the
            // non-null sizes and unselecting all leaves 0.
            selectedSize = 0;
            for (MyRecordings recording : recordings) {
                if (isSelectAll){
                    mTvClear.setBackgroundResource(R.color.st_pink);
                    Long fileLength = recording.getRecordingFileSize();
                    if (fileLength != null){
                        selectedSize += fileLength;
                    }
                }else {
                    mTvClear.setBackgroundResource(R.color.c_black_05);
                }
                recording.isSelected = isSelectAll;
            }
            // The adapter is told to redraw because the flags changed without going through
            // onItemChecked.
            adapter.notifyDataSetChanged();
            mTvClear.setText(getString(R.string.clear_recording_cache_selected_size,NumberUtils.formatSize(selectedSize)));
        }
    }

    @OnClick(R.id.back_iv)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_clear_activity_clear_recording_cache)
    public void clickClear(){
        // Selected recordings are deleted one by one. A failing delete is logged inside
        // deleteRecordingCache and the loop carries on.
        for (MyRecordings recording : recordings) {
            if (recording.isSelected){
                deleteRecordingCache(recording);
            }
        }
        // The list is cleared and refilled from RecordingManager rather than trimmed locally, so
        // it shows whichever deletions actually took effect.
        recordings.clear();
        List<MyRecordings> remaining = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
        if (remaining != null){
            recordings.addAll(remaining);
        }
        // Only an empty result resets the label; the total and the button are reset below however
        // many items remain.
        if (recordings.size() == 0){
            mTvSelectAll.setText(getString(R.string.select_all));
        }
        adapter.notifyDataSetChanged();
        selectedSize = 0;
        mTvClear.setBackgroundResource(R.color.c_black_05);
        mTvClear.setText(getString(R.string.clear_recording_cache_selected_size,NumberUtils.formatSize(selectedSize)));
    }

    private void deleteRecordingCache(MyRecordings recording){
        if (recording != null) {
            String currentPlayId = null;
            MediaSrc currentMedia = PlayListManager.PlayerState.getCurrentMedia();
            if (currentMedia != null) {
                currentPlayId = currentMedia.getMediaId();
            }
            // The comparison needs both ids to be present. The media id is a string and is parsed
            // to a long to compare with the recording's id.
            if (!TextUtils.isEmpty(currentPlayId) && recording.getId() != null) {
                if (Long.parseLong(currentPlayId) == recording.getId()) {
                    PlayerManager.getInstance().stop(); // 如果删除的是当前正在播放的录音则先停止播放
                }
            }

            // Errors from deleteRecording are printed and swallowed, so one failed delete does not
            // stop the caller's loop.
            try {
                RecordingManager.getInstance().deleteRecording(recording.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Models one file upload as a row in the upload_job table. The Companion finds a job by id or by
 * file signature, using UploadJobAdapter's columns. A job can hold its slice jobs in sliceJobs,
 * which getProgress reads to report the share whose state is SliceJob.STATE_COMPLETE. Job states
 * use this class's own STATE_ constants, which share numbers with SliceJob's but mean different
 * things.
 */
package com.lorrenia.quasato.uploader.db;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.lorrenia.quasato.uploader.exception.UploadException;
import com.lorrenia.quasato.uploader.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * 上传任务
 */
public final class UploadJob extends BaseModel {

    private long id;

    private String fileSig = "";

    private String filePath = "";

    private String targetPath = "";

    private long fileLength;

    private int state;

    private String uploadID;

    private long updateTime;

    /**
     * May be null until slices are set; getProgress treats null as no slices.
     */
    private List<SliceJob> sliceJobs;

    private UploadException error;

    private boolean isCreatingSlice;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getFileSig() {
        return fileSig;
    }

    public final void setFileSig(String fileSig) {
        this.fileSig = fileSig;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getTargetPath() {
        return targetPath;
    }

    public final void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public final long getFileLength() {
        return fileLength;
    }

    public final void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getUploadID() {
        return uploadID;
    }

    public final void setUploadID(String uploadID) {
        this.uploadID = uploadID;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final List<SliceJob> getSliceJobs() {
        return sliceJobs;
    }

    public final void setSliceJobs(List<SliceJob> sliceJobs) {
        this.sliceJobs = sliceJobs;
    }

    public final UploadException getError() {
        return error;
    }

    public final void setError(UploadException error) {
        this.error = error;
    }

    public final boolean isCreatingSlice() {
        return isCreatingSlice;
    }

    public final void setCreatingSlice(boolean creatingSlice) {
        isCreatingSlice = creatingSlice;
    }

    public static final class Companion {
        /**
         * 根据文件签名获取任务
         *
         * @param sig 文件签名
         */
        public final UploadJob getByFileSig(String sig) {
            Select select = SQLite.select(new IProperty[0]);
            // Passes every job whose file_sig matches to CollectionUtils.firstOrNull; no ordering
            // is given, so when several jobs share a signature the query's row order decides.
            return CollectionUtils.firstOrNull(select.from(UploadJob.class).where((SQLOperator) UploadJobAdapter.file_sig.eq(sig)).queryList());
        }

        /**
         * 根据id获取任务
         */
        public final UploadJob getByID(long id) {
            Select select = SQLite.select(new IProperty[0]);
            // The same lookup by primary key, so at most one row can match.
            return CollectionUtils.firstOrNull(select.from(UploadJob.class).where((SQLOperator) UploadJobAdapter.id.eq(Long.valueOf(id))).queryList());
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * 已完成分片的百分比
     */
    public final int getProgress() {
        int total = 0;
        List<SliceJob> list = sliceJobs;
        if (list != null) {
            total = list.size();
        }
        int complete = 0;
        List<SliceJob> sJobs = sliceJobs;
        if (sJobs != null) {
            // Collects the slices whose state is SliceJob.STATE_COMPLETE; only their count is
            // used.
            List<SliceJob> completed = new ArrayList<>();
            for (SliceJob job : sJobs) {
                if (job.getState() == SliceJob.STATE_COMPLETE) {
                    completed.add(job);
                }
            }
            complete = completed.size();
        }
        // Returns 0 when there are no slices or none are complete, which also avoids dividing by
        // zero.
        if (total == 0 || complete == 0) {
            return 0;
        }
        // Float math, then truncation toward zero: 3 of 8 complete gives 100 * 3 / 8 = 37.5,
        // returned as 37; all complete gives 100.
        float percent = 100F * ((float) complete) / ((float) total);
        return (int) percent;
    }

    /**
     * Job states. Value 3 means failed here but waiting in SliceJob, and 5 means success here but
     * failure for a slice.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SLICE_COMPLETE = 4;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_PREPARED = 6;
    public static final int STATE_CREATING_SLICE = 10;
    public static final int STATE_REUPLOAD = 21;

    /**
     * Table and column names matching the adapter's file_sig lookup.
     */
    public static final String TABLE_NAME = "upload_job";
    public static final String FILE_SIG = "file_sig";
}

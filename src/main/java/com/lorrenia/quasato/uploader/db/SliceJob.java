/*
 * Models one slice of an upload job as a row in the slice_job table. SliceJobTable maps its
 * persisted fields to columns, and the Companion loads or deletes every slice of one upload job by
 * that job's id. The error, isDelete and priority fields have no column and live only in memory.
 * Once the delete flag is set, save writes nothing. The file signature is built lazily from the
 * file and target paths.
 */
package com.lorrenia.quasato.uploader.db;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.lorrenia.quasato.uploader.FileUtils;
import com.lorrenia.quasato.uploader.exception.UploadException;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 分片任务
 */
public final class SliceJob extends BaseModel implements Comparable<SliceJob> {
    /**
     * Orders slices by auto-increment id, so sorting puts them in id order: ids 3 and 7 give 3 - 7
     * = -4, placing 3 first.
     */
    @Override
    public int compareTo(SliceJob other) {
        return (int) (this.id - other.id);
    }

    /**
     * Slice states stored in the state column; the same numbers mean different things in
     * UploadJob, e.g. 5 is a failed slice here but a successful upload there.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_WAITING = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_FAIL = 5;
    public static final int STATE_DELETE = 6;

    public static final String TABLE_NAME = "slice_job";
    public static final String UPLOAD_JOB_ID = "upload_job_id";

    /**
     * Zero until the first insert, when SliceJobTable.updateAutoIncrement copies the generated row
     * id in; SliceJobTable.exists treats zero as never stored.
     */
    private long id;

    private long uploadJobID;
    private long offsetPosition;
    private long length;
    /**
     * Empty rather than null by default, matching the empty strings SliceJobTable writes and reads
     * back for missing paths.
     */
    private String filePath = "";
    private String targetPath = "";
    private int state;
    private String uploadID;
    private UploadException error;

    private boolean isDelete;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getUploadJobID() {
        return uploadJobID;
    }

    public final void setUploadJobID(long uploadJobID) {
        this.uploadJobID = uploadJobID;
    }

    public final long getOffsetPosition() {
        return offsetPosition;
    }

    public final void setOffsetPosition(long offsetPosition) {
        this.offsetPosition = offsetPosition;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long length) {
        this.length = length;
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

    public final UploadException getError() {
        return error;
    }

    public final void setError(UploadException error) {
        this.error = error;
    }

    public final boolean isDelete() {
        return isDelete;
    }

    public final void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int priority;

    /**
     * Reports false and writes nothing once the slice is flagged for deletion, so a later save
     * cannot re-insert or update it; delete is not affected.
     */
    @Override
    public boolean save() {
        if (isDelete) {
            return false;
        } else {
            return super.save();
        }
    }

    public final String getFileSig() {
        return fileSigDelegate.getValue();
    }

    /**
     * Computed once, on the first getFileSig call, from the paths at that moment; changing
     * filePath or targetPath afterwards leaves the signature as it was.
     */
    private final Lazy<String> fileSigDelegate = LazyKt.lazy(new FileSigLambda());

    class FileSigLambda extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            String fileSig = FileUtils.buildFileSig(getFilePath(), getTargetPath());
            // A null signature becomes the literal text "null", so getFileSig never returns null.
            return fileSig == null ? "null" : fileSig;
        }

        FileSigLambda() {
            super(0);
        }
    }

    public static final class Companion {
        /**
         * 根据上传任务ID获取分片任务
         */
        public final List<SliceJob> getByUploadJobID(long uploadJobID) {
            // An empty property array selects every column; the result holds each slice whose
            // upload_job_id matches, and is empty when none do.
            return SQLite.select(new IProperty[0]).from(SliceJob.class).where((SQLOperator) SliceJobTable.upload_job_id.eq(Long.valueOf(uploadJobID))).queryList();
        }

        /**
         * 根据上传任务ID删除分片任务
         */
        public final void deleteByUploadJobID(long uploadJobID, DatabaseWrapper databaseWrapper) {
            // Runs on the supplied DatabaseWrapper so it can join the caller's transaction; this
            // bulk delete bypasses save and the isDelete flag.
            SQLite.delete(SliceJob.class).where((SQLOperator) SliceJobTable.upload_job_id.eq(Long.valueOf(uploadJobID))).execute(databaseWrapper);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}

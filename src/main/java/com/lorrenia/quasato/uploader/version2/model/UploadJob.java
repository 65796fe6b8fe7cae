/*
 * Holds one upload job as a database row: its state codes, field defaults, and Companion helpers
 * that look jobs up by id or change their state. Most lookup helpers build on getUploadJobByID and
 * treat a null result as an absent job. Jobs move through the five STATE_ codes and start at
 * STATE_INIT, since the int state field defaults to 0.
 */
package com.lorrenia.quasato.uploader.version2.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.uploader.version2.db.DbQueryKt;
import com.lorrenia.quasato.uploader.version2.exception.NUploadException;

import java.util.ArrayList;
import java.util.List;

/**
 * An UploadJob records the infomation about a upload task.
 */
public final class UploadJob extends BaseModel {

    public UploadJob() {
    }

    public static final String TABLE_NAME = "upload_job_version2";

    public static final int STATE_INIT = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILED = 4;

    public static final class Companion {
        private Companion() {
        }

        public final UploadJob getUploadJobByID(long id) {
            return DbQueryKt.querySingleOrNull(SQLite.select().from(UploadJob.class).where(UploadJobTable.id.eq(id)));
        }

        /**
         * Reads only the uploadUrl column for the given ids and returns null unless exactly one
         * URL came back per id. For ids [5, 7] with no row 7, one URL is found against two ids, so
         * the result is null. A repeated id such as [5, 5] also yields null, because the IN query
         * matches row 5 only once.
         */
        public final List<String> getUploadUrlsByID(List<Long> ids) {
            List<UploadJob> list =
                DbQueryKt.queryListOrNull(SQLite.select(UploadJobTable.uploadUrl).from(UploadJob.class).where(UploadJobTable.id.in(ids)));
            List<String> uploadUrls = new ArrayList<>();
            if (list != null) {
                Iterable<UploadJob> jobs = list;
                for (UploadJob it : jobs) {
                    uploadUrls.add(it.getUploadUrl());
                }
            }
            if (ids.size() != uploadUrls.size()) {
                return null;
            }
            return uploadUrls;
        }

        public final String getUploadJobUrlById(long id) {
            UploadJob uploadJob = getUploadJobByID(id);
            return uploadJob != null ? uploadJob.getUploadUrl() : null;
        }

        public final Integer getUploadProgressById(long id) {
            UploadJob uploadJob = getUploadJobByID(id);
            return uploadJob != null ? uploadJob.getProgress() : null;
        }

        /**
         * A missing job counts as not successful rather than as an error.
         */
        public final boolean isUploadSuccess(long id) {
            UploadJob uploadJob = getUploadJobByID(id);
            return uploadJob != null && uploadJob.getState() == STATE_SUCCESS;
        }

        /**
         * Loads and saves each job separately and skips ids with no row. A failure is logged. When
         * the target is STATE_FAILED the loop moves on; otherwise it aborts with an unchecked
         * NUploadException, code 50001, and leaves earlier jobs already updated.
         */
        public final void setJobsState(List<Long> ids, int state) {
            for (Object v : ids) {
                long it = ((Number) v).longValue();
                try {
                    UploadJob job = UploadJob.Companion.getUploadJobByID(it);
                    if (job != null) {
                        job.setState(state);
                    }
                    if (job != null) {
                        job.save();
                    }
                } catch (Exception e) {
                    LogUtils2.logException("setJobsState fail", e);
                    if (state != STATE_FAILED) {
                        // sneakyThrow throws by itself; the throw keyword here only satisfies the
                        // compiler.
                        throw sneakyThrow(new NUploadException(-1L, 50001, "set jobs state fail"));
                    }
                }
            }

        }

        /**
         * The delete goes through DBFlow's async execution, so true only means no exception
         * surfaced while issuing it.
         */
        public final boolean deleteJobsByIds(List<Long> ids) {
            try {
                SQLite.delete(UploadJob.class)
                    .where(UploadJobTable.id.in(ids))
                    .async()
                    .execute();
                return true;
            } catch (Exception e) {
                LogUtils2.logException("Delete jobs failed", e);
                return false;
            }
        }

        // Rethrows the given exception without having to declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Zero until the first insert, when UploadJobTable.updateAutoIncrement writes the generated
     * key here; UploadJobTable.exists treats zero as not stored.
     */
    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private String businessType = "";

    public final String getBusinessType() {
        return businessType;
    }

    public final void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    private String path = "";

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    private String uploadUrl = "";

    public final String getUploadUrl() {
        return uploadUrl;
    }

    public final void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    private int state;

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    private int progress;

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Set when the object is created; saves keep this value unless setUpdateTime changes it, as
     * loadFromCursor does.
     */
    private long updateTime = System.currentTimeMillis();

    public final long getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private int uploadType = 1;

    public final int getUploadType() {
        return uploadType;
    }

    public final void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Unlike the string fields above, uploadId and contentType default to null, and UploadJobTable
     * binds them as null rather than as empty text.
     */
    private String uploadId;

    public final String getUploadId() {
        return uploadId;
    }

    public final void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    private String contentType;

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

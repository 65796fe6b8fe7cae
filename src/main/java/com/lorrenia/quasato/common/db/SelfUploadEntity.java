/*
 * DBFlow model for a recording upload: a recording ID as primary key, an upload URL and a failure
 * count, mapped to the self_upload_entity table by SelfUploadEntityTable. The Companion finds a
 * row by recording ID with a typed select and returns the first element of the result list through
 * CollectionUtils.firstItem.
 */
package com.lorrenia.quasato.common.db;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.lorrenia.quasato.uploader.util.CollectionUtils;


/**
 * 录音上传相关的信息
 */
public final class SelfUploadEntity extends BaseModel {

    public static final Companion Companion = new Companion();

    /**
     * Defaults to the empty string, and the table adapter binds a null ID as "" as well, so the
     * key column is written as "" rather than NULL.
     */
    private String recordingId = "";

    private String uploadUrl;

    /**
     * Counts failed upload attempts; it reads back as 0 when the column is missing.
     */
    private int failedTimes;

    public final String getRecordingId() {
        return this.recordingId;
    }

    public final void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public final String getUploadUrl() {
        return this.uploadUrl;
    }

    public final void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public final void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public final int getFailedTimes() {
        return this.failedTimes;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SelfUploadEntity findByRecordingId(String recording) {
            Select select = SQLite.select();
            From<SelfUploadEntity> from = select.from(SelfUploadEntity.class);
            Property<String> recordingIdColumn = SelfUploadEntityTable.recordingIdColumn;
            SQLOperator condition = recordingIdColumn.eq(recording);
            // Because recording_id is the table's primary key, the queried list holds at most one
            // row for a non-null ID.
            return (SelfUploadEntity) CollectionUtils.firstItem(from.where(condition).queryList());
        }
    }
}

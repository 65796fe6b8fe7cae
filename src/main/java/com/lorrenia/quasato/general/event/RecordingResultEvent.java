/*
 * Reports a recording outcome. The constructor sets the success flag, the string recordingId and
 * the long recordingDbId. label and remark start null and are assigned directly by callers.
 */
package com.lorrenia.quasato.general.event;

public class RecordingResultEvent {

    private boolean success;
    private String recordingId;
    public long recordingDbId;
    public String label;
    public String remark;


    public RecordingResultEvent(long recordingDBID, String recordingId, boolean success) {
        this.recordingId = recordingId;
        this.success = success;
        this.recordingDbId = recordingDBID;
    }


    public boolean isSuccess() {
        return success;
    }


    public String getRecordingId() {
        return recordingId;
    }
}

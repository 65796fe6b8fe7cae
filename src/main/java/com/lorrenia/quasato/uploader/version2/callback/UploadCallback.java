package com.lorrenia.quasato.uploader.version2.callback;

import java.util.List;

/**
 * Hears an upload of several files: every event carries the ids of their upload jobs; progress
 * gives the bytes sent so far out of all the files' bytes.
 */
public interface UploadCallback {
    void onSuccess(List<Long> ids);

    void onFailure(List<Long> ids);

    void onProgress(List<Long> ids, long currentBytes, long totalBytes);
}

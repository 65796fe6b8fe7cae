package com.lorrenia.quasato.uploader.version2;

import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.quasato.uploader.version2.callback.UploadCallback;
import com.lorrenia.quasato.uploader.version2.core.JobCreator;
import com.lorrenia.quasato.uploader.version2.core.UploadExecutor;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathRequest;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathResponse;
import com.lorrenia.quasato.uploader.version2.cos.network.ApiServiceHolder;
import com.lorrenia.quasato.uploader.version2.model.FileInfo;
import com.lorrenia.quasato.uploader.version2.model.UploadJob;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files in the background: each file becomes a saved upload job, the server hands out one
 * path a file (of the first file's business type), each file is put there and its job keeps the
 * path and the state. The callback hears the jobs' ids.
 */
public final class UploadManager {
    public static final UploadManager INSTANCE = new UploadManager();
    private final JobCreator jobCreator = new JobCreator() {
    };

    private UploadManager() {
    }

    public void upload(final List<FileInfo> fileInfos, final UploadCallback callback) {
        UploadExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                uploadNow(fileInfos, callback);
            }
        });
    }

    private void uploadNow(List<FileInfo> fileInfos, UploadCallback callback) {
        List<Long> ids;
        try {
            ids = jobCreator.createJobs(fileInfos);
        } catch (Throwable e) {
            callback.onFailure(new ArrayList<Long>());
            return;
        }
        try {
            List<UploadJob> jobs = new ArrayList<>();
            List<String> contentTypes = new ArrayList<>();
            long totalBytes = 0;
            for (Long id : ids) {
                UploadJob job = UploadJob.Companion.getUploadJobByID(id);
                if (job == null) {
                    throw new IOException("job " + id + " is gone");
                }
                jobs.add(job);
                contentTypes.add(job.getContentType());
                totalBytes += new File(job.getPath()).length();
            }
            UploadJob.Companion.setJobsState(ids, UploadJob.STATE_UPLOADING);
            UploadPathResponse response = ApiServiceHolder.INSTANCE.getAPI()
                    .getCosUploadUrls(new UploadPathRequest(jobs.get(0).getBusinessType(), contentTypes)).execute().body();
            if (response == null || response.paths == null || response.paths.size() < jobs.size()) {
                throw new IOException("no upload path for every file");
            }
            long currentBytes = 0;
            for (int i = 0; i < jobs.size(); i++) {
                UploadJob job = jobs.get(i);
                FileUploader.upload(response.paths.get(i), job.getPath()).blockingFirst();
                job.setUploadUrl(response.paths.get(i));
                job.setState(UploadJob.STATE_SUCCESS);
                job.save();
                currentBytes += new File(job.getPath()).length();
                callback.onProgress(ids, currentBytes, totalBytes);
            }
            callback.onSuccess(ids);
        } catch (Exception e) {
            UploadJob.Companion.setJobsState(ids, UploadJob.STATE_FAILED);
            callback.onFailure(ids);
        }
    }
}

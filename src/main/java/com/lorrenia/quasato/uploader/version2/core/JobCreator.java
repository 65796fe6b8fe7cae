/*
 * Turns a list of FileInfo entries into stored upload jobs and returns their database ids in input
 * order. An entry without an id becomes a new UploadJob copied from its fields. An entry with an
 * id reloads that row and fails with code 70001 if it is gone. Jobs are saved one by one, so a
 * throw midway leaves the earlier jobs already stored.
 */
package com.lorrenia.quasato.uploader.version2.core;

import com.lorrenia.quasato.uploader.version2.exception.NUploadException;
import com.lorrenia.quasato.uploader.version2.model.FileInfo;
import com.lorrenia.quasato.uploader.version2.model.UploadJob;
import com.lorrenia.quasato.uploader.version2.task.IJobCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A created job will be inserted in the database.
 */
public abstract class JobCreator implements IJobCreator {

    @Override
    public List<Long> createJobs(List<FileInfo> fileInfos) throws Throwable {
        List<Long> ids = new ArrayList<>();
        for (Object v : fileInfos) {
            FileInfo it = (FileInfo) v;
            UploadJob uploadJob;
            if (it.id == null) {
                uploadJob = new UploadJob();
                uploadJob.setBusinessType(it.businessType);
                uploadJob.setPath(it.path);
                uploadJob.setUploadType(it.uploadType);
                uploadJob.setContentType(it.contentType);
            } else {
                uploadJob = UploadJob.Companion.getUploadJobByID(it.id);
                if (uploadJob == null) {
                    throw (new NUploadException(it.id, 70001, "" + it.id + "'s job not exist"));
                }
            }
            if (uploadJob.save()) {
                ids.add(uploadJob.getId());
            } else {
                throw (new NUploadException(-1L, 70001, "Create Upload Job and save to db failed"));
            }
        }

        return ids;
    }
}

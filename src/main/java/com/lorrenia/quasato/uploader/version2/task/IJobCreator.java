package com.lorrenia.quasato.uploader.version2.task;

import com.lorrenia.quasato.uploader.version2.model.FileInfo;

import java.util.List;

/**
 * Turns files into saved upload jobs and gives back their ids.
 */
public interface IJobCreator {
    List<Long> createJobs(List<FileInfo> fileInfos) throws Throwable;
}

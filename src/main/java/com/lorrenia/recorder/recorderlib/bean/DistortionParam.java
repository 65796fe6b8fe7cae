/*
 * Bundles what a distortion-test upload needs: two mode numbers, the per-mode results, the upload
 * response (passed in as fileUrl), and a zip path derived from the results. Only the first result
 * in the list is used to derive that path.
 */
package com.lorrenia.recorder.recorderlib.bean;

import java.io.File;
import java.util.List;

/**
 * 失真测试上传所需参数封装类
 */
public class DistortionParam {

    private int userOriginalMode;
    private int notDistortionMode;
    private List<DistortionResultInfo> resultList;
    private String zipFilePath;
    private DistortionUploadResponse uploadMediaResponse;

    public DistortionParam(int userOriginalMode, int notDistortionMode, List<DistortionResultInfo> resultList, DistortionUploadResponse fileUrl) {
        this.userOriginalMode = userOriginalMode;
        this.notDistortionMode = notDistortionMode;
        this.resultList = resultList;
        uploadMediaResponse = fileUrl;
        // The zip goes inside the folder that holds the first result's WAV file and is named after
        // that folder. For example, a WAV at /data/run7/Mode3.wav gives /data/run7/run7.zip. With
        // a null or empty list, zipFilePath stays null.
        if (resultList != null && resultList.size() > 0) {
            String filePath = resultList.get(0).getWavFilePath();
            File userModeDirFile = new File(filePath).getParentFile();
            zipFilePath = new File(userModeDirFile, userModeDirFile.getName() + ".zip").getAbsolutePath();
        }
    }

    public int getNotDistortionMode() {
        return notDistortionMode;
    }

    public List<DistortionResultInfo> getResultList() {
        return resultList;
    }

    public DistortionUploadResponse getUploadMediaResponse() {
        return uploadMediaResponse;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    @Override
    public String toString() {
        return "DistortionServiceParam{" +
                "userOriginalMode=" + userOriginalMode +
                ", notDistortionMode=" + notDistortionMode +
                ", resultList=" + resultList +
                ", zipFilePath=" + zipFilePath +
                ", uploadMediaResponse=" + uploadMediaResponse +
                '}';
    }
}

package com.quasato.lorrenia.capturelib.synthesis;

/**
 * What a compose joins: the captured video, its recorded sound and background music, and where
 * the result goes; videoType is true for a video draft.
 */
public final class SynthesisParams {
    private String videoPath;
    private String audioPath;
    private String bgmPath;
    private String outputPath;
    private boolean videoType;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getBgmPath() {
        return bgmPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public boolean isVideoType() {
        return videoType;
    }

    public void setVideoType(boolean videoType) {
        this.videoType = videoType;
    }
}

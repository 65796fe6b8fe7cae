package com.lorrenia.recorderinterfacelib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Photos or a video picked or taken to be published as a post.
 */
public class PublishMediaBean implements Serializable {
    private final List<String> imagePaths;
    private final String videoPath;

    public PublishMediaBean(List<String> imagePaths, String videoPath) {
        this.imagePaths = imagePaths;
        this.videoPath = videoPath;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** There is something to publish: a photo path or a video path. */
    public boolean isValid() {
        if (videoPath != null && !videoPath.isEmpty()) {
            return true;
        }
        if (imagePaths != null) {
            for (String path : imagePaths) {
                if (path != null && !path.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.lorrenia.quasato.publish.edit.cover;

/**
 * The cover part of the edit page: the cover shown now and whether the user changed it.
 */
public interface RecordInfoData {
    String getCoverPath();

    boolean isCoverChanged();

    /** How the cover was chosen: 1 a frame of the video, 2 a photo. */
    int getChangeCoverType();

    void setCoverPath(String coverPath, int changeCoverType);
}

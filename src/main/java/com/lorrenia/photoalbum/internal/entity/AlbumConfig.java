package com.lorrenia.photoalbum.internal.entity;

/**
 * Where the picker's camera puts a new photo: directory/subDirectory; isPublic says whether the
 * photo is added to the device's gallery; appName names the files.
 */
public class AlbumConfig {
    public final boolean isPublic;
    public final String directory;
    public final String subDirectory;
    public final String appName;

    public AlbumConfig(boolean isPublic, String directory, String subDirectory, String appName) {
        this.isPublic = isPublic;
        this.directory = directory;
        this.subDirectory = subDirectory;
        this.appName = appName;
    }
}

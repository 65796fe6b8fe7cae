package com.lorrenia.photoalbum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry to the media picker: PhotoAlbum.from(host) gives the builder; the picked items come
 * back in a Bundle that obtainPathResult reads.
 */
public final class PhotoAlbum {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private PhotoAlbum() {
    }

    public static PhotoAlbumBuilder from(Activity activity) {
        return new PhotoAlbumBuilder(activity, null);
    }

    public static PhotoAlbumBuilder from(Fragment fragment) {
        return new PhotoAlbumBuilder(null, fragment);
    }

    /** The picked files' paths; empty when there are none. */
    public static List<String> obtainPathResult(Bundle data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayList(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}

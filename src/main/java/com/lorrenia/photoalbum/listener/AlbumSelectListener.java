package com.lorrenia.photoalbum.listener;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hears what the user did in the picker. data holds the picked paths (PhotoAlbum.obtainPathResult);
 * params carry what a particular listener needs.
 */
public interface AlbumSelectListener {
    void onResult(Activity activity, Bundle data, Object... params);
}

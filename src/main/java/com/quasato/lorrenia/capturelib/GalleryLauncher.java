/*
 * Opens a collection page through a deep link when the album reports its result. The request code
 * and collection type come from the extra params, and the bundle is not read. The request code is
 * passed both as the launch code and as the "key_request_code" string parameter.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.os.Bundle;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.photoalbum.listener.AlbumSelectListener;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;

public final  class GalleryLauncher
        implements AlbumSelectListener {
    @Override
    public void onResult(Activity activity, Bundle data, Object... params) {
        String url;

        Object requestCode = ArraysKt.getOrNull(params, 0);
        Object collectionType = ArraysKt.getOrNull(params, 1);
        // Both params must be present and be Integers, or the call does nothing.
        if ((requestCode != null) && (requestCode instanceof Integer) && (collectionType != null) && (collectionType instanceof Integer)) {

            Map<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("key_request_code", String.valueOf(requestCode));
            paramsMap.put("KEY_SOURCENAME", "gallery");
            // Type 0 and any unmatched value pick the recording collection, 1 picks the video one
            // and 2 the photo one; for example, 5 falls through to recording.
            url = collectionType.equals(Integer.valueOf(0)) ? SmLinks.builder.getRecordingCollectionUrl(false) :
                    collectionType.equals(Integer.valueOf(1)) ? SmLinks.builder.getVideoCollectionUrl(false) :
                            collectionType.equals(Integer.valueOf(2)) ? SmLinks.builder.getPhotoCollectionUrl(false) :
                                    SmLinks.builder.getRecordingCollectionUrl(false);

            DeepLinkHandler.INSTANCE.openUrlWithParams(activity, url, (Integer) requestCode, paramsMap);
        }
    }
}

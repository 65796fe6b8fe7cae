/*
 * Singleton that resolves a media URI string to a file path through the content resolver. If a
 * path is found, it starts video trimming with a flag that is true when the current user is
 * verified or is a verified organization.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasato.lorrenia.capturefacade.CaptureServiceFacade;
import com.quasato.lorrenia.capturelib.utils.UriPathResolver;
import com.lorrenia.quasato.user.UserManager;

public final  class PublishJumper {
    public static final PublishJumper INSTANCE = new PublishJumper();

    private PublishJumper() {
    }

    public final boolean jumpToPublish(Activity activity, String mediaPath) {
        boolean result = false;

        // A null activity or an empty path throws IllegalArgumentException, so callers must check
        // these first.
        if ((activity == null) || (TextUtils.isEmpty(mediaPath))) {
            throw new IllegalArgumentException("SMJackHelper jumpToPublish the param is illegal.");
        }

        Context context = activity.getApplicationContext();
        UriPathResolver path = UriPathResolver.INSTANCE;
        ContentResolver url = context.getContentResolver();
        Uri srcUri = Uri.parse(mediaPath);
        String pathVideo = path.getPath(url, srcUri);

        // If no path resolves, a toast is shown and the method returns false without trimming.
        if (TextUtils.isEmpty(pathVideo)) {
            Toast.makeText(context, "Video's path isn't null.", Toast.LENGTH_SHORT).show();
        } else {
            boolean canPublishVideo = UserManager.INSTANCE.isVerified() || UserManager.INSTANCE.isVerifiedOrganization();

            // mediaPath is passed as given; the resolved path only decides whether trimming runs,
            // and the result is whatever trimVideo returns.
            result = CaptureServiceFacade.trimVideo(activity, mediaPath, canPublishVideo);
        }
        return result;
    }
}

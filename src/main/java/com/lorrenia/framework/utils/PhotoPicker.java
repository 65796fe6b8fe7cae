package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Starts the system's photo pickers for a fragment or an activity: the gallery (its result comes back with
 * {@link #REQUEST_ALBUM} and the picked image's uri as data) or the camera (result
 * {@link #REQUEST_CAMERA}; the photo is written to the path that takePhoto returns).
 */
public final class PhotoPicker {

    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 2;

    private PhotoPicker() {
    }

    public static void pickPhoto(Fragment fragment) {
        fragment.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    public static void pickPhoto(Activity activity) {
        activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static void openAlbum(Fragment fragment) {
        pickPhoto(fragment);
    }

    /**
     * @return the path the camera writes the photo to, or null when the fragment is detached
     */
    public static String takePhoto(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return null;
        }
        File photo = newPhotoFile(context);
        fragment.startActivityForResult(cameraIntent(photo), REQUEST_CAMERA);
        return photo.getAbsolutePath();
    }

    /**
     * @return the path the camera writes the photo to
     */
    public static String takePhoto(Activity activity) {
        File photo = newPhotoFile(activity);
        activity.startActivityForResult(cameraIntent(photo), REQUEST_CAMERA);
        return photo.getAbsolutePath();
    }

    private static File newPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private static Intent cameraIntent(File photo) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }
}

package com.lorrenia.quasato.tweet.publish.operation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.TweetDraft;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Makes the copies of a post's pictures that are uploaded: each scaled down to at most
 * {@value #MAX_SIDE} pixels on its longer side and saved as a JPEG (its zipPath). A video is
 * uploaded as it is. Fails (error code 1) when a picture cannot be read.
 */
public class ZipOperation extends PublishOperation<TweetDraft> {
    static final int MAX_SIDE = 1440;
    private final TweetDraft draft;

    public ZipOperation(TweetDraft draft) {
        this.draft = draft;
    }

    @Override
    public TweetDraft execute(Object input) throws Exception {
        List<TweetDraft.DraftComposer.DraftImage> images = draft.getDraftComposer().getImages();
        if (images == null) {
            return draft;
        }
        for (int i = 0; i < images.size(); i++) {
            TweetDraft.DraftComposer.DraftImage image = images.get(i);
            image.zipPath = compress(image.path, new File(App.INSTANCE.getCacheDir(), "post_" + draft.getId() + "_" + i + ".jpg"));
            notifyProgress((i + 1f) / images.size());
        }
        return draft;
    }

    private static String compress(String path, File out) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot read the picture " + path);
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }

    @Override
    public int getErrorCode() {
        return 1;
    }
}

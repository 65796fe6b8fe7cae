package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.TextView;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.sticker.StickerModel;
import com.lorrenia.framework.base.BaseActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The cover page of a captured video, started for result 999: Done takes the video's frame at the
 * chosen position (in seconds) as the cover and hands back its path ("cover_path"), the position
 * ("last_select_position") and the stickers ("cover_sticker_model").
 */
public final class VideoCoverActivity extends BaseActivity2 {
    public static final Companion COMPANION = new Companion();

    private CaptureInfo captureInfo;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureInfo = getIntent().getParcelableExtra("extra_capture_info");
        position = getIntent().getIntExtra("last_select_position", 0);
        TextView done = new TextView(this);
        done.setText(R.string.capturelib_trim_done);
        done.setOnClickListener(v -> finishWithCover());
        setContentView(done);
    }

    private void finishWithCover() {
        Intent data = new Intent();
        data.putExtra("last_select_position", position);
        data.putParcelableArrayListExtra("cover_sticker_model",
                getIntent().<StickerModel>getParcelableArrayListExtra("cover_sticker_model"));
        String cover = saveFrame();
        if (cover != null) {
            data.putExtra("cover_path", cover);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** The frame at the chosen second as a JPEG beside the capture; null when none can be read. */
    private String saveFrame() {
        if (captureInfo == null || captureInfo.getVideoInfo().getVideoPath() == null || captureInfo.getFilesDir() == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(captureInfo.getVideoInfo().getVideoPath());
            Bitmap frame = retriever.getFrameAtTime(position * 1000000L);
            if (frame == null) {
                return null;
            }
            File cover = new File(captureInfo.getFilesDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing was opened
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity, CaptureInfo captureInfo, int coverIndex, ArrayList<StickerModel> stickers) {
            Intent intent = new Intent(activity, VideoCoverActivity.class);
            intent.putExtra("extra_capture_info", captureInfo);
            intent.putExtra("last_select_position", coverIndex);
            intent.putParcelableArrayListExtra("cover_sticker_model", stickers);
            activity.startActivityForResult(intent, 999);
        }
    }
}

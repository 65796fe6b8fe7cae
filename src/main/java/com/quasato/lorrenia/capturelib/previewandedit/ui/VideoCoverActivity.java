package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.sticker.StickerModel;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The cover page of a captured video, started for result 999: a touch on one of the video's frames
 * chooses it, and Done takes the video's frame at the chosen position (in seconds) as the cover and
 * hands back its path ("cover_path"), the position ("last_select_position") and the stickers
 * ("cover_sticker_model").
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
        // the chosen frame large over a row of the clip's frames, one a second, each chosen by a touch
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView chosen = new ImageView(this);
        page.addView(chosen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(this);
        page.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dipToPxInt(64));
        Bitmap[] frames = readFrames();
        for (int i = 0; i < frames.length; i++) {
            int second = i;
            ImageView frame = new ImageView(this);
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setImageBitmap(frames[i]);
            frame.setOnClickListener(v -> {
                position = second;
                chosen.setImageBitmap(frames[second]);
            });
            row.addView(frame, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        chosen.setImageBitmap(position < frames.length ? frames[position] : null);
        Button done = new Button(this);
        done.setText(R.string.capturelib_trim_done);
        done.setOnClickListener(v -> finishWithCover());
        page.addView(done);
        setContentView(page);
    }

    /** The video's frame at each whole second of its length (at least the first), read as saveFrame reads one. */
    private Bitmap[] readFrames() {
        if (captureInfo == null || captureInfo.getVideoInfo().getVideoPath() == null) {
            return new Bitmap[0];
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(captureInfo.getVideoInfo().getVideoPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap[] frames = new Bitmap[Math.max(1, (int) ((duration == null ? 0 : Long.parseLong(duration)) / 1000))];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = retriever.getFrameAtTime(i * 1000000L);
            }
            return frames;
        } catch (RuntimeException e) {
            return new Bitmap[0];
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing was opened
            }
        }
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

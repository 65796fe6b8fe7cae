package com.lorrenia.quasato.publish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.latency.RecordingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Picks a frame of the recording's video as its cover: the seek bar moves through the video and
 * the chosen frame is written as a JPEG when the cover is asked for.
 */
public class RecordCoverView extends FrameLayout {
    private final ImageView frameView;
    private final SeekBar seekBar;
    private PublishRecordBean recordBean;
    private String videoPath;
    private long durationMs;
    private long frameTimeMs;

    public RecordCoverView(Context context) {
        this(context, null);
    }

    public RecordCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                frameTimeMs = durationMs * progress / bar.getMax();
                showFrame();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The recording whose video frames are offered; its local video file is looked up. */
    public void setRecordData(PublishRecordBean recordBean) {
        this.recordBean = recordBean;
        MyRecordings recording = recordBean != null
                ? RecordingManager.getInstance().getRecording(recordBean.recordingDbId) : null;
        videoPath = recording != null ? recording.getRecordingPath() : null;
        durationMs = 0;
        frameTimeMs = 0;
        if (!TextUtils.isEmpty(videoPath)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                durationMs = duration != null ? Long.parseLong(duration) : 0;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                release(retriever);
            }
        }
        showFrame();
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap frameAt(long timeMs) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private void showFrame() {
        Bitmap frame = frameAt(frameTimeMs);
        if (frame != null) {
            frameView.setImageBitmap(frame);
        }
    }

    /**
     * The chosen frame written as a JPEG in the cache folder; without a video frame, the cover the
     * recording already has.
     */
    public Observable<String> getCoverPath() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                Bitmap frame = frameAt(frameTimeMs);
                if (frame == null) {
                    return recordBean != null && recordBean.coverImage != null ? recordBean.coverImage : "";
                }
                File file = new File(getContext().getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return file.getAbsolutePath();
            }
        });
    }
}

package com.quasato.lorrenia.capturelib.trimmer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.quasato.lorrenia.capturelib.R;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Trims a video picked from the album before it is posted: Done keeps its first 15 seconds (the
 * capture's longest recording; a VIP keeps the whole video) and opens the post page with it.
 */
public final class TrimmerActivity extends BaseActivity2 {
    static final long MAX_DURATION_MS = 15000L;

    private String videoPath;
    private boolean isVip;

    public static boolean launch(Activity activity, String videoPath, boolean isVip) {
        Intent intent = new Intent(activity, TrimmerActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("is_vip", isVip);
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("video_path");
        isVip = getIntent().getBooleanExtra("is_vip", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(videoPath != null ? new File(videoPath).getName() : "");
        TextView done = new TextView(this);
        done.setId(R.id.capturelib_container);
        done.setText(R.string.capturelib_trim_done);
        done.setOnClickListener(v -> trimAndPost());
        root.addView(name);
        root.addView(done);
        setContentView(root);
    }

    private void trimAndPost() {
        String output = isVip ? videoPath : trim(videoPath, MAX_DURATION_MS);
        if (output == null) {
            ToastUtilsKt.showToastResId(R.string.capturelib_not_support_media_format);
            return;
        }
        RecorderRouterKt.jumpToPicassoActivity(this, new PublishMediaBean(null, output));
        finish();
    }

    /** The video's first maxMs as a new file beside it; the video itself when it is no longer. */
    static String trim(String path, long maxMs) {
        try (DataSource source = new FileDataSourceImpl(path)) {
            Movie movie = MovieCreator.build(source);
            Movie trimmed = new Movie();
            boolean cut = false;
            for (Track track : movie.getTracks()) {
                long timescale = track.getTrackMetaData().getTimescale();
                long[] deltas = track.getSampleDurations();
                long time = 0;
                int end = 0;
                while (end < deltas.length && time + deltas[end] <= maxMs * timescale / 1000) {
                    time += deltas[end++];
                }
                cut |= end < deltas.length;
                trimmed.addTrack(new CroppedTrack(track, 0, end));
            }
            if (!cut) {
                return path;
            }
            String output = path.replaceFirst("(\\.mp4)?$", "_trim.mp4");
            Container container = new DefaultMp4Builder().build(trimmed);
            try (FileOutputStream out = new FileOutputStream(output)) {
                container.writeContainer(out.getChannel());
            }
            return output;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

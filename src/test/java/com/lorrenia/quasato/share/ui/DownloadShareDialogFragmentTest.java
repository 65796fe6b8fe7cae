package com.lorrenia.quasato.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lorrenia.quasato.share.BaseShareDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Downloading a post's media to share or save it: when the files are in, the listener gets where
 * they are and the dialog closes; a failed download tells why; nothing to download opens nothing.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DownloadShareDialogFragmentTest {

    /** Downloads at once, or fails, as the test says. */
    static class InstantDownloader extends BaseShareDownloader {
        final boolean fail;

        InstantDownloader(boolean fail) {
            this.fail = fail;
        }

        @Override
        public boolean isAllDownloaded(String businessId, ArrayList<String> fileUrls) {
            return false;
        }

        @Override
        public List<String> getDcimFilePaths(String businessId, ArrayList<String> fileUrls) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < fileUrls.size(); i++) {
                paths.add("/DCIM/" + businessId + "_" + i);
            }
            return paths;
        }

        @Override
        public void download(String businessId, String userName, ArrayList<String> fileUrls) {
            getView().onDownloadProgress(50);
            if (fail) {
                getView().onDownloadFailed();
            } else {
                getView().onDownloadSuccess();
            }
        }

        @Override
        public void cancel() {
        }
    }

    static class Result implements DownloadShareDialogFragment.DownloadListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDownloadSuccess(List<String> paths) {
            events.add("saved " + paths);
        }

        @Override
        public void onDownloadFailed(String msg) {
            events.add("failed");
        }
    }

    private static List<String> run(boolean fail) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Result result = new Result();
        DownloadShareDialogFragment dialog = DownloadShareDialogFragment.newInstance("t1", "Ann",
                Arrays.asList("https://example.org/a.mp4", "https://example.org/b.mp4"), result, true, null, null, "trend");
        dialog.setDownloader(new InstantDownloader(fail));
        dialog.show(activity.getSupportFragmentManager(), "download");
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
        return result.events;
    }

    @Test
    public void theListenerGetsTheDownloadedFiles() {
        assertEquals(Collections.singletonList("saved [/DCIM/t1_0, /DCIM/t1_1]"), run(false));
    }

    @Test
    public void aFailedDownloadIsReported() {
        assertEquals(Collections.singletonList("failed"), run(true));
    }

    @Test
    public void backDuringTheDownloadStopsItAndSharesNothing() {
        boolean[] cancelled = new boolean[1];
        BaseShareDownloader downloading = new InstantDownloader(false) {
            @Override
            public void download(String businessId, String userName, ArrayList<String> fileUrls) {
                getView().onDownloadProgress(50);
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Result result = new Result();
        DownloadShareDialogFragment dialog = DownloadShareDialogFragment.newInstance("t1", "Ann",
                Arrays.asList("https://example.org/a.mp4"), result, false, null, null, "trend");
        dialog.setDownloader(downloading);
        dialog.show(activity.getSupportFragmentManager(), "download");
        ShadowLooper.idleMainLooper();
        dialog.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        // a file that was still being saved comes in after the back
        downloading.getView().onDownloadSuccess();
        assertTrue("the download went on", cancelled[0]);
        assertEquals(Collections.<String>emptyList(), result.events);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
    }

    @Test
    public void nothingToDownloadOpensNothing() {
        assertNull(DownloadShareDialogFragment.newInstance("t1", "Ann", Collections.<String>emptyList(), new Result(), true, null, null, "trend"));
        assertNull(DownloadShareDialogFragment.newInstance(null, "Ann", Arrays.asList("u"), new Result(), true, null, null, "trend"));
    }
}

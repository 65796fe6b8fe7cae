package com.lorrenia.quasato.general.recorder.audioprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Asking for the recording permissions: what the callback hears for a grant, a refusal, and
 * permissions that were granted already, whichever of its names the caller listens under.
 */
// A plain Application: these views need none of the app's start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Set<String>> results = new ArrayList<>();

    /** Listens as the song list does: one method for every result. */
    private final PermissionHelper.PermissionCallback resultsOnly = new PermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionResult(Set<String> permissionsGranted) {
            results.add(permissionsGranted);
        }
    };

    @Test
    public void aRefusalReachesACallbackThatOnlyTakesResultsAsNothingGranted() {
        PermissionHelper helper = PermissionHelper.create(activity, resultsOnly, Manifest.permission.RECORD_AUDIO);
        assertFalse(helper.hasAllPermissions());
        helper.requestPermissions();
        helper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.<String>emptySet(), results.get(0));
    }

    @Test
    public void aGrantIsReportedAndOtherRequestsAreIgnored() {
        final List<String> heard = new ArrayList<>();
        PermissionHelper helper = PermissionHelper.create(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Set<String> permissionsGranted) {
                heard.add("granted " + permissionsGranted.size());
            }

            @Override
            public void onDenied() {
                heard.add("denied");
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        helper.onRequestPermissionsResult(7, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(heard.isEmpty());
        helper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        helper.handleResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("granted 1", heard.get(0));
        assertEquals("denied", heard.get(1));
    }

    @Test
    public void permissionsHeldAlreadyAreReportedWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionHelper helper = PermissionHelper.create(activity, resultsOnly, Manifest.permission.RECORD_AUDIO);
        assertTrue(helper.isAllGranted());
        helper.requestPermissions();
        assertEquals(Collections.singleton(Manifest.permission.RECORD_AUDIO), results.get(0));
    }
}

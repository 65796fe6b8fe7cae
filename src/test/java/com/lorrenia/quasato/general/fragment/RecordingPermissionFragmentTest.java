package com.lorrenia.quasato.general.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrenia.quasato.general.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording-permission screen tells the screen that opened it whether the user agreed or went
 * back.
 */
// A plain Application: these screens need none of the app's start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class RecordingPermissionFragmentTest {

    /** The screen that needs the permissions. */
    public static class Host extends FragmentActivity implements RecordingPermissionFragment.PermissionCallback {
        final List<String> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.content + 1);
            setContentView(root);
        }

        @Override
        public void onOk() {
            results.add("ok");
        }

        @Override
        public void onBack() {
            results.add("back");
        }
    }

    private Host show(int from) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, RecordingPermissionFragment.newInstance(from)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void theUsersAnswerGoesBackToTheHost() {
        Host host = show(0);
        assertEquals(View.VISIBLE, host.findViewById(R.id.permission_camera_layout).getVisibility());
        host.findViewById(R.id.permissionOkTv).performClick();
        // Butter Knife takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.permissionBackIv).performClick();
        assertEquals("ok", host.results.get(0));
        assertEquals("back", host.results.get(1));
    }

    @Test
    public void forAudioOnlyTheCameraRowIsHidden() {
        Host host = show(1);
        assertEquals(View.GONE, host.findViewById(R.id.permission_camera_layout).getVisibility());
    }
}

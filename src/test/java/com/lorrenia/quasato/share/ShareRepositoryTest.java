package com.lorrenia.quasato.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing hands a send intent with the post's text to the app of the channel (to the picker when it
 * is not installed), and "copy link" puts the link on the clipboard instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRepositoryTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    private static ShareParams params() {
        return new ShareParams("My song", "https://example.org/r/1", null, "Listen", null, null, null);
    }

    @Test
    public void sharingHandsTheTextToTheChannelsApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.whatsapp"));

        ShareRepository.instance.launchShare(false, activity, ShareType.TYPE_WHATSAPP.getTypeId(), params());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/r/1"));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareRepository.instance.launchShare(false, activity, ShareType.TYPE_COPY_LINK.getTypeId(), params());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/r/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}

package com.meldabex.adv.help.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.magicad.AdManager2;
import com.meldabex.adv.AdTestServer;
import com.prirara.module.kit.receiver.DateTimeReceiver;
import com.prirara.module.kit.receiver.NetworkReceiver;
import com.prirara.module.kit.receiver.PackageReceiver;
import com.prirara.module.kit.receiver.PowerReceiver;
import com.prirara.module.kit.receiver.ScreenReceiver;
import com.prirara.module.sdk.action.PkgChecker;
import com.prirara.module.sdk.d.ProviderContract;
import com.prirara.module.sdk.d.d.StatDao;
import com.prirara.module.sdk.report.error.AdErrorReporter;
import com.prirara.module.sdk.sdk.advloader.CaptureStatusMap;
import com.prirara.module.sdk.sdk.entity.AdvGroup;
import com.prirara.module.sdk.tools.TimeUtils;
import com.prirara.module.sdk.tools.prefs.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/**
 * Once the app's first ad slot sets the ad SDK up, its five receivers are registered, and
 * the broadcasts they get are passed on to the SDK: a connection sends the kept reports, a new day
 * drops last weeks' stats, an app installed after its ad was tapped is reported, the user
 * unlocking the screen drops the expired ad groups.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class MagicSdkReceiversTest {

    @Test
    public void receiversAreRegisteredAndPassTheirBroadcastsOn() throws Exception {
        AdTestServer server = AdTestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        AdManager2.getInstance().preload(ResourceUtils.getInteger(R.integer.mid_splash));
        ShadowLooper.idleMainLooper();

        Set<Class<?>> registered = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            registered.add(receiver.getClass());
        }
        assertTrue(registered.contains(DateTimeReceiver.class));
        assertTrue(registered.contains(NetworkReceiver.class));
        assertTrue(registered.contains(PackageReceiver.class));
        assertTrue(registered.contains(PowerReceiver.class));
        assertTrue(registered.contains(ScreenReceiver.class));

        // A report that the server refused is kept, and sent again once a network connects.
        server.answer("/ads/ea/report", 500, "{}");
        AdErrorReporter.getInstance().report(app, 6, 3, 404);
        AdTestServer.await(() -> !PrefsUtils.getString(app, "sp_pending_reports", "").isEmpty());
        server.answer("/ads/ea/report", 200, "{}");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AdTestServer.await(() -> server.count("POST /ads/ea/report", "\"code\":404") >= 2);

        // A new day drops the stats older than a week.
        long dayStart = TimeUtils.getDayStart(System.currentTimeMillis());
        ContentValues old = new ContentValues();
        old.put("mid", 9);
        old.put("num", 4);
        old.put("type", 3);
        old.put("period", dayStart - 8 * 86400000L);
        app.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, old);
        assertEquals(Integer.valueOf(4), StatDao.sumMidByDays(app, 9, 30).get(3));
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertNull(StatDao.sumMidByDays(app, 9, 30).get(3));

        // An app installed after a tap on its ad is reported as installed.
        server.answer("/ads/la/log", 200, "{}");
        PkgChecker.getInstance().recordClick(app, "com.example.sing", "a42");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sing")));
        AdTestServer.await(() -> server.count("POST /ads/la/log", "installed", "a42") == 1);

        // Unlocking the screen drops the groups that have expired.
        AdvGroup stale = new Gson().fromJson("{\"mid\":77,\"expire\":1,\"items\":[{\"pid\":1}]}", AdvGroup.class);
        stale.loadTime = System.currentTimeMillis() - 5000;
        CaptureStatusMap.getInstance().put(app, stale);
        assertNotNull(CaptureStatusMap.getInstance().getCardGroup(77));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertNull(CaptureStatusMap.getInstance().getCardGroup(77));
    }
}

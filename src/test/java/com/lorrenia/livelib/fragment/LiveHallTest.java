package com.lorrenia.livelib.fragment;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.tapTab;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.livelib.LiveProvider;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.hall.LiveHallActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live hall as a person browses it: from the home screen's Discover tab to its Live page, the
 * hall's category tabs list the lives on air of that category, the Nearby tab lists them nearest
 * first with their distance, and tapping a live opens its room; the hall's own page (sm://live/hall)
 * shows the same lives under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest {

    private final List<String[]> hosts = new ArrayList<>();
    private final List<Long> lives = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostsStop() throws Exception {
        for (int i = 0; i < lives.size(); i++) {
            LiveTests.hostEndsALive(hosts.get(i)[0], hosts.get(i)[1], lives.get(i));
        }
        UserAccount.helper.clearUserData();
    }

    private long goLive(String email, String password, String name, int category, double lat, double lon) throws Exception {
        TestAccounts.signIn(email, password);
        long liveId = LiveTests.<LiveModelResponse>call(o -> LiveRepository.INSTANCE.prepareLive(name, "test", "robolectric", o), null)
                .getData().live_id;
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.startLive(liveId, name, "", lat, lon, "", category, o), null);
        hosts.add(new String[]{email, password});
        lives.add(liveId);
        return liveId;
    }

    @Test
    public void browsesTheLivesByCategoryAndByDistanceAndOpensOne() throws Exception {
        goLive("noor@example.com", "noor-sings", "Noor at home", 1, 52.52, 13.40);
        long tomasLive = goLive("tomas@example.com", "tomas-sings", "Tomas by the river", 2, 48.85, 2.35);

        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.86);
        here.setLongitude(2.34);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity hall = LiveScreens.openLiveHall(driver);
        SlidingTabLayout tabs = hall.findViewById(R.id.live_hall_tab_layout);
        // the hot tab (the first): every live on air, most watched first (other lives may be on air too)
        waitUntil(hall, () -> onScreen(hall).contains("Tomas by the river"));

        tapTab(tabs, "Music");
        waitUntil(hall, () -> onScreen(hall).contains("Noor at home") && !onScreen(hall).contains("Tomas by the river"));
        tapTab(tabs, "Chat");
        waitUntil(hall, () -> onScreen(hall).contains("Tomas by the river") && !onScreen(hall).contains("Noor at home"));

        // nearby: from where the phone is, Tomas's live first, each with its distance
        tapTab(tabs, "Nearby");
        waitUntil(hall, () -> onScreen(hall).contains("Noor at home") && onScreen(hall).contains("Tomas by the river"));
        List<String> near = onScreen(hall);
        assertTrue(near.toString(), near.indexOf("Tomas by the river") < near.indexOf("Noor at home"));
        assertTrue(near.toString(), near.contains("1.3 km"));
        assertTrue(near.toString(), near.contains("877.7 km"));

        Intent next = LiveScreens.tapLive(driver, hall, "Tomas by the river");
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tomasLive, ((LiveModel) next.getParcelableExtra("data")).live_id);

        // the hall's own page, from its link: the same tabs and lives under its title
        // the plug-in registers its routes only on the JVM's first app start: as a fresh process's start
        new LiveProvider().onRegister();
        DeepLinkHandler.INSTANCE.openUrl(hall, "sm://live/hall");
        Intent page = driver.waitForNextActivity(hall, Duration.ofSeconds(5));
        assertEquals(LiveHallActivity.class.getName(), page.getComponent().getClassName());
        Activity own = driver.launch(page);
        waitUntil(own, () -> onScreen(own).contains(own.getString(R.string.live_hall_title))
                && onScreen(own).contains("Tomas by the river") && onScreen(own).contains("Noor at home"));
    }
}

package com.lorrenia.quasato.magicad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.meldabex.adv.AdTestServer;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.eventbus.AdvEvent;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.keep.MagicAds;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.prirara.module.sdk.d.d.StatDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Ad slots: a slot asks the ad module (AdManager2), which loads the slot's group from the
 * ad server; a served ad shows in its card and, once on screen, is reported, recorded and
 * counted; a slot without ads, or whose request fails, stays empty.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    public static class Events {
        public final List<Integer> mids = new CopyOnWriteArrayList<>();

        public void onEvent(AdvEvent event) {
            mids.add(event.mid);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void servedAdShowsInItsSlotAndIsReportedRecordedAndCounted() throws Exception {
        AdTestServer server = AdTestServer.get();
        int mid = ResourceUtils.getInteger(R.integer.mid_sing);
        server.answer("mid=" + mid, 200, AdTestServer.directAdGroup(mid, 1, "Duet night", "https://example.com/duet"));

        AdManager2.getInstance().loadAd(mid);
        AdTestServer.await(() -> events.mids.contains(mid));
        List<AdvData> ads = AdManager2.getInstance().getAds(mid);
        assertEquals(1, ads.size());
        AdvData ad = ads.get(0);
        assertEquals("Duet night", ad.title);
        assertEquals(1, ad.pid);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        IContract.IAdvView<AdvData, AdvCardConfig> card =
                MagicAds.getAdCardView(activity, ad, new AdvCardConfig(), R.layout.magic_ad_normal);
        assertNotNull(card);
        slot.addView(card.getItemView());
        // The window manager makes a resumed activity's window visible on a device; Robolectric
        // leaves that to the test.
        ReflectionHelpers.callInstanceMethod(slot.getRootView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
        slot.requestLayout();
        ShadowLooper.idleMainLooper();
        TextView title = card.getItemView().findViewById(com.prirara.module.ads.R.id.ads_title);
        assertEquals("Duet night", title.getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        AdTestServer.await(() -> server.count("POST /ads/ea/report", "\"type\":2", "Duet night") == 1);
        AdTestServer.await(() -> AdvRecordStore.isRecentlyShown(app, "Duet night"));
        Map<Integer, Integer> today = StatDao.sumMidByDays(app, mid, 1);
        assertEquals(Integer.valueOf(1), today.get(3));
        assertEquals(Integer.valueOf(1), today.get(2));
        assertTrue(today.get(1) >= 1);
    }

    @Test
    public void slotWithoutAdsOrWithAFailedRequestStaysEmpty() throws Exception {
        AdTestServer server = AdTestServer.get();
        int empty = ResourceUtils.getInteger(R.integer.mid_record_exit);
        int failing = ResourceUtils.getInteger(R.integer.mid_song_detail);
        server.answer("mid=" + empty, 200, "{\"mid\":" + empty + ",\"items\":[]}");
        server.answer("mid=" + failing, 500, "{}");

        assertTrue(AdManager2.getInstance().getAdList(empty).isEmpty());
        assertTrue(AdManager2.getInstance().getAdList(failing).isEmpty());
        AdTestServer.await(() -> events.mids.contains(empty) && events.mids.contains(failing));
        assertTrue(AdManager2.getInstance().getAds(empty).isEmpty());
        assertTrue(AdManager2.getInstance().getAds(failing).isEmpty());
        Map<Integer, Integer> requests = StatDao.sumMidByDays(RuntimeEnvironment.getApplication(), failing, 1);
        assertTrue(requests.get(1) >= 1);
        assertEquals(null, requests.get(2));
    }
}

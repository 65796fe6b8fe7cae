package com.prirara.module.sdk.sdk.advloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.bean.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How an item of an ad group becomes an ad: the server's direct ad (sid 100) and a straight-off
 * ad (sid 0) fill it with their own texts; an item without a position or without anything to
 * show gives no ad.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdvLoaderTest {

    private static AdItem item(String json) {
        return new Gson().fromJson(json, AdItem.class);
    }

    @Test
    public void directAndStraightOffAdsFillTheirItems() {
        AdItem direct = item("{\"pid\":2,\"sid\":100,\"direct_ad\":{\"adid\":\"a1\",\"title\":\"Duet night\","
                + "\"star_level\":\"4.5\",\"open_url\":\"https://example.com/duet\",\"btn_name\":\"Sing\"}}");
        direct.setSid("quasato-sing");
        AdvData ad = AdvLoader.toAdvData(3, direct);
        assertEquals("a1", ad.adid);
        assertEquals("Duet night", ad.title);
        assertEquals(4.5f, ad.starLevel, 0f);
        assertEquals("https://example.com/duet", ad.openUrl);
        assertEquals(3, ad.mid);
        assertEquals(2, ad.pid);
        assertFalse(ad.hasStraightOff);
        assertTrue(ad.getUniqueId().startsWith("quasato-sing-a1-3-2-100-"));

        AdItem straightOff = item("{\"pid\":1,\"sid\":0,\"straight_off\":{\"adid\":\"s1\",\"title\":\"Karaoke app\","
                + "\"pkg\":\"com.example.karaoke\",\"download_url\":\"https://example.com/k.apk\"}}");
        AdvData offAd = AdvLoader.toAdvData(3, straightOff);
        assertTrue(offAd.hasStraightOff);
        assertEquals("s1", offAd.adid);
        assertEquals("com.example.karaoke", offAd.pkg);
    }

    @Test
    public void itemsWithoutPositionOrContentGiveNoAd() {
        assertNull(AdvLoader.toAdvData(3, null));
        assertNull(AdvLoader.toAdvData(3, item("{\"pid\":0,\"sid\":100,\"direct_ad\":{\"title\":\"x\"}}")));
        assertNull(AdvLoader.toAdvData(3, item("{\"pid\":1,\"sid\":100}")));
        assertNull(AdvLoader.toAdvData(3, item("{\"pid\":1,\"sid\":0}")));
        assertNull(AdvLoader.toAdvData(3, item("{\"pid\":1,\"sid\":9}")));
    }
}

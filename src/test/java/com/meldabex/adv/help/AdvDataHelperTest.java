package com.meldabex.adv.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrenia.framework.App;
import com.meldabex.adv.AdTestServer;
import com.meldabex.adv.help.init.AdvProvider;
import com.meldabex.adv.help.init.ImageEngine;
import com.meldabex.adv.help.init.MagicSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A VIP user gets no ads: no group is asked for and a kept group hands out none.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class AdvDataHelperTest {

    static class Provider implements AdvProvider {
        boolean vip;

        @Override public String getMagicAppId() { return "test"; }
        @Override public String getMagicAppKey() { return ""; }
        @Override public String getActiveCid() { return ""; }
        @Override public String getCid() { return ""; }
        @Override public String getSubCid() { return ""; }
        @Override public int getSpareMid() { return 0; }
        @Override public ImageEngine getImageEngine() { return null; }
        @Override public int getAdConfigXml() { return 0; }
        @Override public String getConsentStatus() { return "1"; }
        @Override public String getUniqueId() { return "u1"; }
        @Override public String getGaid() { return ""; }
        @Override public boolean isVip() { return vip; }
    }

    @Test
    public void vipUserGetsNoAds() throws Exception {
        AdTestServer server = AdTestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        server.answer("mid=21", 200, AdTestServer.directAdGroup(21, 1, "Duet night", "https://example.com/duet"));
        Provider provider = new Provider();
        MagicSdk.getInstance().sdkInitialize(app, provider, null);

        AdvDataHelper.getInstance().beginRequestAdvGroup(21);
        AdTestServer.await(() -> AdvDataHelper.getInstance().getAdvData(app, 21).size() == 1);

        provider.vip = true;
        assertTrue(AdvDataHelper.getInstance().getAdvData(app, 21).isEmpty());
        AdvDataHelper.getInstance().beginRequestAdvGroup(22);
        Thread.sleep(300);
        assertEquals(0, server.count("mid=22"));
    }
}

package com.lorrenia.quasato.magicad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.meldabex.adv.AdTestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Ad slots, from the home screen: the Sing tab asks the ad module for its slot (mid 3), which
 * loads the slot's group from the backend replacement's ad servers (the seed's ad_groups), and the
 * tab's song list shows the served ad's card among the songs.
 */
@RunWith(RobolectricTestRunner.class)
public class SingTabAdTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void theSingTabsListShowsTheSeedsAd() throws Exception {
        AdTestServer.useAppServer();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));

        main.findViewById(R.id.main_tab_2).performClick();
        List<String> texts = driver.shownTexts(main);
        for (int i = 0; i < 100 && !texts.contains("Friday Karaoke is on"); i++) {
            driver.waitForNextActivity(null, Duration.ofMillis(100));
            texts = driver.shownTexts(main);
        }
        assertTrue(texts.toString(), texts.contains("Friday Karaoke is on"));
        assertTrue(texts.toString(), texts.contains("Harbour Duet"));
    }
}

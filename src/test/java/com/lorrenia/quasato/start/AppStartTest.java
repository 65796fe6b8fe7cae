package com.lorrenia.quasato.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The app starts from its manifest: the launcher's SplashActivity counts down and hands a signed-in
 * user over to MainActivity, whose home shows the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void theSplashHandsASignedInUserToTheHomeScreenWithItsTabs() throws Exception {
        AppDriver driver = new AppDriver();
        assertTrue(driver.app instanceof QuasaToApplication);
        TestAccounts.signIn("mira@example.com", "mira-sings");

        Activity splash = driver.launch(driver.launcherIntent());
        assertTrue(splash instanceof SplashActivity);
        Intent next = driver.waitForNextActivity(splash, Duration.ofSeconds(15));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = driver.launch(next);
        List<String> texts = driver.shownTexts(main);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_tab_sing)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_tab_me)));
        // the home tab's page is in place
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.main_tab_container)).getChildCount() > 0);
    }
}

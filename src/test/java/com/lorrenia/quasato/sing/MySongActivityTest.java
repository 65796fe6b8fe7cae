package com.lorrenia.quasato.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The my-songs link (the search page's and the library's) opens the singer's songs. */
@RunWith(RobolectricTestRunner.class)
public class MySongActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void theMySongsLinkListsTheSongsTheSingerSang() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.getMySongsLink());
        Intent opened = driver.waitForNextActivity(null, Duration.ofSeconds(2));
        assertNotNull("the link opened nothing", opened);
        assertEquals(MySongActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = driver.launch(opened);
        AppDriver.waitFor(() -> driver.shownTexts(page).contains("River Lights"), Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.shownTexts(page).toString(), driver.shownTexts(page).contains("River Lights"));
    }
}

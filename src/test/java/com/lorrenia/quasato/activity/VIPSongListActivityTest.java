package com.lorrenia.quasato.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The VIP songs page lists the VIP songs that the backend serves, under its hot and new tabs. */
@RunWith(RobolectricTestRunner.class)
public class VIPSongListActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void listsTheVipSongsOnly() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = driver.launch(new Intent(driver.app, VIPSongListActivity.class));
        String texts = driver.shownTexts(page).toString();
        for (int i = 0; i < 100 && !texts.contains("Paper Moon Waltz"); i++) {
            driver.waitForNextActivity(page, Duration.ofMillis(100));
            texts = driver.shownTexts(page).toString();
        }
        assertTrue(texts, texts.contains("Paper Moon Waltz"));
        assertFalse(texts, texts.contains("River Lights"));
    }
}

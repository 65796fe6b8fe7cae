package com.lorrenia.quasato.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The exhibit page of a recording post: it opens on the post named by its sm_id, shows the
 * recording's row with its singer, then the roll of posts after it, and the row's like button likes the recording on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void opensOnARecordingPostAndLikesIt() throws Exception {
        Store store = TestServer.get().store();
        Store.Recording rec = store.createRecording(store.userByEmail("mira@example.com"), null, "audio", "an exhibit song");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/exhibit";
        Store.Post post = store.publish(rec, rec.description, System.currentTimeMillis() / 1000);
        Store.Recording next = store.createRecording(store.userByEmail("mira@example.com"), null, "audio", "the next exhibit song");
        store.publish(next, next.description, System.currentTimeMillis() / 1000);
        TestAccounts.signIn("tomas@example.com", "tomas-sings");

        AppDriver driver = new AppDriver();
        Activity page = driver.launch(new Intent(driver.app, ExhibitActivity.class).putExtra("sm_id", post.id));
        assertTrue("the recording's row does not show", AppDriver.waitFor(
                () -> driver.shownTexts(page).contains("Mira"), Duration.ofSeconds(15)));
        RecyclerView list = page.findViewById(R.id.rcc_recycler);
        assertTrue("the roll after the post does not load", AppDriver.waitFor(
                () -> list.getAdapter().getItemCount() > 1, Duration.ofSeconds(15)));

        TextView like = page.findViewById(R.id.txt_exhibit_like);
        like.performClick();
        assertTrue("the like did not reach the backend", AppDriver.waitFor(() -> {
            synchronized (store) {
                return !rec.likes.isEmpty();
            }
        }, Duration.ofSeconds(15)));
    }
}

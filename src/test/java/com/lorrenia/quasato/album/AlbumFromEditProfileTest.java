package com.lorrenia.quasato.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * One's own photo album as a person opens it: the profile editor (Me tab, Edit profile) has
 * "Add to album", which opens the album; a picture of the device is added, and tapping it shows
 * it in the album's photo browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFromEditProfileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(AppDriver.waitFor(done, Duration.ofSeconds(10)));
    }

    @Test
    public void addToAlbumOpensTheAlbumWhereAnAddedPictureIsBrowsed() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.registerAndSignIn("album-edit");
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        editor.findViewById(R.id.btn_choose_album).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("Add to album opened nothing", next);
        AlbumActivity album = (AlbumActivity) driver.launch(next);
        await(() -> album.presenter.getPresenterState() != com.lorrenia.quasato.general.album.base.AlbumPresenter.PresenterState.LOADING);
        assertTrue("one's own album offers Add", album.findViewById(R.id.album_add).isShown());

        album.findViewById(R.id.album_add).performClick();
        ShadowActivity shadow = shadowOf(album);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File picture = folder.newFile("stage.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> album.presenter.getPhotos().size() == 1 && album.presenter.getPhotos().get(0).uploaded);

        RecyclerView grid = album.findViewById(R.id.album_recycler);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager browser = album.findViewById(R.id.album_browser_view_pager);
        assertNotNull("the photo browser did not open", browser);
        assertTrue(browser.isShown());
        assertEquals(1, browser.getAdapter().getCount());
        assertEquals(0, browser.getCurrentItem());
        assertEquals("the browser shows where it is", "1/1", ((android.widget.TextView) album.findViewById(R.id.album_browser_indicator_tv)).getText().toString());
        assertEquals("no Choose outside the photo picker", View.GONE, album.findViewById(R.id.album_browser_choose_tv).getVisibility());
    }
}

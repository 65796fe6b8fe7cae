package com.lorrenia.quasato.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The photo album as the recorder opens it (the app path /recorder/jump2AlbumActivity): a picture
 * of the device is added and uploaded, and the album opened again shows it once.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(AppDriver.waitFor(done, Duration.ofSeconds(10)));
    }

    private AlbumActivity openAlbum(AppDriver driver, Activity from) throws Exception {
        RecorderRouterKt.jumpToAlbum(from, AlbumExtra.fromType(0));
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the app path opened nothing", next);
        return (AlbumActivity) driver.launch(next);
    }

    @Test
    public void anUploadedPictureShowsOnceWhenTheAlbumOpensAgain() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.registerAndSignIn("album");
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();

        AlbumActivity album = openAlbum(driver, host);
        await(() -> album.presenter.getPresenterState() != com.lorrenia.quasato.general.album.base.AlbumPresenter.PresenterState.LOADING);
        album.findViewById(R.id.album_add).performClick();
        ShadowActivity shadow = shadowOf(album);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull(pick);
        File picture = folder.newFile("beach.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, album.presenter.getPhotos().size());
        await(() -> album.presenter.getPhotos().get(0).uploaded);
        long photoId = album.presenter.getPhotos().get(0).photoId;
        album.finish();

        AlbumActivity again = openAlbum(driver, host);
        await(() -> again.presenter.getPresenterState() == com.lorrenia.quasato.general.album.base.AlbumPresenter.PresenterState.IDLE
                && !again.presenter.getPhotos().isEmpty());
        assertEquals(1, again.presenter.getPhotos().size());
        assertEquals(photoId, again.presenter.getPhotos().get(0).photoId);
    }
}

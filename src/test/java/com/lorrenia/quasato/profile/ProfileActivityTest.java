package com.lorrenia.quasato.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;
import com.lorrenia.quasato.profile.profiletab.activity.ProfileTabAlbumActivity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.profile.binder.ProfileRowHolder;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.view.ProfileUserNameView;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Another user's profile, as the app opens it (ProfileActivity with the user's id): the header
 * shows the name the server keeps and the medal row the user's medals, a tap on a medal opens the
 * medal page that lists them, and the Posts tab lists the user's recordings from the backend
 * replacement's example seed (Tomas, 1002, sang s1 and wears two medals); a tap on one plays them
 * as a play list. A tap on the album in the header opens the photos Tomas put in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndRecordings() throws Exception {
        Store store = TestServer.get().store();
        for (String take : new String[]{"harbour take", "lighthouse take"}) {
            store.createRecording(store.userByEmail("tomas@example.com"), "s2", "audio", take).mediaUrl =
                    TestServer.get().baseUrl() + "/media/" + take.replace(' ', '-');
        }
        // a photo in Tomas's album, put there as the album page does
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        File picture = File.createTempFile("album", ".jpg");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3F7FBF);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoUploadInfo place = HorseApi.INSTANCE.getApi().getPhotoUploadUrls(1).blockingFirst().photos.get(0);
        FileUploader.upload(place.uploadUrl, picture.getPath()).blockingFirst();
        QuasaToApplication.getInstance().getApiClient().getApiService()
                .photoUploadSuccess(DeviceUtils.getLanguageWithCountry(), DeviceUtils.getDensity(), place.id).blockingFirst();
        UserAccount.helper.clearUserData();
        TestAccounts.registerAndSignIn("profile");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("userId", "1002")).setup();
        ProfileActivity screen = controller.get();
        ProfileUserNameView name = screen.findViewById(R.id.txt_stagename);
        waitFor(() -> name.getText().toString().contains("Tomas"));
        assertTrue(name.getText().toString().contains("Tomas"));

        AppDriver driver = new AppDriver();
        shadowOf(driver.app).clearNextStartedActivities();
        screen.findViewById(R.id.abm_album).performClick();
        Intent photos = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertNotNull("a tap on the album opened nothing", photos);
        assertEquals(ProfileTabAlbumActivity.class.getName(), photos.getComponent().getClassName());
        List<UserAlbum.UserAlbumPhoto> shown = photos.getParcelableArrayListExtra("param_user_photo_list");
        assertEquals(place.cloudUrl, shown.get(0).cloudUrl);

        RecyclerView medals = screen.findViewById(R.id.medal_list_show);
        waitFor(() -> medals.isShown() && medals.getAdapter() != null && medals.getChildCount() == 2);
        assertEquals(2, medals.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, medals.getChildAt(0).findViewById(R.id.img_medal_icon).getVisibility());
        medals.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProfileMedalActivity.class.getName(), next.getComponent().getClassName());
        ProfileMedalActivity medalPage = Robolectric.buildActivity(ProfileMedalActivity.class, next).setup().get();
        RecyclerView listed = medalPage.findViewById(R.id.medal_list_show);
        waitFor(() -> listed.getAdapter() != null && listed.getChildCount() == 2);
        assertEquals(2, listed.getAdapter().getItemCount());

        waitFor(() -> screen.findViewById(R.id.vpg_pager) != null);
        ViewPager pager = screen.findViewById(R.id.vpg_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        waitFor(() -> {
            RecyclerView list = pager.findViewById(R.id.rcc_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = pager.findViewById(R.id.rcc_list);
        assertEquals("Posts", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(list.getAdapter().getItemCount() > 1);

        // a tap on a post plays the Posts (the count header on top is none): the play list window
        // lists them, and Next plays the next one
        shadowOf(driver.app).clearNextStartedActivities();
        laidOut(screen.getWindow().getDecorView());
        ProfileRowHolder first = null;
        for (int c = list.getChildCount() - 1; c >= 0; c--) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            first = holder instanceof ProfileRowHolder && ((ProfileRowHolder) holder).getItem() != null ? (ProfileRowHolder) holder : first;
        }
        first.itemView.performClick();
        int rows = ((MultiTypeAdapter) list.getAdapter()).getItems().size() - 1;
        Intent play = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
        List<MediaSrc> posts = PlayListManager.INSTANCE.getPlayList();
        assertEquals(rows, posts.size());
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.play_list).performClick();
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> AppDriver.findText(laidOut(window), posts.get(0).getSongName()) != null);
        assertNotNull(AppDriver.findText(window, posts.get(0).getSongName()));
        assertNotNull(AppDriver.findText(window, "-Tomas"));
        ShadowDialog.getLatestDialog().dismiss();
        Activity page = driver.launch(play);
        page.findViewById(R.id.imb_next).performClick();
        assertEquals(posts.get(1).getRecordingId(), PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());

        // the phone turned: the profile comes back, and a tap on its album still opens the photos
        controller.recreate();
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(laidOut(controller.get().getWindow().getDecorView()).findViewById(R.id.abm_album));
        Intent turned = driver.waitForNextActivity(controller.get(), Duration.ofSeconds(5));
        assertNotNull("after a turn a tap on the album opened nothing", turned);
        assertEquals(ProfileTabAlbumActivity.class.getName(), turned.getComponent().getClassName());
    }

    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }
}

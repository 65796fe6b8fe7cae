package com.lorrenia.quasato.common.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.LiveProvider;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.PlaylistSongsActivity;
import com.lorrenia.quasato.activity.RouteJumpActivity;
import com.lorrenia.quasato.activity.SubSettingActivity;
import com.lorrenia.quasato.activity.WebPageMiddleActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity;
import com.lorrenia.quasato.connect.activity.FindFriendActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.profile.FolloweeListActivity;
import com.lorrenia.quasato.profile.FollowerListActivity;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.login.LoginPageActivity;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Links that the app builds open their screens through the app's link table: a playlist row of
 * the song library opens the playlist's songs page under its title, and a join-collab link loads
 * the recording and offers to join it; a link to a screen that needs an account, opened signed
 * out, waits in RouteJumpActivity behind the login and opens once the user signs in; the same
 * link sent by a browser reaches the splash screen through the manifest and opens the screen; a
 * pushed post opened from the tray (its sm_id on the launcher screen) opens the post's page; a
 * web link (the help page's song request row) opens its page in the app's web view; the web
 * page's middle screen opens the sign-in page that its link (sm://thirdparty) names; a live room's
 * user menus open a user's followers and followees (sm://followers/{id}, sm://followees/{id}); a
 * host's link (sm://playlive?uid=) opens the room of the host's live.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void aPlaylistRowOpensThePlaylistSongsPageUnderItsTitle() throws Exception {
        AppDriver driver = new AppDriver();
        String url = TestServer.get().baseUrl() + "/api/v17/android/stm/en/phone/xhdpi/playlists/7/songs";
        ActivityJumpUtil.openUrl(driver.app, "Road trip", url);

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("no screen handles the playlist link", next);
        assertEquals(PlaylistSongsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("actionUrl"));

        Activity page = driver.launch(next);
        assertTrue(driver.shownTexts(page).toString(), driver.shownTexts(page).contains("Road trip"));
    }

    @Test
    public void aLinkThatNeedsAnAccountOpensItsScreenAfterTheSignIn() throws Exception {
        AppDriver driver = new AppDriver();
        UserAccount.helper.clearUserData();
        DeepLinkHandler.INSTANCE.openUrl(driver.app, "sm://findfriend");

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the signed-out link opened nothing", next);
        assertEquals(RouteJumpActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RouteJumpActivity> jump = Robolectric.buildActivity(RouteJumpActivity.class, next).setup();
        Intent login = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the login was not asked for", login);
        assertEquals("com.lorrenia.quasato.user.login.LoginDialogActivity", login.getComponent().getClassName());
        assertTrue(!jump.get().isFinishing());
        jump.recreate(); // the waiting screen is turned while the login shows

        TestAccounts.signIn("mira@example.com", "mira-sings");
        Intent opened;
        do { // past the login that the turned screen asked for again
            opened = driver.waitForNextActivity(null, Duration.ofSeconds(5));
        } while (opened != null && !FindFriendActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertNotNull("the linked screen never opened after the sign-in", opened);
        assertTrue(jump.get().isFinishing());
    }

    @Test
    public void aBrowserLinkOpensItsScreenThroughTheSplash() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sm://findfriend"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Activity splash = driver.launch(view);

        Intent opened = driver.waitForNextActivity(splash, Duration.ofSeconds(5));
        assertNotNull("the browser's link opened nothing", opened);
        assertEquals(FindFriendActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aJoinCollabLinkLoadsTheRecordingAndOffersToJoinIt() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.builder.joinCollabLink("2001"));

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("no screen handles the join-collab link", next);
        assertEquals(ChatJoinCollaborationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("recordingId"));

        Activity join = driver.launch(next);
        Dialog offer = null;
        for (int i = 0; i < 100 && offer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && shows(latest, join.getString(R.string.join_collab))) {
                offer = latest;
            }
            Thread.sleep(20);
        }
        assertNotNull("the join offer never showed", offer);
        assertTrue(!join.isFinishing());
        // closing the offer ends the screen
        offer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(join.isFinishing());
    }

    @Test
    public void aPushedPostOpenedFromTheTrayOpensItsPage() throws Exception {
        Store store = TestServer.get().store();
        Store.Post post = store.createPost(store.userByEmail("tomas@example.com"), "text", "tonight's duet is up",
                java.util.Collections.<String>emptyList());
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        // the tray hands the push's data to the launcher screen as extras
        Activity splash = driver.launch(driver.launcherIntent().putExtra("sm_id", post.id));

        Intent opened = driver.waitForNextActivity(splash, Duration.ofSeconds(5));
        assertNotNull("the pushed post opened nothing", opened);
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post.id, opened.getStringExtra("sm_id"));
        assertEquals("true", opened.getStringExtra("from_notification"));
        Activity page = driver.launch(opened);
        assertTrue(AppDriver.waitFor(() -> driver.shownTexts(page).contains("tonight's duet is up"), Duration.ofSeconds(5)));
    }

    @Test
    public void aWebLinkOpensItsPageInTheAppsWebView() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Activity help = driver.launch(new Intent(driver.app, SubSettingActivity.class).putExtra("setting_type", 103));
        shadowOf(driver.app).clearNextStartedActivities();
        help.findViewById(R.id.rl_settings_reqsong).performClick();

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the song request row opened nothing", next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = driver.launch(next);
        android.webkit.WebView web = (android.webkit.WebView)
                ((android.view.ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(TestServer.get().baseUrl() + "/song-request?"));
    }

    @Test
    public void theWebPagesMiddleScreenOpensTheSignInPageItsLinkNames() throws Exception {
        AppDriver driver = new AppDriver();
        UserAccount.helper.clearUserData();
        Activity middle = driver.launch(new Intent(driver.app, WebPageMiddleActivity.class));
        assertTrue(middle.isFinishing());

        java.util.List<String> opened = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(driver.app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(LoginPageActivity.class.getName()));
    }

    @Test
    public void theLiveRoomsUserMenusOpenTheUsersFollowersAndFollowees() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        // a live room's user card: Tomas's followers, then whom he follows (both Mira)
        for (Class<?> list : new Class<?>[]{FollowerListActivity.class, FolloweeListActivity.class}) {
            if (list == FollowerListActivity.class) {
                com.lorrenia.livelib.ActivityJumpUtil.shareUserLink(driver.app, "1002");
            } else {
                com.lorrenia.livelib.ActivityJumpUtil.shareUserId(driver.app, "1002");
            }
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            assertNotNull("the follow list's link opened nothing", next);
            assertEquals(list.getName(), next.getComponent().getClassName());
            assertEquals("1002", next.getStringExtra("request_user_id"));
            Activity page = driver.launch(next);
            assertTrue(driver.shownTexts(page).toString(),
                    AppDriver.waitFor(() -> driver.shownTexts(page).contains("Mira"), Duration.ofSeconds(10)));
        }
    }

    @Test
    public void aHostsLinkOpensTheRoomOfTheHostsLive() throws Exception {
        long liveId = LiveTests.noorStartsALive();
        try {
            AppDriver driver = new AppDriver();
            TestAccounts.signIn("mira@example.com", "mira-sings");
            // the plug-in registers its routes only on the JVM's first app start: as a fresh process's start
            new LiveProvider().onRegister();
            // as a danmu banner of Noor's room opens it
            DeepLinkHandler.INSTANCE.openUrl(driver.app, "sm://playlive?uid=1003&live_source=deeplink");
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            assertNotNull("the host's link opened nothing", next);
            Activity link = driver.launch(next);
            Intent room = driver.waitForNextActivity(link, Duration.ofSeconds(10));
            while (room != null && MainActivity.class.getName().equals(room.getComponent().getClassName())) {
                // the app puts its home under a screen that starts as its task's root (MainInitTask's
                // callback, once for each earlier test of this JVM that has started the app)
                room = driver.waitForNextActivity(link, Duration.ofSeconds(10));
            }
            assertNotNull("the host's live was not opened", room);
            assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(liveId, ((LiveModel) room.getParcelableExtra("data")).live_id);
            driver.launch(room);
            assertTrue(AppDriver.waitFor(() -> TestServer.get().store().members(liveId).contains(1001L), Duration.ofSeconds(10)));
            assertTrue(link.isFinishing());
        } finally {
            LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
            UserAccount.helper.clearUserData();
        }
    }

    private static boolean shows(Dialog dialog, String text) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(String.valueOf(((android.widget.TextView) view).getText()).trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                texts.add(item instanceof DialogItem ? ((DialogItem) item).title : String.valueOf(item).trim());
            }
        }
    }
}

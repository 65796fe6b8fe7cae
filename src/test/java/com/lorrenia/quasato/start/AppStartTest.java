package com.lorrenia.quasato.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.PartyJukeboxTest;
import com.lorrenia.livelib.room.LiveHostTest;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity;
import com.lorrenia.quasato.user.guide.NuxGuideFriendsActivity;
import com.lorrenia.quasato.user.guide.NuxLanguageActivity;
import com.lorrenia.quasato.user.login.AuthShadowActivity;
import com.lorrenia.quasato.user.login.EmailLoginActivity;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.login.LoginPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app starts from its manifest: the launcher's SplashActivity counts down and hands a signed-in
 * user over to MainActivity, whose home shows the main tabs and goes to the background on back; a
 * new user starts as a guest (with the server's language step on, a language picked goes on to
 * MainActivity, and a later start goes straight there), whose action that needs an account opens
 * the login dialog; in a
 * region of the login guide a new user registers by email from the login page it opens and
 * reaches MainActivity signed in as the new account.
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
        // the guide levels that MainInitTask loads at start (GuideConfigParser) are shipped
        main.getAssets().openXmlResourceParser("res/xml/guide_config.xml").close();

        // back on the home screen moves the app to the background and keeps the home
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the login's ways in, drawn
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    public void aNewUserStartsAsAGuestAndAnActionForAnAccountOpensTheLogin() throws Exception {
        AppDriver driver = new AppDriver();
        UserAccount.helper.clearUserData();
        shadowOf((TelephonyManager) driver.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        // the server's content config turns the new user's language step on (the seed has it off)
        JsonObject contentConfig = serversContentConfig();
        contentConfig.addProperty("show_language_content_nux", true);
        Intent next;
        try {
            Activity splash = driver.launch(driver.launcherIntent());
            Intent step = driver.waitForNextActivity(splash, Duration.ofSeconds(15));
            assertEquals(NuxLanguageActivity.class.getName(), step.getComponent().getClassName());
            Activity language = driver.launch(step);
            View window = language.getWindow().getDecorView();
            assertTrue("the step lists no languages", AppDriver.waitFor(() -> AppDriver.findText(window, "Português") != null, Duration.ofSeconds(10)));
            assertNull("a screen was opened over the language step", shadowOf(driver.app).getNextStartedActivity());
            AppDriver.touch(AppDriver.findText(window, "Português"));
            next = driver.waitForNextActivity(language, Duration.ofSeconds(15));
            assertNotNull("the language step went on to no screen", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            driver.launch(next);

            // started again, the app goes straight to the home screen
            shadowOf(driver.app).clearNextStartedActivities();
            Activity again = driver.launch(driver.launcherIntent());
            Intent home = driver.waitForNextActivity(again, Duration.ofSeconds(15));
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        } finally {
            contentConfig.addProperty("show_language_content_nux", false);
        }
        assertTrue(UserManager.INSTANCE.isAnonymous());
        assertTrue(TestServer.get().store().user(Long.parseLong(UserManager.INSTANCE.getCurrentUserId())).anonymous);
        Activity main = driver.launch(next);
        shadowOf(driver.app).clearNextStartedActivities();
        withPlayServices(driver);
        new LoginChecker(main).checkLogin(true).subscribe();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("the login was not asked for", login);
        assertEquals("com.lorrenia.quasato.user.login.LoginDialogActivity", login.getComponent().getClassName());

        // India puts phone first: the other ways in are under "more ways": email opens the email
        // sign-in, then Facebook and Google (Play services are here)
        Activity dialog = driver.launch(login);
        AppDriver.touch(dialog.findViewById(R.id.txt_more_ways));
        touchWayIn(dialog, R.id.img_login_left);
        assertEquals(EmailLoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivityForResult().intent.getComponent().getClassName());
        touchWayIn(dialog, R.id.img_login_middle);
        assertEquals(AuthShadowActivity.ConnectType.FACEBOOK, startedConnectType(dialog));
        touchWayIn(dialog, R.id.img_login_right);
        assertEquals(AuthShadowActivity.ConnectType.GOOGLE, startedConnectType(dialog));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the login's ways in, drawn
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    public void aNewUserRegistersByEmailFromTheStartAndReachesTheHomeAsThatUser() throws Exception {
        AppDriver driver = new AppDriver();
        UserAccount.helper.clearUserData();
        withPlayServices(driver);
        // Indonesia: a region of the login guide, where the splash opens the login page
        shadowOf((TelephonyManager) driver.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("id");
        String email = "newcomer-" + System.nanoTime() + "@example.com";

        Activity splash = driver.launch(driver.launcherIntent());
        Intent next = driver.waitForNextActivity(splash, Duration.ofSeconds(15));
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        Activity page = driver.launch(next);

        // the other ways in: phone, Google, and email, whose screen's "sign up" hands back to the
        // login page, which asks for the address
        touchWayIn(page, R.id.img_login_middle);
        assertEquals(AuthShadowActivity.ConnectType.PHONE, startedConnectType(page));
        touchWayIn(page, R.id.img_login_right);
        assertEquals(AuthShadowActivity.ConnectType.GOOGLE, startedConnectType(page));
        // (Play services would fetch the deferred app link after the sign-up, out of reach here)
        shadowOf(driver.app.getPackageManager()).deletePackage("com.google.android.gms");
        touchWayIn(page, R.id.img_login_left);
        finishChild(driver, page, child -> child.findViewById(R.id.tv_sign_up).performClick());
        finishChild(driver, page, auth -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_email)).setText(email);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // the server checked the address: the registration screen takes the password
        finishChild(driver, page, register -> {
            ((EditText) register.findViewById(R.id.et_password)).setText("secret-1");
            register.findViewById(R.id.btn_register).performClick();
        });
        assertTrue(UserManager.INSTANCE.isLoggedIn());

        // the new user's guide: a stage name, suggested friends, contacts (skipped), then the home
        finishChild(driver, page, info -> {
            ((EditText) info.findViewById(R.id.et_stage_name)).setText("Newcomer");
            info.findViewById(R.id.btn_next).performClick();
        });
        Intent guide = driver.waitForNextActivity(page, Duration.ofSeconds(10));
        assertEquals(NuxGuideFriendsActivity.class.getName(), guide.getComponent().getClassName());
        Activity friends = driver.launch(guide);
        friends.findViewById(R.id.btn_next).performClick();
        Intent contactsStep = driver.waitForNextActivity(friends, Duration.ofSeconds(10));
        assertEquals(NuxGuideContactsActivity.class.getName(), contactsStep.getComponent().getClassName());
        Activity contacts = driver.launch(contactsStep);
        contacts.findViewById(R.id.btn_skip).performClick();
        Intent home = driver.waitForNextActivity(contacts, Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        driver.launch(home);
        assertEquals(String.valueOf(TestServer.get().store().userByEmail(email).id), UserManager.INSTANCE.getCurrentUserId());
    }

    /** The backend replacement's content config, as its app/content/config answers it. */
    private static JsonObject serversContentConfig() throws Exception {
        Field field = Store.class.getDeclaredField("contentConfig");
        field.setAccessible(true);
        return (JsonObject) field.get(TestServer.get().store());
    }

    /** Play services are on the phone: the login shows its Google way in. */
    private static void withPlayServices(AppDriver driver) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(driver.app.getPackageManager()).installPackage(gms);
    }

    /** The way in shows its word (letters that read 4.5:1 or more on its shape), and takes a touch at its centre. */
    private static void touchWayIn(Activity login, int id) {
        View way = login.findViewById(id);
        Bitmap shown = LiveHostTest.drawn(way.getRootView());
        int[] at = new int[2];
        way.getLocationInWindow(at);
        int shape = shown.getPixel(at[0] + 1, at[1] + way.getHeight() / 2);
        double words = 1;
        for (int x = at[0]; x < at[0] + way.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + way.getHeight(); y++) {
                words = Math.max(words, PartyJukeboxTest.contrast(shown.getPixel(x, y), shape));
            }
        }
        assertTrue(String.format("%s: its word reads %.2f:1 on its shape #%08x", way.getContentDescription(), words, shape), words >= 4.5);
        AppDriver.touch(way);
    }

    /** The way of sign-in that the login started. */
    private static int startedConnectType(Activity login) {
        return shadowOf(login).getNextStartedActivityForResult().intent.getIntExtra("key_connect_type", 0);
    }

    interface Step {
        void on(Activity child) throws Exception;
    }

    /**
     * Opens the activity that the parent started for a result, acts on it until it finishes and
     * hands its result back to the parent; the started intents it leaves are dropped.
     */
    private static void finishChild(AppDriver driver, Activity parent, Step step) throws Exception {
        // the started intent is taken off the parent's list once: keep the one found
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue(AppDriver.waitFor(
                () -> started[0] != null || (started[0] = shadowOf(parent).getNextStartedActivityForResult()) != null, Duration.ofSeconds(10)));
        Activity child = driver.launch(started[0].intent);
        step.on(child);
        waitFor(child::isFinishing);
        shadowOf(driver.app).clearNextStartedActivities();
        shadowOf(parent).receiveResult(started[0].intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(condition, Duration.ofSeconds(20)));
    }
}

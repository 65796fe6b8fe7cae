package com.lorrenia.quasato.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.accountkit.internal.AccountKitInitProvider;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.internal.FacebookInitProvider;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The login page's buttons of other services: each opens the sign-in screen of its service, which
 * hands the service's answer back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    /** Android starts the Facebook SDK and Account Kit from their providers as the app's process starts. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lorrenia.quasato.FacebookInitProvider");
        // the manifest's INTERNET permission, which Android grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(AccountKitInitProvider.class, "com.lorrenia.quasato.AccountKitInitialization");
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void theFacebookButtonReachesTheFacebookSdkWhichFailsOffline() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = driver.launch(new Intent(driver.app, LoginPageActivity.class));
        page.findViewById(R.id.rl_login_top).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AuthShadowActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(AuthShadowActivity.ConnectType.FACEBOOK, auth.intent.getIntExtra(AuthShadowActivity.KEY_CONNECT_TYPE, -1));

        // the sign-in screen hands over to the Facebook SDK's own screen, which gets no answer here
        Activity signIn = driver.launch(auth.intent);
        ShadowActivity.IntentForResult sdk = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), sdk.intent.getComponent().getClassName());
        Activity facebook = driver.launch(sdk.intent);
        AppDriver.waitFor(facebook::isFinishing, Duration.ofSeconds(5));
        assertTrue(facebook.isFinishing());
        shadowOf(signIn).receiveResult(sdk.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        assertTrue(signIn.isFinishing());
        assertEquals(AuthShadowActivity.ResultCode.CANCELED, shadowOf(signIn).getResultCode());

        // back on the login page, still signed out
        shadowOf(page).receiveResult(auth.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertFalse(page.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void aTurnOfThePhoneDuringFacebookSignInStillHandsTheAnswerBack() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = driver.launch(new Intent(driver.app, LoginPageActivity.class));
        AppDriver.touch(page.findViewById(R.id.rl_login_top));
        ShadowActivity.IntentForResult auth = shadowOf(page).getNextStartedActivityForResult();
        ActivityController<AuthShadowActivity> controller = Robolectric.buildActivity(AuthShadowActivity.class, auth.intent).setup();
        ShadowActivity.IntentForResult sdk = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), sdk.intent.getComponent().getClassName());

        // the phone turns while the Facebook SDK's screen is up, so the sign-in screen is made anew
        controller.recreate();
        Activity signIn = controller.get();
        Activity facebook = driver.launch(sdk.intent);
        AppDriver.waitFor(facebook::isFinishing, Duration.ofSeconds(5));
        shadowOf(signIn).receiveResult(sdk.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        assertTrue("the sign-in screen stays open with no answer", signIn.isFinishing());
        assertEquals(AuthShadowActivity.ResultCode.CANCELED, shadowOf(signIn).getResultCode());
    }

    @Test
    public void thePhoneButtonReachesAccountKitAndGoogleFailsWithoutPlayServices() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = driver.launch(new Intent(driver.app, LoginPageActivity.class));
        page.findViewById(R.id.img_login_middle).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AuthShadowActivity.ConnectType.PHONE, phone.intent.getIntExtra(AuthShadowActivity.KEY_CONNECT_TYPE, -1));
        Activity phoneSignIn = driver.launch(phone.intent);
        ShadowActivity.IntentForResult kit = shadowOf(phoneSignIn).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), kit.intent.getComponent().getClassName());
        // Account Kit's own screen comes up and asks for the number
        Activity accountKit = driver.launch(kit.intent);
        assertFalse(accountKit.isFinishing());
        assertTrue(driver.shownTexts(accountKit).contains("Enter your mobile number"));

        // Google's button shows only with Play services; its sign-in fails here, and the page says so
        assertFalse(page.findViewById(R.id.img_login_right).isShown());
        page.findViewById(R.id.img_login_right).performClick();
        ShadowActivity.IntentForResult google = shadowOf(page).getNextStartedActivityForResult();
        Activity googleSignIn = driver.launch(google.intent);
        assertTrue(googleSignIn.isFinishing());
        assertEquals(AuthShadowActivity.ResultCode.FAILED, shadowOf(googleSignIn).getResultCode());
        shadowOf(page).receiveResult(google.intent, shadowOf(googleSignIn).getResultCode(), shadowOf(googleSignIn).getResultIntent());
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null, Duration.ofSeconds(2));
        assertNotNull("the page did not say the sign-in failed", ShadowToast.getLatestToast());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }
}

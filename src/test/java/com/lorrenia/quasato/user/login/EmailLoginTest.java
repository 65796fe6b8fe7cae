package com.lorrenia.quasato.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.guide.NuxInfoActivity;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Signing in and registering by email from the login page, against the backend replacement's
 * example seed, and the refusals the email screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EmailLoginTest {

    @Before
    public void setUp() {
        TestServer.get();
        UserAccount.helper.clearUserData();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    private static EmailLoginActivity signIn(String email, String password) throws InterruptedException {
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        Button button = screen.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void signInFromTheLoginPageOpensTheMainScreen() throws Exception {
        ActivityController<LoginPageActivity> page = Robolectric.buildActivity(LoginPageActivity.class).setup();
        page.get().findViewById(R.id.img_login_left).performClick();
        ShadowActivity.IntentForResult emailIntent = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(EmailLoginActivity.class.getName(), emailIntent.intent.getComponent().getClassName());

        EmailLoginActivity screen = signIn("mira@example.com", "mira-sings");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals("1001", UserManager.INSTANCE.getCurrentUserId());
        assertEquals("Mira", UserManager.INSTANCE.getCurrentStageName());
        assertTrue(UserManager.INSTANCE.isRegisteredUser());

        shadowOf(page.get()).receiveResult(emailIntent.intent, Activity.RESULT_OK, null);
        waitFor(() -> page.get().isFinishing());
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.lorrenia.quasato.activity.MainActivity", next.getComponent().getClassName());

        UserManager.INSTANCE.logout();
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        assertEquals(null, UserAccount.helper.getAccessToken());
    }

    @Test
    public void aWrongPasswordOrAnUnknownAddressKeepsTheUserOut() throws Exception {
        EmailLoginActivity screen = signIn("mira@example.com", "not-her-password");
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        assertNotNull(ShadowToast.getLatestToast());

        ShadowToast.reset();
        screen = signIn("nobody@example.com", "whatever");
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anEmptyFieldKeepsTheSignInButtonOff() {
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        Button button = screen.findViewById(R.id.btn_login);
        ((EditText) screen.findViewById(R.id.et_email)).setText("mira@example.com");
        assertFalse(button.isEnabled());
        ((EditText) screen.findViewById(R.id.et_password)).setText("x");
        assertTrue(button.isEnabled());
        ((EditText) screen.findViewById(R.id.et_email)).setText("  ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void registeringANewAddressSignsInAndStartsTheGuide() throws Exception {
        String email = "new-" + System.nanoTime() + "@example.com";
        ActivityController<LoginPageActivity> page = Robolectric.buildActivity(LoginPageActivity.class).setup();
        String token = TestServer.get().store().emailToken(email);
        Intent register = new Intent(page.get(), EmailRegisterActivity.class)
                .putExtra("user_email", email).putExtra("user_email_token", token);
        EmailRegisterActivity screen = Robolectric.buildActivity(EmailRegisterActivity.class, register).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret-1");
        screen.findViewById(R.id.btn_register).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(UserManager.INSTANCE.isLoggedIn());

        page.get().onActivityResult(AbstractLoginActivity.REQUEST_CODE_REGISTER_EMAIL, Activity.RESULT_OK, null);
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NuxInfoActivity.class.getName(), next.getComponent().getClassName());

        // the same address again: already registered, handed back to sign in with it
        UserAccount.helper.clearUserData();
        EmailRegisterActivity again = Robolectric.buildActivity(EmailRegisterActivity.class,
                new Intent(register).putExtra("user_email_token", TestServer.get().store().emailToken(email))).setup().get();
        ((EditText) again.findViewById(R.id.et_password)).setText("secret-2");
        again.findViewById(R.id.btn_register).performClick();
        waitFor(again::isFinishing);
        assertEquals(EmailRegisterActivity.RESULT_EMAIL_REGISTERED, shadowOf(again).getResultCode());
        assertEquals(email, shadowOf(again).getResultIntent().getStringExtra("prefill_email"));
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }
}

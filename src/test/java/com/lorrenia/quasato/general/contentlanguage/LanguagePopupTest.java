package com.lorrenia.quasato.general.contentlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SubSettingActivity;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Content languages: the Feed tab's language button opens the popup with the languages the
 * server gives, without the network error once they are in, and the one picked is kept on the
 * device and for the user on the server; with the server's language reset on (the example seed's
 * content config), the app's screens start again in the picked language, and with its language
 * mode on, the settings offer the language mode.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePopupTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    private final Locale before = Locale.getDefault();

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
        DeviceUtils.updateLocale(before, RuntimeEnvironment.getApplication());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup's content, laid out so that its list shows its rows. */
    private static View popupText(String text) {
        View content = popup().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return findText(content, text);
    }

    /** A new user opens the Feed tab's language popup and picks Português(BR) in it. */
    private static AppDriver pickPortuguese(String user) throws Exception {
        TestAccounts.registerAndSignIn(user);
        // the language the user chose when signing up (the sign-up guide's language page keeps it so)
        UserAccount.setContentLanguageCode("en");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));

        View button = main.findViewById(R.id.iv_content_language);
        assertTrue("no language button on the Feed tab", waitFor(button::isShown));
        button.performClick();
        assertTrue("the language popup did not open", waitFor(() -> popup() != null && popup().isShowing()));
        assertTrue("the server's languages are not listed", waitFor(() -> popupText("Português(BR)") != null));
        assertNotNull(popupText("English"));
        assertFalse("the network error shows above the loaded list",
                popup().getContentView().findViewById(R.id.no_content_view).isShown());

        View item = popupText("Português(BR)");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        shadowOf(driver.app).clearNextStartedActivities();
        item.performClick();
        return driver;
    }

    @Test
    public void theFeedTabsLanguageButtonShowsTheServersLanguagesAndKeepsThePickedOne() throws Exception {
        pickPortuguese("language");

        assertEquals("pt-BR", LanguagePrefs.getLanguageCode());
        assertTrue("the pick was not kept for the user on the server", waitFor(() ->
                "pt-BR".equals(HorseApi.INSTANCE.getApi().getContentLanguage("diy").blockingFirst().languageCodeDiy)));
    }

    @Test
    public void withTheLanguageResetOnThePickedLanguageRestartsTheAppsScreensInIt() throws Exception {
        AppDriver driver = pickPortuguese("language-reset");

        Intent restart = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("picking the language restarted nothing", restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("pt", driver.app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withTheLanguageModeOnTheSettingsOfferTheLanguageMode() throws Exception {
        TestAccounts.registerAndSignIn("language-mode");
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(driver.app, MainActivity.class));
        assertTrue("the server's content config did not come",
                waitFor(() -> ConfigRepository.INSTANCE.getContentConfig().languageModeSupported != null));
        Activity settings = driver.launch(new Intent(driver.app, SubSettingActivity.class).putExtra("setting_type", 102));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.rl_settings_language_mode).isShown());
        assertFalse(settings.findViewById(R.id.rl_settings_language).isShown());
        assertTrue(driver.shownTexts(settings).toString(), driver.shownTexts(settings).contains(settings.getString(R.string.lang_mode_default)));
    }
}

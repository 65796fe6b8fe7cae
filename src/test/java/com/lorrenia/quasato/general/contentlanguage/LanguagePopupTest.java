package com.lorrenia.quasato.general.contentlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 3, content languages: the feed tab's language popup shows the languages the server gives,
 * and the one picked is kept on the device and for the user on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePopupTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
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

    /** Runs the main looper (the answers arrive there) until the popup shows the text. */
    private static View awaitText(View content, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 480, 800);
            View found = findText(content, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void showsTheServersLanguagesAndKeepsThePickedOne() throws Exception {
        TestAccounts.registerAndSignIn("language");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguagePopup popup = new LanguagePopup(activity, new ArrayList<Language>());

        View item = awaitText(popup.getContentView(), "Português(BR)");
        assertNotNull("the seed's languages are listed", item);
        assertNotNull(findText(popup.getContentView(), "English"));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        assertEquals("pt-BR", LanguagePrefs.getLanguageCode());
        String saved = null;
        for (int i = 0; i < 50 && !"pt-BR".equals(saved); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            saved = HorseApi.INSTANCE.getApi().getContentLanguage("diy").blockingFirst().languageCodeDiy;
        }
        assertEquals("pt-BR", saved);
    }
}

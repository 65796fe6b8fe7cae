package com.lorrenia.quasato.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The discover page, the third page of the home screen's second tab, shows the server's charts;
 * the "All" of each opens its chart page with the seed's singers, recordings and friends.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverChartsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Before
    public void clicksOpen() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void theChartsOpenFromTheDiscoverPage() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        String discover = main.getString(R.string.fragment_discover_title);
        AppDriver.waitFor(() -> driver.shownTexts(laidOut(main)).contains("Friday Karaoke"), Duration.ofSeconds(10));
        ((View) AppDriver.findText(main.getWindow().getDecorView(), discover).getParent()).performClick();
        AppDriver.waitFor(() -> driver.shownTexts(laidOut(main)).contains("Top singers"), Duration.ofSeconds(10));
        assertTrue(driver.shownTexts(main).toString(), driver.shownTexts(main).contains("Top singers"));

        Activity singers = openChart(driver, main, "Top singers", UserChartActivity.class);
        assertTrue(driver.shownTexts(singers).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(singers)).contains("Noor"), Duration.ofSeconds(5)));
        Activity works = openChart(driver, main, "Top recordings", WorkChartActivity.class);
        assertTrue(driver.shownTexts(works).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(works)).contains("River Lights"), Duration.ofSeconds(5)));
        Activity friends = openChart(driver, main, "Friends", FriendChartActivity.class);
        assertTrue(driver.shownTexts(friends).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(friends)).contains("Tomas"), Duration.ofSeconds(5)));
    }

    /** Taps the "All" of the chart with the title and opens the page it starts. */
    private static Activity openChart(AppDriver driver, Activity main, String title, Class<?> page) throws Exception {
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages opened before
        }
        View section = AppDriver.findText(laidOut(main).getWindow().getDecorView(), title);
        assertNotNull("no chart " + title, section);
        while (section.findViewById(R.id.btn_action) == null) {
            section = (View) section.getParent();
        }
        section.findViewById(R.id.btn_action).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull(title + " opened nothing", next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return driver.launch(next);
    }

    private static Activity laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return activity;
    }
}

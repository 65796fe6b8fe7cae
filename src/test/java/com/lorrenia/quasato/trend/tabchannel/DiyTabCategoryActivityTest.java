package com.lorrenia.quasato.trend.tabchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The trend page's channel editor: a channel tapped among the others is shown from then on; on
 * leaving, the trend page is told the new tabs and the server keeps them for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyTabCategoryActivityTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void anAddedChannelIsToldAndKept() throws Exception {
        TestAccounts.signIn("noor@example.com", "noor-sings");
        List<TrendTabsBean.TabsChangedEvent> events = new ArrayList<>();
        Disposable listening = EventBus.getInstance().observe(TrendTabsBean.TabsChangedEvent.class).subscribe(events::add);
        DiyTabCategoryActivity activity = Robolectric.buildActivity(DiyTabCategoryActivity.class).setup().get();
        TextView photos = null;
        for (int i = 0; i < 300 && photos == null; i++) {
            idle();
            photos = find(activity.getWindow().getDecorView(), "Photos");
        }
        assertNotNull(photos);
        photos.performClick();
        activity.finish();

        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(3), events.get(0).getTabs().get(events.get(0).getTabs().size() - 1).getId());
        boolean kept = false;
        for (int i = 0; i < 300 && !kept; i++) {
            Thread.sleep(10);
            for (TrendDiyCategory tab : QuasaToApplication.getComponent().getApiClient().getTrendTabs().blockingFirst().tabs) {
                kept |= tab.getId() == 3;
            }
        }
        assertTrue(kept);
        listening.dispose();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        ShadowLooper.idleMainLooper();
    }
}

package com.lorrenia.quasato.common.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.RouteJumpActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.quavarex.url.Route;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's link table: a link opens the screen whose route matches it, with its parameters as
 * extras; a screen that needs a login waits behind the login; a link no route knows opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRouterModuleTest {

    private Application app;

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserAccount.helper.clearUserData();
    }

    @Test
    public void aLinkOpensTheScreenOfItsRouteWithItsParameters() {
        assertTrue(DeepLinkHandler.INSTANCE.tryOpenByRouter(app, "sm://settings?from=push", null));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("push", settings.getStringExtra("from"));
        assertTrue(settings.getBooleanExtra(StartupRouterModule.EXTRA_FROM_LINK, false));

        assertTrue(DeepLinkHandler.INSTANCE.tryOpenByRouter(app, "sm://library", null));
        Intent library = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(2, library.getIntExtra("tab", -1));
    }

    @Test
    public void aRouteThatNeedsALoginWaitsBehindTheLoginWhenSignedOut() {
        AppRouter.registerRoute(new Route("^/wallet/?", SettingsActivity.class), true);

        assertTrue(DeepLinkHandler.INSTANCE.tryOpenByRouter(app, "sm://wallet", null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteJumpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLinkThatNoRouteKnowsOpensNothing() {
        assertFalse(DeepLinkHandler.INSTANCE.tryOpenByRouter(app, "sm://no-such-screen", null));
        assertFalse(DeepLinkHandler.INSTANCE.tryOpenByRouter(app, "https://example.com/settings", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

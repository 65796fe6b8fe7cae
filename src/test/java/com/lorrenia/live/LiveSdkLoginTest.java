package com.lorrenia.live;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import com.lorrenia.live.store.ServerTokenStore;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in to the live service: LiveSdk turns the app's sign-in token into a live session
 * (POST /live-api/user/login of the backend replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkLoginTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void signedInUserGetsTheLiveSessionOfHisAccount() throws Exception {
        TestAccounts.signIn("noor@example.com", "noor-sings");
        LiveSdk.setSessionToken("");
        ServerTokenStore.INSTANCE.setGzApiServerToken("");
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        LiveTests.await(() -> !TextUtils.isEmpty(LiveSdk.getSessionToken()));

        assertEquals(1003, TestServer.get().store().userByLiveToken(LiveSdk.getSessionToken()).id);
    }
}

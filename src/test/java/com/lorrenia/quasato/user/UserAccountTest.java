package com.lorrenia.quasato.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in account as the device keeps it: what a sign-in stores is what every caller reads,
 * under each name the account goes by, and a sign-out forgets the account but not the device's
 * own values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserAccountTest {

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void signInIsSeenUnderEveryNameOfTheAccount() {
        UserModel user = new UserModel();
        user.userID = "1001";
        user.stageName = "Mira";
        user.anonymous = false;
        UserAccount.helper.setUserId("1001");
        UserAccount.helper.setUserModel(user);
        UserAccount.helper.setAccessToken("token-1");

        assertEquals("Mira", UserAccount.INSTANCE.getUserModel().stageName);
        assertEquals("1001", UserAccount.instance.getUserId());
        assertEquals("1001", UserAccountHelper.getUserId());
        assertEquals("1001", UserAccount.UserAccountHelper.getUserId());
        assertEquals("token-1", UserAccount.UserAccountHelper.getToken());
        assertEquals("token-1", UserAccountHelper.INSTANCE.getAccessToken());
    }

    @Test
    public void signOutForgetsTheAccountButNotTheDevice() {
        UserAccount.helper.setUserId("1001");
        UserAccount.helper.setUserModel(new UserModel());
        UserAccount.helper.setAccessToken("token-1");
        UserAccount.helper.setTokenSecret("secret-1");
        UserAccount.INSTANCE.setLaunchCount(7);

        UserAccount.helper.clearUserData();

        assertNull(UserAccount.helper.getUserId());
        assertNull(UserAccount.helper.getUserModel());
        assertNull(UserAccount.helper.getAccessToken());
        assertNull(UserAccount.helper.getTokenSecret());
        assertEquals(7, UserAccount.INSTANCE.getLaunchCount());
    }
}

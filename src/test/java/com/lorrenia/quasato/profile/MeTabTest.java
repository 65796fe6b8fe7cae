package com.lorrenia.quasato.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.pay.VipRechargeActivity;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * One's own profile from the home screen: tapping the Me tab shows the signed-in user's profile
 * with the name the server keeps, its edit button opens the profile editor, and its "Get VIP" opens
 * the VIP offers for a user who is not VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void theMeTabShowsTheSignedInUsersProfile() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_4).performClick();
        // (the home's feed may show Mira's name already: the profile is shown once its edit button is, with her name)
        assertTrue(driver.shownTexts(main).toString(), AppDriver.waitFor(() -> driver.shownTexts(main).contains(main.getString(R.string.profile_edit))
                && driver.shownTexts(main).contains("Mira"), Duration.ofSeconds(10)));

        shadowOf(driver.app).clearNextStartedActivities();
        main.findViewById(R.id.btn_edit_profile).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());

        View getVip = main.findViewById(R.id.tv_get_vip);
        assertTrue(getVip.isShown());
        getVip.performClick();
        next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipRechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}

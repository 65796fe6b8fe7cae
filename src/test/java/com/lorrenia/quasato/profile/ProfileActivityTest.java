package com.lorrenia.quasato.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.view.ProfileUserNameView;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Another user's profile, as the app opens it (ProfileActivity with the user's id): the header
 * shows the name the server keeps and the medal row the user's medals, a tap on a medal opens the
 * medal page that lists them, and the Posts tab lists the user's recordings from the backend
 * replacement's example seed (Tomas, 1002, sang s1 and wears two medals).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndRecordings() throws Exception {
        TestAccounts.registerAndSignIn("profile");
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("userId", "1002")).setup().get();
        ProfileUserNameView name = screen.findViewById(R.id.txt_stagename);
        waitFor(() -> name.getText().toString().contains("Tomas"));
        assertTrue(name.getText().toString().contains("Tomas"));

        RecyclerView medals = screen.findViewById(R.id.medal_list_show);
        waitFor(() -> medals.isShown() && medals.getAdapter() != null && medals.getChildCount() == 2);
        assertEquals(2, medals.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, medals.getChildAt(0).findViewById(R.id.img_medal_icon).getVisibility());
        medals.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProfileMedalActivity.class.getName(), next.getComponent().getClassName());
        ProfileMedalActivity medalPage = Robolectric.buildActivity(ProfileMedalActivity.class, next).setup().get();
        RecyclerView listed = medalPage.findViewById(R.id.medal_list_show);
        waitFor(() -> listed.getAdapter() != null && listed.getChildCount() == 2);
        assertEquals(2, listed.getAdapter().getItemCount());

        waitFor(() -> screen.findViewById(R.id.vpg_pager) != null);
        ViewPager pager = screen.findViewById(R.id.vpg_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        waitFor(() -> {
            RecyclerView list = pager.findViewById(R.id.rcc_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = pager.findViewById(R.id.rcc_list);
        assertEquals("Posts", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}

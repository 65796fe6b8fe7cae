package com.lorrenia.quasato.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.common.view.NoContentView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.activity.FindFriendActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Following and unfollowing a user, and the follower and followee lists that show it (a row as
 * high as its content), against the backend replacement's example seed.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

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

    private static List<String> shownUsers(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object model : ((com.lorrenia.quasato.profile.binder.FollowListAdapter) list.getAdapter()).getModels()) {
            if (model instanceof FollowUserModel) {
                names.add(((FollowUserModel) model).getDisplayName());
            }
        }
        return names;
    }

    private static List<String> followeesOf(String userId) throws InterruptedException {
        FolloweeListActivity screen = Robolectric.buildActivity(FolloweeListActivity.class,
                new Intent().putExtra("request_user_id", userId)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_followee);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return shownUsers(list);
    }

    @Test
    public void followingAUserPutsThemInTheFolloweeList() throws Exception {
        String me = TestAccounts.registerAndSignIn("follow");
        FollowResponse response = UserManager.INSTANCE.follow("test", "1003").blockingFirst();
        assertTrue(response.isFollow);
        assertEquals(java.util.Collections.singletonList("Noor"), followeesOf(me));

        UserManager.INSTANCE.unfollow("test", "1003").blockingFirst();
        FolloweeListActivity screen = Robolectric.buildActivity(FolloweeListActivity.class,
                new Intent().putExtra("request_user_id", me)).setup().get();
        waitFor(() -> screen.findViewById(R.id.view_no_content).isShown());
        assertTrue(shownUsers(screen.findViewById(R.id.rv_followee)).isEmpty());

        // the empty list's Find friends button opens the friend finder
        AppDriver driver = new AppDriver();
        shadowOf(driver.app).clearNextStartedActivities(); // pages opened before the touch
        AppDriver.touch(((NoContentView) screen.findViewById(R.id.view_no_content)).getRefreshButton());
        Intent next = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertNotNull("Find friends opened nothing", next);
        assertEquals(FindFriendActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFollowerListShowsWhoFollowsTheUser() throws Exception {
        // a second follower of Mira's beside Tomas
        TestAccounts.registerAndSignIn("fan");
        UserManager.INSTANCE.follow("test", "1001").blockingFirst();
        try {
            FollowerListActivity screen = Robolectric.buildActivity(FollowerListActivity.class,
                    new Intent().putExtra("request_user_id", "1001")).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_follower);
            waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
            assertTrue(shownUsers(list).contains("Tomas"));
            assertFalse(shownUsers(list).contains("Mira"));
            // each row is as high as its content, not the whole list
            assertTrue("a row fills the list", list.getChildAt(0).getHeight() < list.getHeight());
        } finally {
            UserManager.INSTANCE.unfollow("test", "1001").blockingFirst();
        }
    }

    @Test
    public void theFollowerListOfAMissingUserShowsTheServersError() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        FollowerListActivity screen = Robolectric.buildActivity(FollowerListActivity.class,
                new Intent().putExtra("request_user_id", "999999")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_frawork_view_smtoast);
        assertEquals("No such user", toast.getText().toString());
        assertTrue(shownUsers(screen.findViewById(R.id.rv_follower)).isEmpty());
        assertFalse("an error is not an empty list", screen.findViewById(R.id.view_no_content).isShown());
    }
}

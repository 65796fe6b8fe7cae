package com.lorrenia.quasato.general.view.recyclerview.multitype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.profile.entity.PostEntity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's paged lists on a real screen: a profile's Posts tab (a TypeRecyclerView with a
 * MultiTypeAdapter) shows the server's first page of 20 recordings, loads the next page when the
 * end is reached, and shows its empty state for a user without recordings.
 */
// A phone's screen: the profile's header alone takes Robolectric's default 470 px.
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner.class)
public class ProfilePostsListTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    /** The Posts page of the user's profile, once the profile has built its tabs. */
    private static View postsTab(String userId) throws InterruptedException {
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        assertTrue(waitFor(() -> {
            ViewPager pager = screen.findViewById(R.id.vpg_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        }));
        ViewPager pager = screen.findViewById(R.id.vpg_pager);
        int posts = 0;
        while (!"Posts".equals(String.valueOf(pager.getAdapter().getPageTitle(posts)))) {
            posts++;
        }
        pager.setCurrentItem(posts);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(posts).getView();
    }

    private static int recordingRows(TypeRecyclerView list) {
        int rows = 0;
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof PostEntity && !"header".equals(((PostEntity) item).sectionType)) {
                rows++;
            }
        }
        return rows;
    }

    @Test
    public void aLongListLoadsItsNextPageAtTheEnd() throws Exception {
        String me = TestAccounts.registerAndSignIn("paged");
        Store store = TestServer.get().store();
        for (int i = 0; i < 21; i++) {
            store.createRecording(store.user(Long.parseLong(me)), "s1", "audio", "take " + i);
        }
        View root = postsTab(me);
        TypeRecyclerView list = root.findViewById(R.id.rcc_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && recordingRows(list) > 0));
        assertEquals("the first page", 20, recordingRows(list));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue("the next page was not loaded", waitFor(() -> recordingRows(list) == 21));
    }

    @Test
    public void aUserWithoutRecordingsSeesTheEmptyState() throws Exception {
        String me = TestAccounts.registerAndSignIn("empty");
        View root = postsTab(me);
        assertTrue("no empty state", waitFor(() -> root.findViewById(R.id.lyt_empty).isShown()));
        assertEquals(View.GONE, root.findViewById(R.id.rcc_list).getVisibility());
    }
}

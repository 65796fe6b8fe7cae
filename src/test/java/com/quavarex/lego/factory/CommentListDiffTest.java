package com.quavarex.lego.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.ui.combined.CommentInputDialogFragment;
import com.lorrenia.quasato.detail.ui.combined.CommentListFragment;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A post's comment list (the detail page's comments tab) from the backend: a comment sent from the
 * input shows in the list, and the list changes in place — the "all comments" title row, keyed by
 * LegoFactory, is updated rather than taken out and put in again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListDiffTest {

    /** The comments tab's host: the detail pages name themselves for the event log. */
    public static class Host extends FragmentActivity implements LogPageProvider {
        @Override
        public String getPageName() {
            return "detail";
        }

        @Override
        public String getSourceName() {
            return "test";
        }
    }

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    private static String titleText(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_title)).getText().toString();
    }

    @Test
    public void aSentCommentShowsAndTheTitleRowChangesInPlace() throws InterruptedException {
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.Post post = store.createPost(mira, "text", "Sing along tonight", Collections.<String>emptyList());
        store.comment(mira, post.id, "Who is in?", null);
        TestAccounts.registerAndSignIn("lego");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        CommentListFragment comments = CommentListFragment.Companion.newInstance(post.id, true, null, null);
        fragments.beginTransaction().add(android.R.id.content, comments).commitNow();
        RecyclerView list = comments.getView().findViewById(R.id.rv_comment);
        waitFor(list, 2);
        assertEquals("1 comment", titleText(list));

        final List<String> changes = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changes.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start + "+" + count);
            }

            @Override
            public void onChanged() {
                changes.add("all");
            }
        });
        CommentInputDialogFragment input = CommentInputDialogFragment.newInstance(post.id, null, null, null, (TweetTrendLogBean) null, (String) null);
        input.show(fragments, "input");
        fragments.executePendingTransactions();
        input.sendComment("Count me in");
        waitFor(list, 3);

        assertEquals("2 comments", titleText(list));
        assertTrue(changes.toString(), changes.contains("changed 0+1"));
        assertTrue(changes.toString(), !changes.contains("removed 0+1") && !changes.contains("all"));
    }
}

package com.lorrenia.quasato.playdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Comments on a recording's page, opened from the comment button of its card in the home feed (its
 * singer's follow button shows and changes the follow): a blank comment is refused, a comment is posted, a reply answers another singer's comment, another
 * singer's avatar opens her profile, and the user's own comment is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailCommentsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Before
    public void reset() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void postReplyAndDeleteACommentAndABlankOneIsRefused() throws Exception {
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.Recording rec = store.createRecording(mira, null, "audio", "a song to talk about");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/talk";
        store.publish(rec, rec.description, System.currentTimeMillis() / 1000 + 60);
        Store.Comment miras = store.comment(mira, rec.id, "sung at dawn", null);
        TestAccounts.signIn("tomas@example.com", "tomas-sings");

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        TrendTweetHolder[] card = new TrendTweetHolder[1];
        assertTrue("no card of the recording in the feed", AppDriver.waitFor(() -> {
            card[0] = (TrendTweetHolder) holderOf(main, "a song to talk about");
            return card[0] != null;
        }, Duration.ofSeconds(15)));
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages the home screen opened by itself
        }
        card[0].comment.performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the comment button opened nothing", next);
        Activity page = driver.launch(next);
        assertTrue(AppDriver.waitFor(() -> holderOf(page, "sung at dawn") != null, Duration.ofSeconds(5)));

        // the singer's follow button shows that Tomas follows Mira; a tap unfollows her, the next follows her again
        TextView follow = page.findViewById(R.id.user_info).findViewById(R.id.v_follow);
        assertTrue(follow.isShown());
        assertEquals(page.getString(R.string.following_new), follow.getText().toString());
        Store.User tomas = store.userByEmail("tomas@example.com");
        follow.performClick();
        assertTrue("the unfollow did not reach the server", AppDriver.waitFor(() -> !follows(store, tomas, mira)
                && page.getString(R.string.follow_new).contentEquals(follow.getText()), Duration.ofSeconds(5)));
        follow.performClick();
        assertTrue("the follow did not reach the server", AppDriver.waitFor(() -> follows(store, tomas, mira)
                && page.getString(R.string.following_new).contentEquals(follow.getText()), Duration.ofSeconds(5)));

        // the heart of Mira's comment likes it on the server
        AppDriver.touch(holderOf(page, "sung at dawn").itemView.findViewById(R.id.iv_like));
        assertTrue("the comment's like did not reach the server", AppDriver.waitFor(() -> {
            synchronized (store) {
                return miras.likes.contains(tomas.id);
            }
        }, Duration.ofSeconds(5)));

        // a tap on Mira's avatar opens her profile
        AppDriver.touch(holderOf(page, "sung at dawn").itemView.findViewById(R.id.item_comment_list_normal_civ_avatar));
        Intent profile = driver.waitForNextActivity(page, Duration.ofSeconds(3));
        assertNotNull("the avatar opened no profile", profile);
        assertEquals(String.valueOf(mira.id), profile.getStringExtra("userId"));

        EditText edit = page.findViewById(R.id.edit_text);
        assertEquals(page.getString(R.string.detail_input_hint_username, "Tomas"), String.valueOf(edit.getHint()));
        View send = page.findViewById(R.id.btn_comment_send);
        edit.setText("   ");
        send.performClick();
        AppDriver.waitFor(() -> false, Duration.ofMillis(300));
        assertEquals(1, store.commentsOn(rec.id).size());

        edit.setText("what a voice");
        send.performClick();
        assertTrue("the comment is not in the list",
                AppDriver.waitFor(() -> holderOf(page, "what a voice") != null, Duration.ofSeconds(5)));

        holderOf(page, "sung at dawn").itemView.findViewById(R.id.tv_reply).performClick();
        assertEquals("Reply to Mira", edit.getHint().toString());
        edit.setText("thank you for it");
        send.performClick();
        assertTrue(AppDriver.waitFor(() -> store.commentsOn(rec.id).size() == 3, Duration.ofSeconds(5)));
        Store.Comment reply = null;
        for (Store.Comment c : store.commentsOn(rec.id)) {
            if ("thank you for it".equals(c.text)) {
                reply = c;
            }
        }
        assertNotNull(reply);
        assertEquals(miras.id, reply.replyToCommentId);

        holderOf(page, "what a voice").itemView.findViewById(R.id.item_comment_list_normal_civ_avatar).performClick();
        assertTrue("the comment stayed in the list",
                AppDriver.waitFor(() -> holderOf(page, "what a voice") == null, Duration.ofSeconds(5)));
        assertEquals(2, store.commentsOn(rec.id).size());
    }

    private static boolean follows(Store store, Store.User user, Store.User other) {
        synchronized (store) {
            return user.following.contains(other.id);
        }
    }

    /** The row of the shown lists whose post or comment has the text. */
    public static RecyclerView.ViewHolder holderOf(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return find(root, text);
    }

    private static RecyclerView.ViewHolder find(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int c = 0; c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                if (holder instanceof TrendTweetHolder ? text.equals(((TrendTweetHolder) holder).text.getText().toString())
                        : holder.itemView.getTag() instanceof Comment
                        && text.equals(String.valueOf(((Comment) holder.itemView.getTag()).getCommentContent()))) {
                    return holder;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView.ViewHolder found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

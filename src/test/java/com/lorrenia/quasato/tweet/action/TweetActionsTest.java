package com.lorrenia.quasato.tweet.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A like on a post: the page is told, the post then reads as liked by the user with one like,
 * and an unlike takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class TweetActionsTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void aLikeIsToldAndKeptAndAnUnlikeTakesItBack() throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        Store store = TestServer.get().store();
        String postId = store.createPost(store.userByEmail("mira@example.com"), "text", "sunrise", Collections.<String>emptyList()).id;

        List<LikeTweetEvent> events = new ArrayList<>();
        Disposable listening = EventBus.getInstance().observe(LikeTweetEvent.class).subscribe(events::add);
        final boolean[] done = new boolean[1];
        TweetActions.likeTweet(postId).subscribe(r -> done[0] = true);
        waitFor(done);
        assertEquals(1, events.size());
        assertEquals(postId, events.get(0).getTweetId());
        assertTrue(events.get(0).getLiked());

        TweetBean tweet = load(postId);
        assertTrue(tweet.isLiked());
        assertEquals(1, tweet.getLikeNum());

        done[0] = false;
        TweetActions.unlikeTweet(postId).subscribe(r -> done[0] = true);
        waitFor(done);
        assertFalse(events.get(1).getLiked());
        tweet = load(postId);
        assertFalse(tweet.isLiked());
        assertEquals(0, tweet.getLikeNum());
        listening.dispose();
    }

    private static TweetBean load(String postId) throws InterruptedException {
        final TweetContainerBean[] got = new TweetContainerBean[1];
        TweetActions.getHttpClient().getApiService().getTweet(postId).subscribe(c -> got[0] = c);
        for (int i = 0; i < 300 && got[0] == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(got[0]);
        return got[0].getTweetBean();
    }

    private static void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done[0]);
    }
}

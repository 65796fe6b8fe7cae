package com.lorrenia.quasato.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.common.log.EventLogStore;
import com.lorrenia.quasato.detail.ui.combined.CommentListFragment;
import com.lorrenia.quasato.detail.ui.combined.RepostDialogFragment;
import com.lorrenia.quasato.detail.ui.combined.RepostListFragment;
import com.lorrenia.quasato.playdetail.PlayDetailCommentsTest;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendImageTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendMusicAudioTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.trend.binder.TrendVideoTweetBinder;
import com.lorrenia.quasato.trend.feed.TrendAdapter;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.quasato.lorrenia.capturelib.CaptureFlowTest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reposting a post with a message: its card in the home feed opens the post's page, the repost
 * button opens the repost dialog, and what is written there goes out as a repost of the post, which
 * the post's page then counts and lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    // a window as tall as the one the cards are laid out on: a shorter window's layout would take a
    // card lower down off the screen before its touch is answered
    @Config(qualifiers = "w480dp-h4000dp")
    public void aPostIsRepostedWithAMessage() throws Exception {
        Store store = TestServer.get().store();
        Store.Post post = store.createPost(store.userByEmail("mira@example.com"), "text", "worth passing on",
                Collections.<String>emptyList());
        post.created = System.currentTimeMillis() / 1000 + 120;
        store.comment(store.userByEmail("noor@example.com"), post.id, "passed it on to my sister", null);
        // Tomas's reposts of Noor's recording, of Mira's picture and of Noor's clip
        Store.User reposter = store.userByEmail("tomas@example.com"), noor = store.userByEmail("noor@example.com");
        Store.User[] authors = {noor, store.userByEmail("mira@example.com"), noor};
        Store.Recording song = store.createRecording(noor, "s1", "audio", "Noor sings River Lights");
        song.mediaUrl = TestServer.get().baseUrl() + "/media/noor-river-lights";
        Store.Post[] reposted = {store.publish(song, song.description, post.created),
                store.createPost(authors[1], "image", "Rhea's window",
                        Collections.singletonList(TestServer.get().baseUrl() + "/media/rheas-window.jpg")),
                store.createPost(noor, "video", "The harbour at dusk", Collections.<String>emptyList())};
        reposted[2].videos.add(TestServer.get().baseUrl() + "/media/harbour-at-dusk.mp4");
        String[] words = {"Sing along with Noor", "Look at Rhea's window", "Noor's harbour"};
        Store.Post[] reposts = new Store.Post[words.length];
        for (int i = 0; i < words.length; i++) {
            reposts[i] = store.createPost(reposter, "repost", words[i], Collections.<String>emptyList());
            reposts[i].repostId = reposted[i].id;
            reposts[i].created = post.created;
        }
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        // the app's events are kept, none sent (and so taken away) while the feed is looked at
        int keptEvents = ReflectionHelpers.getField(EventLogStore.INSTANCE, "maxRecordCount");
        EventLogStore.INSTANCE.setMaxRecordCount(Integer.MAX_VALUE);

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        assertTrue("no card of the post in the feed", AppDriver.waitFor(
                () -> PlayDetailCommentsTest.holderOf(main, "worth passing on") != null, Duration.ofSeconds(15)));
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages the home screen opened by itself
        }
        // each repost shows on the card of the reposted post's kind with its author, whose name opens
        // her profile; a tap on the card opens the reposted post (a recording's, the repost that plays it)
        Class<?>[] kinds = {TrendMusicAudioTweetBinder.class, TrendImageTweetBinder.class, TrendVideoTweetBinder.class};
        for (int i = 0; i < words.length; i++) {
            TrendTweetHolder card = (TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, words[i]);
            assertNotNull("no card of the repost " + words[i], card);
            TrendAdapter adapter = (TrendAdapter) ((RecyclerView) card.itemView.getParent()).getAdapter();
            assertEquals(words[i], kinds[i], adapter.getComponents().get(card.getItemViewType()).getClass());
            assertNotNull(words[i] + ": no " + authors[i].stageName, AppDriver.findText(card.itemView, authors[i].stageName));
            AppDriver.touch(AppDriver.findText(card.itemView, authors[i].stageName));
            Intent profile = driver.waitForNextActivity(main, Duration.ofSeconds(5));
            assertEquals(String.valueOf(authors[i].id), profile.getStringExtra("userId"));
            // the picture card logs its showing as a show of the card, and only the tap as its click
            String cardId = reposts[i].id;
            if (i == 1) {
                assertTrue("the picture card logged no showing", AppDriver.waitFor(
                        () -> cardEvents(cardId).contains("show"), Duration.ofSeconds(5)));
                assertEquals("the picture card's events before a tap", Collections.emptyList(),
                        cardEvents(cardId).stream().filter(kind -> !"show".equals(kind)).collect(Collectors.toList()));
            }
            AppDriver.touch(card.text);
            Intent opened = driver.waitForNextActivity(main, Duration.ofSeconds(5));
            assertEquals(words[i], (i == 0 ? reposts[i] : reposted[i]).id, opened.getStringExtra("sm_id"));
            if (i == 1) {
                assertTrue("the tap logged no click of the picture card: " + cardEvents(cardId), AppDriver.waitFor(
                        () -> cardEvents(cardId).contains("click"), Duration.ofSeconds(5)));
            }
        }
        EventLogStore.INSTANCE.setMaxRecordCount(keptEvents);
        // a picture repost's own page shows the reposted picture with its WhatsApp, Facebook and Download,
        // a clip's its clip, which opens the reposted post
        CaptureFlowTest.installShareApps(driver.app);
        FragmentActivity pictures = (FragmentActivity) driver.launch(new Intent(driver.app, ContentActivity.class).putExtra("sm_id", reposts[1].id));
        assertTrue("the picture repost's page shows no picture", AppDriver.waitFor(() -> {
            View images = laidOut(pictures).findViewById(R.id.ele_images);
            return images != null && images.isShown() && ((ViewGroup) images).getChildCount() == 1;
        }, Duration.ofSeconds(10)));
        for (int id : new int[]{R.id.iv_whatsapp_include_detail_content_share, R.id.iv_facebook_include_detail_content_share,
                R.id.iv_download_include_detail_content_share}) {
            View share = pictures.findViewById(id);
            assertTrue(share.getContentDescription() + " is " + share.getWidth() + "x" + share.getHeight(), share.isShown() && share.getHeight() > 0);
        }
        // its Facebook shows the wait until the share is ready
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppDriver.touch(pictures.findViewById(R.id.iv_facebook_include_detail_content_share));
        assertTrue("Facebook showed no wait", ShadowDialog.getShownDialogs().stream().skip(dialogs).anyMatch(
                d -> ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ProgressBar));
        driver.waitForNextActivity(pictures, Duration.ofSeconds(2));
        // its counts read apart; on a 480x800 px screen its Repost bar stays at the foot, the page's top and tabs above it
        assertTrue(driver.shownTexts(pictures).toString(), driver.shownTexts(pictures).contains("0 comments · 1 repost · 0 likes"));
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi");
        FragmentActivity small = (FragmentActivity) driver.launch(new Intent(driver.app, ContentActivity.class).putExtra("sm_id", reposts[1].id));
        assertTrue("the picture repost's page shows no picture", AppDriver.waitFor(
                () -> small.findViewById(R.id.ele_images) != null && small.findViewById(R.id.ele_images).isShown(), Duration.ofSeconds(10)));
        CaptureFlowTest.sharesTabsAndRepostShown(small);
        small.finish();
        RuntimeEnvironment.setQualifiers("w480dp-h4000dp");
        Activity clip = driver.launch(new Intent(driver.app, ContentActivity.class).putExtra("sm_id", reposts[2].id));
        assertTrue("the clip repost's page shows no clip", AppDriver.waitFor(() -> {
            View video = laidOut(clip).findViewById(R.id.lyt_video);
            return video != null && video.isShown() && video.getHeight() > 0;
        }, Duration.ofSeconds(10)));
        AppDriver.touch(clip.findViewById(R.id.lyt_video));
        Intent played = driver.waitForNextActivity(clip, Duration.ofSeconds(5));
        assertEquals("the clip opened no reposted post", reposted[2].id, played.getStringExtra("sm_id"));

        // the card's own Repost opens the same repost dialog over the feed
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, "worth passing on")).repost);
        FragmentActivity home = (FragmentActivity) main;
        assertTrue("the card's Repost opened no repost dialog", AppDriver.waitFor(() -> {
            DialogFragment shown = repostDialog(home.getSupportFragmentManager());
            return shown != null && shown.getView() != null && shown.getView().findViewById(R.id.et_repost).isShown();
        }, Duration.ofSeconds(3)));
        repostDialog(home.getSupportFragmentManager()).dismissAllowingStateLoss();
        PlayDetailCommentsTest.holderOf(main, "worth passing on").itemView.performClick();
        Intent open = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the card opened nothing", open);
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) driver.launch(open);
        AppDriver.waitFor(() -> false, Duration.ofMillis(500));

        page.findViewById(R.id.lyt_repost).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue("no repost dialog", AppDriver.waitFor(() -> {
            dialog[0] = (DialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag(RepostDialogFragment.class.getSimpleName());
            return dialog[0] != null && dialog[0].getView() != null;
        }, Duration.ofSeconds(3)));
        ((EditText) dialog[0].getView().findViewById(R.id.et_repost)).setText("my pick of the day");
        dialog[0].getView().findViewById(R.id.btn_repost).performClick();

        Store.Post[] repost = new Store.Post[1];
        assertTrue("the repost never reached the server", AppDriver.waitFor(() -> {
            Store.User tomas = store.userByEmail("tomas@example.com");
            for (Store.Post p : store.postsOf(tomas, tomas.id)) {
                if (post.id.equals(p.repostId)) {
                    repost[0] = p;
                }
            }
            return repost[0] != null;
        }, Duration.ofSeconds(10)));
        assertEquals("my pick of the day", repost[0].text);

        Activity again = driver.launch(open);
        AppDriver.waitFor(() -> driver.shownTexts(laidOut(again)).contains("Reposts 1")
                && driver.shownTexts(again).contains("my pick of the day"), Duration.ofSeconds(5));
        assertTrue(driver.shownTexts(again).toString(), driver.shownTexts(again).contains("Reposts 1"));
        assertTrue(driver.shownTexts(again).toString(), driver.shownTexts(again).contains("my pick of the day"));
        assertTrue(driver.shownTexts(again).contains("worth passing on"));
        // the Reposts tab lists the repost, and no reload, which shows only when the load has failed
        assertTrue("the Reposts tab shows its reload", !CaptureFlowTest.reloadOf(again, RepostListFragment.class).isShown());
        // its row begins with the reposter's picture, no wider than a picture
        View avatar = laidOut(again).findViewById(R.id.item_avatar);
        assertTrue("the repost row's picture is " + avatar.getWidth() + "x" + avatar.getHeight() + " px",
                avatar.isShown() && avatar.getWidth() <= Math.round(48 * avatar.getResources().getDisplayMetrics().density));
        // the Comments tab lists Noor's comment, and no reload either
        assertTrue(driver.shownTexts(again).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(again).contains("passed it on to my sister"), Duration.ofSeconds(5)));
        View commentsReload = CaptureFlowTest.reloadOf(again, CommentListFragment.class);
        assertTrue("the Comments tab shows its reload, " + commentsReload.getWidth() + "x" + commentsReload.getHeight(),
                !commentsReload.isShown());
        // a touch on her comment opens its menu, whose rows say what they do and are a finger high; Cancel closes it
        AppDriver.touch(AppDriver.findText(again.getWindow().getDecorView(), "passed it on to my sister"));
        DialogFragment[] menu = new DialogFragment[1];
        assertTrue("a touch on the comment opened no menu", AppDriver.waitFor(() -> (menu[0] = tagged(
                ((FragmentActivity) again).getSupportFragmentManager(), CommentListFragment.class.getSimpleName())) != null
                && menu[0].getView() != null && menu[0].getView().isShown(), Duration.ofSeconds(3)));
        List<String> rows = new ArrayList<>();
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_delete, R.id.tv_reply, R.id.tv_report, R.id.tv_repost_comment, R.id.tv_see_detail}) {
            TextView row = menu[0].getView().findViewById(id);
            if (row.isShown()) {
                rows.add(row.getText() + " " + Math.round(row.getHeight() / row.getResources().getDisplayMetrics().density) + "dp");
            }
        }
        assertEquals("the menu's rows of another's comment", Arrays.asList("Cancel 48dp", "Reply 48dp", "Report 48dp"), rows);
        AppDriver.touch(AppDriver.findText(menu[0].getView(), "Cancel"));
        assertTrue("Cancel left the menu open", AppDriver.waitFor(() -> !menu[0].isAdded(), Duration.ofSeconds(3)));
    }

    /** The actions ("show", "click") of the card events the app has kept for the post, in their order. */
    private static List<String> cardEvents(String postId) {
        List<String> actions = new ArrayList<>();
        for (JSONObject event : AppDriver.keptEvents(0)) {
            JSONObject params = event.optJSONObject("params");
            if ("card".equals(event.optString("object")) && params != null && postId.equals(params.optString("sm_id"))) {
                actions.add(event.optString("action"));
            }
        }
        return actions;
    }

    /** The repost dialog shown by a fragment of the manager, or by one inside them. */
    public static DialogFragment repostDialog(android.support.v4.app.FragmentManager manager) {
        return tagged(manager, RepostDialogFragment.class.getSimpleName());
    }

    /** The dialog of that tag shown by a fragment of the manager, or by one inside them. */
    public static DialogFragment tagged(android.support.v4.app.FragmentManager manager, String tag) {
        DialogFragment found = (DialogFragment) manager.findFragmentByTag(tag);
        for (android.support.v4.app.Fragment child : manager.getFragments()) {
            if (found == null && child != null && child.isAdded()) {
                found = tagged(child.getChildFragmentManager(), tag);
            }
        }
        return found;
    }

    /** The activity laid out on a 480 x 4000 window, so that its rows are within the screen. */
    public static Activity laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return activity;
    }
}

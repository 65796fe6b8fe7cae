package com.lorrenia.quasato.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.user.TestServer;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorrenia.backend.Store;
import com.lorrenia.chatlib.conversation.ChatActivityTest;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;
import com.lorrenia.quasato.playdetail.PlayDetailCommentsTest;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.user.TestAccounts;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sharing hands a send intent with the post's text to the app of the channel (to the picker when it
 * is not installed), and "copy link" puts the link on the clipboard instead; a feed card's share
 * panel also sends the post's card to a friend's chat, reports the post and marks it not interested.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRepositoryTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    private static ShareParams params() {
        return new ShareParams("My song", "https://example.org/r/1", null, "Listen", null, null, null);
    }

    @Test
    public void sharingHandsTheTextToTheChannelsApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.whatsapp"));

        ShareRepository.instance.launchShare(false, activity, ShareType.TYPE_WHATSAPP.getTypeId(), params());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/r/1"));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareRepository.instance.launchShare(false, activity, ShareType.TYPE_COPY_LINK.getTypeId(), params());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/r/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    // a window as tall as the one the feed's cards are laid out on, so that the video's card is on it
    @Config(qualifiers = "w480dp-h4000dp")
    public void aFeedCardsShareButtonHandsThePostToAnotherApp() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Store store = TestServer.get().store();
        Store.Post post = store.createPost(store.userByEmail("mira@example.com"), "text", "pass this around",
                Collections.<String>emptyList());
        post.created = System.currentTimeMillis() / 1000 + 180;
        Store.Post clip = store.createPost(store.userByEmail("mira@example.com"), "video", "a clip to pass on",
                Collections.<String>emptyList());
        clip.videos.add(TestServer.get().baseUrl() + "/media/clip-to-pass-on");
        clip.created = post.created;
        // Tomas's repost of Noor's picture, which he shares too
        Store.User noor = store.userByEmail("noor@example.com");
        Store.Post picture = store.createPost(noor, "image", "the lighthouse at noon",
                Collections.singletonList(TestServer.get().baseUrl() + "/media/lighthouse-at-noon.jpg"));
        Store.Post repost = store.createPost(store.userByEmail("tomas@example.com"), "repost", "Tomas passes on the lighthouse",
                Collections.<String>emptyList());
        repost.repostId = picture.id;
        repost.created = post.created;
        // and his repost of Noor's recording
        Store.Recording song = store.createRecording(noor, "s1", "audio", "Noor sings River Lights");
        song.mediaUrl = TestServer.get().baseUrl() + "/media/noor-sings-river-lights";
        Store.Post songRepost = store.createPost(store.userByEmail("tomas@example.com"), "repost", "Tomas hums along with Noor",
                Collections.<String>emptyList());
        songRepost.repostId = store.publish(song, song.description, post.created).id;
        songRepost.created = post.created;
        // and Mira's recording, whose card Tomas's feed shows
        Store.Recording miraSong = store.createRecording(store.userByEmail("mira@example.com"), "s1", "audio", "Mira sings River Lights");
        miraSong.mediaUrl = TestServer.get().baseUrl() + "/media/mira-sings-river-lights";
        String miraPost = store.publish(miraSong, miraSong.description, post.created - 1).id;
        AppDriver driver = new AppDriver();
        ChatActivityTest.connectAs(driver, "tomas@example.com", "tomas-sings");
        FragmentActivity main = (FragmentActivity) driver.launch(new Intent(driver.app, MainActivity.class));
        shadowOf(main.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        assertTrue("no card of the post in the feed", AppDriver.waitFor(
                () -> PlayDetailCommentsTest.holderOf(main, "pass this around") != null, Duration.ofSeconds(15)));
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages the home screen opened by itself
        }

        tapOnSharePanel(main, "pass this around", main.getString(R.string.share_channel_whatsapp));

        Intent sent = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("nothing was handed to another app", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // the card's own WhatsApp hands the post straight to that app
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, "pass this around")).quickShare);
        Intent quick = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("the card's WhatsApp handed nothing to another app", quick);
        assertEquals("com.whatsapp", quick.getPackage());
        // a video post's WhatsApp, picked in its share popup, hands on the link to the post
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, "a clip to pass on")).quickShare);
        Dialog popup = LiveScreens.shownDialogWith(main, R.id.share_app_list);
        AppDriver.touch(AppDriver.findText(popup.getWindow().getDecorView(), main.getString(R.string.share_channel_whatsapp)));
        Intent clipSent = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("the video's WhatsApp handed nothing to another app", clipSent);
        assertTrue(clipSent.getStringExtra(Intent.EXTRA_TEXT), clipSent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/sm/detail?sm_id=" + clip.id));
        // the picture repost's panel shares the picture it names on each row, credited to Noor: WhatsApp sends
        // her name, the picture's words and its link, and Copy link copies that link
        while (driver.waitForNextActivity(main, Duration.ofMillis(500)) != null) {
            // what the video's share handed on last
        }
        tapOnSharePanel(main, repost.text, main.getString(R.string.share_channel_whatsapp));
        Intent repostSent = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("the repost's WhatsApp handed nothing to another app", repostSent);
        String repostText = repostSent.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + repostSent.getStringExtra(Intent.EXTRA_TEXT);
        String pictureLink = repostText.substring(repostText.lastIndexOf(' ') + 1);
        assertTrue(repostText, repostText.equals(noor.stageName + ": the lighthouse at noon " + pictureLink)
                && pictureLink.endsWith("/sm/detail?sm_id=" + picture.id));
        tapOnSharePanel(main, repost.text, main.getString(R.string.share_channel_copy_link));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("the repost's Copy link copied " + clipboard.getPrimaryClip(), AppDriver.waitFor(() -> clipboard.hasPrimaryClip()
                && pictureLink.equals(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText())), Duration.ofSeconds(10)));
        // the recording repost's own WhatsApp sends Tomas's words and the repost's link, credited to Noor
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, songRepost.text)).quickShare);
        Intent songSent = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("the recording repost's WhatsApp handed nothing to another app", songSent);
        String songText = songSent.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + songSent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(songText, songText.startsWith(noor.stageName + ": " + songRepost.text + " ") && songText.endsWith("sm_id=" + songRepost.id));
        // Mira's recording's own card: its WhatsApp sends the recording's link
        while (driver.waitForNextActivity(main, Duration.ofMillis(500)) != null) {
            // what the shares before handed on last
        }
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, miraSong.description)).quickShare);
        Intent recordingSent = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull("the recording's WhatsApp handed nothing to another app", recordingSent);
        assertTrue(recordingSent.getStringExtra(Intent.EXTRA_TEXT), recordingSent.getStringExtra(Intent.EXTRA_TEXT).endsWith(miraSong.mediaUrl));
        // (off Mira's feed again, where the tests after look for her own posts)
        store.deletePost(store.userByEmail("mira@example.com"), miraPost);

        // the panel's Friends, of the post's card and of the picture repost's, opens the friend picker; Mira,
        // picked, gets each card in her chat, where the post's opens the post and the repost's the picture it names
        for (Store.Post shared : new Store.Post[]{post, repost}) {
            while (driver.waitForNextActivity(main, Duration.ofMillis(500)) != null) {
                // what the shares before handed on last
            }
            tapOnSharePanel(main, shared.text, main.getString(R.string.share_channel_friend));
            Intent pick = driver.waitForNextActivity(main, Duration.ofSeconds(10));
            assertEquals("Friends opened " + pick, InviteCollabActivity.class.getName(), pick == null || pick.getComponent() == null ? null : pick.getComponent().getClassName());
            ActivityController<InviteCollabActivity> picker = Robolectric.buildActivity(InviteCollabActivity.class, pick).setup();
            ChatActivityTest.pickMiraAndSend(picker.get(), picker.get().getString(R.string.share_friends_send));
            assertTrue("Mira got no card of " + shared.text, AppDriver.waitFor(() -> {
                for (Store.ChatMessage m : store.chatFor(store.userByEmail("mira@example.com"), 0)) {
                    if ("SMIM:CustomSharedMsg".equals(m.objectName) && m.content.toString().contains("sm_id=" + (shared == repost ? picture : shared).id + "&")) {
                        return true;
                    }
                }
                return false;
            }, Duration.ofSeconds(10)));
            // the picker, finished, is gone and the feed is on top again
            picker.destroy();
        }
        ChatActivityTest.connectAs(driver, "mira@example.com", "mira-sings");
        // her conversation with Tomas, opened by its link as her inbox's row opens it
        shadowOf(driver.app).clearNextStartedActivities();
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.SmLinkBuilder.chatLink(1,
                ChatIdUtils.toImId(String.valueOf(store.userByEmail("tomas@example.com").id))));
        Activity chat = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(5)));
        // the cards, the conversation's newest messages, are its last rows once her phone has them: each
        // with the author and the words of one post, the repost's with those of the picture it reposts
        ListView messages = chat.findViewById(R.id.chatlib_chat_messages);
        List<String> cards = Arrays.asList(chat.getString(R.string.chatlib_chat_shared, "Mira", "pass this around"),
                chat.getString(R.string.chatlib_chat_shared, noor.stageName, "the lighthouse at noon"));
        assertTrue("Mira's chat does not end with the cards " + cards + ": " + driver.shownTexts(chat), AppDriver.waitFor(() -> messages.getCount() > 1
                && cards.equals(Arrays.asList(messages.getItemAtPosition(messages.getCount() - 2), messages.getItemAtPosition(messages.getCount() - 1))),
                Duration.ofSeconds(15)));
        AppDriver.touch(messages.getChildAt(messages.getCount() - 2 - messages.getFirstVisiblePosition()));
        Intent opened = driver.waitForNextActivity(chat, Duration.ofSeconds(5));
        assertEquals("the card opened " + opened, post.id, opened == null ? null : opened.getStringExtra("sm_id"));
        AppDriver.touch(messages.getChildAt(messages.getCount() - 1 - messages.getFirstVisiblePosition()));
        Intent named = driver.waitForNextActivity(chat, Duration.ofSeconds(5));
        assertEquals("the repost's card opened " + named, picture.id, named == null ? null : named.getStringExtra("sm_id"));
        Activity page = driver.launch(opened);
        assertTrue(driver.shownTexts(page).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(page).contains("pass this around"), Duration.ofSeconds(10)));
        ChatFeatures.reset();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");

        // the panel's Report is kept by the server; the card's Not interested takes the post out of Tomas's feed
        tapOnSharePanel(main, "pass this around", main.getString(R.string.play_detail_report));
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, "pass this around")).dislike);
        assertTrue("the report was not kept", AppDriver.waitFor(() -> {
            synchronized (store) {
                return store.reports.toString().contains("\"id\":\"" + post.id + "\"");
            }
        }, Duration.ofSeconds(5)));
        assertTrue("the post stayed in Tomas's feed", AppDriver.waitFor(
                () -> !store.feed(store.userByEmail("tomas@example.com"), false).contains(post), Duration.ofSeconds(5)));
    }

    /** Opens the share panel of the feed card that shows the words and touches its item that reads the label. */
    private static void tapOnSharePanel(FragmentActivity main, String card, String label) throws InterruptedException {
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(main, card)).share);
        DialogFragment[] panel = new DialogFragment[1];
        assertTrue("no " + label + " on the share panel", AppDriver.waitFor(() -> {
            panel[0] = (DialogFragment) tagged(main.getSupportFragmentManager(), "detail");
            return panel[0] != null && panel[0].getView() != null && AppDriver.findText(panel[0].getView(), label) != null;
        }, Duration.ofSeconds(3)));
        View item = AppDriver.findText(panel[0].getView(), label);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        AppDriver.touch(item);
    }

    private static Fragment tagged(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        for (int i = 0; found == null && manager.getFragments() != null && i < manager.getFragments().size(); i++) {
            Fragment child = manager.getFragments().get(i);
            found = child != null && child.isAdded() ? tagged(child.getChildFragmentManager(), tag) : null;
        }
        return found;
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}

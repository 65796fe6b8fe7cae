package com.lorrenia.chatlib.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.RongRelayTest;
import com.lorrenia.backend.Store;
import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.share.InviteCollabActivity;
import com.lorrenia.quasato.share.ShareConstants;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.HttpRongTransport;
import io.rong.imlib.model.Message;

/**
 * A tap on a conversation of the messages tab opens it: a recording shared there shows and a tap
 * plays it; a text sent there reaches the other user, who sees it in the same conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        ChatFeatures.reset();
        UserAccount.helper.clearUserData();
    }

    @Test
    // the friend picker's rows and the chat's buttons laid out as drawn, on a 480 x 800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void aTextSentInAConversationShowsInTheOtherUsersConversation() throws Exception {
        AppDriver driver = new AppDriver();
        // Tomas shares a recording with Mira: the conversation they both have
        connectAs(driver, "tomas@example.com", "tomas-sings");
        Store store = TestServer.get().store();
        Store.Recording song = store.createRecording(store.userByEmail("tomas@example.com"), "s1", "audio", "for Mira");
        song.mediaUrl = TestServer.get().baseUrl() + "/media/for-mira";
        store.publish(song, song.description, 1);
        List<MessageSendEvent> sent = new ArrayList<>();
        Disposable events = EventBus.getInstance().toObservable(MessageSendEvent.class).subscribe(sent::add);
        shareRecordingWithMira(driver, song.id, sent);

        ChatFeatures.reset();
        connectAs(driver, "mira@example.com", "mira-sings");
        Activity chat = openConversation(driver, "Tomas");
        assertEquals("Hold to talk wraps at 480 x 800", 1, ((TextView) chat.findViewById(R.id.chatlib_chat_voice)).getLineCount());
        // the shared recording is in her conversation with its singer and song, and a tap on it plays it
        ListView messages = chat.findViewById(R.id.chatlib_chat_messages);
        int shared = driver.shownTexts(chat).indexOf(chat.getString(R.string.chatlib_chat_shared, "Tomas", "Night Song"));
        assertTrue("no row of the shared recording with its singer and song: " + driver.shownTexts(chat), shared >= 0);
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(messages.getChildAt(shared));
        Intent play = driver.waitForNextActivity(chat, Duration.ofSeconds(10));
        assertNotNull("a tap on the shared recording opened nothing", play);
        // (the recording's link hands it to the play page and finishes in onCreate: Android runs no further step of it)
        Activity link = Robolectric.buildActivity(Class.forName(play.getComponent().getClassName()).asSubclass(Activity.class), play).create().get();
        assertTrue(link.isFinishing());
        Intent page = driver.waitForNextActivity(null, Duration.ofSeconds(5));
        assertNotNull("the recording's link opened no play page", page);
        assertEquals(PlayDetailActivity.class.getName(), page.getComponent().getClassName());
        driver.launch(page);
        assertTrue("the shared recording does not play", AppDriver.waitFor(() -> PlayListManager.PlayerState.getCurrentMediaSrc() != null
                && song.id.equals(PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId()), Duration.ofSeconds(10)));
        sent.clear();
        ((EditText) chat.findViewById(R.id.chatlib_chat_input)).setText("See you at eight");
        AppDriver.touch(chat.findViewById(R.id.chatlib_chat_send));
        waitFor(() -> sent.size() >= 2);
        events.dispose();
        assertEquals(Message.SentStatus.SENT, sent.get(sent.size() - 1).message.getSentStatus());
        assertTrue(driver.shownTexts(chat).contains("See you at eight"));
        // more lines than the list shows: each new one, hers and his (from his phone), shows at the bottom at once
        for (int i = 1; i <= 7; i++) {
            String line = "Line " + i;
            ((EditText) chat.findViewById(R.id.chatlib_chat_input)).setText(line);
            AppDriver.touch(chat.findViewById(R.id.chatlib_chat_send));
            assertTrue(line + " is out of sight: " + driver.shownTexts(chat), AppDriver.waitFor(() -> driver.shownTexts(chat).contains(line), Duration.ofSeconds(5)));
        }
        new HttpRongTransport().send(RongRelayTest.text("1002", "1001", "Got it, Mira"));
        assertTrue("his line is out of sight: " + driver.shownTexts(chat), AppDriver.waitFor(() -> driver.shownTexts(chat).contains("Got it, Mira"), Duration.ofSeconds(10)));
        // each row says whose line it is: hers at the other side, his at the start
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView row = (TextView) messages.getChildAt(i);
            boolean hers = row.getText().toString().startsWith("Line ") || "See you at eight".contentEquals(row.getText());
            assertEquals(row.getText() + " does not say whose line it is", hers, row.getLayout().getLineLeft(0) > 0);
        }

        ChatFeatures.reset();
        connectAs(driver, "tomas@example.com", "tomas-sings");
        // his phone is a 720 x 1280 one
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Activity tomasChat = openConversation(driver, "Mira");
        assertEquals("Hold to talk wraps at 720 x 1280", 1, ((TextView) tomasChat.findViewById(R.id.chatlib_chat_voice)).getLineCount());
        waitFor(() -> driver.shownTexts(tomasChat).contains("Line 7"));
        // after his new sign-in his chat holds both sides, in order, each once
        List<String> lines = driver.shownTexts(tomasChat);
        List<String> both = new ArrayList<>(List.of(chat.getString(R.string.chatlib_chat_shared, "Tomas", "Night Song"), "See you at eight"));
        for (int i = 1; i <= 7; i++) {
            both.add("Line " + i);
        }
        assertEquals(lines.toString(), both, lines.stream().filter(both::contains).collect(Collectors.toList()));

        // another user who signs in on the same phone sees none of their chat
        connectAs(driver, "noor@example.com", "noor-sings");
        RecyclerView inbox = driver.launch(new Intent(driver.app, MainActivity.class).putExtra("tab", 3)).findViewById(com.lorrenia.quasato.R.id.message_conversation_list);
        assertFalse("Noor sees their chat", AppDriver.waitFor(() -> row(inbox, "Mira") != null || row(inbox, "Tomas") != null, Duration.ofSeconds(3)));
    }

    /**
     * The signed-in user shares a recording with Mira (1001) as the share panel's "Friends" does: the
     * friend picker lists the user's friends, Mira is checked and the recording sent; returns once the
     * message was attached to the conversation and the relay took it (two send events in sent).
     */
    public static void shareRecordingWithMira(AppDriver driver, String recordingId, List<MessageSendEvent> sent) throws Exception {
        ChatRecordingBean recording = new ChatRecordingBean();
        recording.recordingId = recordingId;
        recording.recordingType = 1;
        recording.songName = "Night Song";
        recording.stageName = "Tomas";
        ShareParams params = new ShareParams();
        params.extra = new Bundle();
        params.extra.putParcelable(ShareConstants.KEY_CHAT_RECORDING, recording);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.instance.shareRecording(from, recordingId, ShareType.TYPE_FRIEND.getTypeId(), params);
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertNotNull("Friends opened no friend picker: " + pick, pick == null ? null : pick.getComponent());
        assertEquals(InviteCollabActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = driver.launch(pick);
        pickMiraAndSend(picker, picker.getString(com.lorrenia.quasato.R.string.share_friends_send));
        waitFor(() -> sent.size() >= 2);
        assertTrue(picker.isFinishing());
    }

    /** In the friend picker, a person touches Mira's row once she is listed, then the send button that reads send. */
    public static void pickMiraAndSend(Activity picker, String send) throws InterruptedException {
        waitFor(() -> AppDriver.findText(picker.getWindow().getDecorView(), "Mira") != null);
        View mira = AppDriver.findText(picker.getWindow().getDecorView(), "Mira");
        while (!mira.hasOnClickListeners()) {
            mira = (View) mira.getParent();
        }
        AppDriver.touch(mira);
        AppDriver.touch(AppDriver.findText(picker.getWindow().getDecorView(), send));
    }

    public static void connectAs(AppDriver driver, String email, String password) throws InterruptedException {
        // an earlier test's user may still be connected: chat connects no one else until signed out
        ChatFeatures.reset();
        TestAccounts.signIn(email, password);
        ChatFeatures.init(driver.app);
        waitFor(() -> ChatManager.getInstance().isConnected());
        assertTrue(ChatManager.getInstance().isConnected());
    }

    /** Opens the messages tab, taps the conversation with the named user and starts what it opens. */
    static Activity openConversation(AppDriver driver, String name) throws Exception {
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class).putExtra("tab", 3));
        RecyclerView list = main.findViewById(com.lorrenia.quasato.R.id.message_conversation_list);
        waitFor(() -> row(list, name) != null);
        RecyclerView.ViewHolder row = row(list, name);
        assertNotNull(row);
        row.itemView.performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(10));
        assertNotNull(next);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        Activity chat = driver.launch(next);
        waitFor(() -> !driver.shownTexts(chat).isEmpty());
        return chat;
    }

    /** The inbox row of the conversation with the named user; null while there is none. */
    public static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(R.id.conversation_user_name)).getText())) {
                return holder;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(15));
    }
}

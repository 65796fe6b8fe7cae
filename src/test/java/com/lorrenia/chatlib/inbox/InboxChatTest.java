package com.lorrenia.chatlib.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.conversation.ChatActivityTest;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.chatlib.request.ChatRequestActivity;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.PartyJukeboxTest;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Message;

/**
 * A recording shared into a chat goes through the chat relay of the backend replacement and shows
 * up in the other user's messages tab, under the sender's name with the message's summary; chat
 * requests from people the user doesn't follow show as one row, which opens the list of them.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxChatTest {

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
    public void aRecordingSharedInChatIsListedInTheReceiversInbox() throws Exception {
        AppDriver driver = new AppDriver();
        ChatActivityTest.connectAs(driver, "tomas@example.com", "tomas-sings");
        List<MessageSendEvent> sent = new ArrayList<>();
        Disposable events = EventBus.getInstance().toObservable(MessageSendEvent.class).subscribe(sent::add);
        // one event when the message is attached to the conversation, one when the relay took it
        ChatActivityTest.shareRecordingWithMira(driver, "r-inbox-1", sent);
        events.dispose();
        assertEquals(2, sent.size());
        assertEquals(0, sent.get(1).errorType);
        assertEquals(Message.SentStatus.SENT, sent.get(1).message.getSentStatus());

        ChatFeatures.reset();
        ChatActivityTest.connectAs(driver, "mira@example.com", "mira-sings");
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class).putExtra("tab", 3));
        RecyclerView list = main.findViewById(com.lorrenia.quasato.R.id.message_conversation_list);
        AppDriver.waitFor(() -> rowText(list, R.id.conversation_user_name).equals("Tomas"), Duration.ofSeconds(15));
        assertEquals("Tomas", rowText(list, R.id.conversation_user_name));
        assertEquals(main.getString(R.string.chatlib_summary_share), rowText(list, R.id.conversation_last_msg));
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conversation_last_time);
        PartyJukeboxTest.readsOn(time, Color.WHITE, "the inbox");
    }

    @Test
    public void chatRequestsFromStrangersShowAsOneRowThatOpensTheirList() throws Exception {
        Store store = TestServer.get().store();
        // Noor, whom Mira doesn't follow, asks her to chat
        store.requestChat(store.user(1003), 1001, "Hi Mira, sing with me?");
        try {
            AppDriver driver = new AppDriver();
            ChatActivityTest.connectAs(driver, "mira@example.com", "mira-sings");
            Activity main = driver.launch(new Intent(driver.app, MainActivity.class).putExtra("tab", 3));
            RecyclerView list = main.findViewById(com.lorrenia.quasato.R.id.message_conversation_list);
            String strangers = main.getString(R.string.chatlib_messages_from_strangers);
            AppDriver.waitFor(() -> ChatActivityTest.row(list, strangers) != null, Duration.ofSeconds(15));
            RecyclerView.ViewHolder row = ChatActivityTest.row(list, strangers);
            assertNotNull("the inbox shows no chat requests row", row);
            assertEquals("Hi Mira, sing with me?", String.valueOf(((TextView) row.itemView.findViewById(R.id.conversation_last_msg)).getText()));

            shadowOf(driver.app).clearNextStartedActivities();
            row.itemView.performClick();
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            assertNotNull("the chat requests row opened nothing", next);
            assertEquals(ChatRequestActivity.class.getName(), next.getComponent().getClassName());
            Activity requests = driver.launch(next);
            assertTrue(AppDriver.waitFor(() -> driver.shownTexts(requests).contains("Noor: Hi Mira, sing with me?"), Duration.ofSeconds(10)));
        } finally {
            store.approveChat(store.user(1001), 1003);
        }
    }

    /** The text of the first inbox row's view, after the messages tab reloaded (each resume). */
    private static String rowText(RecyclerView list, int id) {
        if (list.getAdapter().getItemCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            return "";
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? "" : String.valueOf(((TextView) holder.itemView.findViewById(id)).getText());
    }
}

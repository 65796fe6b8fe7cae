package com.lorrenia.chatlib.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity;
import com.lorrenia.quasato.chat.post.collab.SendCollabActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.recorder.RecordActivity;
import com.lorrenia.recorderinterfacelib.RecorderCommon;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

/**
 * In a conversation, a photo from the gallery, a voice message held on the talk button and one of
 * the sender's collab invites reach the other user through the chat relay; a tap on the invite
 * opens its join page, which starts the recorder on that collab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatMediaTest.ShadowMicrophone.class)
public class ChatMediaTest {

    /** The device's microphone: a started recording writes a few kilobytes of sound to its file. */
    @Implements(MediaRecorder.class)
    public static class ShadowMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                out.write(new byte[4096]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        ChatFeatures.reset();
        UserAccount.helper.clearUserData();
    }

    private static void press(View view, int action) {
        press(view, action, 10);
    }

    private static void press(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void aPressDuringTheCancelAnimationKeepsTheRecordingShown() throws Exception {
        AppDriver driver = new AppDriver();
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivityTest.connectAs(driver, "mira@example.com", "mira-sings");
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.SmLinkBuilder.chatLink(1, "1002"));
        Activity chat = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(5)));
        View talk = chat.findViewById(R.id.chatlib_chat_voice);
        // a first press slid past the cancel distance plays the 2 s cancel animation...
        press(talk, MotionEvent.ACTION_DOWN);
        press(talk, MotionEvent.ACTION_MOVE, 2000);
        // ...and a second press within it records again, shown while it is held
        press(talk, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.findViewById(R.id.chatlib_chat_voice_record).isShown());
        press(talk, MotionEvent.ACTION_UP);
    }

    @Test
    public void aPhotoAVoiceMessageAndACollabInviteReachTheOtherUser() throws Exception {
        AppDriver driver = new AppDriver();
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivityTest.connectAs(driver, "mira@example.com", "mira-sings");
        // Mira's chat with Tomas, by the chat link that inbox rows and chat pushes open
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.SmLinkBuilder.chatLink(1, "1002"));
        Intent chatIntent = driver.waitForNextActivity(null, Duration.ofSeconds(5));
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = driver.launch(chatIntent);
        ShadowActivity shadowChat = shadowOf(chat);
        // the messages the relay took (each is told of once attached and once sent)
        Set<Message> sent = new HashSet<>();
        Disposable events = EventBus.getInstance().toObservable(MessageSendEvent.class)
                .filter(e -> e.message.getSentStatus() == Message.SentStatus.SENT).subscribe(e -> sent.add(e.message));

        // a photo picked in the gallery
        File photo = new File(driver.app.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("a picture of the beach".getBytes());
        }
        chat.findViewById(R.id.chatlib_chat_image).performClick();
        Intent gallery = shadowChat.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowChat.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // a voice message: the talk button held for about two seconds
        View talk = chat.findViewById(R.id.chatlib_chat_voice);
        press(talk, MotionEvent.ACTION_DOWN);
        assertTrue(chat.findViewById(R.id.chatlib_chat_voice_record).isShown());
        AppDriver.waitFor(() -> false, Duration.ofMillis(2200));
        press(talk, MotionEvent.ACTION_UP);

        // one of her open collab invites, from the collab picker
        chat.findViewById(R.id.chatlib_chat_collab).performClick();
        Intent pickCollab = shadowChat.getNextStartedActivityForResult().intent;
        assertEquals(SendCollabActivity.class.getName(), pickCollab.getComponent().getClassName());
        Activity picker = driver.launch(pickCollab);
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        shadowChat.receiveResult(pickCollab, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        AppDriver.waitFor(() -> sent.size() >= 3, Duration.ofSeconds(15));
        events.dispose();
        assertEquals(3, sent.size());
        AppDriver.waitFor(() -> driver.shownTexts(chat).contains("[Collab invite]"), Duration.ofSeconds(5));
        assertTrue(driver.shownTexts(chat).toString(), driver.shownTexts(chat).containsAll(List.of("[Photo]", "[Voice]", "[Collab invite]")));

        // Tomas has the three in his conversation with Mira
        ChatFeatures.reset();
        ChatActivityTest.connectAs(driver, "tomas@example.com", "tomas-sings");
        Activity tomasChat = ChatActivityTest.openConversation(driver, "Mira");
        AppDriver.waitFor(() -> driver.shownTexts(tomasChat).contains("[Collab invite]"), Duration.ofSeconds(15));
        List<String> shown = driver.shownTexts(tomasChat);
        assertTrue(shown.toString(), shown.containsAll(List.of("[Photo]", "[Voice]", "[Collab invite]")));
        // with their content: the picture at its uploaded address, the sound in a file of his own
        List<Message> received = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "1001", -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        received.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        AppDriver.waitFor(() -> !received.isEmpty(), Duration.ofSeconds(5));
        int media = 0;
        for (Message message : received) {
            if (message.getContent() instanceof ImageMessage) {
                URL picture = new URL(((ImageMessage) message.getContent()).getRemoteUri().toString());
                try (InputStream in = picture.openStream()) {
                    assertEquals("a picture of the beach", new String(in.readAllBytes()));
                }
                media++;
            } else if (message.getContent() instanceof VoiceMessage) {
                VoiceMessage voice = (VoiceMessage) message.getContent();
                assertTrue(voice.getDuration() >= 1);
                assertTrue(new File(voice.getUri().getPath()).length() > 4096);
                media++;
            }
        }
        assertEquals(2, media);

        // a tap on the invite opens its join page, which starts the recorder on Mira's collab
        ListView messages = tomasChat.findViewById(R.id.chatlib_chat_messages);
        int invite = -1;
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            if ("[Collab invite]".equals(messages.getAdapter().getItem(i))) {
                invite = i;
            }
        }
        messages.performItemClick(messages.getAdapter().getView(invite, null, messages), invite, invite);
        Intent join = driver.waitForNextActivity(tomasChat, Duration.ofSeconds(5));
        assertNotNull("the invite opened nothing", join);
        assertEquals(ChatJoinCollaborationActivity.class.getName(), join.getComponent().getClassName());
        shadowOf(driver.app).clearNextStartedActivities();
        Activity joinPage = driver.launch(join);
        // (opened on its own, the page first puts the main screen under itself)
        Intent recorder = null;
        for (Intent next; recorder == null && (next = driver.waitForNextActivity(joinPage, Duration.ofSeconds(10))) != null; ) {
            recorder = RecordActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        assertNotNull("the join page started no recorder", recorder);
        assertEquals(RecordActivity.class.getName(), recorder.getComponent().getClassName());
        SMMediaBean joined = recorder.getParcelableExtra(RecorderCommon.EXTRA_MEDIA_BEAN);
        assertEquals("2002", joined.getStartRecordingsId());
    }
}

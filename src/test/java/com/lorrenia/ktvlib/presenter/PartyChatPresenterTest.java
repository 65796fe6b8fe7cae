package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrenia.framework.chorus.GameProtos;
import com.lorrenia.framework.chorus.RoomMessages;
import com.lorrenia.framework.gateway.chorus.CommandProtos;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.RoomMessageContract;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A multi-voice room's chat (the bottom bar's presenter): what another member says is shown
 * newest first and a mention of me is flagged once; my own echoed line is not shown twice; with
 * bullets on, my line is shown here and handed to the room's bullet path instead of being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyChatPresenterTest {

    private static String me;
    private static String myName;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void signIn() {
        if (me == null || !me.equals(UserManager.INSTANCE.getCurrentUserId())) {
            me = TestAccounts.registerAndSignIn("party-chat");
        }
        myName = UserManager.INSTANCE.getCurrentStageName();
    }

    static class Bar implements RoomMessageContract.RoomMessageListener {
        final List<String> calls = new ArrayList<>();
        boolean bullets;

        @Override
        public boolean isEnabled() {
            return bullets;
        }

        @Override
        public void onSendDanMu(int code, String comment) {
            calls.add("bullet " + code + " " + comment);
        }

        @Override
        public void onInputHint(String hint) {
        }

        @Override
        public void onRoleChanged(UserRole userRole, boolean isPromote) {
        }

        @Override
        public void onClose() {
            calls.add("close");
        }

        @Override
        public void onDanmuHint(String hint) {
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public void onNotice(String notice) {
            calls.add("notice " + notice);
        }

        @Override
        public void onNewAtMessage() {
            calls.add("at me");
        }

        @Override
        public void onMessageArrived() {
            calls.add("arrived");
        }

        @Override
        public void refreshMessages() {
            calls.add("refresh");
        }
    }

    private static PartyChatPresenter presenter(Bar bar) {
        RoomBean room = new RoomBean();
        room.id = 5001;
        PartyRoomState state = new PartyRoomState();
        state.enterRoom(room, null);
        return new PartyChatPresenter(RuntimeEnvironment.getApplication(), bar, state);
    }

    /** A chat line as the gateway hands it to the room (RoomMessageCommand reads the same bytes). */
    private static RoomMessageCommand chat(long fromUid, String fromName, String text, long... mentioned)
            throws Exception {
        RoomMessages.ChorusInfo.ChorusInfoBuilder info = RoomMessages.ChorusInfo.newBuilder().setName(text);
        List<GameProtos.ChorusMember> members = new ArrayList<>();
        for (long uid : mentioned) {
            members.add(GameProtos.ChorusMember.newBuilder().setUid(uid).setNickName(myName).build());
        }
        info.addAllMembers(members);
        RoomMessages.NotifyPayload payload = RoomMessages.NotifyPayload.newBuilder()
                .setType(RoomMessages.NotifyType.CHAT).setData(info.build().toByteString()).build();
        CommandProtos.RoomMessage message = CommandProtos.RoomMessage.newBuilder().setRoomId(5001)
                .setFromUid(fromUid).setFromNickName(fromName).setPayload(payload).build();
        return new RoomMessageCommand(message.toByteArray());
    }

    @Test
    public void anotherMembersLineIsShownNewestFirstAndAMentionOfMeIsFlaggedOnce() throws Exception {
        Bar bar = new Bar();
        PartyChatPresenter presenter = presenter(bar);

        presenter.onRawMessage(chat(777, "Tomas", "first"));
        presenter.onRawMessage(chat(777, "Tomas", "hi @" + myName, Long.parseLong(me), Long.parseLong(me)));
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> items = presenter.getOriginMessageItems();
        assertEquals(2, items.size());
        CommonMessageBean newest = (CommonMessageBean) items.get(0);
        assertEquals("Tomas", newest.fromUserName);
        assertEquals(777, newest.userBean.uid);
        assertTrue(newest.message, newest.message.startsWith("hi <a id=\"" + me + "\""));
        assertEquals("first", ((CommonMessageBean) items.get(1)).message);
        assertEquals(Arrays.asList("at me", "arrived", "arrived"), bar.calls);
    }

    @Test
    public void myOwnLineComingBackFromTheRoomIsNotShownAgain() throws Exception {
        Bar bar = new Bar();
        PartyChatPresenter presenter = presenter(bar);

        presenter.onRawMessage(chat(Long.parseLong(me), myName, "echo"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(presenter.getOriginMessageItems().isEmpty());
        assertTrue(bar.calls.isEmpty());
    }

    @Test
    public void withBulletsOnMyLineIsShownHereAndGoesToTheBulletPathUnsent() {
        Bar bar = new Bar();
        bar.bullets = true;
        PartyChatPresenter presenter = presenter(bar);

        assertFalse(presenter.sendComment("cheers"));
        shadowOf(Looper.getMainLooper()).idle();

        CommonMessageBean shown = (CommonMessageBean) presenter.getOriginMessageItems().get(0);
        assertEquals("cheers", shown.message);
        assertEquals(me, String.valueOf(shown.userBean.uid));
        assertEquals(Arrays.asList("close", "bullet 700303 cheers", "arrived"), bar.calls);
    }
}

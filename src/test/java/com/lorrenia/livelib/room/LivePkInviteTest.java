package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.GatewayMember;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tomas, on air, opens the PK panel, sees Noor (on air on her own phone) and invites her; her room gets
 * the invitation, she accepts, and both lives are in one PK whose start reaches Tomas's room; once both
 * sides confirm, his stream pairs with hers and his room shows the PK view with both hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkInviteTest {

    private long tomasLive;
    private long noorLive;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostsStop() throws Exception {
        // Tomas's room stays open: the process-wide PK manager is released as closing the room does
        LivePKRoleManager.Companion.getInstance().release();
        LivePkTest.endPk(tomasLive, noorLive);
    }

    @Test
    public void hostInvitesAnotherHostWhoAcceptsAndBothAreInOnePk() throws Exception {
        noorLive = LiveTests.noorStartsALive();
        Store store = TestServer.get().store();
        try (GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(noorLive);
            AppDriver driver = new AppDriver();
            LiveRoomActivity room = LiveHostTest.goLive(driver, "Tomas PK invite");
            tomasLive = room.getLiveId();

            // the PK button, then PK in the interaction sheet: the panel lists Noor
            room.findViewById(R.id.img_pk).performClick();
            waitUntil(room, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.layout_pk) != null);
            ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.layout_pk).performClick();
            waitUntil(room, () -> {
                // the sheet's window, laid out as the phone's screen lays it out
                View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                d.layout(0, 0, 1080, d.getMeasuredHeight());
                return d.findViewById(R.id.live_room_users_recycler) != null && AppDriver.findText(d, "Noor") != null;
            });
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            String invite = room.getString(R.string.live_room_pk_invite);
            AppDriver.findText(panel, invite).performClick();

            // Noor's room gets the invitation from Tomas's live
            JSONObject[] invitation = new JSONObject[1];
            waitUntil(room, () -> (invitation[0] = pkNotice(noor, noorLive, 1)) != null);
            assertEquals(tomasLive, invitation[0].getLong("invite_live_id"));
            assertEquals("Tomas", invitation[0].getJSONObject("invite_user_info").getString("nick"));

            // she accepts: both lives are in the PK, and its start reaches Tomas's room as the inviter
            String pkId = invitation[0].getString("pk_id");
            noor.commonMethod("live_pk_accept", Collections.singletonMap("pkId", pkId));
            assertArrayEquals(new long[] {tomasLive, 1002, noorLive, 1003},
                    java.util.Arrays.copyOf(store.livePks.get(noorLive), 4));
            LivePKRoleManager pk = LivePKRoleManager.Companion.getInstance();
            waitUntil(room, () -> pkId.equals(pk.getPkId()) && pk.getBeinviteRoomId() == noorLive);
            assertTrue(pk.isSameLiveAsInvite());

            // Noor's phone confirms its side; with Tomas's room's confirmation the PK is ready, his
            // stream pairs with hers, and his room shows the PK view with both hosts
            Map<String, String> confirm = new HashMap<>();
            confirm.put("pkId", pkId);
            confirm.put("point", "to");
            noor.commonMethod("live_pk_confirm", confirm);
            waitUntil(room, () -> LivePkTest.pkTexts(room).contains("Tomas") && LivePkTest.pkTexts(room).contains("Noor"));
            assertTrue(pk.isPkStarted());
        }
    }

    /** The last PK notice of that type in the live's room, or null. */
    private static JSONObject pkNotice(GatewayMember member, long liveId, int type) {
        try {
            JSONObject found = null;
            for (IncrSyncPacket p : member.notices(liveId, 0)) {
                String text = new String(p.data, StandardCharsets.UTF_8);
                if ("common_msg".equals(p.type) && text.contains("live_room_pk_notify")) {
                    JSONObject n = new JSONObject(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1));
                    if (n.getInt("type") == type) {
                        found = n;
                    }
                }
            }
            return found;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

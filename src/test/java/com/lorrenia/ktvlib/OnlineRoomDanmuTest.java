package com.lorrenia.ktvlib;

import static com.lorrenia.ktvlib.PartyJukeboxTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Online rooms (quasato.online): Ann is in the party room on her phone; Tomas opens it from
 * the lobby's room; Ann's danmu reaches Tomas's room through the gateway's notice sync (an IncrSync
 * push, then the notice_source sync) and runs as a danmu animation in his room's danmu layer.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineRoomDanmuTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }


    /** Ann's phone sends a gift (a danmu when it carries text) into the room, as the live gift request does. */
    public static int sendGift(Backend backend, String token, String json) throws Exception {
        return post(backend, token, "live/gift/send", json);
    }

    /** A phone signed in with this token posts that request of the API (path after the API's prefix); its status. */
    public static int post(Backend backend, String token, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl()
                + "/api/v17/android/stm/en-US/phone/xhdpi/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "OAuth oauth_consumer_key=\"key\", oauth_token=\"" + token + "\", oauth_signature=\"sig\"");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    @Test
    public void anotherMembersDanmuRunsInTheRoom() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        String annToken = store.openSession(store.user(1001)).token;
        try (GatewayMember ann = new GatewayMember(backend.gatewayPort(), 1001, annToken, "Ann")) {
            ann.joinRoom(5001);

            TestAccounts.signIn("tomas@example.com", "tomas-sings");
            LiveSdk.initialize(RuntimeEnvironment.getApplication());
            LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
            AppDriver driver = new AppDriver();
            RoomBean room = HttpClient.KtvApiClient.getApi().getKtvLobby(1, 1).blockingFirst().get(0).rooms.get(0);
            ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
            Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
            Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            }
            Activity ktv = driver.launch(next);
            waitFor(() -> store.members(5001).contains(1002L));
            // the danmu layer's views slide through and leave: note each one's text as it comes in
            List<String> danmus = new CopyOnWriteArrayList<>();
            ((ViewGroup) ktv.findViewById(R.id.danmu_anim_play_view)).setOnHierarchyChangeListener(
                    new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            TextView comment = child.findViewById(R.id.tv_comment);
                            if (comment != null && child.isShown()) {
                                danmus.add(comment.getText().toString());
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });

            assertEquals(200, sendGift(backend, annToken,
                    "{\"gift_id\":\"3\",\"touid\":\"0\",\"count\":\"1\",\"work_id\":\"5001\",\"work_type\":\"2\","
                            + "\"barrage_msg\":\"Sing it, Tomas!\",\"uids\":\"[]\"}"));
            waitFor(() -> danmus.contains("Sing it, Tomas!"));

            ((PartyKtvActivity) ktv).getPartyFragment().runOnUi(null);
            waitFor(() -> !store.members(5001).contains(1002L));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            LiveSdk.release();
            Gateway.logout(Gateway.getClient());
        }
    }
}

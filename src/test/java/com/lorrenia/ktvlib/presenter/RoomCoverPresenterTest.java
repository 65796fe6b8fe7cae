package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.KtvTestServer;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.contract.RoomContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 2, creating a room: the form's settings are posted, the new room is shown, and its cover is
 * uploaded and confirmed as the room's cover; a refusal reaches the page.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class RoomCoverPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static class View implements RoomContract.RoomListener {
        RoomBean room;
        String error;

        @Override
        public void onRoomLoaded(RoomBean room) {
            this.room = room;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    @Test
    public void aNewRoomIsPostedShownAndGetsItsCover() throws Exception {
        KtvTestServer server = KtvTestServer.get();
        server.answer("ktv/rooms", "{\"room\": {\"room_id\": 7001, \"room_name\": \"Friday songs\"},"
                        + " \"cover\": {\"photo_id\": 31, \"upload_url\": \"" + server.url("/upload/31") + "\"}}")
                .answer("/upload/31", "{}")
                .answer("ktv/photos/success/room", "{}");
        File cover = folder.newFile("cover.png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        View view = new View();
        BaseRoomBean form = new BaseRoomBean("Friday songs", "Welcome", JoinRule.ANYONE, SingRule.FOLLOW,
                SingCutLimit.ALL, SingCutTime.MINS3, "en");

        new RoomCoverPresenter(view).onRoomEntered(form, cover.getPath());

        KtvTestServer.await(() -> view.room != null);
        assertEquals(7001L, view.room.id);
        String posted = server.bodies.get(0);
        assertTrue(posted, posted.contains("\"room_name\":\"Friday songs\"") && posted.contains("\"who_can_sing\":\"FOLLOW\"")
                && posted.contains("\"cutsing_time\":\"MINS3\""));
        KtvTestServer.await(() -> server.requests.stream().anyMatch(r -> r.contains("ktv/photos/success/room")));
        String confirmed = server.bodies.get(server.requests.size() - 1);
        assertTrue(confirmed, confirmed.contains("\"room_id\":7001") && confirmed.contains("\"is_cover\":true")
                && confirmed.contains("31"));
    }

    @Test
    public void aRefusedRoomReachesThePage() throws Exception {
        KtvTestServer.get();
        View view = new View();

        new RoomCoverPresenter(view).onRoomEntered(new BaseRoomBean(), "/nowhere.png");

        KtvTestServer.await(() -> view.error != null);
        assertEquals(null, view.room);
    }
}

package com.lorrenia.livelib.network;

import static org.junit.Assert.assertEquals;

import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveStatusResponse;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.bean.LiveDataResponse;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Entering a live room after its host stopped: the live's status tells the room it ended, and the
 * host's stream is no longer given (the room's loader then finds no room).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEnterTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void stoppedLiveEndsTheRoomAndGivesNoStream() throws Exception {
        long liveId = LiveTests.noorStartsALive();
        assertEquals(1, LiveTests.<LiveStatusResponse>call(o -> LiveRepository.INSTANCE.loadLiveStatus(liveId, o), null).data.status);

        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive(liveId, o), null);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        assertEquals(2, LiveTests.<LiveStatusResponse>call(o -> LiveRepository.INSTANCE.loadLiveStatus(liveId, o), null).data.status);
        int[] code = {0};
        LiveTests.<LiveDataResponse>call(o -> LiveRepository.INSTANCE.loadStreamInfoByUser("1003", o), code);
        assertEquals(107002, code[0]);
    }
}

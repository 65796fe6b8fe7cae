package com.lorrenia.ktvlib;

import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.user.TestAccounts;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the party-room tests share on the backend replacement (TestServer): rooms made through the
 * app's own room request, and a wait on the main looper.
 */
public final class KtvTests {

    /** The name that the rooms of {@link #pagingRooms()} start with. */
    public static final String PAGING = "Paging room";

    private static List<Long> pagingRooms;

    private KtvTests() {
    }

    /** 21 rooms (a page and one more) named "Paging room N", made once in a run by a new account. */
    public static synchronized List<Long> pagingRooms() {
        if (pagingRooms == null) {
            TestAccounts.registerAndSignIn("ktv-rooms");
            List<Long> ids = new ArrayList<>();
            for (int i = 1; i <= 21; i++) {
                BaseRoomBean form = new BaseRoomBean(PAGING + " " + i, "", JoinRule.ANYONE, SingRule.ANYONE,
                        SingCutLimit.ALL, SingCutTime.MINS3, "en");
                ids.add(HttpClient.INSTANCE.getService().postKtvRoom(form).blockingFirst().room.id);
            }
            pagingRooms = Collections.unmodifiableList(ids);
        }
        return pagingRooms;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

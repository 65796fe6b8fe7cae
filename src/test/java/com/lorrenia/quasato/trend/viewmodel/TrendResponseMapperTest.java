package com.lorrenia.quasato.trend.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.network.model.ValueBean;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory;
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Pair;

/**
 * The trend feed as the app reads it: the popular tab (id 2) of the server's tab list gives a feed
 * in which a recording just uploaded by a singer is a card of its own, newest first.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class TrendResponseMapperTest {
    private static final String API = "/api/v17/android/stm/en/phone/xhdpi/";
    private final Gson gson = new Gson();

    @Test
    public void anUploadedRecordingIsACardOfThePopularTab() throws Exception {
        Store store = TestServer.get().store();
        Store.Recording rec = store.createRecording(store.userByEmail("mira@example.com"), null, "audio", "evening song");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/evening";
        store.publish(rec, rec.description, System.currentTimeMillis() / 1000 + 60);

        TrendTabsBean tabs = gson.fromJson(get(TestServer.get().baseUrl() + API + "sm/channel/list"), TrendTabsBean.class);
        TrendDiyCategory popular = null;
        for (TrendDiyCategory tab : tabs.tabs) {
            if (tab.getId() == 2) {
                popular = tab;
            }
        }
        assertNotNull(popular);

        TrendFeedResponse response = gson.fromJson(get(popular.getUrl()), TrendFeedResponse.class);
        Pair<List<Object>, ValueBean> page = new TrendResponseMapper(new TrendViewOptions(false, true)).mapResponse(response);
        TrendBaseItem card = null; // other tests of this JVM may have posted later ones
        for (Object item : page.getFirst()) {
            if (item instanceof TrendBaseItem && rec.postId.equals(((TrendBaseItem) item).tweetId)) {
                card = (TrendBaseItem) item;
            }
        }
        assertNotNull(card);
        assertEquals("record", card.tweetType);
        assertEquals(rec.id, card.tweetBean.getRecoding().recording.id);
        assertEquals("Mira", card.user.stageName);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

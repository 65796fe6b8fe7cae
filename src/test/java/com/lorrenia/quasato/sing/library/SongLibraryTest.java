package com.lorrenia.quasato.sing.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.backend.Backend;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.bean.TabBean;
import com.lorrenia.quasato.sing.entity.SongEntity;
import com.lorrenia.quasato.sing.entity.TabEntity;
import com.lorrenia.quasato.user.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The song library as the backend replacement serves it: its tabs, then a tab's songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongLibraryTest {
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = TestServer.get();
    }

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theLibraryTabsLeadToTheirSongs() throws Exception {
        String page = get(backend.baseUrl() + "/api/v17/android/stm/en/phone/xhdpi/library/main?is_new_user=false");
        List<LibraryBean> beans = new Gson().fromJson(page, new TypeToken<List<LibraryBean>>() { }.getType());
        List<SubListEntity<?>> blocks = new LibraryListMapper().apply(beans);

        TabEntity tabs = (TabEntity) blocks.get(0);
        TabBean vip = null;
        for (TabBean tab : tabs.list) {
            if ("vip".equals(tab.key)) {
                vip = tab;
            }
        }
        assertTrue(tabs.list.get(0).active);

        SongEntity newest = LibraryEntityMapperKt.toSongEntity(new Gson().fromJson(get(tabs.list.get(0).url), LibraryBean.class));
        assertEquals(2, newest.list.size());
        assertEquals("s2", newest.list.get(0).id);
        assertNull(newest.callback);

        SongEntity vipSongs = LibraryEntityMapperKt.toSongEntity(new Gson().fromJson(get(vip.url), LibraryBean.class));
        assertEquals(1, vipSongs.list.size());
        assertEquals("Paper Moon Waltz", vipSongs.list.get(0).title);
    }
}

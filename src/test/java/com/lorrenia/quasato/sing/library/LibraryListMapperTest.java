package com.lorrenia.quasato.sing.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.entity.SongEntity;
import com.lorrenia.quasato.sing.entity.TabEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The song library page as the server sends it, turned into the blocks the library shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryListMapperTest {

    private static final String LIBRARY = "["
            + "{\"container_type\":\"banner\",\"banner_list\":[]},"
            + "{\"container_type\":\"label\",\"label_list\":[{}]},"
            + "{\"container_type\":\"tab\",\"tab_list\":["
            + "{\"name\":\"New\",\"url\":\"/library/new\",\"key\":\"new\"},"
            + "{\"name\":\"Top hits\",\"url\":\"/library/top\",\"key\":\"top\",\"active\":true}]},"
            + "{\"container_type\":\"song\",\"callback\":\"/library/new?page=2\",\"song_list\":[{\"id\":\"s1\",\"title\":\"Song\"}]},"
            + "{\"container_type\":\"unknown\"},"
            + "{}]";

    @Test
    public void theLibraryPageBecomesItsBlocks() throws Exception {
        List<LibraryBean> beans = new Gson().fromJson(LIBRARY, new TypeToken<List<LibraryBean>>() { }.getType());

        List<SubListEntity<?>> blocks = new LibraryListMapper().apply(beans);

        // the empty banner block and the blocks of no known kind are left out
        assertEquals(3, blocks.size());
        assertTrue(blocks.get(0) instanceof LabelEntity);
        TabEntity tabs = (TabEntity) blocks.get(1);
        assertEquals("/library/top", tabs.list.get(1).url);
        assertTrue(tabs.list.get(1).active);
        SongEntity songs = (SongEntity) blocks.get(2);
        assertEquals("s1", songs.list.get(0).id);
        assertEquals("/library/new?page=2", songs.callback);
    }
}

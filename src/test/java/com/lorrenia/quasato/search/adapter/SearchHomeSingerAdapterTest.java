package com.lorrenia.quasato.search.adapter;

import static org.junit.Assert.assertEquals;

import com.lorrenia.quasato.general.bean.SearchArtist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The singers found by a search: no result shows one row saying so, and a full page (ten or more)
 * ends in the row that loads more.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SearchHomeSingerAdapterTest {

    private static List<SearchArtist> artists(int count) {
        List<SearchArtist> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SearchArtist artist = new SearchArtist();
            artist.id = "a" + i;
            artist.name = "Singer " + i;
            list.add(artist);
        }
        return list;
    }

    @Test
    public void noResultShowsOneRowAndAFullPageEndsInLoadMore() {
        SearchHomeSingerAdapter empty = new SearchHomeSingerAdapter(null, "x", null);
        empty.showResults(Collections.<SearchArtist>emptyList());
        assertEquals(1, empty.getItemCount());
        assertEquals(SearchAdapterListeners.TYPE_EMPTY, empty.getItemViewType(0));

        SearchHomeSingerAdapter adapter = new SearchHomeSingerAdapter(null, "singer", null);
        adapter.showResults(artists(3));
        assertEquals(3, adapter.getItemCount());
        adapter.appendItems(artists(4));
        assertEquals(7, adapter.getItemCount());

        adapter.appendItems(artists(10));
        assertEquals(18, adapter.getItemCount());
        assertEquals(SearchAdapterListeners.TYPE_ITEM, adapter.getItemViewType(16));
        assertEquals(SearchAdapterListeners.TYPE_FOOTER, adapter.getItemViewType(17));
    }
}

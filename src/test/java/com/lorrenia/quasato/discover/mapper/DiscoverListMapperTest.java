package com.lorrenia.quasato.discover.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The discover page from the server's answer: each block becomes the card of its kind, in the order
 * given; blocks of an unknown kind and blocks without their data are left out.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DiscoverListMapperTest {

    private static final String ANSWER = "["
            + "{\"container_type\":\"banner_list\",\"banner_list\":[{\"id\":\"b1\",\"title\":\"Contest\",\"url\":\"sm://contest\"}]},"
            + "{\"container_type\":\"banner_list\",\"banner_list\":[]},"
            + "{\"container_type\":\"something_new\"},"
            + "{\"container_type\":\"recording_chart\",\"container_title\":\"Top songs\",\"callback\":\"/discover/7?page=2\","
            + "\"recording_chart\":{\"rank_id\":\"7\",\"rule_title\":\"Rules\",\"recording_list\":[{\"recording\":{\"id\":\"r1\"}},{\"recording\":{\"id\":\"r2\"}}]}},"
            + "{\"container_type\":\"recording_chart\"}"
            + "]";

    @Test
    public void blocksBecomeCardsAndEmptyOrUnknownOnesAreLeftOut() throws Exception {
        List<DiscoverBean> beans = new Gson().fromJson(ANSWER, new TypeToken<List<DiscoverBean>>() {
        }.getType());

        List<SubListEntity> cards = new DiscoverListMapper().convertList(new DiscoverBeanFilter().filterValid(beans));

        assertEquals(2, cards.size());
        assertTrue(cards.get(0) instanceof BannerEntity);
        assertEquals("Contest", ((BannerEntity) cards.get(0)).list.get(0).title);
        WorkChartEntity chart = (WorkChartEntity) cards.get(1);
        assertEquals("Top songs", chart.title);
        assertEquals("7", chart.rankId);
        assertEquals("/discover/7?page=2", chart.callback);
        assertEquals(2, chart.list.size());
        assertEquals("r2", chart.list.get(1).recording.id);
    }
}

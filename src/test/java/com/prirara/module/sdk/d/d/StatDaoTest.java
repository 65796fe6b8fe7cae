package com.prirara.module.sdk.d.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.lorrenia.framework.App;
import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.d.ProviderContract;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.prirara.module.sdk.tools.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The ad stats and records in the SDK's provider: each event of a day adds to its one row, the
 * sums go by type over a window of days, and what is older than a week is dropped.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class StatDaoTest {

    private static AdvData ad(int mid, int pid, int sid, String title) {
        AdvData advData = new AdvData();
        advData.mid = mid;
        advData.pid = pid;
        advData.sid = sid;
        advData.title = title;
        return advData;
    }

    @Test
    public void eventsOfADayAddUpByType() {
        Application app = RuntimeEnvironment.getApplication();
        AdvData shown = ad(3, 1, 100, "Duet night");
        StatDao.countByMid(app, 3);
        StatDao.countByAdv(app, shown);
        StatDao.countByAdv(app, shown);
        StatDao.countByAdvClick(app, shown);
        StatDao.countByAdv(app, ad(4, 1, 100, "Other slot"));

        Map<Integer, Integer> slot = StatDao.sumMidByDays(app, 3, 1);
        assertEquals(Integer.valueOf(1), slot.get(1));
        assertEquals(Integer.valueOf(2), slot.get(3));
        assertEquals(Integer.valueOf(1), slot.get(4));
        assertNull(slot.get(2));
        assertEquals(Integer.valueOf(3), StatDao.sumByDays(app, 1).get(3));
        assertEquals(Integer.valueOf(2), StatDao.sumIdsByDays(app, 3, 1, 100, 1).get(3));
    }

    @Test
    public void weekOldStatsAndRecordsAreLeftOutAndDropped() {
        Application app = RuntimeEnvironment.getApplication();
        long today = TimeUtils.getDayStart(System.currentTimeMillis());
        ContentValues old = new ContentValues();
        old.put("mid", 3);
        old.put("sid", 100);
        old.put("num", 5);
        old.put("type", 3);
        old.put("period", today - 7 * 86400000L);
        app.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, old);
        StatDao.countByAdv(app, ad(3, 1, 100, "Duet night"));
        AdvRecordStore.insert2(app, ad(3, 1, 100, "Duet night"));
        ContentValues oldRecord = new ContentValues();
        oldRecord.put("title", "Last month");
        oldRecord.put("period", today - 30 * 86400000L);
        app.getContentResolver().insert(ProviderContract.AdvRecord.CONTENT_URI, oldRecord);

        assertEquals(Integer.valueOf(1), StatDao.sumSidByDays(app, 100, 7).get(3));
        assertEquals(Integer.valueOf(6), StatDao.sumSidByDays(app, 100, 8).get(3));
        assertTrue(AdvRecordStore.isRecentlyShown(app, "Duet night"));
        assertFalse(AdvRecordStore.isRecentlyShown(app, "Last month"));

        StatDao.deleteExpired(app);
        AdvRecordStore.deleteExpired(app);
        assertEquals(Integer.valueOf(1), StatDao.sumSidByDays(app, 100, 30).get(3));
        assertTrue(AdvRecordStore.isRecentlyShown(app, "Duet night"));
    }
}

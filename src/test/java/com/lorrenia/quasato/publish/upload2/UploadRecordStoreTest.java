package com.lorrenia.quasato.publish.upload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The kept state of a multipart upload, by which a retried upload resumes or starts anew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UploadRecordStoreTest {

    @Test
    public void aStartedUploadIsFoundAgainWithItsFinishedParts() {
        MultipartUploadRecord record = new MultipartUploadRecord(7L, "/tmp/take.m4a", "r1");
        record.setUploadId("u1");
        record.setStartTime(System.currentTimeMillis());
        record.getParts().put("1", new MultipartUploadRecord.PartInfo(1, "http://h/part/1"));
        record.getParts().put("2", new MultipartUploadRecord.PartInfo(2, "http://h/part/2"));
        record.getParts().get("1").setUploadState(3).setEtag("e1");
        record.getParts().get("2").setUploadState(4).setErrorMsg("timeout");
        UploadRecordStore.getInstance().insertOrReplace(record);

        MultipartUploadRecord found = UploadRecordStore.getInstance().findByLocalId(7L);
        assertEquals("u1", found.getUploadId());
        assertFalse(found.isExpired());
        assertEquals(3, found.getParts().get("1").getUploadState());
        assertEquals("e1", found.getParts().get("1").getEtag());
        assertEquals(4, found.getParts().get("2").getUploadState());
        assertNull(found.getParts().get("2").getErrorMsg());
        assertEquals("http://h/part/2", found.getPartUrls().get("2"));
        assertNull(UploadRecordStore.getInstance().findByLocalId(8L));
    }

    @Test
    public void aResetRecordAsksForNewUrlsAndAFinishedOneIsGone() {
        MultipartUploadRecord record = new MultipartUploadRecord(9L, "/tmp/take.m4a", "r2");
        record.setStartTime(System.currentTimeMillis());
        record.getParts().put("1", new MultipartUploadRecord.PartInfo(1, "http://h/part/1"));
        UploadRecordStore.getInstance().insertOrReplace(record);

        record.reset();
        MultipartUploadRecord found = UploadRecordStore.getInstance().findByLocalId(9L);
        assertTrue(found.isExpired());
        assertTrue(found.getParts().isEmpty());

        UploadRecordStore.getInstance().save(found);
        assertNull(UploadRecordStore.getInstance().findByLocalId(9L));
    }
}

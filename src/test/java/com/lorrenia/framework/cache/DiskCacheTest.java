package com.lorrenia.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cached values belong to the user the cache was started for; logout removes the anonymous ones. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DiskCacheTest {

    @Test
    public void eachUserSeesOnlyTheirValuesAndRemovingAUserDropsThem() {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache cache = DiskCache.getInstance();

        cache.init(context, "anonymousId");
        cache.save(context, "meprofile", "anonymous");
        cache.init(context, "42");
        assertNull(cache.read(context, "meprofile"));
        cache.save(context, "meprofile", "user 42");

        cache.removeByKey(context, "anonymousId");
        assertEquals("user 42", cache.read(context, "meprofile"));
        cache.init(context, "anonymousId");
        assertNull(cache.read(context, "meprofile"));
    }
}

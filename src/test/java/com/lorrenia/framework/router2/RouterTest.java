package com.lorrenia.framework.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Module calls by path: "module/path" reaches the module registered under that name. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RouterTest {

    @Test
    public void aPathReachesItsModuleWithTheParametersAndAnUnknownModuleGivesNull() {
        final List<String> seen = new ArrayList<>();
        Router.INSTANCE.registerModule(new ModuleProvider() {
            @Override public String getName() { return "routertest"; }
            @Override public void init() { seen.add("init"); }
            @Override public Object route(Uri uri, Object... params) {
                seen.add(uri.getPath() + ":" + params[0]);
                return params.length;
            }
        });

        assertEquals(2, Router.INSTANCE.routeByPath("routertest", "/openRoute", "sm://home", 5));
        assertEquals("init", seen.get(0));
        assertEquals("/openRoute:sm://home", seen.get(1));
        assertNull(Router.INSTANCE.routeByPath("no-such-module", "/x"));
    }
}

package com.lorrenia.framework.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The app's start: the Application registers its loaders and starts loader 0; the home screen
 * starts the later ones. A loader that is still running or already done cannot start again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class StateManagerTest {

    /** Reports success only when told to. */
    private static class Loader extends StateLoader {
        final int id;
        int loads;

        Loader(int id) {
            this.id = id;
        }

        @Override
        protected void load() {
            loads++;
        }

        void finish() {
            notifySuccess();
        }

        @Override
        public int getLoaderId() {
            return id;
        }
    }

    @Test
    public void aLoaderRunsOnceAndRepeatedOrUnknownStartsFail() {
        Application app = RuntimeEnvironment.getApplication();
        StateManager manager = StateManager.getInstance();
        manager.init(app);
        Loader first = new Loader(40);
        manager.registerLoader(first);

        final List<Object> results = new ArrayList<>();
        LoaderCallback callback = new LoaderCallback() {
            @Override public void onSuccess() { results.add("ok"); }
            @Override public void onFailure(Exception e) { results.add(e); }
        };
        manager.startLoader(40, callback);
        assertEquals(1, first.loads);

        manager.startLoader(40, callback);
        assertTrue(results.get(0) instanceof IllegalStateException);

        first.finish();
        assertEquals("ok", results.get(1));

        manager.startLoader(40, callback);
        assertTrue(results.get(2) instanceof NoSuchElementException);
        assertEquals(1, first.loads);
    }
}

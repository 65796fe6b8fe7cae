package com.lorrenia.framework.utils.rxcache;

import static org.junit.Assert.assertEquals;

import com.lorrenia.common.event.AppStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The app's rx event bus: subscribers get the events of their type, a sticky one also later. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class EventBusTest {

    @Test
    public void subscribersGetOnlyTheirTypeAndAStickyEventReachesALaterSubscriber() {
        EventBus bus = EventBus.getInstance();
        List<Boolean> states = new ArrayList<>();
        Disposable d = bus.observe(AppStateEvent.class).subscribe(e -> states.add(e.isForeground()));
        bus.post("not an app state");
        bus.post(new AppStateEvent(true));
        bus.post(new AppStateEvent(false));
        d.dispose();
        bus.post(new AppStateEvent(true));
        assertEquals(2, states.size());
        assertEquals(true, states.get(0));
        assertEquals(false, states.get(1));

        bus.postSticky(new AppStateEvent(false));
        List<Boolean> late = new ArrayList<>();
        bus.observeSticky(AppStateEvent.class).subscribe(e -> late.add(e.isForeground())).dispose();
        bus.removeStickyEvent(AppStateEvent.class);
        assertEquals(1, late.size());
        assertEquals(false, late.get(0));
    }
}

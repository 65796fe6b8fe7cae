package com.lorrenia.quasato.util.latch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The splash hands over only when every key of its latch is counted down, once.
 */
public class TaskLatchTest {

    @Test
    public void completesOnceAfterEveryKeyIncludingAddedOnes() {
        AtomicInteger runs = new AtomicInteger();
        TaskLatch latch = new TaskLatch("splash_show", "splash_load");
        latch.addKey("synchronouslyConfig");
        latch.setOnComplete(runs::incrementAndGet);

        latch.countDown("splash_show");
        latch.countDown("splash_show");
        latch.countDown("unknown");
        latch.countDown("splash_load");
        assertEquals(0, runs.get());

        latch.countDown("synchronouslyConfig");
        latch.countDown("splash_load");
        assertEquals(1, runs.get());
    }

    @Test
    public void replacedActionRunsInsteadOfTheFirst() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        TaskLatch latch = new TaskLatch("splash_show", "splash_load");
        latch.setOnComplete(first::incrementAndGet);
        latch.countDown("splash_load");
        latch.setOnComplete(second::incrementAndGet);
        latch.countDown("splash_show");
        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }
}

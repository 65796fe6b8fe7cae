package com.lorrenia.quasato.message.action;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs every sub-runnable in list order, then whatever a subclass adds after calling super.run().
 */
public class RunnableGroup implements Runnable {

    // Sub-runnables run by run(); the list is created on first access.
    private final Lazy delegatedProperties = LazyKt.lazy((Function0) ListFactory.INSTANCE);

    @Override
    public void run(){
        // Runs on the calling thread; an exception from one sub-runnable stops the ones after it.
        for (RunnableGroup runnableGroup : getSubRunnables()) {
            runnableGroup.run();
        }
    }

    private ArrayList<RunnableGroup> getSubRunnables() {
        return (ArrayList<RunnableGroup>) delegatedProperties.getValue();
    }

    static final
    class ListFactory extends Lambda implements Function0 {

        /**
         * One shared factory, but each group's Lazy calls it once, so each group gets its own
         * list.
         */
        public static final ListFactory INSTANCE = new ListFactory();

        ListFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createList();
        }

        public final ArrayList<RunnableGroup> createList() {
            return new ArrayList<>();
        }
    }
}

package com.quavarex.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrenia.common.component.LoadingItemComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How a Lego adapter hands each model to its component and updates only the rows that changed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LegoAdapterTest {

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** A component that names its types. */
    static final class TextComponent extends d<Holder, String> {
        final List<String> bound = new ArrayList<>();

        @Override
        public Holder a(ViewGroup parent) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        public void a(Holder holder, String model) {
            bound.add(model);
        }
    }

    /** A raw component (a raw type), as the app's own ones are: its model class is its typed bind's. */
    @SuppressWarnings("rawtypes")
    static final class LoadingComponent extends d {
        final List<Object> bound = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder a(ViewGroup parent) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        public void a(RecyclerView.ViewHolder holder, Object model) {
            bind((Holder) holder, (LoadingItemComponent.LoadingItemModel) model);
        }

        void bind(Holder holder, LoadingItemComponent.LoadingItemModel model) {
            bound.add(model);
        }
    }

    private static LoadingItemComponent.LoadingItemModel loading(int id, Object data) {
        LoadingItemComponent.LoadingItemModel model = new LoadingItemComponent.LoadingItemModel();
        model.id = id;
        model.data = data;
        return model;
    }

    private static final class Events extends RecyclerView.AdapterDataObserver {
        final List<String> events = new ArrayList<>();

        @Override
        public void onChanged() {
            events.add("all");
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            events.add("changed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            events.add("inserted " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            events.add("removed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            events.add("moved " + fromPosition + ">" + toPosition);
        }
    }

    @Test
    public void eachModelGoesToTheComponentOfItsClass() {
        LegoAdapter adapter = new LegoAdapter();
        TextComponent text = new TextComponent();
        LoadingComponent loading = new LoadingComponent();
        adapter.a(loading);
        adapter.a(text);
        LoadingItemComponent.LoadingItemModel row = loading(1, "x");
        adapter.b(Arrays.asList("title", row));

        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.application);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
        }
        assertEquals(Arrays.asList("title"), text.bound);
        assertEquals(1, loading.bound.size());
        assertSame(row, loading.bound.get(0));
    }

    @Test
    public void withDiffingOnlyTheRowsThatChangedAreUpdated() {
        LegoAdapter adapter = new LegoAdapter();
        adapter.a(new LoadingComponent());
        adapter.a(true);
        adapter.b(Arrays.asList(loading(1, "a"), loading(2, "b")));
        Events events = new Events();
        adapter.registerAdapterDataObserver(events);

        // same ids: row 2's data changed; id 3 is new
        adapter.b(Arrays.asList(loading(1, "a"), loading(2, "changed"), loading(3, "c")));

        assertEquals(Arrays.asList("inserted 2+1", "changed 1+1"), events.events);
    }

    @Test
    public void withoutDiffingTheWholeListIsShownAgain() {
        LegoAdapter adapter = new LegoAdapter();
        adapter.a(new LoadingComponent());
        adapter.b(Arrays.asList(loading(1, "a")));
        Events events = new Events();
        adapter.registerAdapterDataObserver(events);

        adapter.b(Arrays.asList(loading(1, "a"), loading(2, "b")));

        assertEquals(Arrays.asList("all"), events.events);
        assertEquals(2, adapter.getItemCount());
    }
}

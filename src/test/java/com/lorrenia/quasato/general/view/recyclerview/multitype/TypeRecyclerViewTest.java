package com.lorrenia.quasato.general.view.recyclerview.multitype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.recyclerview.LoadingFootView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's lists: a MultiTypeAdapter shown in a TypeRecyclerView, with its refresh header, its items
 * bound by their binders, and its load-more footer.
 */
// A plain Application: these views need none of the app's start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class TypeRecyclerViewTest {

    private Activity activity;
    private TypeRecyclerView list;
    private MultiTypeAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private int refreshes;
    private int loads;
    private StringBinder binder;

    /** Rows of 100 px that show their string and remember where their item is. */
    static class StringBinder extends ItemViewBinder<String, StringBinder.Holder> {
        static class Holder extends RecyclerView.ViewHolder {
            Holder(TextView view) {
                super(view);
            }
        }

        @Override
        protected Holder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new Holder(view);
        }

        @Override
        protected void bindViewHolder(Holder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new TypeRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MultiTypeAdapter();
        binder = new StringBinder();
        adapter.register(String.class, binder);
        for (int i = 0; i < 30; i++) {
            items.add("song " + i);
        }
        adapter.setItems(items);
        list.setAdapter(adapter);
        list.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private LoadingFootView footer() {
        return (LoadingFootView) list.getFootView();
    }

    @Test
    public void showsItemsBetweenRefreshHeaderAndLoadMoreFooter() {
        assertEquals(32, adapter.getItemCount());
        assertEquals(1, adapter.getAdapterPosition(0));
        assertEquals(0, adapter.getDataPosition(1));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("song 0", ((TextView) first.itemView).getText().toString());
        assertEquals(0, binder.getPosition(first));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageOnceUntilItArrives() {
        scrollToEnd();
        assertEquals(1, loads);
        assertEquals(LoadingFootView.STATE_LOADING, footer().getState());
        scrollToEnd();
        assertEquals(1, loads);

        for (int i = 30; i < 40; i++) {
            items.add("song " + i);
        }
        adapter.setItems(items);
        list.loadMoreComplete();
        assertEquals(LoadingFootView.STATE_COMPLETE, footer().getState());
        scrollToEnd();
        assertEquals(2, loads);
    }

    @Test
    public void noMoreStopsLoadingAndARefreshClearsIt() {
        list.loadMoreComplete(false);
        assertEquals(LoadingFootView.STATE_NOMORE, footer().getState());
        scrollToEnd();
        assertEquals(0, loads);

        list.setRefreshing(true);
        assertEquals(1, refreshes);
        assertTrue(list.isRefreshing());
        list.refreshComplete();
        assertFalse(list.isRefreshing());
        scrollToEnd();
        assertEquals(1, loads);
    }

    @Test
    public void theRefreshDotsRunAgainWhenTheListIsShownAgainWhileRefreshing() {
        list.setRefreshing(true);
        // the list is hidden (its page switched away) and shown again before the refresh ends
        list.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        list.setVisibility(View.VISIBLE);
        // a running animator gives the middle dot a height of its own; the dots rest at half height
        View middleDot = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view2);
        assertNotEquals("the dots stand still while refreshing", 0.5f, middleDot.getScaleY(), 0.01f);
    }

    @Test
    public void withLoadingMoreOffThereIsNoFooterAndNoPageRequest() {
        list.setLoadingMoreEnabled(false);
        assertEquals(31, adapter.getItemCount());
        scrollToEnd();
        assertEquals(0, loads);
    }

    @Test
    public void withPullRefreshOffThereIsNoHeaderAndPositionsAreIndexes() {
        list.disableRefresh();
        assertEquals(31, adapter.getItemCount());
        assertEquals(0, adapter.getAdapterPosition(0));
        list.setRefreshing(true);
        assertEquals(0, refreshes);
    }

    @Test(expected = IllegalStateException.class)
    public void anItemWithoutABinderIsRefused() {
        items.add(0, 42);
        adapter.setItems(items);
        adapter.getItemViewType(1);
    }

    @Test
    public void aPlainAdapterIsWrappedAndItsEmptyStateShown() {
        XRecyclerView plain = new XRecyclerView(activity);
        plain.setLayoutManager(new LinearLayoutManager(activity));
        TextView empty = new TextView(activity);
        final List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rowsAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new StringBinder.Holder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        plain.setAdapter(rowsAdapter);
        plain.setEmptyView(empty);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        assertEquals(android.view.View.GONE, plain.getVisibility());

        rows.add("first");
        rowsAdapter.notifyItemInserted(0);
        assertEquals(android.view.View.GONE, empty.getVisibility());
        assertEquals(android.view.View.VISIBLE, plain.getVisibility());
        assertEquals(rowsAdapter, plain.getAdapter());
        assertEquals(1, plain.getHeadersCount());
    }
}

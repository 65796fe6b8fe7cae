/*
 * Connects LocationActivity to its layout. It finds the title, search icon, input field, list,
 * error and loading views by id, and routes the back button and the retry entry to onViewClicked
 * through debouncing listeners. unbind clears the activity's fields and both listeners, and it may
 * run only once.
 */
package com.lorrenia.quasato.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class LocationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as released.
     */
    private LocationActivity target;

    /**
     * The two clickable views are held only so that unbind can detach their listeners.
     */
    private View viewBackIv;
    private View viewNodataRefresh;

    public LocationActivity_ViewBinding(LocationActivity target) {
        // Looks up ids from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws an exception naming the field, so layout mismatches fail at bind
        // time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.inputTv = Utils.findRequiredViewAsType(source, R.id.input_tv, "field 'inputTv'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.lytLoading = Utils.findRequiredView(source, R.id.lyt_loading, "field 'lytLoading'");
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        // Debouncing drops rapid repeat clicks before onViewClicked branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onViewClicked'");
        viewNodataRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.searchIv = null;
        target.inputTv = null;
        target.recyclerView = null;
        target.lytError = null;
        target.lytLoading = null;

        // Detaching the listeners drops their references to the activity.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewNodataRefresh.setOnClickListener(null);
        viewNodataRefresh = null;
    }
}

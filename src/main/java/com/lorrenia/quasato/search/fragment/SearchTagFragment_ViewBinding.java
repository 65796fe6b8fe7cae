/*
 * Does the view lookups for SearchTagFragment. The constructor finds each view by id under source,
 * stores it in the fragment's package-private fields, and hooks the ll_nodata_refresh view to
 * reConnect. findRequiredView throws if an id is missing, naming the field or method from the
 * description string. unbind clears every reference once and throws on a second call.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SearchTagFragment_ViewBinding implements Unbinder {
    private SearchTagFragment target;

    /**
     * Held here so that unbind can release it, since the fragment has no field for this view.
     */
    private View reconnectView;

    public SearchTagFragment_ViewBinding(final SearchTagFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", XRecyclerView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
        target.resultEmptyView = Utils.findRequiredView(source, R.id.search_result_empty, "field 'resultEmptyView'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);

        reconnectView = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
        // Debouncing drops a click that lands before its re-enable step runs on the main thread,
        // so a quick double tap calls reConnect once.
        reconnectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reConnect();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView = null;
        target.progressBar = null;
        target.resultEmptyView = null;
        target.tvName = null;
        target.tvMessage = null;
        target.layoutEmpty = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;

        // The click listener stays on the view; only the reference held here is cleared.
        reconnectView = null;

        target = null;
    }
}

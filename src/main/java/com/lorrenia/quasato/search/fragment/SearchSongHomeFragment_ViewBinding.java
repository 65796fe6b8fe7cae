/*
 * Does the view lookups for SearchSongHomeFragment. The constructor finds each view by id under
 * source and writes it into the fragment's package-private fields. It then hooks the reconnect and
 * feedback views to their click methods and reads the section header height. findRequiredView
 * throws if an id is missing, naming the field or method from the description string. unbind
 * clears all of this once, and a second call throws.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SearchSongHomeFragment_ViewBinding implements Unbinder {
    private SearchSongHomeFragment target;

    /**
     * Kept only so that unbind can release them.
     */
    private View reconnectView;
    private View feedbackView;

    public SearchSongHomeFragment_ViewBinding(final SearchSongHomeFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", XRecyclerView.class);
        target.resultEmptyView = Utils.findRequiredView(source, R.id.search_result_empty, "field 'resultEmptyView'");
        target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
        target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);

        reconnectView = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
        // DebouncingOnClickListener drops a click that lands before its re-enable step runs on the
        // main thread, so a quick double tap calls reConnect once.
        reconnectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reConnect();
            }
        });

        feedbackView = Utils.findRequiredView(source, R.id.tv_feedback_click, "method 'goFeedBack'");
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFeedBack();
            }
        });

        Context context = source.getContext();
        // Resolved from the view's context and rounded to whole pixels, which gives the @BindDimen
        // field its value.
        target.mSectionHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_36);
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView = null;
        target.resultEmptyView = null;
        target.progressBar = null;
        target.layoutEmpty = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;
        target.tvName = null;
        target.tvMessage = null;

        // The views keep their click listeners; only this object's references are dropped.
        reconnectView = null;
        feedbackView = null;

        target = null;
    }
}

/*
 * Assigns the queue list and the two queue labels of PartySingerQueueFragment's layout to the
 * fragment's fields, and nulls them again on unbind; no listeners are attached.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartySingerQueueFragment_ViewBinding implements Unbinder {
    private PartySingerQueueFragment target;

    public PartySingerQueueFragment_ViewBinding(PartySingerQueueFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type, naming the field in its message.
        target.queueRecyclerView = Utils.findRequiredViewAsType(source, R.id.queue_recycler_view, "field 'queueRecyclerView'", TypeRecyclerView.class);
        target.tvQueueNum = Utils.findRequiredViewAsType(source, R.id.queue_num, "field 'tvQueueNum'", TextView.class);
        target.tvQueueInfo = Utils.findRequiredViewAsType(source, R.id.queue_info, "field 'tvQueueInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        PartySingerQueueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at once with the
        // already-cleared message.
        this.target = null;

        target.queueRecyclerView = null;
        target.tvQueueNum = null;
        target.tvQueueInfo = null;
    }

}

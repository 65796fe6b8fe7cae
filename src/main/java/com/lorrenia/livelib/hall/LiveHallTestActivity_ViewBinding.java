/*
 * Binds LiveHallTestActivity's list, title, error and loading layers, speed text and start button
 * from a view tree, and wires the start button's click to startLiveBtn. unbind clears every bound
 * field and detaches that click listener, and it may run only once.
 */
package com.lorrenia.livelib.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveHallTestActivity_ViewBinding implements Unbinder {
    private LiveHallTestActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set, which releases the listener's
     * hold on the activity.
     */
    private View startLiveView;

    public LiveHallTestActivity_ViewBinding(LiveHallTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveHallTestActivity_ViewBinding(LiveHallTestActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.txt_speed_test, "field 'mSpeedTv'", TextView.class);

        View view;
        // The button is looked up once as a plain View. The same reference then serves both the
        // ivStartLive field, after a checked cast, and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'ivStartLive' and method 'startLiveBtn'");
        target.ivStartLive = Utils.castView(view, R.id.btn_start_live, "field 'ivStartLive'", ImageView.class);
        startLiveView = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // step has run on the main thread, which guards startLiveBtn against rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLiveBtn();
            }
        });
    }

    @Override
    public void unbind() {
        LiveHallTestActivity target = this.target;
        // A second unbind throws, since the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.titleTv = null;
        target.lytError = null;
        target.lytLoading = null;
        target.mSpeedTv = null;
        target.ivStartLive = null;

        // Detaching the listener drops its reference to the activity along with the view.
        startLiveView.setOnClickListener(null);
        startLiveView = null;
    }
}

/*
 * Receives filter-scroll selections, wraps the cyclic position into a list index, logs the chosen
 * filter's name and passes that index to the fragment's presenter.
 */
package com.quasato.lorrenia.capturelib.capture.ui;

import com.quasato.lorrenia.capturelib.capture.ui.view.FilterScrollView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.video.filter.VideoFilterNames;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FilterSelectHandler implements FilterScrollView.FilterSelectListener {
    /**
     * The same list instance as CaptureFragment.filterNames when the handler was built.
     */
    final List filterNames;
    final CaptureFragment fragment;

    @Override
    public void onFilterSelected(int index) {
        LogUtils2.logDebug("Index " + index + " selected");
        // With 5 filters, position 7 wraps to 2; the wrapped value drives both the log entry and
        // selectCamera.
        int id = index % filterNames.size();
        EventLogger.getInstance().logClick(fragment.getPageName(), "filter_chosen", fragment.getSourceName(), MapsKt.mapOf(TuplesKt.to("name", VideoFilterNames.getName(VideoFilterNames.getFilterType(id)))));
        fragment.presenter().selectCamera(id);
    }

    FilterSelectHandler(List filterNames, CaptureFragment fragment) {
        this.filterNames = filterNames;
        this.fragment = fragment;
    }
}

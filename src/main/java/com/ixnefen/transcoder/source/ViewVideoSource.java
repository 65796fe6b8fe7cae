/*
 * Video source backed by an Android View. The view is added to the given container and fills it,
 * and the caller's width and height become the input size. destroyPreview runs the base teardown
 * and then removes the view from the container.
 */
package com.ixnefen.transcoder.source;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.transcoder.TranscoderConfigV2;

/**
 * Android View video source.
 */
public class ViewVideoSource extends ExternalVideoSource {
    private final ViewGroup container;
    private final View previewView;

    public ViewVideoSource(int id, TranscoderConfigV2.SourceFormat sourceFormat, int width,
                           int height, FrameLayout container, final View previewView) {
        super(id, sourceFormat);
        this.container = container;
        this.previewView = previewView;
        // The container holds the view from construction until destroyPreview removes it.
        this.container.addView(this.previewView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        this.mVideoInputWidth = width;
        this.mVideoInputHeight = height;
    }

    @Override public void destroyPreview(boolean onlyRemoveDisplayView) {
        super.destroyPreview(onlyRemoveDisplayView);
        container.removeView(previewView);
    }
}

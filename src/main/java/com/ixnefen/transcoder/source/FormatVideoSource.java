/*
 * Video source whose input size is taken from the format's preview width and height when it is
 * constructed, not reported later by a capturer.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.TranscoderConfigV2;

public class FormatVideoSource extends VideoSource {
    public FormatVideoSource(int id, int type, TranscoderConfigV2.SourceFormat sourceFormat) {
        super(id, type, sourceFormat);
        mVideoInputWidth = sourceFormat.previewWidth();
        mVideoInputHeight = sourceFormat.previewHeight();
    }
}

/*
 * Media source built with type code 2, whose start returns 0 and whose stop and destroy do
 * nothing, so it goes through the lifecycle calls without producing any media.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.TranscoderConfigV2;

/**
 * A source which does nothing.
 */
public class NullSource extends MediaSource {
    public NullSource(int hashCode, TranscoderConfigV2.SourceFormat sourceFormat) {
        super(hashCode, 2, sourceFormat);
    }

    @Override public int start() {
        return 0;
    }

    @Override public void stop() {

    }

    @Override public void destroy() {

    }
}

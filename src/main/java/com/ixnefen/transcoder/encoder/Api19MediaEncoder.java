/*
 * Supplies a KitKat-level encoder to ThreadedMediaCodecConsumer. The base class calls
 * createEncoder to build a SurfaceAvcEncoder from the config and its output size, asks needsDrain
 * whether output must be pulled, and obtains the input Surface through getEncoderSurface.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Surface;

import com.ixnefen.transcoder.utils.ClockSource;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class Api19MediaEncoder extends ThreadedMediaCodecConsumer {

    public Api19MediaEncoder(ClockSource timeSource,
        SecondaryFrameConsumer.Config encoderConfig,
        com.ixnefen.third_party.EglBase14.Context sharedEglContext,
        AvcEncoderBase.EncoderCallback callback,
        boolean releaseFrame,
        boolean dumpEncodedToDisk) {
        super(timeSource, encoderConfig, sharedEglContext, callback, releaseFrame, dumpEncodedToDisk);
    }

    @Override
    protected AvcEncoderBase createEncoder(AvcEncoderBase.EncoderCallback callback,
        SecondaryFrameConsumer.Config encoderConfig) {
        return SurfaceAvcEncoder.create(
            callback,
            outputWidth,
            outputHeight,
            encoderConfig.getBitrateMode(),
            encoderConfig.getBitRate(),
            encoderConfig.getFps(),
            encoderConfig.getIFrameInterval());
    }

    @Override
    protected boolean needsDrain() {
        return true;
    }

    @Override
    public Surface getEncoderSurface() {
        // Reading the field once keeps the null check and the cast on the same reference; the cast
        // matches the type createEncoder returns.
        AvcEncoderBase encoderCore = this.encoderCore;
        return encoderCore == null ? null : ((SurfaceAvcEncoder) encoderCore).getInputSurface();
    }
}

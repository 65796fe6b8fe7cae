/*
 * Converts a WAV file to AAC on a worker thread, optionally trimmed to a millisecond range, and
 * leaves the output container to subclasses. start() runs run(), which calls doConvert()
 * (prepareInput, then prepareEncoder), then loops feedInput() and drainOutput() until end of
 * stream or stop(), then calls finish() and stops and releases the codec. Encoded frames go to
 * onEncodedData, and format changes go to onOutputFormatChanged. The volatile resultCode and
 * running fields are the state shared between the worker and the caller. setRange and setListener
 * must be called before start, because the range is read and callbacks are made on the thread that
 * executes run().
 */
package com.lorrenia.quasato.audio;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio2.CodecConfig;
import com.lorrenia.quasato.audio2.WavHeaderReader;
import com.lorrenia.quasato.controller.VideoAudioWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AacConverter implements VideoAudioWrapper.Transcoder, Runnable {
    private static final String TAG = AacConverter.class.getSimpleName();

    private ConvertListener listener;
    private String srcPath;
    protected String dstPath;
    protected WavHeaderReader.WavHeaderInfo wavHeader;
    private Thread worker;

    /**
     * Range bounds in milliseconds; the default end of -1 means no end limit, since prepareInput
     * only trims when the end is positive and greater than the start.
     */
    private long startTimeMs = 0L;
    private long endTimeMs = -1L;
    /**
     * Cleared by stop(); both feed and drain loops and the main loop check it, so the work ends
     * after the current step.
     */
    private volatile boolean running = true;

    /**
     * Opened by prepareInput and positioned at the first sample to encode; run() closes it on both
     * the failure and the normal path.
     */
    private FileInputStream inputStream = null;

    private MediaCodec codec = null;
    /**
     * Buffer arrays fetched once the codec has started; outputBuffers is refetched on
     * INFO_OUTPUT_BUFFERS_CHANGED and is only used below API 21.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private MediaCodec.BufferInfo bufferInfo;

    /**
     * Staging array for each PCM read; a read asks for as many bytes as the codec input buffer's
     * limit, so a limit above 48000 would make the read throw and end the conversion with code 3.
     */
    private byte[] pcmBuffer = new byte[48000];
    /**
     * Timestamp given to the next queued input buffer; feedInput recomputes it from processedBytes
     * after every queue.
     */
    private double presentationTimeUs = 0;

    // 0: 初始化成功, 1: 初始化失败, 2: 转换中, 3: 转换失败, 4: 转换完成
    private volatile int resultCode = 1;
    /**
     * Bytes of PCM to encode: the header's data length, reduced to the range length when that is
     * smaller. processedBytes counts the bytes queued so far, drives progress, and caps the last
     * buffer.
     */
    private long totalBytes = 0l;
    private long processedBytes = 0l;

    /**
     * Callbacks are made from run() on its thread; onProgress gets whole percentages and fires
     * only when the value rises.
     */
    public interface ConvertListener {
        void onProgress(int progress);

        void onError(String error);

        void onComplete();
    }

    /**
     * Only stores the paths; no file is touched until run().
     */
    public AacConverter(String srcWavFilePath, String dstM4aFilePath) {
        this.srcPath = srcWavFilePath;
        this.dstPath = dstM4aFilePath;
    }

    @Override
    public void setListener(ConvertListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRange(long start, long end) {
        this.startTimeMs = start;
        this.endTimeMs = end;
    }

    /**
     * Only the first call creates and starts the thread; later calls do nothing, even after the
     * conversion has ended, because worker is never reset.
     */
    @Override
    public void start() {
        synchronized (this) {
            if (worker == null) {
                worker = new Thread(this);
                worker.start();
            }
        }
    }

    /**
     * After the loop exits on stop, run() still closes the input, calls finish() and reports
     * onComplete unless a step fails, so the output holds what was encoded so far.
     */
    @Override
    public void stop() {
        synchronized (this) {
            running = false;
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
            }
        }
    }

    /**
     * Returns the status code, not a percentage. If start() was never called, it runs the whole
     * conversion on the calling thread and returns only when that has finished.
     */
    @Override
    public int getProgress() {
        int progress;
        if (worker != null) {
            progress = resultCode;
        } else {
            run();
            progress = resultCode;
        }
        return progress;
    }

    /**
     * 执行转换初始化工作
     *
     * @return 0成功
     */
    protected int doConvert() {
        int res = prepareInput(srcPath, dstPath, startTimeMs, endTimeMs);
        if (res == 0) {
            res = prepareEncoder();
        }
        return res;
    }

    /**
     * Returns 0 or 1. The stream is left open on failure and run() closes it. It skips 44 bytes to
     * reach the samples and deletes any existing output file. Example with a 44100 Hz stereo file:
     * start 1000 skips 176400 bytes, and end 3000 gives a 2000 ms duration of 352800 bytes, which
     * replaces totalBytes only if it is smaller.
     */
    private int prepareInput(String srcWavFilePath, String dstM4aFilePath, long startTimeMs, long endTimeMs) {
        //创建读取wav文件io流
        try {
            File srcFile = new File(srcWavFilePath);
            wavHeader = WavHeaderReader.readWavHeader(srcFile);
            inputStream = new FileInputStream(srcFile);
            // 跳过wav头
            inputStream.skip(44L);
            File desFile = new File(dstM4aFilePath);
            if (desFile.exists()) {
                desFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }

        boolean needHandle = true;
        if (wavHeader != null) {
            LogUtils2.debug(TAG, "WavHeaderInfo = " + wavHeader);
            totalBytes = wavHeader.getAudioDataLen();
            // An empty or negative data length fails the init, so the encoder is never created and
            // progress never divides by zero.
            if (totalBytes <= 0) {
                needHandle = false;
                LogUtils2.warn(TAG, srcWavFilePath + " size is " + totalBytes);
            } else if (needHandle) {//确保needHandle = true时候再进行后面的流程
                if (startTimeMs > 0) {
                    long skipLen = calcByteLength(wavHeader.getSamplerate(), wavHeader.getChannelCount(), startTimeMs);
                    try {
                        inputStream.skip(skipLen);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return 1;
                    }
                }
                if (endTimeMs > 0 && endTimeMs > startTimeMs) {
                    long duration = endTimeMs - startTimeMs;//需要处理的裁剪部分的总时长
                    long needHandleLen = calcByteLength(wavHeader.getSamplerate(), wavHeader.getChannelCount(), duration);//需要处理部分的长度
                    if (needHandleLen < totalBytes) {
                        totalBytes = needHandleLen;//得到需要处理的总长度
                    }
                }
            }
        } else {
            needHandle = false;
            LogUtils2.error(TAG, "mWavHeaderInfo is null!");
        }
        return needHandle ? 0 : 1;
    }

    /**
     * Sets up an AAC-LC encoder at the WAV sample rate and channel count, with the bit rate taken
     * from CodecConfig.getBufferSize(). Any exception releases the codec and returns 1.
     */
    private int prepareEncoder() {
        // 启动并配置mediacodec编码器
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", wavHeader.getSamplerate(), wavHeader.getChannelCount());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, CodecConfig.getBufferSize());
        int ret = 1;
        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
            if (codec != null) {
                codec.release();
            }
        }
        return ret;
    }

    /**
     * Assumes 16-bit samples (2 bytes per channel) and truncates to whole samples. The product is
     * computed in long and then cast to int. Example: 44100 Hz, 2 channels, 500 ms gives 22050
     * samples and 88200 bytes.
     */
    private long calcByteLength(int sampleRate, int channelCount, long durationMs) {
        int sampleCount = (int) (sampleRate * durationMs / 1000);
        long len = channelCount * 2 * sampleCount;
        return len;
    }

    @Override
    public void run() {
        resultCode = doConvert();
        // prepareInput may have opened the stream before failing, so it is closed here when init
        // does not return 0.
        if (resultCode != 0 && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (resultCode == 0) {

            int progress;
            int lastProgress = 0;

            resultCode = 2;
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();
            // Each pass feeds every free input buffer and drains every ready output buffer without
            // waiting (timeout 0).
            while (true) {
                try {
                    feedInput();
                    drainOutput();

                    if (listener != null) {
                        // Integer percentage of queued bytes; totalBytes is known to be positive
                        // here because prepareInput rejected zero.
                        progress = (int) (100 * processedBytes / totalBytes);
                        if (lastProgress < progress) {
                            lastProgress = progress;
                            listener.onProgress(lastProgress);
                        }
                    }

                    // Compares the whole flags value of the last dequeued output buffer with
                    // END_OF_STREAM.
                    if (!running || bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        break;
                    }
                } catch (IllegalArgumentException | IllegalStateException e) {
                    resultCode = 3;
                    break;
                }
            }

            // finish() runs after both a normal end and a failed loop, so subclasses always get to
            // close their output; any exception from it marks code 3.
            try {
                inputStream.close();
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = 3;
            } catch (IllegalStateException e) {
                LogUtils2.error(TAG, e.toString());
                resultCode = 3;
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = 3;
            }

            // stop() can throw after a codec error; it is only logged so that release() still
            // runs.
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                LogUtils2.error(TAG, e.toString());
            }
            codec.release();

            // Every failure reaches the listener with the same message, whatever step caused it.
            if (resultCode == 3) {
                if (listener != null) {
                    listener.onError("media muxer stop failed!!!");
                }
                return;
            }

            resultCode = 4;
            if (listener != null) {
                listener.onComplete();
            }
            LogUtils2.error(TAG, "convert finish!!!!!!!!!!!!!!!!!!!!!!");

        } else if (listener != null) {
            listener.onError("Converter init error!!!");
        }
    }

    /**
     * Fills input buffers until none is free (dequeue returns -1). Read errors are rethrown as
     * IllegalStateException so that run() handles them as a codec failure.
     */
    private void feedInput() throws IllegalStateException {
        int inputBufIndex = 0;
        while (running && inputBufIndex != -1) {
            inputBufIndex = codec.dequeueInputBuffer(0);
            if (inputBufIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inputBufIndex];
                buffer.clear();
                int sampleSize;
                try {
                    sampleSize = inputStream.read(pcmBuffer, 0, buffer.limit());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalStateException(" the fileInputStream read exception.");
                }

                // End of file: an empty buffer carrying the end-of-stream flag is queued.
                if (sampleSize == -1) {
                    codec.queueInputBuffer(inputBufIndex, 0, 0, (long) presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    break;
                } else {
                    int bufferFlagEndOfStream = 0;
                    // Caps the last buffer at the range end and flags it as end of stream.
                    // Example: totalBytes 352800, processedBytes 350000 and a 4096-byte read give
                    // 2800 bytes. If the previous read ended exactly on totalBytes, an empty
                    // end-of-stream buffer is queued instead.
                    if (totalBytes - processedBytes < sampleSize) {
                        sampleSize = (int) (totalBytes - processedBytes);
                        bufferFlagEndOfStream = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    }
                    processedBytes += sampleSize;
                    buffer.put(pcmBuffer, 0, sampleSize);
                    codec.queueInputBuffer(inputBufIndex, 0, sampleSize, (long) presentationTimeUs, bufferFlagEndOfStream);
                    //进行纠偏
                    double curPts = 1.0 * (processedBytes / 2L / wavHeader.getChannelCount()) / wavHeader.getSamplerate() * 1000 * 1000;
                    presentationTimeUs = curPts;
                    if (MediaCodec.BUFFER_FLAG_END_OF_STREAM == bufferFlagEndOfStream) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Drains output until INFO_TRY_AGAIN_LATER (-1). bufferInfo keeps the flags of the last
     * dequeued buffer, and run() reads them to detect end of stream.
     */
    @SuppressLint("WrongConstant")
    private void drainOutput() throws IllegalArgumentException, IllegalStateException {
        int outputBufIndex = 0;
        while (running && outputBufIndex != -1) {
            outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (outputBufIndex >= 0) {
                ByteBuffer encodeData;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    encodeData = codec.getOutputBuffer(outputBufIndex);
                } else {
                    encodeData = outputBuffers[outputBufIndex];
                }
                // Limits the buffer view to the valid payload before handing it over.
                encodeData.position(bufferInfo.offset);
                encodeData.limit(bufferInfo.offset + bufferInfo.size);
                // Codec-config buffers with data are released without being passed to
                // onEncodedData, so subclasses only see audio frames.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && bufferInfo.size != 0) {
                    codec.releaseOutputBuffer(outputBufIndex, false);
                } else {
                    onEncodedData(encodeData, bufferInfo);
                    codec.releaseOutputBuffer(outputBufIndex, false);
                }
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(codec.getOutputFormat());
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            }
        }
    }

    /**
     * Called on the worker thread; exceptions of the declared types propagate to run(), which
     * records code 3.
     */
    protected abstract void onOutputFormatChanged(MediaFormat format) throws IllegalArgumentException, IllegalStateException;

    protected abstract void onEncodedData(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException, IllegalStateException;

    /**
     * Called once after the encode loop has ended and the input stream is closed, before the codec
     * is stopped.
     */
    protected abstract void finish() throws Exception;
}

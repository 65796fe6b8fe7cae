/*
 * Writes each encoded AAC frame to a temporary file with a 7-byte ADTS header in front, and then
 * wraps that ADTS stream into an MP4 file at the destination path using mp4parser. doConvert adds
 * the temp-file setup to the base init and derives the ADTS sampling and channel indexes from the
 * WAV header. writeAdtsHeader reads those indexes for every frame. The calls run in the order
 * doConvert, then onEncodedData for each frame, then finish, which closes the temp file and runs
 * writeM4a.
 */
package com.lorrenia.quasato.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class AdtsM4aConverter extends AacConverter {
    private static final String TAG = AdtsM4aConverter.class.getSimpleName();

    private RandomAccessFile tempOutput;
    private int headerLength = 7;//adts头长度
    private int profile = 2;     //AAC LC
    /**
     * Defaults only; doConvert replaces both from the WAV header before any frame is written.
     */
    private int samplingIndex = 4;
    private int channelConfigIndex = 2;
    private File tempFile = null;
    /**
     * Holds the header and one frame; the header fills bytes 0 to 6 and the frame payload follows.
     */
    private byte[] frameBuffer = new byte[48000];

    public AdtsM4aConverter(String srcWavFilePath, String dstM4aFilePath) {
        super(srcWavFilePath, dstM4aFilePath);
    }

    @Override
    protected int doConvert() {
        // The temp file is only created when the base init succeeded; an I/O failure here returns
        // 1, and run() then reports an init error.
        int res = super.doConvert();
        if (res == 0) {
            try {
                // 先生成原始m4a文件
                File desFile = new File(dstPath);
                File desFileDir = desFile.getParentFile();
                if (desFile != null && desFile.exists()) {
                    desFile.delete();
                }
                // The temp file goes in the destination's folder and is deleted at the end of
                // writeM4a.
                tempFile = File.createTempFile("m4a", null, desFileDir);
                tempOutput = new RandomAccessFile(tempFile, "rw");
                tempOutput.setLength(0); // 清空文件长度,覆盖写
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return 1;
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }

            // Computed after the base init, because wavHeader is only set by prepareInput.
            samplingIndex = getSamplingIndex(wavHeader.getSamplerate());
            channelConfigIndex = getChannelIndex(wavHeader.getChannelCount());
            res = 0;
        }

        return res;
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat format) throws IllegalArgumentException, IllegalStateException {

    }

    /**
     * 专为 MediaCodec 编码设计的数据回调，对每一帧数据添加adts头
     */
    @Override
    protected void onEncodedData(ByteBuffer convertedBuffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException, IllegalStateException {
        // The ADTS frame length includes the header; for example, a 364-byte AAC frame gives 371.
        int length = bufferInfo.size + headerLength;
        writeAdtsHeader(frameBuffer, length);
        // Copying the payload advances the buffer position; the buffer was already limited to the
        // payload by drainOutput.
        convertedBuffer.get(frameBuffer, headerLength, bufferInfo.size);
        if (tempOutput != null) {
            try {
                tempOutput.write(frameBuffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown as IllegalStateException so that run() ends the loop with code 3.
                throw new IllegalStateException("write temp file failed", e);
            }
        }
    }

    @Override
    protected void finish() throws Exception {
        // Closed first so that every frame is on disk before the file is parsed.
        tempOutput.close();
        writeM4a(tempFile);
    }

    /**
     * 用于将没有MP4封装的MediaCodec编码的ACC(ADTS)生成标准的带MP4封装格式
     *
     * @param encodedFile 编码后的文件
     */
    public void writeM4a(File encodedFile) throws IOException {
        LogUtils2.error(TAG, "convertAacFile()--->>>encodedFilePath = " + encodedFile.toString());

        FileDataSourceImpl aacFileDataSource = new FileDataSourceImpl(encodedFile.getAbsoluteFile());
        try {
            AACTrackImpl aacTrack = new AACTrackImpl(aacFileDataSource);

            Movie movie = new Movie();
            movie.addTrack(aacTrack);
            DefaultMp4Builder builder = new DefaultMp4Builder();
            Container out = builder.build(movie);
            FileOutputStream fos = new FileOutputStream(new File(dstPath));
            try {
                FileChannel mp4file = fos.getChannel();
                out.writeContainer(mp4file);
            } finally {
                fos.close();
            }
        } finally {
            aacFileDataSource.close();
            if (encodedFile.exists()) {
                encodedFile.delete();
            }
        }
    }

    // ADTS采样率索引
    private int getSamplingIndex(int samplerate) {
        int frequencyIndex;
        switch (samplerate) {
            case 96000:
                frequencyIndex = 0;
                break;
            case 88200:
                frequencyIndex = 1;
                break;
            case 64000:
                frequencyIndex = 2;
                break;
            case 44100:
                frequencyIndex = 4;
                break;
            case 48000:
                frequencyIndex = 3;
                break;
            case 32000:
                frequencyIndex = 5;
                break;
            case 24000:
                frequencyIndex = 6;
                break;
            case 22050:
                frequencyIndex = 7;
                break;
            case 16000:
                frequencyIndex = 8;
                break;
            case 12000:
                frequencyIndex = 9;
                break;
            case 11025:
                frequencyIndex = 10;
                break;
            case 8000:
                frequencyIndex = 11;
                break;
            case 7350:
                frequencyIndex = 12;
                break;
            default:
                frequencyIndex = 4;
                break;
        }
        return frequencyIndex;
    }

    /**
     * One channel maps to 1; any other count, including 0 or more than 2, maps to 2.
     */
    private int getChannelIndex(int channelCount) {
        int cid;
        switch (channelCount) {
            case 1:
                cid = 1;
                break;
            case 2:
                cid = 2;
                break;
            default:
                cid = 2;
                break;
        }
        return cid;
    }

    /**
     * 填充ADTS头
     */
    public void writeAdtsHeader(byte[] packet, int packetLength) {
        packet[0] = (byte) 0xFF;
        // syncword(4bit) + ID(1bit) + layer(2bit) + protection (1bit)
        packet[1] = (byte) 0xF9;
        // (profile - 1) puts AAC LC as 1 in the top two bits; the high bit of the channel index
        // goes in the lowest bit.
        packet[2] = (byte) (((profile - 1) << 6) + (samplingIndex << 2) + (channelConfigIndex >> 2));
        packet[3] = (byte) (((channelConfigIndex & 3) << 6) + (packetLength >> 11));
        packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}

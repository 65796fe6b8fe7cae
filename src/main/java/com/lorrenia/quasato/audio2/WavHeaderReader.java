/*
 * Reads three fields of a WAV file's RIFF header (channel count, sample rate and audio data
 * length) into a WavHeaderInfo. readWavHeader opens the file read-only, seeks to each field's
 * fixed byte offset and reads its bytes, decodes them with readLeShort or readLeInt, and closes
 * the file before returning the filled holder.
 */
package com.lorrenia.quasato.audio2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * desc WAV文件头读取工具类
 */
public class WavHeaderReader {

    /**
     * The offsets follow the canonical 44-byte layout, with the fmt chunk right after the RIFF
     * header and the data chunk size at byte 40. The count returned by each read is not checked,
     * so in a file too short for a field that array stays zeroed and the field reads as 0.
     */
    public static WavHeaderInfo readWavHeader(File file) throws IOException {
        WavHeaderInfo wavHeaderInfo = new WavHeaderInfo();
        RandomAccessFile randomAccessFile = new RandomAccessFile(file,"r");
        //声道数
        randomAccessFile.seek(22);
        byte[] channelCountArray = new byte[2];
        randomAccessFile.read(channelCountArray);
        wavHeaderInfo.setChannelCount(readLeShort(channelCountArray));
        //采样率
        randomAccessFile.seek(24);
        byte[] samplerateArray = new byte[4];
        randomAccessFile.read(samplerateArray);
        wavHeaderInfo.setSamplerate(readLeInt(samplerateArray));
        //音频数据长度
        randomAccessFile.seek(40);
        byte[] audioDataLenArray = new byte[4];
        randomAccessFile.read(audioDataLenArray);
        wavHeaderInfo.setAudioDataLen(readLeInt(audioDataLenArray));
        //关闭流
        randomAccessFile.close();
        return wavHeaderInfo;
    }

    /**
     * 读取小端字节顺序的16位
     */
    private static short readLeShort(byte[] b){
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    /**
     * 读取小端字节顺序的32位
     */
    private static int readLeInt(byte[] b){
        // Example: bytes 44 AC 00 00 decode to 0x0000AC44, which is 44100. A data length of 2 GiB
        // or more comes out negative as a signed int.
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static class WavHeaderInfo {

        /**
         * 采样率
         */
        private int samplerate;
        /**
         * 声道数
         */
        private int channelCount;

        /**
         * 音频数据长度
         */
        private int audioDataLen;

        public int getSamplerate() {
            return samplerate;
        }

        public void setSamplerate(int samplerate) {
            this.samplerate = samplerate;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public int getAudioDataLen() {
            return audioDataLen;
        }

        public void setAudioDataLen(int audioDataLen) {
            this.audioDataLen = audioDataLen;
        }

        @Override
        public String toString() {
            return "WavHeaderInfo{" +
                    "samplerate=" + samplerate +
                    ", channelCount=" + channelCount +
                    ", audioDataLen=" + audioDataLen +
                    '}';
        }
    }

}

/*
 * Holds the options for processing one source audio file: whether to decrypt, decode and resample
 * it, whether each result is kept, and where each output goes. Callers start from build(), chain
 * the fluent setters, and read the values back through the @Keep getters. The object does no
 * checks of its own, so combinations such as resampling with no output path are stored as given.
 */
package com.lorrenia.quasato.audio;

import android.support.annotation.Keep;

@Keep
public class SMProcessParams {

    private String srcFilePath; // 源文件路径，待处理
    private boolean isNeedDecrypt; // 源文件是否需要解密处理
    private boolean isNeedSaveDecryptedFile; // 是否需要保存解密后的文件
    private String outDecryptedFilePath; // 解密文件输出路径
    private boolean isNeedDecode; // 是否需要解码
    private boolean isNeedSaveDecodeFile; // 是否需要保存解码文件
    private String outDecodedFilePath; // 解码后文件输出路径
    private boolean isNeedResample; // 是否需要重采样
    private boolean isNeedSaveResampleFile; // 是否需要保存重采样文件
    private int resamplerate; // 重采样目标采样率
    private String outResampledFilePath; // 重采样后文件输出路径

    /**
     * Same as the public no-argument constructor. Every flag starts false, every path starts null,
     * and the resample rate starts at 0 until set.
     */
    public static SMProcessParams build() {
        return new SMProcessParams();
    }

    /**
     * Each setter returns this so calls chain, for example
     * build().setSrcFilePath(p).setNeedDecode(true).setNeedResample(true).setResamplerate(r).
     */
    public SMProcessParams setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
        return this;
    }

    /**
     * Boolean setters drop the "is" prefix of their field, so setNeedDecrypt writes isNeedDecrypt.
     */
    public SMProcessParams setNeedDecrypt(boolean needDecrypt) {
        isNeedDecrypt = needDecrypt;
        return this;
    }

    public SMProcessParams setNeedSaveDecryptedFile(boolean needSaveDecryptedFile) {
        isNeedSaveDecryptedFile = needSaveDecryptedFile;
        return this;
    }

    public SMProcessParams setOutDecryptedFilePath(String outDecryptedFilePath) {
        this.outDecryptedFilePath = outDecryptedFilePath;
        return this;
    }

    public SMProcessParams setNeedDecode(boolean needDecode) {
        isNeedDecode = needDecode;
        return this;
    }

    public SMProcessParams setNeedSaveDecodeFile(boolean needSaveDecodeFile) {
        isNeedSaveDecodeFile = needSaveDecodeFile;
        return this;
    }

    public SMProcessParams setOutDecodedFilePath(String outDecodedFilePath) {
        this.outDecodedFilePath = outDecodedFilePath;
        return this;
    }

    public SMProcessParams setNeedResample(boolean needResample) {
        isNeedResample = needResample;
        return this;
    }

    public SMProcessParams setNeedSaveResampleFile(boolean needSaveResampleFile) {
        isNeedSaveResampleFile = needSaveResampleFile;
        return this;
    }

    /**
     * The value is stored without a range check, so 0 or a negative rate is kept as given.
     */
    public SMProcessParams setResamplerate(int resamplerate) {
        this.resamplerate = resamplerate;
        return this;
    }

    public SMProcessParams setOutResampledFilePath(String outResampledFilePath) {
        this.outResampledFilePath = outResampledFilePath;
        return this;
    }


    @Keep
    public String getSrcFilePath() {
        return srcFilePath;
    }

    @Keep
    public boolean isNeedDecrypt() {
        return isNeedDecrypt;
    }

    @Keep
    public boolean isNeedSaveDecryptedFile() {
        return isNeedSaveDecryptedFile;
    }

    @Keep
    public String getOutDecryptedFilePath() {
        return outDecryptedFilePath;
    }

    @Keep
    public boolean isNeedDecode() {
        return isNeedDecode;
    }

    @Keep
    public boolean isNeedSaveDecodeFile() {
        return isNeedSaveDecodeFile;
    }

    @Keep
    public String getOutDecodedFilePath() {
        return outDecodedFilePath;
    }

    @Keep
    public boolean isNeedResample() {
        return isNeedResample;
    }

    @Keep
    public boolean isNeedSaveResampleFile() {
        return isNeedSaveResampleFile;
    }

    @Keep
    public int getResamplerate() {
        return resamplerate;
    }

    @Keep
    public String getOutResampledFilePath() {
        return outResampledFilePath;
    }

    @Override
    public String toString() {
        return "SMProcessParams{" +
                "srcFilePath='" + srcFilePath + '\'' +
                ", isNeedDecrypt=" + isNeedDecrypt +
                ", isNeedSaveDecryptedFile=" + isNeedSaveDecryptedFile +
                ", outDecryptedFilePath='" + outDecryptedFilePath + '\'' +
                ", isNeedDecode=" + isNeedDecode +
                ", isNeedSaveDecodeFile=" + isNeedSaveDecodeFile +
                ", outDecodedFilePath='" + outDecodedFilePath + '\'' +
                ", isNeedResample=" + isNeedResample +
                ", isNeedSaveResampleFile=" + isNeedSaveResampleFile +
                ", outResampledFilePath='" + outResampledFilePath + '\'' +
                '}';
    }
}

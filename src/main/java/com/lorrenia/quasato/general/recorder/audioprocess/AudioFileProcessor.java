/*
 * Checks that the instrumental file exists in the given directory, then works out processing
 * parameters and output paths for it and, when present, for the guide file, gathering the paths
 * and per-file success flags into one ProcessResponse. process drives the flow: each file goes
 * through processFile, which may first decode a ".data" file through DataFileDecoder, builds
 * SMProcessParams with "_decoded" and "_resample" WAV output names, stores the paths, and counts
 * down a latch shared with process. process waits on that latch for up to 30 seconds before
 * returning the response.
 */
package com.lorrenia.quasato.general.recorder.audioprocess;

import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.SMProcessParams;
import com.lorrenia.quasato.audio2.DataFileDecoder;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Prepares the processing parameters and output paths for the instrumental and guide files.
 */
public class AudioFileProcessor {
    private static final String tag = AudioFileProcessor.class.getSimpleName();
    /**
     * processFile joins this directly to file names with string concatenation, so it must end with
     * a separator, unlike the File(parent, child) checks in process.
     */
    private String fileDir;
    private String instrumentalName;
    private String guideName;
    /**
     * One response object per processor; a second call to process returns the same instance with
     * fields from earlier runs still set unless overwritten.
     */
    private ProcessResponse response;
    private boolean needDecode;
    private int resampleRate;
    private boolean needResample;
    /**
     * Created afresh by each process call with one count per file; processFile counts down once
     * and a skipped guide counts down in process.
     */
    private CountDownLatch latch;

    /**
     * @param fileDir        file base dir, must be absolute file dir,end with slash "/"
     * @param instrumentalName instrumental name.
     * @param guideName         guide name
     */
    public AudioFileProcessor(String fileDir, String instrumentalName, String guideName, boolean needDecode, int resamplerate, boolean needResample) {
        this.fileDir = fileDir;
        this.instrumentalName = instrumentalName;
        this.guideName = guideName;
        this.needDecode = needDecode;
        this.resampleRate = resamplerate;
        this.needResample = needResample;
        this.response = new ProcessResponse();
    }

    /**
     * process instrumental and guide
     * @return ProcessResponse, never null.
     */
    public ProcessResponse process() {
        if (TextUtils.isEmpty(instrumentalName)) {
            response.setInstrumentalSuccess(false);
            response.setInstrumentalErrMsg("mInstrumentalName is null!!!");
            return response;
        }
        // A missing instrumental returns at once with only the instrumental failure fields set; no
        // guide work happens.
        File instrumentalFile = new File(fileDir, instrumentalName);
        if (instrumentalFile == null || (instrumentalFile != null && !instrumentalFile.exists())) {
            response.setInstrumentalSuccess(false);
            response.setInstrumentalErrMsg("instrumentalFile is null!!!");
            return response;
        }
        // A count of two is needed even without a guide, which is why both skip branches below
        // count down by hand.
        latch = new CountDownLatch(2);
        processInstrumental();
        if (!TextUtils.isEmpty(guideName)) {
            File guideFile = new File(fileDir, guideName);
            if (guideFile != null && guideFile.exists()) {
                processGuide();
            } else {
                latch.countDown();
            }
        } else {
            latch.countDown();
        }
        boolean tiemout = false;
        try {
            // await returns false when 30,000 ms pass with counts outstanding; an interrupt is
            // caught and leaves the flag false, so the response returns as it stands.
            tiemout = !latch.await(30 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A timeout is reported on the instrumental fields only, overwriting any success recorded
        // for it.
        if (tiemout) {
            response.setInstrumentalSuccess(false);
            response.setInstrumentalErrMsg("startProcess time out!!!");
        }
        return response;
    }

    private void processInstrumental() {
        processFile(instrumentalName, 1);
    }

    private void processGuide() {
        processFile(guideName, 2);
    }

    private void processFile(String fileName, int fileType) {
        long start = System.currentTimeMillis();
        String decryptedName = fileName;
        // Only names ending in ".data" are decoded first; decodeDataFile's returned name is used
        // for every path below.
        boolean needDecrpt = fileName.endsWith(".data");
        if (needDecrpt) {
            decryptedName = DataFileDecoder.decodeDataFile(fileDir, fileName);
        }
        LogUtils2.log(tag,"SMProcessParams decryptedName = "+decryptedName);
        // The name must contain a dot: without one lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        int indexOfLast = decryptedName.lastIndexOf(".");
        String fileNameWithoutSuffix = decryptedName.substring(0, indexOfLast);

        // With fileDir "/x/" and "song.mp3": source "/x/song.mp3", decoded "/x/song_decoded.wav",
        // resampled "/x/song_resample.wav". Decryption is off here because any decoding already
        // happened above, so the decrypted path is just the source path.
        SMProcessParams params = SMProcessParams.build()
                .setSrcFilePath(fileDir + decryptedName)
                .setNeedDecrypt(false)
                .setNeedSaveDecryptedFile(false)
                .setOutDecryptedFilePath(fileDir + decryptedName)
                .setNeedDecode(this.needDecode)
                .setNeedSaveDecodeFile(true)
                .setOutDecodedFilePath(fileDir + fileNameWithoutSuffix + "_decoded" + ".wav")
                .setNeedResample(this.needResample)
                .setNeedSaveResampleFile(true)
                .setResamplerate(this.resampleRate)
                .setOutResampledFilePath(fileDir + fileNameWithoutSuffix + "_resample" + ".wav");

        // Type 1 is the instrumental, 2 the guide; only the instrumental records a decrypted path.
        if (fileType == 1) {
            response.setDecryptedInstrumentalPath(params.getOutDecryptedFilePath());
            response.setDecodedInstrumentalPath(params.getOutDecodedFilePath());
            response.setDstResampledInstrumentalPath(params.getOutResampledFilePath());
        } else if (fileType == 2) {
            response.setDecodedGuidePath(params.getOutDecodedFilePath());
            response.setDstResampledGuidePath(params.getOutResampledFilePath());
        }

        // Success is recorded with an empty message, which clears any earlier error text on a
        // reused response, before the latch is released.
        boolean success = true;
        if (fileType == 1) {
            response.setInstrumentalSuccess(success);
            response.setInstrumentalErrMsg("");
        } else {
            response.setGuideSuccess(success);
            response.setGuideErrMsg("");
        }
        latch.countDown();
    }
}

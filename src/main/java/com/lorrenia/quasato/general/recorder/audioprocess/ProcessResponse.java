/*
 * Plain holder for the outcome of AudioFileProcessor.process: a success flag and error message for
 * the instrumental and for the guide, plus the output paths worked out for each.
 * AudioFileProcessor fills it through the setters as each file is handled, and toString prints
 * every field for logging.
 */
package com.lorrenia.quasato.general.recorder.audioprocess;

/**
 * Result of {@link AudioFileProcessor#process()}.
 */
public class ProcessResponse {

    /**
     * Flags default to false and strings to null until set, so a guide that was never processed
     * reads as not successful with null paths.
     */
    private boolean instrumentalSuccess;
    /**
     * Neither error message has a getter; they are readable only through toString.
     */
    private String instrumentalErrMsg;
    private boolean guideSuccess;
    private String guideErrMsg;
    /**
     * Only the instrumental has a decrypted path; the guide has decoded and resampled paths only.
     */
    private String decryptedInstrumentalPath;
    private String decodedInstrumentalPath;
    private String dstResampledInstrumentalPath;
    private String decodedGuidePath;
    private String dstResampledGuidePath;

    public boolean getInstrumentalSuccess() {
        return instrumentalSuccess;
    }

    public void setInstrumentalSuccess(boolean instrumentalSuccess) {
        this.instrumentalSuccess = instrumentalSuccess;
    }

    public void setInstrumentalErrMsg(String errMsgOfInstrumental) {
        this.instrumentalErrMsg = errMsgOfInstrumental;
    }

    public String getDecryptedInstrumentalPath() {
        return decryptedInstrumentalPath;
    }

    public void setDecryptedInstrumentalPath(String decryptInstrumentalPath) {
        this.decryptedInstrumentalPath = decryptInstrumentalPath;
    }

    public String getDecodedInstrumentalPath() {
        return decodedInstrumentalPath;
    }

    public void setDecodedInstrumentalPath(String decodedInstrumentalPath) {
        this.decodedInstrumentalPath = decodedInstrumentalPath;
    }

    public String getDstResampledInstrumentalPath() {
        return dstResampledInstrumentalPath;
    }

    public void setDstResampledInstrumentalPath(String dstResampledInstrumentalPath) {
        this.dstResampledInstrumentalPath = dstResampledInstrumentalPath;
    }

    public String getDecodedGuidePath() {
        return decodedGuidePath;
    }

    public void setDecodedGuidePath(String decodedGuidePath) {
        this.decodedGuidePath = decodedGuidePath;
    }

    public String getDstResampledGuidePath() {
        return dstResampledGuidePath;
    }

    public void setDstResampledGuidePath(String dstResampledGuidePath) {
        this.dstResampledGuidePath = dstResampledGuidePath;
    }

    public boolean getGuideSuccess() {
        return guideSuccess;
    }

    public void setGuideSuccess(boolean guideSuccess) {
        this.guideSuccess = guideSuccess;
    }

    public void setGuideErrMsg(String errMsgOfGuide) {
        this.guideErrMsg = errMsgOfGuide;
    }

    @Override
    public String toString() {
        // Output labels differ from field names, for example errMsgOfInstrumental for
        // instrumentalErrMsg and decryptInstrumentalPath for decryptedInstrumentalPath; unset
        // strings print as null inside the quotes.
        final StringBuilder sb = new StringBuilder("SMAudioFileProcessResponse{");
        sb.append("isInstrumentalSuccess=").append(instrumentalSuccess);
        sb.append(", errMsgOfInstrumental='").append(instrumentalErrMsg).append('\'');
        sb.append(", isGuideSuccess=").append(guideSuccess);
        sb.append(", errMsgOfGuide='").append(guideErrMsg).append('\'');
        sb.append(", decryptInstrumentalPath='").append(decryptedInstrumentalPath).append('\'');
        sb.append(", decodedInstrumentalPath='").append(decodedInstrumentalPath).append('\'');
        sb.append(", dstResampledInstrumentalPath='").append(dstResampledInstrumentalPath).append('\'');
        sb.append(", decodedGuidePath='").append(decodedGuidePath).append('\'');
        sb.append(", dstResampledGuidePath='").append(dstResampledGuidePath).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

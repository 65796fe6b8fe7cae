package com.quasato.lorrenia.capturelib.synthesis;

/**
 * How a compose ended: on success, the path of the composed file.
 */
public final class SynthesisResult {
    private final boolean success;
    private final String result;

    public SynthesisResult(boolean success, String result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}

/*
 * RxJava map step of the merge. It takes the concat list file path from ConcatListTask, asks
 * VideoConcatHelper to join the listed segments into the fixed output path, and returns whether
 * that succeeded.
 */
package com.quasato.lorrenia.capturelib.capture;

import com.lorrenia.quasato.media.VideoConcatHelper;

import io.reactivex.functions.Function;

final class ConcatFilesFunction implements Function<String, Boolean> {

    final String outputVideoPath;

    public final boolean concatFiles(String inputFilesListPath) {
        return VideoConcatHelper.getInstance().concat(outputVideoPath, inputFilesListPath);
    }

    @Override
    public Boolean apply(String t) {
        return concatFiles(t);
    }

    ConcatFilesFunction(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
    }
}

/*
 * First step of the merge pipeline. When called on the IO scheduler, it writes a concat list file
 * for the given segment paths into the temporary directory and returns that file's path for
 * ConcatFilesFunction.
 */
package com.quasato.lorrenia.capturelib.capture;

import com.lorrenia.quasato.media.VideoConcatHelper;

import java.util.List;
import java.util.concurrent.Callable;

final class ConcatListTask implements Callable<String> {

    final String tempFileDir;

    final List videoPaths;

    public final String createConcatList() {
        return VideoConcatHelper.getInstance().createConcatListFile(tempFileDir, videoPaths);
    }

    @Override
    public String call() {
        return createConcatList();
    }

    ConcatListTask(String tempFileDir, List videoPaths) {
        this.tempFileDir = tempFileDir;
        this.videoPaths = videoPaths;
    }
}

package com.lorrenia.quasato.general.recorder.audioprocess;

import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.general.network.api.ApiProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a file to a temporary path and renames it to the destination when complete.
 */
public class DownloadHelper {
    /**
     * Writes to dstFile plus a number and ".tmp" first, so "a.mp3" downloads as "a.mp3.123.tmp". The
     * destination name appears only after the whole stream is written.
     */
    public static Observable<File> downloadFile(String url, String dstFile) {
        // each download its own temporary file: two downloads of one file at once don't take each other's
        String tempFileName = dstFile + "." + System.nanoTime() + ".tmp";
        return ApiProvider.get().download(url).subscribeOn(Schedulers.io())
                .map(rawResponse -> rawResponse != null ? rawResponse.byteStream() : null)
                .map((InputStream inputStream) -> {
                    if (inputStream != null) {
                        boolean result = FileUtils.writeStreamToFile(tempFileName, inputStream);
                        if (!result) {
                            throw new IOException("HttpClient download ecounterred problem,inputstream is null!!!");
                        }
                    } else {
                        throw new IOException("HttpClient download ecounterred problem,inputstream is null!!!");
                    }
                    File dstFileReal = new File(dstFile);
                    // A failed rename leaves the data under the temporary name and ends the stream
                    // with an error instead of the file.
                    boolean isRenameSuccess = new File(tempFileName).renameTo(dstFileReal);
                    if (!isRenameSuccess) {
                        throw new IOException("Could not rename downloaded file to " + dstFile);
                    }
                    return dstFileReal;
                });
    }
}

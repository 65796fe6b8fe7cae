/*
 * Downloads a batch of shared media into a temp folder, then watermarks images or copies other
 * files to DCIM paths and has the media scanner index them. A file counts as already downloaded
 * when its DCIM file exists; names are a type prefix, the business id, the URL's position in the
 * list and the extension, so the same list maps to the same paths on each call. download builds
 * one task per missing URL and runs them with a DownloadListener, whose consumers reach back
 * through the static call helpers and getCompletedTasks.
 */
package com.lorrenia.quasato.share.download;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ImageFileUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.MediaUrlUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.share.BaseShareDownloader;
import com.lorrenia.quasato.share.ShareDownloadView;
import com.lorrenia.quasato.share.ShareFileUtils;
import com.lorrenia.quasato.util.MediaDownloader;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShareMediaDownloader extends BaseShareDownloader {

    public static final Companion companion = new Companion(null);
    /**
     * Holds every task created by the latest download call, not only finished ones; read by cancel
     * and by the progress code for the batch size.
     */
    private final ArrayList<BaseDownloadTask> completedTasks = new ArrayList<>();

    // Give the download listener classes access to the private and inherited members
    public static final String callBuildDcimPath(ShareMediaDownloader downloader, String filename) {
        return downloader.buildDcimPath(filename);
    }

    public static final void callAddDisposable(ShareMediaDownloader downloader, Disposable disposable) {
        downloader.addDisposable(disposable);
    }

    public static final boolean callSaveCompletedTask(ShareMediaDownloader downloader, String userName,
            String finalFilePath, BaseDownloadTask task) throws InterruptedException, ExecutionException {
        return downloader.saveCompletedTask(userName, finalFilePath, task);
    }

    @Override
    public boolean isAllDownloaded(String businessId, ArrayList<String> fileUrls) {
        // True when every URL's DCIM file exists; also true when businessId is empty or fileUrls
        // is null, since filterNewUrls then returns an empty list.
        return filterNewUrls(businessId, fileUrls).isEmpty();
    }

    @Override
    public List<String> getDcimFilePaths(String businessId, ArrayList<String> fileUrls) {
        if (fileUrls == null) {
            return CollectionsKt.emptyList();
        }
        List<String> paths = new ArrayList<>(fileUrls.size());
        int index = 0;
        for (String url : fileUrls) {
            // The index is the URL's position in fileUrls, the same one download uses for temp
            // names, whose file names later become the final DCIM names.
            paths.add(buildDcimPath(buildFileName(businessId, index, url)));
            index++;
        }
        return paths;
    }

    private String buildDcimPath(String filename) {
        // Falls back to the current time in milliseconds when no name is given.
        String fname = filename != null ? filename : String.valueOf(System.currentTimeMillis());
        String filePath = ShareFileUtils.getDcimPath(fname);
        return filePath;
    }

    @Override
    public void cancel() {
        // Pauses rather than removes tasks; the list stays until the next download call clears it.
        for (BaseDownloadTask it : completedTasks) {
            it.pause();
        }
    }

    @Override
    public void download(String businessId, String userName, ArrayList<String> fileUrls) {
        ShareDownloadView view = getView();
        if (view != null) {
            // The bar starts at 25 before anything downloads; DownloadListener adds the rest on
            // top of this base.
            view.onDownloadProgress((int) 25.0f);
        }
        // An empty list reports success here and returns.
        if (CollectionUtils.isEmpty(fileUrls)) {
            ShareDownloadView emptyView = getView();
            if (emptyView != null) {
                emptyView.onDownloadSuccess();
            }
            return;
        }
        // Cleared only after the empty check, so an empty call leaves the previous batch's tasks
        // in place.
        completedTasks.clear();
        ArrayList<String> needDownLoadUrls = filterNewUrls(businessId, fileUrls);

        // Success is reported without returning; the loop below then adds no tasks and the queue
        // set starts with none.
        if (needDownLoadUrls.isEmpty()) {
            ShareDownloadView doneView = getView();
            if (doneView != null) {
                doneView.onDownloadSuccess();
            }
        }

        for (int index = 0, pos = 0, size = needDownLoadUrls.size(); index < size; index++, pos++) {
            String it = needDownLoadUrls.get(index);
            // Walks pos forward to the URL's position in fileUrls; filterNewUrls keeps list order,
            // so pos never moves back. E.g. fileUrls [a, b, c] with b already saved gives [a, c]:
            // a stays at pos 0, c moves pos from 1 to 2.
            while (!TextUtils.equals(fileUrls.get(pos), it)) {
                pos++;
            }
            String tempPath = buildTempPath(businessId, pos, it);
            LogUtils2.logDebug("filepath:" + tempPath);
            // Each task is tagged with its index in the filtered list and downloads to a temp path
            // built from the URL's position in fileUrls.
            completedTasks.add(FileDownloader.getImpl().create(it).setTag(Integer.valueOf(index)).setPath(tempPath));
        }

        HashMap percentMap = new HashMap();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new DownloadListener(this, userName, percentMap));
        // Progress callbacks arrive at most every 50 ms, and each task is retried once on failure.
        queueSet.setCallbackProgressMinInterval(50);
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(completedTasks);
        queueSet.start();
    }

    private String buildTempPath(String businessId, int index, String dstFileUrl) {
        StringBuilder tempPathSb = new StringBuilder(FileUtils.getTempDir(App.INSTANCE.getApplicationContext()).getAbsolutePath())
                .append(File.separator)
                .append(buildFileName(businessId, index, dstFileUrl));
        return tempPathSb.toString();
    }

    private String buildFileName(String businessId, int index, String url) {
        StringBuilder fileNameSb = new StringBuilder();
        // An empty businessId is replaced by the current time, so such names differ between calls.
        String bId = !TextUtils.isEmpty(businessId) ? businessId : String.valueOf(System.currentTimeMillis());

        // A URL matching both checks gets both prefixes, and one matching neither gets none, e.g.
        // IMG_<id>_0.<ext>.
        if (MediaUrlUtils.isImageUrl(url)) {
            fileNameSb.append("IMG_");
        }
        if (MediaUrlUtils.isVideoUrl(url)) {
            fileNameSb.append("VID_");
        }
        fileNameSb.append(bId)
                .append("_")
                .append(index)
                .append(".")
                .append(MediaUrlUtils.getFileExtension(url));
        return fileNameSb.toString();
    }

    private boolean saveCompletedTask(String userName, final String finalFilePath, final BaseDownloadTask task) throws InterruptedException, ExecutionException {

        boolean result;
        try {
            if (MediaUrlUtils.isImage(task.getUrl())) {
                // The decoded bitmap is copied, watermarked with @ plus the user name (just @ when
                // null), saved to the final path, then recycled.
                Bitmap bmp = Bitmap.createBitmap(BitmapUtils.decodeFile(task.getTargetFilePath()));
                String shareUsername = "@" + (userName != null ? userName : "");
                bmp = MediaDownloader.INSTANCE.addWatermark(bmp, shareUsername);
                result = ImageFileUtils.saveBitmap(bmp, finalFilePath);
                BitmapUtils.recycle(bmp);
            } else {
                result = FileUtils.copyFile(task.getTargetFilePath(), finalFilePath);
            }
        } finally {
            // The temp file is deleted whether saving succeeded, failed or threw.
            FileUtils.deleteFile(task.getTargetFilePath());
        }
        // Reached only when no exception was thrown; the scan runs even when result is false.
        MediaScannerConnection.scanFile(App.INSTANCE, new String[]{finalFilePath}, null, null);

        return result;
        
    }
    
    // 返回没有下载记录的新的 Url
    private ArrayList<String> filterNewUrls(String businessId, ArrayList<String> fileUrls) {
        ArrayList<String> results = new ArrayList<>();
        if (TextUtils.isEmpty(businessId) || fileUrls == null) {
            return results;
        }

        for (int index = 0, size = fileUrls.size(); index < size; index++) {
            String it = fileUrls.get(index);

            StringBuilder filenameSb = new StringBuilder();
            if (MediaUrlUtils.isImageUrl(it)) {
                filenameSb.append("IMG_");
            }
            if (MediaUrlUtils.isVideoUrl(it)) {
                filenameSb.append("VID_");
            }
            // Repeats buildFileName's pattern with the list index, so the check looks at the same
            // DCIM file an earlier download would have saved.
            filenameSb.append(businessId)
                    .append("_")
                    .append(index)
                    .append(".")
                    .append(MediaUrlUtils.getFileExtension(it));

            File fileSaved = new File(buildDcimPath(filenameSb.toString()));
            if (!fileSaved.exists()) {
                results.add(it);
            }

        }
        return results;
    }

    public final ArrayList<BaseDownloadTask> getCompletedTasks() {
        return completedTasks;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

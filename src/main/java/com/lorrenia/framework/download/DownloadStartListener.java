/*
 * Makes every download use one connection, whatever its id, url, path or content length.
 */
package com.lorrenia.framework.download;

/**
 * 文件下载回调，固定返回1
 *
 */

public class DownloadStartListener implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCountAdapter {
    @Override
    public int determineConnectionCount(int downloadId, String url, String path, long contentLength) {
        return 1;
    }
}

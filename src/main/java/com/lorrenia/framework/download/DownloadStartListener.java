package com.lorrenia.framework.download;

/**
 * 文件下载回调，固定返回1
 *
 */

public class DownloadStartListener implements com.liulishuo.filedownloader.g.c.a_2 {
    /**
     * Every download gets 1; all four arguments are ignored.
     */
    @Override
    public int a(int downloadId, String url, String path, long contentLength) {
        return 1;
    }
}

/*
 * Holds upload urls and a cache control value, plus a recording part with an upload id and a map
 * from string keys to urls.
 */
package com.lorrenia.quasato.bean;

import java.util.Map;

public class UploadInfoBean {
    public UploadRecordingBean recording;
    public String upload_url;
    public String origin_upload_url;
    public String origin;
    public String cache_control;

    public static class UploadRecordingBean {
        public String upload_id;
        public Map<String, String> urls;
    }

}

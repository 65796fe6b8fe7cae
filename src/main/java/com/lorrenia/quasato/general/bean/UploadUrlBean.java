/*
 * Response model that adds two upload URL strings to the base response fields.
 */
package com.lorrenia.quasato.general.bean;

import com.lorrenia.framework.network.model.BaseResponseBean;

public class UploadUrlBean extends BaseResponseBean {
    public String upload_url;
    public String live_upload_url;
}

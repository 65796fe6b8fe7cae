/*
 * Retrofit interface with two endpoints. One POSTs an upload-path request body and gets upload
 * URLs back. The other GETs storage credentials, which are deserialized into CosCredentialBean.
 */
package com.lorrenia.quasato.uploader.version2.cos.network;

import com.lorrenia.quasato.uploader.version2.cos.model.CosCredentialBean;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathRequest;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload-path")
    Call<UploadPathResponse> getCosUploadUrls(@Body UploadPathRequest request);
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/cos-cred")
    Call<CosCredentialBean> getCosCredential();
}

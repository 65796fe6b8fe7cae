package com.lorrenia.quasato.reported;

import android.content.Context;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports a piece of content (a comment, a post, ...) through POST newreport: its kind as "type",
 * its id and the grade the feed gave it; a toast thanks the user once the server took it.
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void report(final Context context, int type, String id, int grade) {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(text, String.valueOf(type)));
        params.put("id", RequestBody.create(text, id));
        params.put("grade", RequestBody.create(text, String.valueOf(grade)));
        QuasaToApplication.getApplicationComponent().getApiClient().postReport(params, new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 model) {
                ToastHelper.show(context, context.getString(R.string.play_detail_reported));
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastHelper.show(context, msg);
            }
        });
    }
}

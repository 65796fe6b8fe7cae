/*
 * Turns a stream-info JSON string into one of two holder objects, picked by stream type. Type 2
 * gives a KaxStreamInfo with four audio and video publish and play strings. Any other type gives a
 * PsiStreamInfo with three URLs and their parameter strings. Neither parser throws: when the
 * string fails to parse as JSON, the error is logged and a holder with default values is returned.
 * KaxStreamInfo can also write itself back to JSON under the same short keys it reads.
 */
package com.lorrenia.ktvlib.utils;

import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.bean.StreamInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfoUtils {
    private static final String TAG = StreamInfoUtils.class.getSimpleName();

    public static class BaseStreamInfo {
        /**
         * Neither parser below sets type, so every object they return keeps 0 here.
         */
        public int type = 0;
    }

    public static class KaxStreamInfo extends BaseStreamInfo {
        /**
         * These fields stay null only when parsing fails; after a successful parse, optString
         * turns a missing key into an empty string.
         */
        public String audioPub/* apub */ = null;

        public String audioPly/* aply */ = null;

        public String videoPub/* ppub */ = null;

        public String videoPly/* pply */ = null;

        /**
         * 辅助解析
         *
         * @param jsonStr json字符串
         * @return 要解析出的类
         */
        public static KaxStreamInfo parseKaxInfo(String jsonStr) {
            // The object is created before the try block so callers always get a non-null result,
            // even when the JSON is malformed.
            KaxStreamInfo info = new KaxStreamInfo();
            try {
                JSONObject obj = new JSONObject(jsonStr);
                info.audioPub = obj.optString("apub");
                info.audioPly = obj.optString("aply");
                info.videoPub = obj.optString("ppub");
                info.videoPly = obj.optString("pply");
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so on failure all four fields
                // keep their null defaults.
                LogUtils2.d(TAG, e.getMessage());
            }
            return info;
        }

        /**
         * 转Json
         *
         * @return json
         */
        public String toJson() {
            JSONObject obj = new JSONObject();
            try {
                // Null and empty values are skipped, so a parse-then-toJson round trip drops empty
                // keys; for example {"apub":"a","aply":""} comes back as {"apub":"a"}.
                if (!TextUtils.isEmpty(audioPub)) {
                    obj.put("apub", audioPub);
                }
                if (!TextUtils.isEmpty(audioPly)) {
                    obj.put("aply", audioPly);
                }
                if (!TextUtils.isEmpty(videoPub)) {
                    obj.put("ppub", videoPub);
                }
                if (!TextUtils.isEmpty(videoPly)) {
                    obj.put("pply", videoPly);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

        @Override
        public String toString() {
            return "KaxInfo{" +
                    "apub='" + audioPub + '\'' +
                    ", aply='" + audioPly + '\'' +
                    ", ppub='" + videoPub + '\'' +
                    ", pply='" + videoPly + '\'' +
                    '}';
        }
    }

    public static class PsiStreamInfo extends BaseStreamInfo {
        /**
         * Defaults are empty strings rather than null, so a failed parse still yields non-null
         * fields.
         */
        public String linkUrl = "";

        public String encUrl = "";

        public String pushUrl = "";

        public String linkUrlParam = "";

        public String encUrlParam = "";

        public String pushUrlParam = "";

        @Override
        public String toString() {
            return "PsiInfo{" +
                    "link='" + linkUrl + '\'' +
                    ", enc='" + encUrl + '\'' +
                    ", push='" + pushUrl + '\'' +
                    ", linkParam='" + linkUrlParam + '\'' +
                    ", encParam='" + encUrlParam + '\'' +
                    ", pushParam='" + pushUrlParam + '\'' +
                    '}';
        }
    }

    /**
     * 获取流地址参数对象
     *
     * @param bean       流信息
     * @param streamType 流类型
     * @return PsiStreamInfo/KaxStreamInfo
     */
    public static BaseStreamInfo getStreamInfo(StreamInfoBean bean, int streamType) {
        // Only type 2 selects the kax parser; 0, 1 and any unknown value all fall through to the
        // psi parser. The bean itself is read without a null check.
        switch (streamType) {
            case 2: // kax
                return KaxStreamInfo.parseKaxInfo(bean.info);
            default:
                return parsePsiInfo(bean.info);
        }
    }

    /**
     * psi流json解析
     *
     * @param jsonStr json
     * @return PsiStreamInfo
     */
    private static PsiStreamInfo parsePsiInfo(String jsonStr) {
        PsiStreamInfo info = new PsiStreamInfo();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // Psi keys are snake_case, unlike the short keys used by the kax parser.
            info.linkUrl = obj.optString("link_url");
            info.encUrl = obj.optString("enc_url");
            info.pushUrl = obj.optString("push_url");
            info.linkUrlParam = obj.optString("link_url_param");
            info.encUrlParam = obj.optString("enc_url_param");
            info.pushUrlParam = obj.optString("push_url_param");
        } catch (JSONException e) {
            LogUtils2.d(TAG, e.getMessage());
        }
        return info;
    }
}

/*
 * Fetches a live room's details by broadcast id, checks the returned stream info and hands the
 * result to a single listener. loadLive sets the listener and zeroes the retry counter, then
 * fetchLive sends the request through LiveRepository. Failures and network errors call fetchLive
 * again until three attempts have failed; after that the listener receives null. parseLiveModel
 * copies the stream type, peer info and CDN flag from the first usable stream entry into the
 * model, and it also sets up the room group. A model that parseLiveModel rejects is reported and
 * delivered as null, and clearListener stops both delivery and any further retries.
 */
package com.lorrenia.livelib.room;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.StreamInfoModel;
import com.lorrenia.livelib.bean.LiveDetailResponse;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomLoader {
    public static final String TAG = LiveRoomLoader.class.getSimpleName();

    /**
     * Replaced by each loadLive. While it is null the observers neither deliver nor retry, so
     * clearListener also ends a retry chain.
     */
    private LiveModelListener listener;
    /**
     * Reset by each loadLive, so it counts failures across the fetchLive calls of the current load.
     */
    private int retryCount;
    /**
     * Trace: the first failure makes retryCount 1 and the second makes it 2, both below 3, so both
     * are retried. The third makes it 3 and delivers null, which gives three requests in total.
     */
    private final int maxRetries = 3;

    /**
     * Starts a load. Only this method resets retryCount, so calling fetchLive alone keeps counting
     * from the previous load.
     */
    public void loadLive(String broadcastId, LiveModelListener listener) {
        this.listener = listener;
        this.retryCount = 0;
        fetchLive(broadcastId);
    }

    public void clearListener() {
        this.listener = null;
    }

    public void fetchLive(String broadcastId) {
        ApiObserver<LiveDetailResponse> liveApiObserver = new ApiObserver<LiveDetailResponse>() {
            @Override
            public void onSuccess(LiveDetailResponse bean) {
                LiveModel live = null;
                boolean valid = false;
                // A null bean, or one failing isNoNullDatas, leaves valid false, so the listener
                // gets null and no error is reported.
                if (bean != null && bean.isNoNullDatas()) {
                    live = bean.data.live;
                    valid = parseLiveModel(live);
                    // parseLiveModel rejected the model, for example because every stream entry
                    // threw. This is reported with an empty message.
                    if (!valid) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("broadcastId", broadcastId);
                        reportError("104001024", "", params);
                    }
                }
                if (listener != null) {
                    // The model is delivered only when parseLiveModel accepted it, which also
                    // means its stream fields have been filled in.
                    listener.onLiveModelLoaded(valid ? live : null);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.info(TAG, "code=" + code + "; message=" + message);
                // Counted before the listener check, so a failure after clearListener still
                // increments the counter but never retries.
                retryCount++;
                if (listener != null) {
                    if (retryCount < maxRetries) {
                        fetchLive(broadcastId);
                    } else {
                        listener.onLiveModelLoaded(null);
                        {
                            Map<String, Object> params = new HashMap<>();
                            params.put("broadcastId", broadcastId);
                            params.put("code", code);
                            params.put("message", message);
                            reportError("104001024", message, params);
                        }
                    }
                }
            }

            @Override
            public void onNetworkError() {
                LogUtils2.info(TAG, "onNetError");
                // Follows the same retry rule as onFailure, but running out of retries sends no
                // error report.
                retryCount++;
                if (listener != null) {
                    if (retryCount < maxRetries) {
                        fetchLive(broadcastId);
                    } else {
                        listener.onLiveModelLoaded(null);
                    }
                }
            }
        };
        LiveRepository.INSTANCE.loadRoomInfo(StringUtils.toLong(broadcastId), liveApiObserver);
    }

    /**
     * Builds the reported text as errCode + "-" + message; for example, the empty message from
     * onSuccess gives "104001024-". Any existing "message" key is overwritten. An exception from
     * reporting is printed and dropped, so callers never see it.
     */
    protected void reportError(String errCode, String message, Map<String,Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("message", message);
            String errMsg = errCode + "-" + message;
            AppRouter.reportError(errCode, errMsg, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the model on the first stream entry that is handled without an exception: that
     * entry's type and psiCDNFlag are copied in and the loop stops. An entry with empty info is
     * accepted without setting creatorPeerInfo or the room group. An entry whose info is not valid
     * JSON is logged, and the next entry is tried. Returns false for a null model, a null list, or
     * when every entry throws.
     */
    public static boolean parseLiveModel(LiveModel liveModel) {
        boolean ret = false;
        if (liveModel != null) {
            LogUtils2.info(TAG, "parseLiveModel," + JsonUtils.toJson(liveModel));
            List<StreamInfoModel> streamList = liveModel.stream_info;
            if (streamList != null) {
                for (int i = 0; i < streamList.size(); i++) {
                    StreamInfoModel streamInfoModel = streamList.get(i);
                    try {
                        String type = streamInfoModel.type;
                        String info = streamInfoModel.info;
                        if (!TextUtils.isEmpty(info)) {
                            JSONObject jsonObject = new JSONObject(info);
                            String creatorPeerInfo = jsonObject.optString("creatorPeerInfo");
                            liveModel.creatorPeerInfo = creatorPeerInfo;
                            // Side effect: configures IRoomConfig with the room's group for each
                            // accepted entry that has info.
                            applyGroupId(jsonObject);
                            LogUtils2.info(TAG, "parseLiveModel," + creatorPeerInfo + "," + type);
                        }
                        liveModel.stream_type = type;
                        liveModel.psiCDNFlag = streamInfoModel.psiCDNFlag;
                        ret = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils2.error(TAG, "parseLiveModel," + e.getMessage());
                    }
                }
            }
            if (!ret) {
                LogUtils2.error(TAG, "parseLiveModel error ?!");
            }
        }
        return ret;
    }

    /**
     * Returns the groupId of the first entry whose info parses as JSON. optString gives an empty
     * string when the key is absent, while null means no such entry was found or the model or list
     * was null. Unlike parseLiveModel, it changes neither the model nor IRoomConfig.
     */
    public static String findGroupId(LiveModel liveModel) {
        String groupId = null;
        if (liveModel != null) {
            LogUtils2.info(TAG, "parseLiveModel," + JsonUtils.toJson(liveModel));
            List<StreamInfoModel> streamList = liveModel.stream_info;
            if (streamList != null) {
                for (int i = 0; i < streamList.size(); i++) {
                    StreamInfoModel streamInfoModel = streamList.get(i);
                    try {
                        String info = streamInfoModel.info;
                        if (!TextUtils.isEmpty(info)) {
                            JSONObject jsonObject = new JSONObject(info);
                            groupId = jsonObject.optString("groupId");
                            return groupId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils2.error(TAG, "parseLiveModel," + e.getMessage());
                    }
                }
            }
        }
        return groupId;
    }

    /**
     * Falls back to IRoomConfig.defaultGroupId when the object is null or its groupId is missing
     * or empty.
     */
    private static void applyGroupId(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String groupId = jsonObject.optString("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                IRoomConfig.initRoom(groupId);
            } else {
                IRoomConfig.initRoom(IRoomConfig.defaultGroupId);
            }
        } else {
            IRoomConfig.initRoom(IRoomConfig.defaultGroupId);
        }
    }

    /**
     * Receives the checked model, or null after retries run out, after a rejected model, or after
     * an empty response.
     */
    public interface LiveModelListener {
        void onLiveModelLoaded(LiveModel live);
    }
}

/*
 * Fetches the Firebase push token, subscribes the app to its fixed global topic and, when needed,
 * uploads the token to the backend for the current user. It extends Thread but is run through
 * RxJava's io scheduler as a plain Runnable. run uploads only when the token differs from the one
 * stored in AppConfig or the last upload did not succeed, records the result and then stores the
 * token.
 */
package com.lorrenia.quasato.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;

import java.io.IOException;

import retrofit2.Response;

public class TokenRegisterThread extends Thread {


    private static final String[] GLOBAL_TOPICS = {"global"};
    private QuasaToApiClient apiClient;

    public TokenRegisterThread() {
        super("RegisterFCMTokenThread");
        // The API client is captured when the task is built, so it must exist before PushRegistrar
        // or the token refresh callback creates this task.
        apiClient = QuasaToApplication.getInstance().getApiClient();
    }

    @Override
    public void run() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();

            // Subscribing happens on every run. An exception thrown here skips both the upload and
            // the storing of the token.
            subscribeTopics(token);

            // upload the token when it changed or has not been registered yet
            if (!TextUtils.equals(token, AppConfig.INSTANCE.getPushToken()) || !AppConfig.INSTANCE.isPushTokenRegistered()) {
                boolean uploadSuccess = uploadToken(token);

                AppConfig.INSTANCE.setPushTokenRegistered(uploadSuccess);
            }

            // Store locally
            AppConfig.INSTANCE.setPushToken(token);

        } catch (Exception e) {
            Log.d("RegisterFCMTokenThread", "Failed to complete token refresh", e);
        }
    }

    /**
     * Makes a synchronous network call, so it must run off the main thread, as run does under the
     * io scheduler. It returns false when no user is logged in or the response is missing or
     * unsuccessful.
     */
    private boolean uploadToken(String token) {
        String userId = UserManager.INSTANCE.getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            String uuid = DeviceIdUtils.getDeviceId();
            DeviceRequest gcmParams = new DeviceRequest(uuid, token);
            final Response<DeviceModel> result = apiClient.registerDevice(userId, gcmParams);

            if (result != null && result.isSuccessful()) {
                LogUtils2.infoWithTag("RegisterFCMTokenThread",
                        "registerDevice userId: " + userId +
                                " uuid: " + uuid);
                return true;
            }
        }
        return false;
    }


    private void subscribeTopics(String newToken) throws IOException {
        // Subscribes to each entry of GLOBAL_TOPICS, which here is one topic.
        for (String topic : GLOBAL_TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

}

/*
 * Re-registers this device's push token with the backend at most once every six hours.
 * registerDeviceIfStale compares the stored time of the last successful registration with the
 * clock, and registerDevice sends the current user id, device UUID and push token through the
 * asynchronous API client. The push token is read from AppConfig, so it must be stored there
 * before a registration can go through.
 */
package com.lorrenia.quasato.push;

import android.text.TextUtils;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;

public class DeviceRegistrar {

    private static final String TAG = DeviceRegistrar.class.getSimpleName();

    public static void registerDeviceIfStale() {
        // The window is 6 × 60 × 60 × 1000 = 21,600,000 ms. A stored time of 0, as in a device
        // that has never registered, always passes.
        if (System.currentTimeMillis() - UserAccount.helper.getLastDeviceRegisterTime() > (6 * 60 * 60 * 1000)) {
            registerDevice();
        }
    }

    private static void registerDevice() {
        LogUtils2.verbose("registerDevice()");

        String userId = UserManager.INSTANCE.getCurrentUserId();
        String uuid = AppConfig.INSTANCE.getDeviceUuid();
        String token = AppConfig.INSTANCE.getPushToken();

        // If any of the three values is missing, nothing is sent and the timestamp stays
        // unchanged, so the next call tries again.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(token)) {
            LogUtils2.error("registerDevice onFailure: params illegal");
            return;
        }

        final DeviceRequest gcmParams = new DeviceRequest(uuid, token);
        QuasaToApplication.getInstance().getApiClient().registerDevice(userId, gcmParams, new BaseApiCallback<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel deviceBean) {
                // The timestamp is updated only on success, so after an error the next call to
                // registerDeviceIfStale retries at once.
                UserAccount.helper.setLastDeviceRegisterTime(System.currentTimeMillis());
                LogUtils2.infoWithTag(TAG, "registerDevice userId: " + userId +
                        " uuid: " + uuid);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils2.error("registerDevice onFailure " + errorMsg);
            }
        });
    }
}

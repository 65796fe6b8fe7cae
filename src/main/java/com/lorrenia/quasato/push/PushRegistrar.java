/*
 * Starts push token registration only when Google Play services is usable on the device. If it is,
 * TokenRegisterThread runs as a task on RxJava's io scheduler rather than on a thread of its own.
 * If it is not, a missing-services event is logged and no token is requested.
 */
package com.lorrenia.quasato.push;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;

public class PushRegistrar {

    private Context context;

    public PushRegistrar(Context context) {
        this.context = context;
    }

    public void registerIfAvailable() {
        if (checkPlayServices()) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new TokenRegisterThread());
        } else {
            EventLogger.getInstance().logGmsUninstall("push", "unknown", null, null);
        }
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS counts as unavailable, including states the user could
        // resolve, such as an outdated version.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            LogUtils2.info("This device is not supported.");
            return false;
        }
        return true;
    }


}

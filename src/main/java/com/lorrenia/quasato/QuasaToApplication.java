package com.lorrenia.quasato;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lorrenia.framework.App;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.SessionEventsKt;
import com.lorrenia.quasato.common.startup.DelayedInitTask;
import com.lorrenia.quasato.common.startup.MainInitTask;
import com.lorrenia.quasato.common.startup.SecondaryInitTask;

/**
 * The app's Application. It builds the application component and registers the startup loaders
 * with StateManager: loader 0 (MainInitTask) runs at once, loaders 2 and 3 wait for the home screen
 * (StartupManager).
 */
public class QuasaToApplication extends App {

    private static QuasaToApplication instance;
    private static ApplicationComponent applicationComponent;

    /**
     * Set by LoadDexActivity once the secondary dex files are installed.
     */
    private volatile boolean dexLoaded;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationComponent = DaggerApplicationComponent.builder().appModule(new AppModule(this)).build();

        StateManager stateManager = StateManager.getInstance();
        stateManager.init(this);
        stateManager.registerLoader(new MainInitTask());
        stateManager.registerLoader(new DelayedInitTask());
        stateManager.registerLoader(new SecondaryInitTask());
        stateManager.startLoader(0);

        createPushChannels();

        // Logout clears the session's stores; login restarts the live SDK.
        SessionEventsKt.initSessionEvents();
        SessionEventsKt.subscribeLoginEvents();
    }

    /**
     * The channels the pushed notifications are posted on: "8" for messages from the server, "1"
     * for the alarm kind.
     */
    private void createPushChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                String name = getString(R.string.push_channel_name);
                manager.createNotificationChannel(new NotificationChannel("8", name, NotificationManager.IMPORTANCE_HIGH));
                manager.createNotificationChannel(new NotificationChannel("1", name, NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    public void onDexLoaded(Context context) {
        dexLoaded = true;
    }

    public static QuasaToApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static ApplicationComponent getAppComponent() {
        return applicationComponent;
    }

    public static ApplicationComponent getComponent() {
        return applicationComponent;
    }

    public QuasaToApiClient getApiClient() {
        return applicationComponent.getApiClient();
    }

    public AppDataUtils getAppDataUtils() {
        return applicationComponent.getCommonConfig();
    }
}

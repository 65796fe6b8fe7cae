package sdk.stari.net;

import android.app.Application;

import com.lorrenia.framework.App;

/**
 * The running Application as the stream library sees it (null before the app has started).
 */
final class ApplicationHolder {
    private ApplicationHolder() {
    }

    static Application getApplication() {
        return App.INSTANCE;
    }
}

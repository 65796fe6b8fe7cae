/*
 * Lazy initializer that builds the app's greenDAO session: it opens the database through
 * UpgradeHelper with the application context from App.INSTANCE and wraps it in a DaoMaster
 * session. DatabaseManager holds it in a lazy, so invoke runs on the first getDaoSession.
 */
package com.lorrenia.framework.db;

import android.app.Application;
import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.db.upgrade.UpgradeHelper;
import com.lorrenia.quasato.DaoMaster;
import com.lorrenia.quasato.QuasatoDaoSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.greendao.database.Database;

final class DaoSessionInitializer extends Lambda implements Function0 {
    public static final DaoSessionInitializer instance = new DaoSessionInitializer();

    @Override
    public Object invoke() {
        return createDaoSession();
    }

    /**
     * Runs once per process through the lazy in DatabaseManager. getWritableDb opens the
     * "quasato" database and applies UpgradeHelper.onUpgrade when its stored version is older.
     */
    public final QuasatoDaoSession createDaoSession() {
        Application application = App.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(application, "App.INSTANCE");
        // The application context lives as long as the process, matching the session, which is
        // kept for the life of the process.
        Context applicationContext = application.getApplicationContext();
        Database database = (new UpgradeHelper(applicationContext)).getWritableDb();
        return (new DaoMaster(database)).newSession();
    }

    DaoSessionInitializer() {
        super(0);
    }
}

/*
 * Shows a full-screen, title-less placeholder while MultiDex.install runs on an AsyncTask, then
 * tells the application through onDexLoaded and closes itself without an exit animation. Back
 * presses are swallowed, so the screen stays until onPostExecute calls finish.
 */
package com.lorrenia.quasato.common.dex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;

/**
 * Full-screen placeholder shown while the secondary dex files are installed in the background.
 */
public class LoadDexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested first, because window features cannot be requested once content has been
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtils2.logError("dex boot");
        new DexLoadTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    class DexLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                LogUtils2.logInfo("start load dex");
                MultiDex.install(getApplicationContext());
                LogUtils2.logInfo("end load dex");
                ((QuasaToApplication) getApplication()).onDexLoaded(getApplicationContext());
            } catch (Throwable e) {
                // On any failure, errors included, only a log entry is written: onDexLoaded is
                // skipped, but onPostExecute still closes the activity.
                LogUtils2.logException("load dex fail", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            finish();
            // Passing 0 for both animations removes the closing transition.
            overridePendingTransition(0, 0);
        }
    }

    // Back presses are ignored while the dex is loading.
    @Override
    public void onBackPressed() {

    }
}

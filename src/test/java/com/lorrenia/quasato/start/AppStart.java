package com.lorrenia.quasato.start;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app for a person to look at (not part of the test run; see the README):
 *   mvn -B test -Dtest=AppStart [-Dapp.activity=com.lorrenia.quasato.activity.X] [-Dapp.extras=key=value,...]
 *       [-Dapp.screens=4] [-Dapp.wait=10] [-Dquasato.server=http://127.0.0.1:8080]
 * Without app.activity it sends the manifest's launcher intent. It follows each activity that the app
 * starts, up to app.screens screens, saves a PNG of each under target/screens/ and prints its texts.
 * Extras are strings; write key:int=5, key:long=5 or key:bool=true for other types.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty() ? driver.launcherIntent()
                : new Intent().setClassName(driver.app, name.startsWith(".") ? driver.app.getPackageName() + name : name);
        putExtras(intent, System.getProperty("app.extras", ""));
        int screens = Integer.getInteger("app.screens", 4);
        Duration wait = Duration.ofSeconds(Integer.getInteger("app.wait", 10));
        File dir = new File(System.getProperty("app.out", "target/screens"));
        for (int i = 1; i <= screens && intent != null; i++) {
            Activity activity = driver.launch(intent);
            Intent next = driver.waitForNextActivity(activity, Duration.ofSeconds(1));
            report(driver, activity, new File(dir, i + "-" + activity.getClass().getSimpleName() + ".png"));
            if (next == null) {
                next = driver.waitForNextActivity(activity, wait);
            }
            if (next != null && !activity.isFinishing()) {
                report(driver, activity, new File(dir, i + "-" + activity.getClass().getSimpleName() + "-last.png"));
            }
            intent = next;
        }
    }

    private static void report(AppDriver driver, Activity activity, File png) throws Exception {
        driver.savePng(activity, png);
        System.out.println("== " + activity.getClass().getName() + " (" + png + ")");
        for (String text : driver.shownTexts(activity)) {
            System.out.println("   " + text);
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}

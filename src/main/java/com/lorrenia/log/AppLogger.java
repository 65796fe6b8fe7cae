package com.lorrenia.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's upload log. Every line goes to logcat; while logging is on it is also written, with
 * its time, to the log file of each active tag ("ktv", "live" ...), in the app's files under
 * "applog". A tag's file is uploaded when a room asks: {@link #prepareUpload} or {@link #zipLogs}
 * set it aside as the file to upload, and later lines start a new file.
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "app";

    private static volatile File logDir;
    private static volatile boolean enabled = true;
    private static final Set<String> tags = new CopyOnWriteArraySet<>();

    private AppLogger() {
    }

    /** Sets where the log files go; lines before this reach logcat only. */
    public static void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "applog");
        if (dir.isDirectory() || dir.mkdirs()) {
            logDir = dir;
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    /** Whether detailed lines (whole messages, protocol dumps) are worth building. */
    public static boolean isDebug() {
        return enabled && logDir != null && !tags.isEmpty();
    }

    /** Makes tag the only active tag. */
    public static void setTag(String tag) {
        tags.clear();
        addTag(tag);
    }

    public static void addTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            tags.add(tag);
        }
    }

    public static void clearTags() {
        tags.clear();
    }

    /** Stops writing to files: the active tags are dropped. */
    public static void release() {
        tags.clear();
    }

    // ---- writing

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** Logs String.format(format, args); a format that does not fit its arguments is logged as it is. */
    public static void log(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format(format, args));
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void write(int priority, String tag, String msg) {
        String t = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        Log.println(priority, t, String.valueOf(msg));
        File dir = logDir;
        if (!enabled || dir == null || tags.isEmpty()) {
            return;
        }
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + t + ": " + msg + "\n";
        for (String active : tags) {
            synchronized (AppLogger.class) {
                try (Writer out = new FileWriter(logFile(dir, active), true)) {
                    out.write(line);
                } catch (IOException e) {
                    Log.w(DEFAULT_TAG, "cannot write the log of " + active, e);
                }
            }
        }
    }

    // ---- files

    private static File logFile(File dir, String tag) {
        return new File(dir, tag + ".log");
    }

    /** Whether the tag has lines not yet set aside for upload. */
    public static boolean hasLogs(String tag) {
        File dir = logDir;
        return dir != null && logFile(dir, tag).length() > 0;
    }

    public static boolean canUpload(String tag) {
        return hasLogs(tag);
    }

    /** Sets the tag's lines aside as its upload file; later lines start a new log. */
    public static synchronized void prepareUpload(String tag) {
        File dir = logDir;
        if (dir == null) {
            return;
        }
        File upload = getUploadFile(tag);
        if (upload.exists() && !upload.delete()) {
            Log.w(DEFAULT_TAG, "cannot replace " + upload);
        }
        if (!logFile(dir, tag).renameTo(upload)) {
            Log.w(DEFAULT_TAG, "no log to upload for " + tag);
        }
    }

    /** The file that {@link #prepareUpload} set aside (it may not exist). */
    public static File getUploadFile(String tag) {
        File dir = logDir;
        return new File(dir != null ? dir : new File("."), tag + ".upload.log");
    }

    /** Sets the tag's lines aside and packs them into its zip file. */
    public static synchronized void zipLogs(String tag) {
        prepareUpload(tag);
        File source = getUploadFile(tag);
        if (!source.exists()) {
            return;
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(getUploadZipFile(tag)));
             InputStream in = new FileInputStream(source)) {
            zip.putNextEntry(new ZipEntry(tag + ".log"));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zip.write(buffer, 0, n);
            }
            zip.closeEntry();
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "cannot zip the log of " + tag, e);
        }
    }

    public static File getUploadZipFile(String tag) {
        File dir = logDir;
        return new File(dir != null ? dir : new File("."), tag + ".zip");
    }
}

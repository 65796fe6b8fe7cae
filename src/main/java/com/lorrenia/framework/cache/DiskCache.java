package com.lorrenia.framework.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps text values as files under the app's cache folder, one file a key (named by the key's MD5),
 * in a folder of the user that {@link #init} names.
 */
public class DiskCache {

    private static final String DIR = "data_cache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static volatile DiskCache instance;

    public static DiskCache getInstance() {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache();
                }
            }
        }
        return instance;
    }

    private String userId = "";

    private DiskCache() {
    }

    /**
     * Values saved from now on, and those read, are the given user's.
     */
    public synchronized void init(Context context, String userId) {
        this.userId = userId != null ? userId : "";
    }

    /**
     * Removes every value of the given user.
     */
    public synchronized void removeByKey(Context context, String userId) {
        deleteAll(userDir(context, userId));
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Writes content under key, replacing what was there; true when it was written.
     */
    public synchronized Boolean save(Context context, String key, String content) {
        File file = fileOf(context, key);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    /**
     * The content stored under key, or null when there is none.
     */
    public synchronized String read(Context context, String key) {
        File file = fileOf(context, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void remove(Context context, String key) {
        fileOf(context, key).delete();
    }

    private File fileOf(Context context, String key) {
        return new File(userDir(context, userId), md5(key));
    }

    private static File userDir(Context context, String userId) {
        File dir = new File(context.getCacheDir(), DIR);
        return userId == null || userId.isEmpty() ? dir : new File(dir, md5(userId));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

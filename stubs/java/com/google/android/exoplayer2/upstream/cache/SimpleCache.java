/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a cache of one file per key in a folder.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SimpleCache implements Cache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;
    private final CacheEvictor evictor;
    private final Map<String, File> files = new HashMap<>();

    public SimpleCache(File dir, CacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        File[] existing = dir.listFiles();
        if (existing != null) {
            for (File f : existing) {
                String key = decode(f.getName());
                if (key != null) {
                    files.put(key, f);
                }
            }
        }
    }

    private static String encode(String key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key.getBytes(UTF8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.append(".cache").toString();
    }

    private static String decode(String name) {
        if (!name.endsWith(".cache") || (name.length() - 6) % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[(name.length() - 6) / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(name.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new String(bytes, UTF8);
    }

    @Override
    public synchronized Set<String> getKeys() {
        return new HashSet<>(files.keySet());
    }

    @Override
    public synchronized long getCachedLength(String key) {
        File f = files.get(key);
        return f == null ? 0 : f.length();
    }

    @Override
    public void append(String key, byte[] data, int offset, int length) throws IOException {
        synchronized (this) {
            File f = files.get(key);
            if (f == null) {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                f = new File(dir, encode(key));
                files.put(key, f);
            }
            OutputStream out = new FileOutputStream(f, true);
            try {
                out.write(data, offset, length);
            } finally {
                out.close();
            }
        }
        if (evictor != null) {
            evictor.onWritten(this, key);
        }
    }

    @Override
    public synchronized void removeResource(String key) {
        File f = files.remove(key);
        if (f != null) {
            f.delete();
        }
    }

    @Override
    public synchronized long getCacheSpace() {
        long total = 0;
        for (File f : files.values()) {
            total += f.length();
        }
        return total;
    }
}

package com.lorrenia.live.module.gift.play;

import android.text.TextUtils;

import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A folder of downloaded resources: zips as they arrive, and the folders they unpack into (named
 * after the zip without ".zip"). An SVGA resource stays a single file.
 */
public class BaseResourceHelper {

    private static final int SVGA_TYPE = 3;
    private final String rootDir;

    protected BaseResourceHelper(String rootDir) {
        this.rootDir = rootDir.endsWith(File.separator) ? rootDir : rootDir + File.separator;
    }

    /** The folder, with a trailing "/". */
    public String getRootDir() {
        return rootDir;
    }

    public String getBasePath() {
        return rootDir;
    }

    public String getBaseDir() {
        return rootDir;
    }

    public String getResourceDir() {
        return rootDir;
    }

    /**
     * Whether a resource is ready to play: an SVGA file of that name, or an unpacked folder of
     * that name holding images.
     */
    public boolean isCached(String name, int type) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (type == SVGA_TYPE) {
            return new File(rootDir + name).isFile();
        }
        return FileUtils.hasFilesWithExtensions(rootDir + name, "png", "jpg", "webp", "gif");
    }

    public boolean isResourceExists(String name, int type) {
        return isCached(name, type);
    }

    public boolean isZipCached(String zipName) {
        return hasZipFile(zipName);
    }

    public boolean hasZipFile(String zipName) {
        return !TextUtils.isEmpty(zipName) && new File(rootDir + zipName).isFile();
    }

    /**
     * Unpacks a zip of this folder (a name in it, or a full path) into the folder named after
     * it. False when there is no such zip or it cannot be read; an entry that would land outside
     * the folder is skipped.
     */
    public boolean unzip(String zip) {
        if (TextUtils.isEmpty(zip)) {
            return false;
        }
        File zipFile = zip.startsWith(File.separator) ? new File(zip) : new File(rootDir + zip);
        if (!zipFile.isFile()) {
            return false;
        }
        String name = zipFile.getName();
        if (name.endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        File target = new File(rootDir, name);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            String targetPath = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            log("unzip failed: " + zipFile + " " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    /** The image files of an unpacked folder, in name order (the frames of an animation). */
    public List<String> loadPathList(String folderName) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(rootDir + folderName).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if (f.isFile() && (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".webp"))) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    protected void log(String msg) {
        LogUtils2.d(getClass().getSimpleName(), msg);
    }

    protected void logMessage(String msg) {
        log(msg);
    }
}

/*
 * File helpers over java.io paths. The writers create missing parent directories through
 * createParentDirs and getParentPath, sync the written bytes to the device and rethrow I/O
 * failures as RuntimeException. The readers and existence checks answer null, false or 0 instead
 * of throwing. deleteFile(String) is the single delete routine behind every delete alias and
 * deleteFile(File), and isFileExist backs every exists alias. copyFile opens the source with
 * FileInputStream and writes it through writeStreamToFile, which also closes the input stream.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Returns false only for empty text, and then leaves the file untouched; any I/O failure is
	 * thrown as RuntimeException. The file is overwritten, and its bytes use the platform default
	 * charset.
	 */
	public static boolean writeStringToFile(String filepath, String text) {

        boolean result = false;
        if(StringUtils.isEmpty(text)){
            return result;
        }

        FileOutputStream fos = null;
	    try
		{
            createParentDirs(filepath);
			fos = new FileOutputStream(new File(filepath));
			fos.write(text.getBytes());
            // sync forces the bytes to the storage device before true is returned.
            fos.getFD().sync();
            result = true;
		}
		catch (IOException e1)
		{
			throw new RuntimeException("IOException occurred. ", e1);
		}
		finally
		{
			IoUtils.closeQuietly(fos);
		}

		return result;
	}
	
	/**
	 * Overwrites rather than appends; writeStreamToFileObject handles the stream closing and the
	 * failures.
	 */
	public static boolean writeStreamToFile(String filePath, InputStream inStream) {

		return writeStreamToFilePath(filePath, inStream, false);

	}

    private static boolean writeStreamToFilePath(String localFullPath, InputStream inStream, boolean append) {
        File file = null;
        if (localFullPath != null) {
            file = new File(localFullPath);
        }
        return writeStreamToFileObject(file, inStream, append);
    }

    /**
     * The input stream is closed in every case, even for a null file, so callers must not reuse
     * it. Copies in 1 KB chunks until read returns -1. Open and write failures are thrown as
     * RuntimeException, so for a non-null file a normal return is always true.
     */
    private static boolean writeStreamToFileObject(File file, InputStream inStream, boolean append) {

        if (file == null) {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(inStream);
            return false;
        }

        OutputStream out = null;

        boolean result = false;
        try {
            createParentDirs(file.getAbsolutePath());
            out = new FileOutputStream(file, append);
            byte buf[] = new byte[1024];
            int len;
            while ((len = inStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            ((FileOutputStream) out).getFD().sync();
            result = true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e1) {
            throw new RuntimeException("IOException occurred. ", e1);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(inStream);
        }
        return result;
    }

    /**
     * Cuts at the last separator: "/a/b/c.jpg" gives "/a/b", while "/c.jpg" and "c.jpg" both give
     * "". A null or empty path comes back as given.
     */
    public static String getParentPath(String filepath) {
        if (!StringUtils.isEmpty(filepath)) {
            int index = filepath.lastIndexOf(File.separator);
            return index == -1 ? "" : filepath.substring(0, index);
        }
        return filepath;
    }

    /**
     * Takes the text after the last dot unless a separator follows that dot: "x.tar.gz" gives
     * "gz", while "/a.b/c" and "file." give "". A null or empty path comes back as given.
     */
    public static String getFileExtension(String filePath) {

        String extension;
        if (StringUtils.isNullOrEmpty(filePath)) {
            return filePath;
        }

        int dotIndex = filePath.lastIndexOf(".");
        int sepIndex = filePath.lastIndexOf(File.separator);
        extension = dotIndex == -1 ? "" : (sepIndex >= dotIndex ? "" : filePath.substring(dotIndex + 1));
        return extension;
    }


    /**
     * 根据URL获取URL所表示的文件的MimeType
     *
     * @param filePath  URL
     * @return          MimeType
     */
    public static String getMimeType(String filePath){
        String extension = getFileExtension(filePath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * True when the parent exists as a directory or is made now. False when the path has no parent
     * part, as "/c.jpg" or "c.jpg" have, or when the parent exists as a plain file.
     */
    public static boolean createParentDirs(String filepath) {
        boolean result = false;
        String folderName = getParentPath(filepath);
        if (!StringUtils.isEmpty(folderName)) {
            File file = new File(folderName);
            if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
                result = true;
            }
        }
        return result;
    }

	/**
	 * 递归删除文件/文件夹
	 */
	public static boolean deleteFile(String fileName) {
        // A null, empty or missing path counts as deleted and gives true.
        boolean result = true;

		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (!StringUtils.isNullOrEmpty(fileName)) {

			File file = new File(fileName);

			if (file.exists()) {

				if (file.isFile()) {
					result = file.delete();
				} else if (file.isDirectory()) {
					// 如果文件夹里面有文件，递归删除文件夹里面的文件
					File[] files = file.listFiles();
					// listFiles gives null when the directory cannot be read, and the directory is
					// then left in place.
					if (files == null) {
						return false;
					}
					// The results of deleting children are ignored. A child left behind makes the
					// final delete of the directory fail, and that failure is what the method
					// reports.
					for (File f : files) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							deleteFile(f.getAbsolutePath());
						}
					}
					result = file.delete();
				} else {
                    // The path exists but is neither a file nor a directory.
                    result = false;
                }
			}
		}

		return result;
	}

    // ---- paths: a null or empty path is never there

    public static boolean isFileExist(String path) {
        return !StringUtils.isNullOrEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    public static boolean exists(String path) {
        return isFileExist(path);
    }

    /** The size in bytes of a file, 0 when it is not there. */
    public static long getFileSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0L;
    }

    /** The last segment of a path: "/a/b/c.jpg" gives "c.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    // ---- deleting: a missing file counts as deleted

    public static boolean deleteFile(File file) {
        // A null file counts as deleted.
        return file == null || deleteFile(file.getAbsolutePath());
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    // ---- directories

    /** Makes the directory with its parents; true when it is there afterwards. */
    public static boolean makeDirs(File dir) {
        // A path that exists as a plain file makes mkdirs fail, so this gives false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createDirectory(File dir) {
        return makeDirs(dir);
    }

    /** Makes the file's directory and the file itself when they are missing; true when it is there. */
    public static boolean ensureExists(File file) {
        if (file == null) {
            return false;
        }
        // Any existing path counts, a directory too.
        if (file.exists()) {
            return true;
        }
        try {
            // A bare relative name such as new File("x.txt") has no parent, so makeDirs(null)
            // fails and false is returned without creating the file.
            return makeDirs(file.getParentFile()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's own files on external storage, null when there is no such storage. */
    public static File getStorageDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /** The app's internal files, for when there is no external storage. */
    public static File getFallbackStorageDir(Context context) {
        return context.getFilesDir();
    }

    public static File getTempDir(Context context) {
        return context.getCacheDir();
    }

    /** Whether the directory holds a file with one of the extensions (without the dot). */
    public static boolean hasFilesWithExtensions(String dirPath, String... extensions) {
        // Checks only the directory's direct children, not subdirectories. A missing or unreadable
        // directory gives false, and so does an empty extensions list.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            String ext = getFileExtension(f.getName());
            for (String e : extensions) {
                // The match ignores case, so "JPG" finds photo.jpg.
                if (f.isFile() && e.equalsIgnoreCase(ext)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether writing neededBytes more (of which usedBytes are written already) leaves at least
     * minFreeBytes free on the drive of dir.
     */
    public static boolean hasEnoughSpace(long neededBytes, long usedBytes, long minFreeBytes, File dir) {
        if (dir == null) {
            return false;
        }
        File existing = dir;
        // Climbs to the nearest existing ancestor, because getUsableSpace gives 0 for a path that
        // does not exist.
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            return false;
        }
        // Only the bytes still to write count: usable 500, needed 300 and used 100 leave 500 - 200
        // = 300, which passes for minFreeBytes 100.
        return existing.getUsableSpace() - (neededBytes - usedBytes) >= minFreeBytes;
    }

    // ---- uris

    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static Uri pathToUri(String path) {
        return toUri(path);
    }

    public static Uri getFileUri(String path) {
        return toUri(path);
    }

    // ---- reading and copying

    /** The file's text (UTF-8), null when it cannot be read. */
    public static String readText(String path) {
        // A missing path gives null before any open; a directory fails to open and also gives
        // null.
        if (!isFileExist(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is held in memory before decoding.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(String path) {
        return readText(path);
    }

    /** Copies from to to (its directory made when missing); false when from cannot be read. */
    public static boolean copyFile(File from, File to) {
        // from must be an existing regular file; to is overwritten, not appended to.
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from)) {
            // writeStreamToFile closes in itself, and a write failure escapes as RuntimeException
            // rather than false.
            return createParentDirs(to.getAbsolutePath()) && writeStreamToFile(to.getAbsolutePath(), in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        return from != null && to != null && copyFile(new File(from), new File(to));
    }
}

package com.lorrenia.framework.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean writeStringToFile(String filepath, String text) {

        boolean result = false;
        // Empty text writes nothing and returns false. I/O errors are thrown as RuntimeException,
        // so false means only empty text.
        if(StringUtils.isEmpty(text)){
            return result;
        }

        FileOutputStream fos = null;
	    try
		{
            createParentDirs(filepath);
			fos = new FileOutputStream(new File(filepath));
			// Uses the platform default charset, which is UTF-8 on Android.
			fos.write(text.getBytes());
            // Forces the bytes to storage before reporting success.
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

    private static boolean writeStreamToFileObject(File file, InputStream inStream, boolean append) {

        if (file == null) {
            IoUtils.closeQuietly(null);
            // A null path still closes the input stream, so the stream is always consumed.
            IoUtils.closeQuietly(inStream);
            return false;
        }

        OutputStream out = null;

        boolean result = false;
        try {
            // The result is not checked. If the parent is still missing, the open below throws and
            // is rethrown as RuntimeException.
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
            // The input stream is always closed, so callers must not reuse it.
            IoUtils.closeQuietly(inStream);
        }
        return result;
    }

    public static String getParentPath(String filepath) {
        if (!StringUtils.isEmpty(filepath)) {
            int index = filepath.lastIndexOf(File.separator);
            // "a/b/c.txt" gives "a/b". A name with no separator gives "".
            return index == -1 ? "" : filepath.substring(0, index);
        }
        return filepath;
    }

    public static String getFileExtension(String filePath) {

        String extension;
        if (StringUtils.isNullOrEmpty(filePath)) {
            return filePath;
        }

        int dotIndex = filePath.lastIndexOf(".");
        int sepIndex = filePath.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory, so "dir.v2/file" gives "".
        // "a/b.tar.gz" gives "gz".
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
        // Returns null for an empty or unknown extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean createParentDirs(String filepath) {
        boolean result = false;
        String folderName = getParentPath(filepath);
        if (!StringUtils.isEmpty(folderName)) {
            File file = new File(folderName);
            // True if the directory already exists or is created now. A path with no parent part
            // returns false.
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
        // A missing path or an empty name counts as success. For directories, child results are
        // ignored, and only the final delete of the directory decides the result.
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
					for (File f : files) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							deleteFile(f.getAbsolutePath());
						}
					}
					result = file.delete();
				} else {
                    result = false;
                }
			}
		}

		return result;
	}
	
}

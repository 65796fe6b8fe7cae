/*
 * Writes a decoded copy of a .data file into the same directory. decodeDataFile derives the output
 * name, and copyFile streams the source chunk by chunk through XorMask.applyMask into the output.
 */
package com.lorrenia.quasato.audio2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

 public class DataFileDecoder {
    public static String decodeDataFile(String path, String fileName) {
        File src = new File(path + File.separator + fileName);
        // String.replace removes every .data in the name, not only a trailing one, so song.data
        // becomes song. The name is returned whether or not the copy succeeds.
        String target = fileName.replace(".data", "");
        File dest = new File(path + File.separator + target);
        copyFile(src, dest);
        return target;
    }
    
    
    private static boolean copyFile(File src, File dest) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new BufferedInputStream(new FileInputStream(src));
            output = new FileOutputStream(dest);
            // Reads 2048 bytes at a time; the last read may return fewer.
            byte buff[] = new byte[2048];
            int offset = 0;
            while (true) {
                int len = input.read(buff, 0, buff.length);
                if (-1 == len) break;
                // Each chunk goes to the mask together with offset, its starting byte position in
                // the source, and only its first len bytes are written.
                output.write(XorMask.applyMask(buff, offset, len), 0, len);
                offset += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
 
}

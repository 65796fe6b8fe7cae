/*
 * Callers ask getFragmentCount for the number of parts and pass indexes from 0 to count minus 1 to
 * getFragment. Each call seeks the single shared RandomAccessFile to index times partLength and
 * copies getFragmentLength(index) bytes into that index's temp file. The returned Fragment records
 * its start offset and length next to its temp file.
 */
package com.lorrenia.quasato.publish.upload2;

import com.lorrenia.framework.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Splits a local file into fixed-size parts and copies each part to "fragment_<index>.temp" in the
 * source file's directory. A temp file that already exists is copied over.
 */
public class FileFragmenter {
    private static final String tag = FileFragmenter.class.getSimpleName();
    private RandomAccessFile file;
    private long partLength;
    private long startPosition;
    private String directory;

    public FileFragmenter(String path, long startPosition) throws IOException {
        // The default part length is 5 * 1024 * 1024 = 5,242,880 bytes.
        this(path, startPosition, 5 * 1024 * 1024);
    }

    //path:本地文件路径
    public FileFragmenter(String path, long startPosition, long lengthOfPart) throws IOException {
        file = new RandomAccessFile(path, "r");
        directory = new File(path).getParent();
        this.startPosition = startPosition;
        // A zero or negative part length falls back to the same 5,242,880-byte default.
        if (lengthOfPart > 0) {
            partLength = lengthOfPart;
        } else {
            partLength = 5 * 1024 * 1024;
        }
        file.seek(startPosition);
    }

    public long getFileLength() {
        // An IOException yields length 0, which makes getFragmentCount return 0.
        Long length = 0L;
        try {
            length = file.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 获取文件片段
     *
     * @param nStart, lengthOfPart
     * @return the part(which may not exist)
     */
    public synchronized Fragment copyFragment(Fragment part, long nStart, long lengthOfPart) throws IOException, IndexOutOfBoundsException {
        if (part.file == null) {
            return null;
        }
        int totalReaded = 0;
        byte[] buffer = new byte[1024];
        file.seek(nStart);
        // Opening a FileOutputStream truncates an existing temp file before the new bytes are
        // written.
        FileOutputStream out = new FileOutputStream(part.file);
        try {
            while (totalReaded < lengthOfPart) {
                int temp;
                // Reads at most the bytes still needed, so the temp file ends up with exactly
                // lengthOfPart bytes when every read succeeds.
                if ((lengthOfPart - totalReaded) > buffer.length)
                    temp = file.read(buffer, 0, buffer.length);
                else
                    temp = file.read(buffer, 0, (int) (lengthOfPart - totalReaded));
                out.write(buffer, 0, temp);
                totalReaded += temp;
            }
        } finally {
            out.close();
        }
        LogUtils2.log(tag, "lengthOfPart:" + lengthOfPart + "__totalReaded" + totalReaded);
        part.length = lengthOfPart;
        part.start = nStart;
        return part;
    }

    public Fragment getFragment(int index) throws IOException, IndexOutOfBoundsException {
        Fragment part = new Fragment(index);
        // An existing part is not reused: it may be left short by a failed copy, or made from
        // another file in the same directory.
        part = copyFragment(part, partLength * index, getFragmentLength(index));
        return part;
    }

    public int getFragmentCount() {
        // Example: a 12 MiB file with 5 MiB parts gives ceil(2.4) = 3 fragments; an empty file
        // gives 0.
        return Double.valueOf(Math.ceil(getFileLength() / (partLength * 1.0))).intValue();
    }

    private long getFragmentLength(int index) {
        // The last fragment takes the remainder, 12,582,912 - 2 * 5,242,880 = 2,097,152 bytes for
        // a 12 MiB file. A 10 MiB file gives 2 fragments, and the last one is a full 5 MiB.
        return (index == getFragmentCount() - 1) ? getFileLength() - index * partLength : partLength;
    }

    public class Fragment {
        public long start;
        public long length;
        public File file;

        public Fragment(int index) {
            // directory comes from File.getParent. A path with no parent makes it null, and
            // File(null, name) then resolves the bare name against the working directory.
            file = new File(directory, "fragment_" + index + ".temp");
        }
    }

}

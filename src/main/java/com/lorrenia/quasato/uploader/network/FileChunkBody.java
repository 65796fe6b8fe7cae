/*
 * An OkHttp request body that streams one byte range of a file, length bytes from offset, typed
 * application/offset+octet-stream. Each writeTo opens the file afresh, reads through a 4096-byte
 * buffer and writes no more than the bytes still owed. The file and channel are closed whether
 * writing finishes or throws.
 */
package com.lorrenia.quasato.uploader.network;

import okio.BufferedSink;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FileChunkBody extends RequestBody {
    private final String tag = FileChunkBody.class.getSimpleName();
    private final String filePath;
    private final long offset;
    private final long length;

    public FileChunkBody(String filePath, long offset, long length) {
        this.filePath = filePath;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/offset+octet-stream");
    }

    @Override
    public long contentLength() {
        // Must equal the bytes writeTo sends, which it does when the file holds the whole range.
        return this.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(this.filePath, "r");
        FileChannel channel = randomAccessFile.getChannel();
        try {
        channel.position(this.offset);
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        long byteRemain = this.length;
        while (byteRemain > 0) {
            int bytesRead = channel.read(buffer);
            if (bytesRead > 0) {
                // Trims the final read to the range end. For a length of 5000, the first read
                // writes 4096 and leaves 904; the next read of up to 4096 is cut to 904.
                if (((long) bytesRead) > byteRemain) {
                    bytesRead = (int) byteRemain;
                }
                sink.write(buffer.array(), 0, bytesRead);
                byteRemain -= (long) bytesRead;
                // Resets the buffer so the next read fills it from the start.
                buffer.clear();
            } else {
                // Reached when the file ends before the range is complete, since read returns -1
                // at end of file.
                throw rethrowUnchecked(new Exception("file read exception"));
            }
        }
        } finally {
            channel.close();
            randomAccessFile.close();
        }
    }

    // Throws any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

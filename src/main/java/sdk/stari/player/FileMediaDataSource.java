/*
 * Reads bytes from a local file, opened read-only, at absolute positions the player asks for. The
 * length is cached when the object is built. close() releases the file, and any readAt after that
 * hits a null file.
 */
package sdk.stari.player;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import sdk.stari.ijk.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource{
    private RandomAccessFile file;
    private long size;

    public FileMediaDataSource(File file) throws IOException{
        this.file = new RandomAccessFile(file, "r");
        this.size = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int count = 0;
        // Seeks only when the pointer is not already there, so back-to-back reads skip the seek.
        if(file.getFilePointer() != position) {
            file.seek(position);
        }
        // A request for zero bytes returns 0 without reading. Otherwise the count comes from
        // RandomAccessFile.read, which can be short or -1 at end of file.
        if(size != 0) {
            count = file.read(buffer, offset, size);
        }
        return count;
    }

    @Override
    public long getSize() throws IOException {
        return size;
    }

    @Override
    public void close() throws IOException {
        size = 0;
        file.close();
        file = null;
    }
}

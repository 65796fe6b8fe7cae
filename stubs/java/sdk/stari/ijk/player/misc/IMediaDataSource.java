/*
 * Stand-in for the ijkplayer build inside the vendor's push and play SDK (not served by any
 * registry): media bytes that the player reads by position.
 */
package sdk.stari.ijk.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer; -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}

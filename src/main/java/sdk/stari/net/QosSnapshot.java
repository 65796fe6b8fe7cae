package sdk.stari.net;

/**
 * The byte counts of a stream at one moment: written into the stream, sent out, dropped, and
 * the time they were read. Sent bytes are the outgoing ones; written bytes are all the stream
 * was given.
 */
public abstract class QosSnapshot implements Cloneable {

    public abstract long getOutgoingBytes();

    public abstract long getDroppedBytes();

    public abstract long getTotalBytes();

    public abstract long getElapsedTime();

    public long getSentBytes() {
        return getOutgoingBytes();
    }

    public long getWrittenBytes() {
        return getTotalBytes();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

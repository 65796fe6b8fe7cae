/*
 * Holds one snapshot of transfer counters and round-trip time. query fills every field from a
 * native call through one-element arrays, clear zeroes them, and the add methods accumulate counts
 * in Java. The same object can therefore be filled natively or built up by hand. clone gives a
 * field-by-field copy, and every field is a primitive.
 */
package sdk.stari.net;

public class JNIQos implements Cloneable {

    private long _incomingBytes = 0;
    private long _incomingPackets = 0;
    private long _outgoingBytes = 0;
    private long _outgoingPackets = 0;
    private long _droppedBytes = 0;
    private long _droppedPackets = 0;
    private long _totalBytes = 0;
    private long _totalPackets = 0;
    private long _inflightBytes = 0;
    private int _rtt = 0;

    /**
     * The native side writes each value into element 0 of its array, and the public query below
     * supplies those arrays.
     */
    private native void query(int socket, long requestId,
                              int[] rtt,
                              long[] incomingBytes,
                              long[] incomingPackets,
                              long[] outgoingBytes,
                              long[] outgoingPackets,
                              long[] droppedBytes,
                              long[] droppedPackets,
                              long[] totalBytes,
                              long[] totalPackets,
                              long[] inflightBytes);

    /**
     * Overwrites all ten fields, replacing any totals built up with the add methods. The fields
     * are assigned only after the native call returns, so an exception thrown there leaves the old
     * values in place.
     */
    public void query(int socket, long requestId) {
        long[] incomingBytes = new long[1];
        long[] incomingPackets = new long[1];
        long[] outgoingBytes = new long[1];
        long[] outgoingPackets = new long[1];
        long[] droppedBytes = new long[1];
        long[] droppedPackets = new long[1];
        long[] totalBytes = new long[1];
        long[] totalPackets = new long[1];
        long[] inflightBytes = new long[1];
        int[] rtt = new int[1];

        query(socket, requestId,
                rtt,
                incomingBytes,
                incomingPackets,
                outgoingBytes,
                outgoingPackets,
                droppedBytes,
                droppedPackets,
                totalBytes,
                totalPackets,
                inflightBytes);

        this._rtt = rtt[0];
        this._incomingBytes = incomingBytes[0];
        this._incomingPackets = incomingPackets[0];
        this._outgoingBytes = outgoingBytes[0];
        this._outgoingPackets = outgoingPackets[0];
        this._droppedBytes = droppedBytes[0];
        this._droppedPackets = droppedPackets[0];
        this._totalBytes = totalBytes[0];
        this._totalPackets = totalPackets[0];
        this._inflightBytes = inflightBytes[0];
    }

    /**
     * Zeroes all ten fields, for example before building counters with the add methods.
     */
    public void clear() {
        this._rtt = 0;
        this._incomingBytes = 0;
        this._incomingPackets = 0;
        this._outgoingBytes = 0;
        this._outgoingPackets = 0;
        this._droppedBytes = 0;
        this._droppedPackets = 0;
        this._totalBytes = 0;
        this._totalPackets = 0;
        this._inflightBytes = 0;
    }

    /**
     * The getters return values from the last query, clear or add call. Nothing is fetched when
     * they are read.
     */
    public long getIncomingBytes() {
        return _incomingBytes;
    }

    public long getIncomingPackets() {
        return _incomingPackets;
    }

    public long getOutgoingBytes() {
        return _outgoingBytes;
    }

    public long getOutgoingPackets() {
        return _outgoingPackets;
    }

    public long getDroppedBytes() {
        return _droppedBytes;
    }

    public long getDroppedPackets() {
        return _droppedPackets;
    }

    public long getTotalBytes() {
        return _totalBytes;
    }

    public long getTotalPackets() {
        return _totalPackets;
    }

    public long getInflightBytes() {
        return _inflightBytes;
    }

    public int getRoundTripTime() {
        return _rtt;
    }

    /**
     * Each add method raises one packet counter and one byte counter together. Negative arguments
     * lower them, and the values last until clear or query replaces them.
     */
    public void addIncoming(long packets, long bytes) {
        this._incomingPackets += packets;
        this._incomingBytes += bytes;
    }

    public void addOutgoing(long packets, long bytes) {
        this._outgoingPackets += packets;
        this._outgoingBytes += bytes;
    }

    public void addDropped(long packets, long bytes) {
        this._droppedPackets += packets;
        this._droppedBytes += bytes;
    }

    public void addTotal(long packets, long bytes) {
        this._totalPackets += packets;
        this._totalBytes += bytes;
    }

    /**
     * Returns null after printing the stack trace if cloning fails. Because the class implements
     * Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() {
        JNIQos o = null;
        try {
            o = (JNIQos)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return o;
    }
}

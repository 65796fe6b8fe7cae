/*
 * Adjusts a video bitrate from periodic send statistics. While sampling, each update keeps the
 * last three samples and compares bytes sent with bytes produced across them. Two consecutive
 * updates must agree before currentBitrate becomes targetBitrate plus a step, clamped to the
 * range. A change then waits 2000 ms, snapshots the stats, waits until that backlog is sent or
 * dropped, and cools down for 2000 ms.
 */
package sdk.stari.net;

import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;

public class BitrateAdapter {

    private final Pair<Integer, Integer> bitrateRange;
    private int currentBitrate;
    private int targetBitrate;
    /**
     * Copy of qos taken when leaving state 3. Its total bytes mark the backlog that must clear
     * before the cool-down.
     */
    private QosSnapshot baselineQos;
    private LinkedList<Sample> records;
    /**
     * State codes: 0 start, 1 sampling, 2 change awaiting confirmation, 3 settle wait, 4 draining
     * the snapshot backlog, 5 cool-down.
     */
    private int state;
    /**
     * Holds the outRate of the update that entered state 2. The next update applies a change only
     * if this value was on the same side of the thresholds.
     */
    private float referenceRate;
    private long nextDeadline;

    public BitrateAdapter(int initBitrate, int minBitrate, int maxBitrate) {
        this.currentBitrate = 0;
        this.targetBitrate = 0;
        this.baselineQos = null;

        this.bitrateRange = new Pair<>(minBitrate, maxBitrate);
        this.targetBitrate = initBitrate;
        this.currentBitrate = initBitrate;
        this.records = new LinkedList<>();
        this.state = 0;
        this.referenceRate = 0;
        // The deadline is set to now, so the first update moves state 0 straight to 1.
        this.nextDeadline = nowMillis();
    }

    private long nowMillis() {
        return System.nanoTime() / 1000000;
    }

    // Returns true while the adapter is in a state (1 or 2) that accepts new samples.
    private boolean advanceState(QosSnapshot qos) {
        long currentTime = nowMillis();

        if (state == 0 && currentTime >= nextDeadline) {
            state = 1;
        }

        // After a bitrate change, snapshot the stats once the settle time has passed.
        if (state == 3 && currentTime >= nextDeadline) {
            baselineQos = (NetStats.VideoStats) qos.clone();
            state = 4;
        }

        // Wait until everything queued at the snapshot has been sent or dropped, then cool down.
        if (state == 4 && qos.getOutgoingBytes() + qos.getDroppedBytes() >= baselineQos.getTotalBytes() + 0) {
            baselineQos = null;
            state = 5;
            nextDeadline = currentTime + 2000;
        }

        if (state == 5 && currentTime >= nextDeadline) {
            state = 1;
        }

        return state == 1 || state == 2;
    }

    /**
     * Fraction of newly produced bytes that were sent, taken from the oldest and newest samples.
     * Going from out 1000/total 1000 to out 1900/total 2000 gives 900/1000 = 0.9. Returns 0 when
     * no new bytes were produced.
     */
    private float computeOutRate(LinkedList<Sample> records) {
        Sample one = records.getLast();
        Sample other = records.getFirst();

        long totalBytes = one.totalBytes - other.totalBytes;
        return totalBytes == 0 ? 0 : (float) (one.outBytes - other.outBytes) / totalBytes;
    }

    /**
     * Sums each sample's bytes that were neither sent nor dropped, skipping negative values.
     * update raises the bitrate only when this sum is 0.
     */
    private long sumWaitingBytes(LinkedList<Sample> records) {
        long waitingBytes = 0;
        for (Iterator iterator = records.iterator(); iterator.hasNext(); ) {
            Sample elem = (Sample) iterator.next();
            long value = elem.totalBytes - elem.outBytes - elem.dropBytes;

            if (value > 0) {
                waitingBytes += value;
            }
        }

        return waitingBytes;
    }

    /**
     * Divides the in-flight bytes of every sample except the newest by the bytes sent between
     * consecutive samples. In-flight 300 and 400 with 1000 bytes sent gives 0.7. Returns 0 when
     * nothing was sent.
     */
    private float computeInflightRatio(LinkedList<Sample> records) {
        long outBytes = 0;
        long inflightBytes = 0;

        for (int i = 1; i < records.size(); ++i) {
            Sample last = records.get(i - 1);
            Sample curr = records.get(i);
            outBytes += (curr.outBytes - last.outBytes);
            inflightBytes += last.inflightBytes;
        }

        return outBytes > 0l ? (float) inflightBytes / (float) outBytes : 0.0f;
    }

    private float getIncreaseThreshold() {
        return 1.0f;
    }

    private float getDecreaseThreshold() {
        return 0.9f;
    }


    private float getInflightThreshold() {
        return 1.0f;
    }

    /**
     * At least 1.0 gives +50. At most 0.6 gives -200, below 0.75 gives -100, and up to 0.9 gives
     * -50. Between 0.9 and 1.0 the step is 0.
     */
    private int bitrateStep(float outRate) {
        int step = 0;
        if (outRate >= getIncreaseThreshold()) {
            step = 50;
        } else if (outRate <= getDecreaseThreshold()) {
            if (outRate <= 0.6) {
                step = -200;
            } else if (outRate < 0.75) {
                step = -100;
            } else {
                step = -50;
            }
        }

        return step;
    }

    public int update(QosSnapshot qos, long inflightBytes) {

        synchronized (this) {
            if (!advanceState(qos)) {
                return currentBitrate;
            }

            Sample current = new Sample(qos.getOutgoingBytes(), qos.getDroppedBytes(), qos.getTotalBytes(), inflightBytes);
            records.addLast(current);
            if (records.size() > 3) {
                records.removeFirst();
            }

            // With fewer than three samples, as right after setBitrate, no decision is made yet.
            if (records.size() < 3) {
                return currentBitrate;
            }

            float outRate = computeOutRate(records);

            if (outRate >= getIncreaseThreshold() && computeInflightRatio(records) < getInflightThreshold()) {

                long waitingBytes = sumWaitingBytes(records);
                // Steps are added to targetBitrate, which only the constructor and setBitrate set.
                int nextBitrate = targetBitrate + bitrateStep(outRate);
                nextBitrate = Math.min(nextBitrate, bitrateRange.second);

                // A step that clamps to no change, or any waiting bytes, sends the adapter back to
                // state 1.
                if (nextBitrate != targetBitrate && waitingBytes == 0) {

                    // The first qualifying update only records outRate in state 2. The next one
                    // applies the change if that recorded rate was also at least 1.0.
                    if (state == 2) {
                        if (referenceRate >= getIncreaseThreshold()) {
                            currentBitrate = nextBitrate;
                            state = 3;
                            nextDeadline = nowMillis() + 2000;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                        referenceRate = outRate;
                    }
                } else {
                    state = 1;
                }
            } else if (outRate <= getDecreaseThreshold()) {

                int nextBitrate = targetBitrate + bitrateStep(outRate);
                nextBitrate = Math.max(nextBitrate, bitrateRange.first);
                if (nextBitrate != targetBitrate) {

                    if (state == 2) {
                        if (referenceRate <= getDecreaseThreshold()) {
                            currentBitrate = nextBitrate;
                            state = 3;
                            nextDeadline = nowMillis() + 2000;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                        referenceRate = outRate;
                    }
                }
            } else {
                // An outRate between 0.9 and 1.0, or a high in-flight ratio, cancels any pending
                // change.
                state = 1;
            }
        }

        return currentBitrate;
    }

    /**
     * Resets both bitrates and empties the window, so three fresh updates must come before the
     * next decision.
     */
    public void setBitrate(int bitrate) {
        synchronized (this) {
            targetBitrate = bitrate;
            currentBitrate = bitrate;
            records.clear();
        }
    }

    private class Sample {

        public Sample(long outBytes, long droppedBytes, long totalBytes, long inflight) {
            this.outBytes = outBytes;
            this.dropBytes = droppedBytes;
            this.totalBytes = totalBytes;
            this.inflightBytes = inflight;
        }

        public long outBytes;
        public long dropBytes;
        public long totalBytes;
        public long inflightBytes;
    }
}

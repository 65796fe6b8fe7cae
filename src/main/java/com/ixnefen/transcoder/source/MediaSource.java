/*
 * Base class for transcoder inputs. Each instance gets a process-wide numeric id at construction
 * and keeps its mode, type and source format as fixed fields. It tracks attached sinks by their
 * ids and encoders by reference. Subclasses supply start, stop and destroy.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaSource {
  private static int sId = 0;
  protected final int mType;
  protected final int mMode;
  protected final int mId;
  protected final TranscoderConfigV2.SourceFormat mSourceFormat;
  /**
   * Sinks are tracked by their getId value, not by reference, and the same id may be added more
   * than once.
   */
  protected final List<Integer> mSinks = new ArrayList<>();
  protected final List<MediaEncoder> mEncoders = new ArrayList<>();

  public MediaSource(int mode, int type, TranscoderConfigV2.SourceFormat sourceFormat) {
    mType = type;
    mMode = mode;
    mSourceFormat = sourceFormat;
    mId = allocId();
  }

  /**
   * Synchronized so sources built on different threads never share an id; the first id is 1, then
   * 2 and upward.
   */
  private static synchronized int allocId() {
    sId++;
    return sId;
  }

  public abstract int start();

  public abstract void stop();

  public abstract void destroy();

  public int getType() {
    return mType;
  }

  public int getMode() {
    return mMode;
  }

  public int getId() {
    return mId;
  }

  public void addSink(MediaSink sink) {
    mSinks.add(sink.getId());
  }

  /**
   * The sink must have been added before. If it was added twice, only the first entry goes. If it
   * is absent, indexOf gives -1 and remove(int) throws IndexOutOfBoundsException.
   */
  public void removeSink(MediaSink sink) {
    int index = mSinks.indexOf(sink.getId());
    mSinks.remove(index);
  }

  public void addEncoder(MediaEncoder encoder) {
    // Guarded by the list's own monitor, so adds and removes from different threads do not
    // interleave.
    synchronized (mEncoders) {
      mEncoders.add(encoder);
    }
  }

  public boolean removeEncoder(MediaEncoder encoder) {
    synchronized (mEncoders) {
      mEncoders.remove(encoder);
      return false;
    }
  }

  public TranscoderConfigV2.SourceFormat getSourceFormat() {
    return mSourceFormat;
  }

  @Override
  public String toString() {
    return "MediaSource{" +
        "mMode=" + LogUtil.tcsMode(mMode) +
        ", mType=" + LogUtil.mediaType(mType) +
        ", mId=" + mId +
        '}';
  }

  public interface DataListener {
    void onStatus(int status);
    void onData(byte[] data, int size, long pts, long dts, boolean isAudio);
  }
}

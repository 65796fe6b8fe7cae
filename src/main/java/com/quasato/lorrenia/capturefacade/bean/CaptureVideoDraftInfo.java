/*
 * Parcelable record describing a video draft: path, optional duration in milliseconds, width and
 * height, optional capture draft id, cover path and the fromCapture flag. writeToParcel writes the
 * seven fields in one fixed order, and the Parcel constructor reads them back in that same order.
 * The two Long fields go through writeValue so that null survives, and any change on one side must
 * be mirrored on the other. CREATOR rebuilds instances from a Parcel, and equals, hashCode and
 * toString cover all seven fields.
 */
package com.quasato.lorrenia.capturefacade.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.extensions.ParcelExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureVideoDraftInfo implements Parcelable {
  private String videoPath;
  /**
   * Boxed and nullable; writeValue and readValue carry a null through the parcel.
   */
  private Long videoDurationInMillis;
  private int videoWith;
  private int videoHeight;
  private Long captureDraftId;
  private String coverPath;
  private boolean fromCapture;

  public final String getVideoPath() {
    return videoPath;
  }

  public final Long getVideoDurationInMillis() {
    return videoDurationInMillis;
  }

  public final int getVideoWith() {
    return videoWith;
  }

  public final int getVideoHeight() {
    return videoHeight;
  }

  public final Long getCaptureDraftId() {
    return captureDraftId;
  }

  public final String getCoverPath() {
    return coverPath;
  }

  public final boolean getFromCapture() {
    return fromCapture;
  }

  public CaptureVideoDraftInfo(String videoPath, Long videoDurationInMillis,
      int videoWith, int videoHeight, Long captureDraftId,
      String coverPath, boolean fromCapture) {
    this.videoPath = videoPath;
    this.videoDurationInMillis = videoDurationInMillis;
    this.videoWith = videoWith;
    this.videoHeight = videoHeight;
    this.captureDraftId = captureDraftId;
    this.coverPath = coverPath;
    this.fromCapture = fromCapture;
  }

  public CaptureVideoDraftInfo(Parcel parcel) {
    // Argument order mirrors writeToParcel: string, value, int, int, value, string, boolean. A
    // value that does not read back as a Long becomes null.
    this(parcel.readString(), toLongOrNull(parcel.readValue(long.class.getClassLoader())),
        parcel.readInt(), parcel.readInt(),
        toLongOrNull(parcel.readValue(long.class.getClassLoader())), parcel.readString(),
        ParcelExtKt.readBoolean(parcel)
    );
  }

  // Keeps the value only when it is a Long, otherwise null.
  private static Long toLongOrNull(Object value) {
    return value instanceof Long ? (Long) value : null;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(this.videoPath);
    parcel.writeValue(this.videoDurationInMillis);
    parcel.writeInt(this.videoWith);
    parcel.writeInt(this.videoHeight);
    parcel.writeValue(this.captureDraftId);
    parcel.writeString(this.coverPath);
    // Written with ParcelExtKt.writeBoolean and read with its readBoolean counterpart, so both
    // helpers must agree on the encoding.
    ParcelExtKt.writeBoolean(parcel, this.fromCapture);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof CaptureVideoDraftInfo)) {
        return false;
      } else {
        CaptureVideoDraftInfo that = (CaptureVideoDraftInfo) obj;
        // Matches only when all seven fields are equal, with strings and Longs compared
        // null-safely by Intrinsics.areEqual; the empty statement after the condition lets a match
        // fall through to return true.
        if (Intrinsics.areEqual(this.videoPath, that.videoPath) && Intrinsics.areEqual(
            this.videoDurationInMillis, that.videoDurationInMillis) && this.videoWith == that.videoWith
            && this.videoHeight == that.videoHeight && Intrinsics.areEqual(this.captureDraftId, that.captureDraftId)
            && Intrinsics.areEqual(this.coverPath, that.coverPath) && this.fromCapture == that.fromCapture)
          ;
        else {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    String text = this.videoPath;
    int result = text != null ? text.hashCode() : 0;
    Long number = this.videoDurationInMillis;
    int numberHash = number != null ? number.hashCode() : 0;
    // Same 31-multiplier chain as the other fields. With only videoWith = 2 set and everything
    // else null, 0 or false, this line yields 1922, the next two steps give 59582 and 1847042, and
    // the flag adds 0.
    result = (((result * 31 + numberHash) * 31 + this.videoWith) * 31 + this.videoHeight) * 31;
    number = this.captureDraftId;
    numberHash = number != null ? number.hashCode() : 0;
    result = (result + numberHash) * 31;
    text = this.coverPath;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    boolean flag = this.fromCapture;
    // The boolean contributes 1 when true and 0 when false.
    int flagHash = 1;
    int flagValue = flag ? 1 : 0;
    if (!flag) {
      flagHash = flagValue;
    }

    return result + flagHash;
  }

  @Override
  public String toString() {
    return
        "CaptureVideoDraftInfo(videoPath=" + this.videoPath + ", videoDurationInMillis=" +
            this.videoDurationInMillis + ", videoWith=" + this.videoWith +
            ", videoHeight=" + this.videoHeight + ", captureDraftId=" + this.captureDraftId + ", coverPath=" +
            this.coverPath + ", fromCapture=" + this.fromCapture + ")";
  }

  public static final class CaptureVideoDraftInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
      return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return createArray(size);
    }

    private CaptureVideoDraftInfoCreator() {
    }

    public CaptureVideoDraftInfoCreator(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public CaptureVideoDraftInfo fromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new CaptureVideoDraftInfo(parcel);
    }

    public CaptureVideoDraftInfo[] createArray(int size) {
      return new CaptureVideoDraftInfo[size];
    }
  }

  /**
   * Public static CREATOR that Android uses to rebuild instances from a Parcel.
   */
  public static final CaptureVideoDraftInfoCreator CREATOR = new CaptureVideoDraftInfoCreator(null);
}

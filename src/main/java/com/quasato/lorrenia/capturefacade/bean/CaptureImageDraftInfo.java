/*
 * Parcelable record describing an image draft: its image path, an album image path and an optional
 * capture draft id. writeToParcel and the Parcel constructor must keep the same field order:
 * string, string, then a boxed Long written with writeValue. CREATOR rebuilds instances through
 * that constructor. equals and hashCode compare all three fields and treat two nulls as equal.
 */
package com.quasato.lorrenia.capturefacade.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureImageDraftInfo implements Parcelable {
  private String imagePath;
  private final String albumImagePath;
  private Long captureDraftId;

  public final String getImagePath() {
    return imagePath;
  }

  public final String getAlbumImagePath() {
    return albumImagePath;
  }

  public final Long getCaptureDraftId() {
    return captureDraftId;
  }

  public CaptureImageDraftInfo(String imagePath, String albumImagePath,
      Long captureDraftId) {
    this.imagePath = imagePath;
    this.albumImagePath = albumImagePath;
    this.captureDraftId = captureDraftId;
  }

  public CaptureImageDraftInfo(Parcel parcel) {
    // Reads in the order writeToParcel writes; long.class.getClassLoader() is null for a primitive
    // type, and the value read is kept only if it comes back as a Long.
    this(parcel.readString(), parcel.readString(), toLongOrNull(parcel.readValue(long.class.getClassLoader())));
  }

  // Keeps the value only when it is a Long, otherwise null.
  private static Long toLongOrNull(Object value) {
    return value instanceof Long ? (Long) value : null;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(this.imagePath);
    parcel.writeString(this.albumImagePath);
    // writeValue rather than writeLong, so a null draft id survives the round trip.
    parcel.writeValue(this.captureDraftId);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof CaptureImageDraftInfo)) {
        return false;
      } else {
        CaptureImageDraftInfo that = (CaptureImageDraftInfo) obj;
        if (!Intrinsics.areEqual(this.imagePath, that.imagePath) || !Intrinsics.areEqual(this.albumImagePath,
            that.albumImagePath) || !Intrinsics.areEqual(
            this.captureDraftId, that.captureDraftId)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    String text = this.imagePath;
    // Standard 31-multiplier chain: with imagePath and albumImagePath null and draft id 5L, the
    // hash is (0*31+0)*31+5 = 5.
    int result = (text != null ? text.hashCode() : 0) * 31;
    text = this.albumImagePath;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    Long draftId = this.captureDraftId;
    return result + (draftId != null ? draftId.hashCode() : 0);
  }

  @Override
  public String toString() {
    return
        "CaptureImageDraftInfo(imagePath=" + this.imagePath + ", albumImagePath=" + this.albumImagePath +
            ", captureDraftId=" + this.captureDraftId + ")";
  }

  public static final class CaptureImageDraftInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
      return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return createArray(size);
    }

    private CaptureImageDraftInfoCreator() {
    }

    public CaptureImageDraftInfoCreator(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public CaptureImageDraftInfo fromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new CaptureImageDraftInfo(parcel);
    }

    public CaptureImageDraftInfo[] createArray(int size) {
      return new CaptureImageDraftInfo[size];
    }
  }

  /**
   * Android looks up this public static CREATOR field when unparcelling; the marker argument is
   * simply null.
   */
  public static final CaptureImageDraftInfoCreator CREATOR = new CaptureImageDraftInfoCreator(null);
}

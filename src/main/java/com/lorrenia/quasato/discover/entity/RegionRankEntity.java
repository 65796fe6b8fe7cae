/*
 * A chart entity over Recordings items, parcelled as seven strings plus a typed list that sits
 * between coverUrl and moreUrl. The Parcel constructor reads in writeToParcel's order. CREATOR is
 * a raw Parcelable.Creator whose overridden methods hand off to the typed parseParcel and arrayOf.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.Recordings;

public final class RegionRankEntity extends ChartEntity<Recordings> {
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(rankId);
    dest.writeString(title);
    dest.writeString(location);
    dest.writeString(period);
    dest.writeString(description);
    dest.writeString(coverUrl);
    // Pairs with createTypedArrayList(Recordings.CREATOR) on the read side; a null list is written
    // as a marker and read back as null.
    dest.writeTypedList(list);
    dest.writeString(moreUrl);
  }

  /**
   * The creator is raw, so createFromParcel returns Object; parseParcel gives the typed result.
   */
  public static final class RegionRankCreator implements Parcelable.Creator {

    /**
     * With a private constructor, CREATOR is the only instance.
     */
    private RegionRankCreator() {
    }

    public RegionRankEntity parseParcel(Parcel parcel) {
      return new RegionRankEntity(parcel);
    }

    public RegionRankEntity[] arrayOf(int size) {
      return new RegionRankEntity[size];
    }

    @Override public Object createFromParcel(Parcel parcel) {
      return parseParcel(parcel);
    }

    @Override public Object[] newArray(int size) {
      return arrayOf(size);
    }
  }

  public RegionRankEntity() {
    super();
  }

  public RegionRankEntity(Parcel parcel) {
    rankId = parcel.readString();
    title = parcel.readString();
    location = parcel.readString();
    period = parcel.readString();
    description = parcel.readString();
    coverUrl = parcel.readString();
    list = parcel.createTypedArrayList(Recordings.CREATOR);
    moreUrl = parcel.readString();
  }

  public static final RegionRankCreator CREATOR = new RegionRankCreator();
}

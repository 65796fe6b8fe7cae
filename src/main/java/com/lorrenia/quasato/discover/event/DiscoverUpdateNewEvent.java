/*
 * An event carrying a name and a code, both fixed after construction and parcelled as two strings.
 * The Parcel constructor hands off to the two-argument constructor. The no-argument constructor
 * yields empty strings rather than nulls.
 */
package com.lorrenia.quasato.discover.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class DiscoverUpdateNewEvent implements Parcelable {
  private String name;

  private String code;

  public final String getName() {
    return name;
  }

  public final String getCode() {
    return code;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(name);
    parcel.writeString(code);
  }

  /**
   * Raw creator: the overridden methods return Object and hand off to the typed parseParcel and
   * arrayOf.
   */
  public static final class DiscoverUpdateNewEventCreator implements Parcelable.Creator {

    private DiscoverUpdateNewEventCreator() {
    }

    public DiscoverUpdateNewEvent parseParcel(Parcel parcel) {
      return new DiscoverUpdateNewEvent(parcel);
    }

    public DiscoverUpdateNewEvent[] arrayOf(int size) {
      return new DiscoverUpdateNewEvent[size];
    }

    @Override public Object createFromParcel(Parcel parcel) {
      return parseParcel(parcel);
    }

    @Override public Object[] newArray(int size) {
      return arrayOf(size);
    }
  }

  public DiscoverUpdateNewEvent(String name, String code) {
    super();
    this.name = name;
    this.code = code;
  }

  public DiscoverUpdateNewEvent(Parcel parcel) {
    // Java evaluates arguments left to right, so the first read becomes name and the second code,
    // matching writeToParcel.
    this(parcel.readString(), parcel.readString());
  }

  public DiscoverUpdateNewEvent() {
    this("", "");
  }

  public static final DiscoverUpdateNewEventCreator CREATOR = new DiscoverUpdateNewEventCreator();
}

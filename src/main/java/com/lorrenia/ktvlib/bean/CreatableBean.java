/*
 * Carries whether a room can be created and its coin cost, filled by Gson from can_create and
 * coin_cost (no alternate keys) and passed between components as a Parcelable whose parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreatableBean implements Parcelable {

  public static final Companion Companion = new Companion(null);
  public static final Parcelable.Creator<CreatableBean> CREATOR = new Parcelable.Creator<CreatableBean>() {

    @Override
    public CreatableBean createFromParcel(Parcel parcel) {
      return new CreatableBean(parcel);
    }

    @Override
    public CreatableBean[] newArray(int size) {
      return new CreatableBean[size];
    }
  };
  @SerializedName("can_create")
  public boolean canCreate;
  @SerializedName(value = "coin_cost", alternate = {})
  public int coinCost;

  public CreatableBean() {
  }

  public CreatableBean(Parcel parcel) {
    this();
    // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back as
    // true.
    this.canCreate = parcel.readByte() != ((byte) 0);
    this.coinCost = parcel.readInt();
  }


  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeByte(this.canCreate ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.coinCost);
  }

  @Override
  public int describeContents() {
    return 0;
  }


  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

/*
 * Holds one post tab entry read from JSON by Gson, with each field bound to a JSON key by
 * SerializedName. It is Parcelable so that it can travel inside a PostTabEntity. writeToParcel
 * writes the five strings in field order, and the Parcel constructor reads them back in that same
 * order, so the two must always change together.
 */
package com.lorrenia.quasato.sing.postab;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PostTabBean implements Parcelable {
   public static final class Companion {
       private Companion() {
       }

       public Companion(DefaultConstructorMarker constructorMarker) {
           this();
       }
   }

   public static final Companion COMPANION = new Companion(null);

   public static final Parcelable.Creator<PostTabBean> CREATOR = new Parcelable.Creator<PostTabBean>() {
      @Override
      public PostTabBean createFromParcel(Parcel source) {
         return new PostTabBean(source);
      }

      @Override
      public PostTabBean[] newArray(int size) {
         return new PostTabBean[size];
      }
   };
   @SerializedName("name")
   public String tabName;
   @SerializedName("url")
   public String tabLink;
   @SerializedName("icon")
   public String tabIcon;
   @SerializedName("introduction")
   public String introduction;
   @SerializedName("log_name")
   public String logName;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This write order must match the read order in the Parcel constructor, or values would end
      // up in the wrong fields.
      dest.writeString(this.tabName);
      dest.writeString(this.tabLink);
      dest.writeString(this.tabIcon);
      dest.writeString(this.introduction);
      dest.writeString(this.logName);
   }

   public PostTabBean(String tabName, String tabLink, String tabIcon, String introduction, String logName) {
      this.tabName = tabName;
      this.tabLink = tabLink;
      this.tabIcon = tabIcon;
      this.introduction = introduction;
      this.logName = logName;
   }

   // Uses "" for every argument whose bit is set in mask
   public PostTabBean(String tabName, String tabLink, String tabIcon, String introduction, String logName, int mask, DefaultConstructorMarker marker) {
      // Example: mask 5 has bits 1 and 4 set, so tabName and tabIcon become "" while the other
      // three arguments are kept.
      this((mask & 1) != 0 ? "" : tabName, (mask & 2) != 0 ? "" : tabLink, (mask & 4) != 0 ? "" : tabIcon,
              (mask & 8) != 0 ? "" : introduction, (mask & 0x10) != 0 ? "" : logName);
   }

   public PostTabBean() {
      // Mask 31 sets all five bits, so a bean built with no arguments has "" in every field rather
      // than null.
      this(null, null, null, null, null, 31, null);
   }

   public PostTabBean(Parcel in) {
      // Java evaluates arguments from left to right, so the five reads happen in the same order as
      // writeToParcel.
      this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
   }

}

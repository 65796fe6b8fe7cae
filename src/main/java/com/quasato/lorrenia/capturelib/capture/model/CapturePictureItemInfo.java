/*
 * Pairs an origin picture path with an output picture path and carries both across a Parcel.
 * Instances come from CaptureInfo.CREATOR.addPictureItem, which passes the paths built by
 * createPictureOriginPath and createPicturePath.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CapturePictureItemInfo implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    private String originPath;
    private String outputPath;

    public static final class Creator implements android.os.Parcelable.Creator {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CapturePictureItemInfo parseParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new CapturePictureItemInfo(parcel);
        }

        public CapturePictureItemInfo[] createArray(int size) {
            return new CapturePictureItemInfo[size];
        }
    }

    public final String getOriginPath() {
        return this.originPath;
    }

    public final String getOutputPath() {
        return this.outputPath;
    }

    /**
     * Either path may be null, because the create methods return null when the directory can't be
     * ensured; Parcel.writeString and readString both carry null.
     */
    public CapturePictureItemInfo(String originPath, String outputPath) {
        this.originPath = originPath;
        this.outputPath = outputPath;
    }

    public CapturePictureItemInfo(Parcel parcel) {
        // Reads originPath and then outputPath, the argument order matching writeToParcel.
        this(parcel.readString(), parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.originPath);
        parcel.writeString(this.outputPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds a gateway host and port, filled by Gson from the host and port keys and parceled as a
 * string followed by an int.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GatewayBean implements Parcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<GatewayBean> CREATOR = new Parcelable.Creator<GatewayBean>() {

        @Override
        public GatewayBean createFromParcel(Parcel source) {
            return new GatewayBean(source);
        }

        @Override
        public GatewayBean[] newArray(int size) {
            return new GatewayBean[size];
        }
    };
    @SerializedName("host")
    public String host;
    @SerializedName("port")
    public int port;

    /**
     * The only constructor reads from a parcel; host must be read before port to match
     * writeToParcel, and a host written as null comes back as null.
     */
    public GatewayBean(Parcel src) {
        this.host = src.readString();
        this.port = src.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeInt(this.port);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Wraps a single GatewayBean, parsed from the "gateway" key, so that it can travel inside a
 * Parcel.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class KTVGatewayBean implements Parcelable {
    @SerializedName("gateway")
    public GatewayBean gateway;

    public KTVGatewayBean() {
    }

    public KTVGatewayBean(Parcel parcel) {
        this();
        // readParcelable needs GatewayBean's class loader to resolve the class name that
        // writeParcelable stored; a gateway written as null reads back as null.
        this.gateway = (GatewayBean) parcel.readParcelable(GatewayBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.gateway, flags);
    }

    public static final KTVGatewayBeanCreator CREATOR = new KTVGatewayBeanCreator();

    public static final class KTVGatewayBeanCreator implements Creator<KTVGatewayBean> {
        private KTVGatewayBeanCreator() {
        }

        @Override
        public KTVGatewayBean createFromParcel(Parcel parcel) {
            return new KTVGatewayBean(parcel);
        }

        @Override
        public KTVGatewayBean[] newArray(int size) {
            return new KTVGatewayBean[size];
        }
    }
}

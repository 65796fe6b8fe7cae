/*
 * Holds the bottom-bar settings: two visibility switches and an image string, filled by Gson or
 * read from a parcel. writeToParcel and the Parcel constructor share the order switchVisibleIndex,
 * switchVisibleDetail, imgIndex.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 底部nv的配置
 */
public final class NvConfigBean implements Parcelable {

    public static final NvConfigBeanCreator CREATOR = new NvConfigBeanCreator();

    public NvConfigBean() {
    }

    /**
     * As a primitive, this switch and the detail switch are false when the JSON has no matching
     * key.
     */
    @SerializedName("switch_visible_index")
    private boolean switchVisibleIndex; //底部nv里index的开关
    public final boolean getSwitchVisibleIndex() {
        return this.switchVisibleIndex;
    }
    public final void setSwitchVisibleIndex(boolean switchVisibleIndex) {
        this.switchVisibleIndex = switchVisibleIndex;
    }


    @SerializedName("switch_visible_detail")
    private boolean switchVisibleDetail; //底部nv里detail的开关
    public final boolean getSwitchVisibleDetail() {
        return this.switchVisibleDetail;
    }
    public final void setSwitchVisibleDetail(boolean switchVisibleDetail) {
        this.switchVisibleDetail = switchVisibleDetail;
    }


    @SerializedName("img_index")
    private String imgIndex; //底部nv里index的图片
    public final String getImgIndex() {
        return this.imgIndex;
    }
    public final void setImgIndex(String imgIndex) {
        this.imgIndex = imgIndex;
    }



    public  NvConfigBean(Parcel parcel) {
        this();
        // Each boolean travels as one byte, and any non-zero byte reads as true, so only 0 gives
        // false.
        this.switchVisibleIndex = parcel.readByte() != (byte) 0;
        this.switchVisibleDetail = parcel.readByte() != (byte) 0;
        this.imgIndex = parcel.readString();
    }






    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 1 for true and 0 for false to match the byte check in the Parcel constructor. The
        // three writes must stay in the same order as the reads.
        parcel.writeByte(this.switchVisibleIndex ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.switchVisibleDetail ? (byte) 1 : (byte) 0);
        parcel.writeString(this.imgIndex);

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final class NvConfigBeanCreator implements Creator<NvConfigBean> {
        private NvConfigBeanCreator() {
        }

        @Override
        public NvConfigBean createFromParcel(Parcel parcel) {
            return new NvConfigBean(parcel);
        }

        @Override
        public NvConfigBean[] newArray(int size) {
            return new NvConfigBean[size];
        }
    }
}

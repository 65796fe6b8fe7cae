/*
 * Holds a decoration's type and id. The values are filled either from a RoomMessages.RangeInfo
 * message or from a Parcel, and are written back to a Parcel in the same two-int order.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.chorus.RoomMessages;

public class DecoInfo implements Parcelable, Cloneable {

    public int decoType;
    public int decoId;

    /**
     * Takes decoType from the message's min value and decoId from its max value, then returns this
     * so the call can be chained after the constructor.
     */
    public DecoInfo parseProto(RoomMessages.RangeInfo decoInfoProto) {
        decoType = decoInfoProto.getMin();
        decoId = decoInfoProto.getMax();
        return this;
    }

    public DecoInfo() {
    }

    /**
     * Reads the two ints in the order writeToParcel writes them; swapping either side would swap
     * type and id on the receiving end.
     */
    protected DecoInfo(Parcel in) {
        this.decoType = in.readInt();
        this.decoId = in.readInt();
    }

    public static final Creator<DecoInfo> CREATOR = new Creator<DecoInfo>() {
        @Override
        public DecoInfo createFromParcel(Parcel source) {
            return new DecoInfo(source);
        }

        @Override
        public DecoInfo[] newArray(int size) {
            return new DecoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.decoType);
        dest.writeInt(this.decoId);
    }
}

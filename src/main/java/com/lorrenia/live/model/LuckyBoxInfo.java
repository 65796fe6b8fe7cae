/*
 * Holds a lucky-box id, a rebate value and the source type of the gift, filled either from a
 * SeatIndex protobuf message or from a Parcel. parseProto maps the message's index and section
 * onto boxId and rebate and returns the same instance, leaving sourceType untouched. writeToParcel
 * and the Parcel constructor move the three ints in the order boxId, rebate, sourceType.
 */
package com.lorrenia.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.chorus.SeatProtos;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint("ParcelCreator")
public final class LuckyBoxInfo implements Parcelable {
    /**
     * -1 marks a box id or rebate that has not been filled in yet.
     */
    private int boxId = -1;
    private int rebate = -1;
    /**
     * 1=普通礼物；2=道具
     */
    private int sourceType = NORMAL_GIFT_TYPE;
    public static final Companion Companion = new Companion(null);
    public static final int NORMAL_GIFT_TYPE = 1;
    public static final int PROP_GIFT_TYPE = 2;
    public static final Parcelable.Creator<LuckyBoxInfo> CREATOR = new CREATOR();

    public LuckyBoxInfo() {

    }

    public final int getBoxId() {
        return this.boxId;
    }

    public final void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public final int getRebate() {
        return this.rebate;
    }

    public final void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * this() runs first so the field defaults apply, then each field is overwritten from the
     * parcel in write order.
     */
    public LuckyBoxInfo(Parcel parcel) {
        this();
        this.boxId = parcel.readInt();
        this.rebate = parcel.readInt();
        this.sourceType = parcel.readInt();
    }

    /**
     * Mutates and returns this, so new LuckyBoxInfo().parseProto(msg) works as one expression.
     * sourceType keeps its previous value, which is NORMAL_GIFT_TYPE on a fresh object.
     */
    public final LuckyBoxInfo parseProto(SeatProtos.SeatIndex luckyBoxInfo) {
        this.boxId = luckyBoxInfo.getIndex();
        this.rebate = luckyBoxInfo.getSection();
        return this;
    }

    /**
     * sourceType is left out of the text.
     */
    public String toString() {
        return "LuckyBoxInfo(boxId=" + this.boxId + ", rebate=" + this.rebate + ")";
    }


    /**
     * The order must match the Parcel constructor: boxId, rebate, then sourceType.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.boxId);
        parcel.writeInt(this.rebate);
        parcel.writeInt(this.sourceType);
    }


    public int describeContents() {
        return 0;
    }


    /**
     * Stateless; INSTANCE is a shared creator, and the static CREATOR field holds another.
     */
    public static final class CREATOR implements Parcelable.Creator<LuckyBoxInfo> {
        public static final CREATOR INSTANCE = new CREATOR();

        private CREATOR() {
        }

        public LuckyBoxInfo createFromParcel(Parcel parcel) {
            return new LuckyBoxInfo(parcel);
        }


        public LuckyBoxInfo[] newArray(int size) {
            return new LuckyBoxInfo[size];
        }
    }

    /**
     * Holds no members and is reachable only through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

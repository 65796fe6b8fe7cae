package com.lorrenia.quasato.share.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.share.model.ShareType;

/**
 * One channel in a share panel: its channel id, name and icon.
 */
public class ShareItemModel implements Parcelable {
    public final int typeId;
    public final String name;
    public final int icon;

    public ShareItemModel(int typeId, String name, int icon) {
        this.typeId = typeId;
        this.name = name;
        this.icon = icon;
    }

    /**
     * The channel's name in logs, e.g. "whatsapp".
     */
    public String getLogName() {
        ShareType type = ShareType.of(typeId);
        return type == null ? String.valueOf(typeId) : type.name().substring("TYPE_".length()).toLowerCase();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeString(name);
        dest.writeInt(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareItemModel> CREATOR = new Creator<ShareItemModel>() {
        @Override
        public ShareItemModel createFromParcel(Parcel in) {
            return new ShareItemModel(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public ShareItemModel[] newArray(int size) {
            return new ShareItemModel[size];
        }
    };
}

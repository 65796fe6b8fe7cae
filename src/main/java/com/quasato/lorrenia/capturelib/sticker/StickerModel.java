package com.quasato.lorrenia.capturelib.sticker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker put on a video's cover: its index in the sticker list, handed back by the cover page.
 */
public final class StickerModel implements Parcelable {
    public static final Creator<StickerModel> CREATOR = new Creator<StickerModel>() {
        @Override
        public StickerModel createFromParcel(Parcel in) {
            return new StickerModel(in.readInt());
        }

        @Override
        public StickerModel[] newArray(int size) {
            return new StickerModel[size];
        }
    };

    private final int index;

    public StickerModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

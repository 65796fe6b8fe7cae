/*
 * Models one published picture as Gson maps it: counters, like and favourite flags, size,
 * visibility, comment state and attached Category tags, all passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor use their own field order rather than the
 * declaration order, and the two must stay in step. The categories travel as a nested typed list
 * through Category.CREATOR.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PictureModel implements Parcelable {

    public static final PictureModelCreator CREATOR = new PictureModelCreator();

    @SerializedName(value = "categories")
    public List<Category> categories = new ArrayList();

    /**
     * transient keeps this derived text out of Gson, and it is not parcelled either, so it stays
     * null after a parcel round trip until it is rebuilt from pictureDesc.
     */
    public transient CharSequence pictureDescSpannable;

    /**
     * A value of 1 means comments are open; isCommentOpen and setCommentOpen read and write this
     * value.
     */
    @SerializedName(value = "comment_status")
    public int commentStatus;

    @SerializedName(value = "comment_num")
    public int commentCount;

    private boolean isCommentOpen;

    @SerializedName(value = "display_num")
    public int viewCount;

    @SerializedName(value = "share_num")
    public int shareCount;

    @SerializedName(value = "is_favored")
    public boolean isFavored;

    @SerializedName(value = "is_liked")
    public boolean isLiked;

    @SerializedName(value = "image_id")
    public String id;

    @SerializedName(value = "user_id")
    public String authorId;

    @SerializedName(value = "url")
    public String pictureUrl;

    @SerializedName(value = "web_url")
    public String linkUrl;

    @SerializedName(value = "desc")
    public String pictureDesc;

    @SerializedName(value = "like_num")
    public int likeNum;

    @SerializedName(value = "width")
    public int width;

    @SerializedName(value = "height")
    public int height;

    @SerializedName(value = "is_public")
    public boolean isPublic;

    public static final class PictureModelCreator implements Creator<PictureModel> {
        private PictureModelCreator() {
        }

        @Override
        public PictureModel createFromParcel(Parcel parcel) {
            return new PictureModel(parcel);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    }

    public PictureModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean isCommentOpen() {
        // Reads commentStatus rather than the isCommentOpen field, so the JSON value decides the
        // result; any status other than 1, such as 0 or 2, counts as closed.
        return commentStatus == 1;
    }


    /**
     * Keeps the private flag and commentStatus in step by writing 1 or 0, so the getter and the
     * parcelled commentStatus agree.
     */
    public final void setCommentOpen(boolean value) {
        isCommentOpen = value;
        commentStatus = value ? 1 : 0;
    }

    public PictureModel(Parcel parcel) {
        this();
        id = parcel.readString();
        authorId = parcel.readString();
        pictureUrl = parcel.readString();
        linkUrl = parcel.readString();
        pictureDesc = parcel.readString();
        likeNum = parcel.readInt();
        width = parcel.readInt();
        height = parcel.readInt();
        isPublic = parcel.readByte() != 0;
        commentStatus = parcel.readInt();
        isFavored = parcel.readByte() != 0;
        isLiked = parcel.readByte() != 0;
        commentCount = parcel.readInt();
        viewCount = parcel.readInt();
        shareCount = parcel.readInt();
        // Null when the writer's categories list was null, which replaces the empty-list default
        // set at declaration.
        ArrayList categoryList = parcel.createTypedArrayList(Category.CREATOR);
        categories = categoryList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int i = 1;
        parcel.writeString(id);
        parcel.writeString(authorId);
        parcel.writeString(pictureUrl);
        parcel.writeString(linkUrl);
        parcel.writeString(pictureDesc);
        parcel.writeInt(likeNum);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeByte(isPublic ? (byte) 1 : (byte) 0);
        parcel.writeInt(commentStatus);
        parcel.writeByte(isFavored ? (byte) 1 : (byte) 0);
        // i starts at 1 and drops to 0 when isLiked is false, which gives the same 1/0 byte
        // encoding as the neighbouring flags.
        if (!isLiked) {
            i = 0;
        }
        parcel.writeByte((byte) i);
        parcel.writeInt(commentCount);
        parcel.writeInt(viewCount);
        parcel.writeInt(shareCount);
        parcel.writeTypedList(categories);
    }
}

/*
 * Carries a page of album photos from the server: the photo count under "total" and the list under
 * either "photos" or "photo_list". Each UserAlbumPhoto has server ids plus local-only data, namely
 * a database row id, a file path and an upload flag. A photo can be stored as a PhotoLocal whose
 * JSON column holds the whole photo, and restored from one. Equality follows the server photo id
 * when both sides have one, and otherwise the local row id.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.PhotoLocal;

import java.util.List;

/**
 * 专辑的bean
 */

public class UserAlbum extends BaseResponseBean {

    @SerializedName("total")
    public int totalNum;

    /**
     * Gson accepts either key name; if both appear, the one processed last wins, and the list is
     * null when neither is present.
     */
    @SerializedName(value = "photos", alternate = "photo_list")
    public List<UserAlbumPhoto> photos;

    public boolean hasPhotos() {
        return photos != null && photos.size() > 0;
    }

    public static class UserAlbumPhoto implements Parcelable {
        /**
         * -1 marks a photo without a server id, just as rowId uses -1 for a photo with no local
         * row; equals and hashCode rely on both sentinels.
         */
        @SerializedName("photo_id")
        public long photoId = -1;
        @SerializedName("cloud_url")
        public String cloudUrl;
        @SerializedName("recording_id")
        public String recordingId;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("album_id")
        public String albumId;

        /**
         * rowId, localPath and uploaded are not parcelled, so a photo rebuilt from a parcel gets
         * them back as -1, null and true through these initializers.
         */
        public long rowId = -1l;
        public String localPath;
        public boolean uploaded = true;

        public UserAlbumPhoto() {
        }

        protected UserAlbumPhoto(Parcel in) {
            this.photoId = in.readLong();
            this.cloudUrl = in.readString();
            this.recordingId = in.readString();
            this.userId = in.readString();
            this.albumId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.photoId);
            dest.writeString(this.cloudUrl);
            dest.writeString(this.recordingId);
            dest.writeString(this.userId);
            dest.writeString(this.albumId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserAlbumPhoto> CREATOR = new Creator<UserAlbumPhoto>() {
            @Override
            public UserAlbumPhoto createFromParcel(Parcel in) {
                return new UserAlbumPhoto(in);
            }

            @Override
            public UserAlbumPhoto[] newArray(int size) {
                return new UserAlbumPhoto[size];
            }
        };

        /**
         * Compares server ids only when both are set, and otherwise row ids only when both are
         * set. For example, photoId 5 with rowId 2 against photoId -1 with rowId 2 skips the first
         * branch and is equal by row id. An argument that is not a UserAlbumPhoto, null included,
         * goes to Object.equals.
         */
        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if (obj != null && obj instanceof UserAlbumPhoto) {
                UserAlbumPhoto another = (UserAlbumPhoto) obj;
                if (photoId != -1 && another.photoId != -1) {
                    isEqual = photoId == another.photoId;
                } else if (rowId != -1 && another.rowId != -1) {
                    isEqual = another.rowId == rowId;
                }
            } else {
                isEqual = super.equals(obj);
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            // equals can link photos through a shared photoId or rowId, so any photo with an id shares one hash.
            return photoId != -1 || rowId != -1 ? 0 : super.hashCode();
        }

        public PhotoLocal toAlbumPhotoLocal() {
            PhotoLocal local = new PhotoLocal();
            updateAlbumPhotoLocal(local);
            return local;
        }

        /**
         * Fills the PhotoLocal columns and stores this whole photo as JSON. The row id is not
         * written here; fromAlbumPhotoLocal takes it back from the PhotoLocal itself.
         */
        public void updateAlbumPhotoLocal(PhotoLocal photoLocal) {
            photoLocal.setPhotoId(photoId);
            photoLocal.setLocalPath(localPath);
            photoLocal.setUserId(userId);
            photoLocal.setUploaded(uploaded);
            photoLocal.setPhotoJson(JsonUtils.toJson(this));
        }

        /**
         * Returns null for a null PhotoLocal or when JsonUtils.fromJson returns null. Otherwise
         * the row id from the PhotoLocal overwrites whatever the stored JSON held.
         */
        public static UserAlbumPhoto fromAlbumPhotoLocal(PhotoLocal photoLocal) {
            if (photoLocal == null) return null;
            UserAlbumPhoto localPhoto = JsonUtils.fromJson(photoLocal.getPhotoJson(), UserAlbumPhoto.class);
            if (localPhoto != null) {
                localPhoto.rowId = photoLocal.getRowId();
            }
            return localPhoto;
        }
    }
}

/*
 * Parcelable wrapper around a list of PostTabBean, the entity that LibraryListMapper produces for
 * POSTS sections. Only the list is written, and the Parcel constructor rebuilds it through
 * PostTabBean.CREATOR, so each bean's own parcel format is reused.
 */
package com.lorrenia.quasato.sing.postab;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.entity.SubListEntity;

public class PostTabEntity extends SubListEntity<PostTabBean>{
    public static final Parcelable.Creator<PostTabEntity> CREATOR = new Parcelable.Creator<PostTabEntity>() {

        @Override
        public PostTabEntity createFromParcel(Parcel source) {
            return new PostTabEntity(source);
        }

        @Override
        public PostTabEntity[] newArray(int size) {
            return new PostTabEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as null, and createTypedArrayList then reads it back
        // as null.
        dest.writeTypedList(this.list);
    }

    public PostTabEntity() {
    }

    protected PostTabEntity(Parcel in) {
        this.list = in.createTypedArrayList(PostTabBean.CREATOR);
    }
}

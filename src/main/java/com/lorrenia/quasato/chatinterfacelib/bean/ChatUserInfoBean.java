/*
 * Carries a chat user's id, name and portrait Uri across a Parcel: writeToParcel writes the three
 * fields, and CREATOR rebuilds the bean through the protected Parcel constructor, which reads them
 * back in the same order.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ChatUserInfoBean implements Parcelable {

    public String id;
    public String name;
    public Uri portraitUri;

    public ChatUserInfoBean(String id, String name, Uri uri) {
        this.id = id;
        this.name = name;
        this.portraitUri = uri;
    }

    /**
     * Reads id, name, then portraitUri, the order writeToParcel writes them; reordering one side
     * without the other shifts every value into the wrong field.
     */
    protected ChatUserInfoBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Uri's class loader lets the Parcel instantiate the stored Uri object.
        this.portraitUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.portraitUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatUserInfoBean> CREATOR =
        new Parcelable.Creator<ChatUserInfoBean>() {
            @Override
            public ChatUserInfoBean createFromParcel(Parcel source) {
                return new ChatUserInfoBean(source);
            }

            @Override
            public ChatUserInfoBean[] newArray(int size) {
                return new ChatUserInfoBean[size];
            }
        };
}

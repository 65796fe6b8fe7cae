/*
 * Carries a chat group's id, name and portrait Uri across a Parcel: writeToParcel writes the three
 * fields, and CREATOR rebuilds the bean through the protected Parcel constructor, which reads them
 * back in the same order.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupInfoBean implements Parcelable {

    public String id;
    public String name;
    public Uri portraitUri;

    public ChatGroupInfoBean(String id, String name, Uri uri) {
        this.id = id;
        this.name = name;
        this.portraitUri = uri;
    }

    /**
     * Reads id, name, then portraitUri, the order writeToParcel writes them; reordering one side
     * without the other shifts every value into the wrong field.
     */
    protected ChatGroupInfoBean(Parcel in) {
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

    public static final Parcelable.Creator<ChatGroupInfoBean> CREATOR =
        new Parcelable.Creator<ChatGroupInfoBean>() {
            @Override
            public ChatGroupInfoBean createFromParcel(Parcel source) {
                return new ChatGroupInfoBean(source);
            }

            @Override
            public ChatGroupInfoBean[] newArray(int size) {
                return new ChatGroupInfoBean[size];
            }
        };
}

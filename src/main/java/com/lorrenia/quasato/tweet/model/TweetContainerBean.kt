/*
 * Wraps a single tweet, parsed from the JSON key sm, together with a container id and type, and
 * makes the three Parcelable. writeToParcel and the Parcel constructor both handle id, type, then
 * tweet, and the tweet is read back through TweetBean's own parcel code, so a null tweet stays
 * null.
 */
package com.lorrenia.quasato.tweet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TweetContainerBean(
        @SerializedName("container_id")
        val containerId: String?,
        @SerializedName("container_type")
        val containerType: String?,
        @SerializedName("sm")
        val tweetBean: TweetBean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TweetBean::class.java.classLoader)) {
    }

    companion object CREATOR : Parcelable.Creator<TweetContainerBean> {
        override fun createFromParcel(parcel: Parcel): TweetContainerBean {
            return TweetContainerBean(parcel)
        }

        override fun newArray(size: Int): Array<TweetContainerBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(containerId)
        parcel.writeString(containerType)
        parcel.writeParcelable(tweetBean, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Carries a data source, its index, a grade and a topic id through JSON, parcels and request
 * parameter maps.
 */
package com.lorrenia.quasato.tweet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TweetTrendLogBean @JvmOverloads constructor(
        @SerializedName("data_source")
        val data_source: String?,
        @SerializedName("data_source_index")
        val index: String?,
        @SerializedName("data_grade")
        val data_grade: Int?,
        @SerializedName("data_topic_id")
        val topicId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data_source)
        parcel.writeString(index)
        // writeValue tags the boxed Int with its type, so a null grade survives the round trip and
        // readValue in the constructor yields null again.
        parcel.writeValue(data_grade)
        parcel.writeString(topicId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TweetTrendLogBean> {
        override fun createFromParcel(parcel: Parcel): TweetTrendLogBean {
            return TweetTrendLogBean(parcel)
        }

        override fun newArray(size: Int): Array<TweetTrendLogBean?> {
            return arrayOfNulls(size)
        }

        /**
         * Puts the four fields into the caller's map and returns that same map; the grade goes
         * under adult_content, not data_grade. With null data all four keys are still set to null,
         * replacing earlier values under them.
         */
        fun toParams(map: MutableMap<String, Any?>, data: TweetTrendLogBean?): MutableMap<String, Any?> {
            map["data_source"] = data?.data_source
            map["data_source_index"] = data?.index
            map["adult_content"] = data?.data_grade
            map["data_topic_id"] = data?.topicId
            return map
        }
    }
}

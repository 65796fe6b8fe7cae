/*
 * Carries one topic's data, filled from JSON through the Gson field names and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the ten
 * values in the same order and with the same types. CREATOR rebuilds instances through that
 * constructor.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicModel(@JvmField @SerializedName("topic_id") val topicId: String?,
                      @JvmField @SerializedName("description") val description: String?,
                      @JvmField @SerializedName("name") val name: String?,
                      @JvmField @SerializedName("origin") val origin: String?,
                      @JvmField @SerializedName("link") val actionUrl: String?,
                      @JvmField @SerializedName("popularity") val popNum: Long,
                      @JvmField @SerializedName("cover_img") val coverUrl: String?,
                      @JvmField @SerializedName("post_num") val hotNum: Int,
                      var page: Int, var pos: Int) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * page and pos are written last, after the JSON-mapped fields, and are read back last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(topicId)
        writeString(description)
        writeString(name)
        writeString(origin)
        writeString(actionUrl)
        writeLong(popNum)
        writeString(coverUrl)
        writeInt(hotNum)
        writeInt(page)
        writeInt(pos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicModel> = object : Parcelable.Creator<TopicModel> {
            override fun createFromParcel(source: Parcel): TopicModel = TopicModel(source)
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<TopicModel?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one tweet as Gson parses it from the JSON keys named in the @SerializedName annotations,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Nested user, media, location,
 * recording and repost objects use their own Parcelable code, and repost recurses into TweetBean
 * itself. Equality and hashing look only at the id and type, so the mutable counters and flags can
 * change without changing how two instances compare.
 */
package com.lorrenia.quasato.tweet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.user.model.UserModel

data class TweetBean(
        @SerializedName("sm_id")
        val tweetId: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("user")
        val user: UserModel?,
        @SerializedName("sm_type")
        val tweetType: String?,
        @SerializedName("comment_status")
        var commentStatus: Int,
        @SerializedName("is_public")
        var isPublic: Boolean,
        @SerializedName("is_favored")
        var isFavored: Boolean,
        @SerializedName("is_liked")
        var isLiked: Boolean,
        @SerializedName("sticky")
        var isTop: Boolean,
        @SerializedName("like_num")
        var likeNum: Int,
        @SerializedName("display_num")
        val displayNum: Int,
        @SerializedName("comment_num")
        var commentNum: Int,
        @SerializedName("share_num")
        var shareNum: Int,
        @SerializedName("repost_num")
        var repostNum: Int,
        @SerializedName("create_time")
        val createTime: Long,
        @SerializedName("language")
        val language: String?,
        @SerializedName("web_desc")
        val webDesc: String?,
        @SerializedName("web_url")
        val webUrl: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("images")
        val images: List<ImageRespBean>? = null,
        @SerializedName("videos")
        val videos: List<VideoRespBean>? = null,
        @SerializedName("location")
        val location: LocationResBean? = null,
        @SerializedName("record")
        val recoding: Recordings?,
        @SerializedName("repost")
        val repost: TweetBean?,
        @SerializedName("grade")
        val grade: Int,
        @SerializedName("valid")
        val valid: Boolean
) : Parcelable {
    // Any positive grade counts as adult: grade 0 gives false, grade 2 gives true, and a negative
    // grade also gives false.
    val isAdult: Boolean get() = grade > 0

    // Rebuilds a tweet by reading values in exactly the order writeToParcel wrote them; each
    // boolean comes back from one byte, and any nonzero byte means true.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(UserModel::class.java.classLoader),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(ImageRespBean.CREATOR),
            parcel.createTypedArrayList(VideoRespBean.CREATOR),
            parcel.readParcelable(LocationResBean::class.java.classLoader),
            parcel.readParcelable(Recordings::class.java.classLoader),
            parcel.readParcelable(TweetBean::class.java.classLoader),
            parcel.readInt(),
            parcel.readByte() != 0.toByte()) {
    }

    companion object CREATOR : Parcelable.Creator<TweetBean> {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_RECORDING = "record"
        const val TYPE_REPOST = "repost"

        override fun createFromParcel(parcel: Parcel): TweetBean {
            return TweetBean(parcel)
        }

        override fun newArray(size: Int): Array<TweetBean?> {
            return arrayOfNulls(size)
        }
    }

    // Returns the reposted tweet's id when this tweet wraps a repost, otherwise its own id; only
    // one level is followed, so a repost of a repost yields the middle tweet's id.
    fun getOriginTweetId(): String? {
        return if (repost != null) {
            repost.tweetId
        } else {
            tweetId
        }
    }

    /**
     * 只比较 tweetId 和 tweetType
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TweetBean) return false
        // Counters, flags, text and media are ignored, so a copy with a different likeNum or
        // isLiked still equals the original.
        if (tweetId != other.tweetId) return false
        if (tweetType != other.tweetType) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable String gives 0 for null; only the two fields that equals
        // checks feed the hash, which keeps the two methods consistent.
        var result = tweetId.hashCode()
        result = 31 * result + (tweetType.hashCode())
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tweetId)
        parcel.writeString(userId)
        parcel.writeParcelable(user, flags)
        parcel.writeString(tweetType)
        parcel.writeInt(commentStatus)
        parcel.writeByte(if (isPublic) 1 else 0)
        parcel.writeByte(if (isFavored) 1 else 0)
        parcel.writeByte(if (isLiked) 1 else 0)
        parcel.writeByte(if (isTop) 1 else 0)
        parcel.writeInt(likeNum)
        parcel.writeInt(displayNum)
        parcel.writeInt(commentNum)
        parcel.writeInt(shareNum)
        parcel.writeInt(repostNum)
        parcel.writeLong(createTime)
        parcel.writeString(language)
        parcel.writeString(webDesc)
        parcel.writeString(webUrl)
        parcel.writeString(text)
        // writeTypedList marks a null list distinctly, so createTypedArrayList in the constructor
        // returns null, not an empty list, when images or videos were absent.
        parcel.writeTypedList(images)
        parcel.writeTypedList(videos)
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(recoding, flags)
        // The repost is itself a TweetBean, so this call writes it recursively with the same field
        // order.
        parcel.writeParcelable(repost, flags)
        parcel.writeInt(grade)
        parcel.writeByte(if (valid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}

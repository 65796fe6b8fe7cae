/*
 * Holds one room task parsed from JSON through Gson's @SerializedName keys and carries it between
 * Android components as a Parcelable. Parceling is layered: the RoomTaskProccesorBean parent
 * writes and reads its own data first, then this class appends its fields. The parcel constructor
 * and writeToParcel must therefore keep the same field order.
 */
package com.lorrenia.ktvlib.bean.RoomTaskBean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean

class RoomTaskBean : RoomTaskProccesorBean, Parcelable {

    @SerializedName("task_id")
    @JvmField var taskId = 0//任务id
    @SerializedName("level")
    @JvmField var level = 0//任务等级
    @SerializedName("level_icon")
    @JvmField var levelIcon = ""//任务等级的icon
    @SerializedName("show_svga")
    var showSvga = ""//任务等级对应的svga地址
    @SerializedName("category")
    @JvmField var category = 0//任务类型 1:房主 2:主唱 3:不区分
    @SerializedName("reward_object")
    var rewardObject = 0//奖励对象 1：房主 2：主唱 3：全体麦上/礼物分成
    @SerializedName("is_play")
    var isPlay = ANIM_NOT_PLAY//	是否已经播放过，0：否 1：是
    @SerializedName("has_next")
    var hasNext = 0//是否有下一个
    @SerializedName("redirect_url")
    var redirectUrl = ""//参与跳转url
    @SerializedName("status")
    @JvmField var status = -1 //任务状态1-一级任务 2-二级任务 3-三级任务 100 已完成，未领取  200 已完成，已领取
    @SerializedName("dynamic_level_icon")
    @JvmField var dynamicLevelIcon = "" //活动图标
    /**
     * 获取本地文件地址
     */
    val movieLocalFileName: String
        get() {
            return if (!TextUtils.isEmpty(showSvga)) {
                showSvga.substring(showSvga.lastIndexOf("/") + 1)
            } else {
                ""
            }
        }

    @SuppressLint("ParcelClassLoader")
    constructor() : super() {}

    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : super(parcel) {
        taskId = parcel.readInt()
        level = parcel.readInt()
        levelIcon = parcel.readString() ?: ""
        showSvga = parcel.readString() ?: ""
        category = parcel.readInt()
        rewardObject = parcel.readInt()
        isPlay = parcel.readInt()
        hasNext = parcel.readInt()
        redirectUrl = parcel.readString() ?: ""
        dynamicLevelIcon = parcel.readString() ?: ""
        status = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parent's data must come first to match the order the parcel constructor reads it
        // back in.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(taskId)
        parcel.writeInt(level)
        parcel.writeString(levelIcon)
        parcel.writeString(showSvga)
        parcel.writeInt(category)
        parcel.writeInt(rewardObject)
        parcel.writeInt(isPlay)
        parcel.writeInt(hasNext)
        parcel.writeString(redirectUrl)
        parcel.writeString(dynamicLevelIcon)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun clone(): Any {
        var cloneInst: RoomTaskBean

        try {
            // Uses the parent's clone for a copy; if cloning is refused, a new instance with
            // default values is returned instead.
            cloneInst = super.clone() as RoomTaskBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            cloneInst = RoomTaskBean()
        }

        return cloneInst
    }

    /**
     * Values for isPlay; ANIM_NOT_PLAY is also its default.
     */
    companion object {

        //动画未播放
        @JvmField
        val ANIM_NOT_PLAY = 0
        //动画已播放
        const val ANIM_IS_PLAY = 1

        @JvmField
        val CREATOR: Parcelable.Creator<RoomTaskBean> = object : Parcelable.Creator<RoomTaskBean> {
            override fun createFromParcel(src: Parcel): RoomTaskBean {
                return RoomTaskBean(src)
            }

            override fun newArray(size: Int): Array<RoomTaskBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

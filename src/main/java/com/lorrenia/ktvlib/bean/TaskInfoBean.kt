/*
 * Groups a task-level record and an energy record, both optional, parsed with Gson and passed
 * between Android components as Parcelables. The outer bean writes each nested bean through
 * writeParcelable, which stores the nested class name. readParcelable then rebuilds it with that
 * class's loader, or yields null when it was absent. Each nested class writes and reads its ints
 * and strings in one fixed order that its parcel constructor and writeToParcel must share.
 */
package com.lorrenia.ktvlib.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode compare task and energy. Since the nested classes do not
 * override equals, that comparison is by reference.
 */
data class TaskInfoBean(
    @SerializedName("task")
    @JvmField var task: TaskBean? = null,
    @SerializedName("energy")
    @JvmField var energy: EnergyBean? = null
) : Parcelable {

    @SuppressLint("ParcelClassLoader")
    constructor(src: Parcel) : this() {
        task = src.readParcelable(TaskBean::class.java.classLoader)
        energy = src.readParcelable(EnergyBean::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeParcelable(task, flags)
        dest?.writeParcelable(energy, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskInfoBean> = object : Parcelable.Creator<TaskInfoBean> {
            override fun createFromParcel(src: Parcel): TaskInfoBean =
                TaskInfoBean(src)

            override fun newArray(size: Int): Array<TaskInfoBean?> = arrayOfNulls(size)
        }
    }

    class TaskBean() : Parcelable {

        @JvmField var level: Int = 0
        @JvmField var total: Int = 0
        @JvmField var progress: Int = 0

        @SerializedName("level_img")
        @JvmField var levelImg: String = ""

        /**
         * Reads in the same order writeToParcel writes; a null string comes back as an empty one.
         */
        constructor(src: Parcel) : this() {
            level = src.readInt()
            total = src.readInt()
            progress = src.readInt()
            levelImg = src.readString() ?: ""
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeInt(level)
            dest?.writeInt(total)
            dest?.writeInt(progress)
            dest?.writeString(levelImg)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TaskBean> = object : Parcelable.Creator<TaskBean> {
                override fun createFromParcel(src: Parcel): TaskBean =
                    TaskBean(src)

                override fun newArray(size: Int): Array<TaskBean?> = arrayOfNulls(size)
            }
        }

        override fun toString(): String {
            return "TaskBean(level=$level, total=$total, progress=$progress, levelImg='$levelImg')"
        }
    }

    class EnergyBean() : Parcelable {

        @JvmField var round: Int = 0
        @JvmField var total: Int = 0
        @JvmField var progress: Int = 0

        @SerializedName("reward_count")
        @JvmField var rewardCount: Int = 0

        @SerializedName("reward_img")
        @JvmField var rewardImg: String = ""

        @SerializedName("lottery_img")
        @JvmField var lotteryImg: String = ""

        /**
         * Defaults to 1 rather than 0 when the JSON has no reward_type.
         */
        @SerializedName("reward_type")
        @JvmField var rewardType: Int = 1

        @SerializedName("category_img")
        @JvmField var categoryImg: String = ""

        @SerializedName("lottery_status")
        @JvmField var lotteryStatus: Int = 0

        /**
         * The parcel order differs from declaration order: rewardType is read last, after
         * lotteryStatus, matching writeToParcel. Moving either side alone would shift every later
         * value.
         */
        constructor(src: Parcel) : this() {
            round = src.readInt()
            total = src.readInt()
            progress = src.readInt()
            rewardCount = src.readInt()
            rewardImg = src.readString() ?: ""
            lotteryImg = src.readString() ?: ""
            categoryImg = src.readString() ?: ""
            lotteryStatus = src.readInt()
            rewardType = src.readInt()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeInt(round)
            dest?.writeInt(total)
            dest?.writeInt(progress)
            dest?.writeInt(rewardCount)
            dest?.writeString(rewardImg)
            dest?.writeString(lotteryImg)
            dest?.writeString(categoryImg)
            dest?.writeInt(lotteryStatus)
            dest?.writeInt(rewardType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnergyBean> = object : Parcelable.Creator<EnergyBean> {
                override fun createFromParcel(src: Parcel): EnergyBean =
                    EnergyBean(src)

                override fun newArray(size: Int): Array<EnergyBean?> = arrayOfNulls(size)
            }
        }

        /**
         * Lists every field except rewardType.
         */
        override fun toString(): String {
            return "EnergyBean(round=$round, total=$total, progress=$progress, rewardCount=$rewardCount, rewardImg='$rewardImg', lotteryImg='$lotteryImg', categoryImg='$categoryImg', lotteryStatus='$lotteryStatus')"
        }
    }
}

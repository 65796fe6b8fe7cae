/*
 * Gson-mapped bid price holding a cost and an optional discount that defaults to 0.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class BiddingBean(
    @SerializedName("cost") @JvmField var cost: Float,
    @SerializedName("discount") @JvmField var discount: Float = 0f
)

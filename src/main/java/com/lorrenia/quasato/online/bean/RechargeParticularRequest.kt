/*
 * Gson request body that names a recharge module and a work_id, either of which may be null.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RechargeParticularRequest(
    @SerializedName("module") var module: String?,
    @SerializedName("work_id") var workId: Long?
)

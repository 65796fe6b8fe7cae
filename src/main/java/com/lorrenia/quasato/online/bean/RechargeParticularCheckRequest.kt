/*
 * Gson request body that carries the activity_id for a recharge check.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RechargeParticularCheckRequest(@SerializedName("activity_id") var activityId: String?)

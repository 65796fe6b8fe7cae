/*
 * One drawer entry; defaultIcon falls back to a transparent color resource.
 */
package com.lorrenia.livelib.bean

data class LiveDrawerItemBean(
    var name: String,
    var iconUrl: String,
    var linkUrl: String,
    var defaultIcon: Int = android.R.color.transparent
)

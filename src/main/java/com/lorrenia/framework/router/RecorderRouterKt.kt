/*
 * Exposes recorder actions as plain functions, each forwarding its arguments in order to
 * ModuleRouter.call under the "app" module and a "/recorder/..." path. The JvmName lets Java
 * callers write RecorderRouterKt.jumpToAlbum(...) instead of using the default class name
 * RecorderRouterKtKt. Only getSongData and isHaveSongRecommend use the call's result; the rest
 * discard it.
 */
@file:JvmName("RecorderRouterKt")

package com.lorrenia.framework.router

import android.app.Activity
import android.content.Context
import com.lorrenia.framework.module.router.ModuleRouter
import java.io.File

fun jumpToEditRecordInfo(context: Context, isChorusInvite: Boolean, publishRecordBean: Any) {
    ModuleRouter.call("app", "/recorder/jump2EditRecordInfoActivity", context, isChorusInvite, publishRecordBean)
}

fun jumpToMainActivityIfNecessary(context: Context) {
    ModuleRouter.call("app", "/recorder/jump2MainActivityIfNecessary", context)
}

fun jumpToPicassoActivity(context: Context, params: Any) {
    ModuleRouter.call("app", "/recorder/jump2PicassoActivity", context, params)
}

/**
 * Uses the same path as jumpToPicassoActivity but passes two values after the context instead of
 * one.
 */
fun jumpToPicassoWithAlbum(context: Context, captureInfo: Any, albumPathList: Any) {
    ModuleRouter.call("app", "/recorder/jump2PicassoActivity", context, captureInfo, albumPathList)
}

fun startActionPublic(context: Context, id: Long) {
    ModuleRouter.call("app", "/recorder/startActionPublic", context, id)
}

fun jumpToRecommend(context: Context, recordingBean: Any, sourceName: String) {
    ModuleRouter.call("app", "/recorder/jump2RecommendActivity", context, recordingBean, sourceName)
}

fun jumpToDraftsWithAction(context: Context) {
    ModuleRouter.call("app", "/recorder/jump2DraftsActivityWithAction", context)
}

fun jumpToAlbum(packageContext: Activity, albumExtra: Any) {
    ModuleRouter.call("app", "/recorder/jump2AlbumActivity", packageContext, albumExtra)
}

/**
 * Unlike the jump functions this takes no Context and reports a publish outcome for the given
 * database id.
 */
fun onPublishFinish(success: Boolean, recordingDBID: Long, reason: String, reasonMsg: String) {
    ModuleRouter.call("app", "/recorder/onPublishFinish", success, recordingDBID, reason, reasonMsg)
}

fun logExceptionToServer(TAG: String, log: String) {
    ModuleRouter.call("app", "/recorder/logExceptionToServer", TAG, log)
}

fun launchSearch(context: Context, title: String) {
    ModuleRouter.call("app", "/recorder/launchSearch", context, title)
}

/**
 * Returns whatever the router call returns, unchecked, so callers must cast it themselves.
 */
fun getSongData(id: String): Any? = ModuleRouter.call("app", "/recorder/getSongData", id)

fun saveSongData(id: String, getUserSongResponse: Any) {
    ModuleRouter.call("app", "/recorder/saveSongData", id, getUserSongResponse)
}

fun cleanRecordFile(file: File) {
    ModuleRouter.call("app", "/recorder/cleanRecordFile", file)
}

/**
 * The cast throws if the call yields null or a non-Boolean value, rather than returning false.
 */
fun isHaveSongRecommend(): Boolean = ModuleRouter.call("app", "/recorder/isHaveSongRecommend") as Boolean

fun prepareLoadSongsRecommendDatas() {
    ModuleRouter.call("app", "/recorder/prepareLoadSongsRecommendDatas")
}

fun prepareLoadAdDatas() {
    ModuleRouter.call("app", "/recorder/prepareLoadAdDatas")
}

fun sendEventWithCustomDimensions(context: Context, category: String, action: String, value: Long, customDimensions: Map<Int, String>) {
    ModuleRouter.call("app", "/recorder/sendEventWithCustomDimensions", context, category, action, value, customDimensions)
}

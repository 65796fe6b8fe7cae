@file:JvmName("ToastFunctions")

package com.lorrenia.framework.utils

// The toasts as Kotlin callers write them; ToastUtilsKt shows them.

fun showToast(msg: String?) = ToastUtilsKt.showToast(msg)

fun showToast(resId: Int) = ToastUtilsKt.showToastResId(resId)

fun showToastResId(resId: Int) = ToastUtilsKt.showToastResId(resId)

fun showLongToast(msg: String?) = ToastUtilsKt.showLongToast(msg)

fun showLongToastResId(resId: Int) = ToastUtilsKt.showLongToastResId(resId)

/** Shows this text as a toast: "saved".showToast(). */
@JvmName("showToastOf")
fun String?.showToast() = ToastUtilsKt.showToast(this)

/** Shows this string resource as a toast: R.string.saved.showToastResId(). */
@JvmName("showToastResIdOf")
fun Int.showToastResId() = ToastUtilsKt.showToastResId(this)

@file:JvmName("ExtensionsKt")

package com.lorrenia.framework.utils.extensions

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty

// The framework's extensions as Kotlin callers write them. Each one hands on to the static helper
// of the framework that does the work (MiscExtKt, CollectionsKt, ViewFinderKt, AnimatorExtKt).

/** Null reads as false. */
fun Boolean?.orFalse(): Boolean = MiscExtKt.orFalse(this)

/** The element at index, or null when the list or index is null or the index is out of range. */
fun <T> List<T>?.getOrNull(index: Int?): T? = MiscExtKt.getOrNull(this, index)

fun <T> List<T>?.listsEqual(other: List<T>?): Boolean = MiscExtKt.listsEqual(this, other)

fun <T> List<T>?.isNullOrEmpty(): Boolean = CollectionsKt.isNullOrEmpty(this)

fun <T> Array<T>?.isNullOrEmpty(): Boolean = CollectionsKt.isNullOrEmpty(this)

fun <T> List<T>?.isEmptyList(): Boolean = CollectionsKt.isNullOrEmpty(this)

/** An activity that is neither finishing nor destroyed; any other context that is not null. */
fun Context?.isActive(): Boolean = MiscExtKt.isActive(this)

/** An activity that is neither finishing nor destroyed, as MiscExtKt.isActive(Activity) tells: null is none that went away. */
fun Activity?.isActive(): Boolean = MiscExtKt.isActive(this)

val Context?.isActive: Boolean
    @JvmName("isActiveContext") get() = MiscExtKt.isActive(this)

fun Context?.isContextActive(): Boolean = MiscExtKt.isActive(this)

fun Activity?.isFinishingOrDestroyed(): Boolean = MiscExtKt.isFinishingOrDestroyed(this)

val Activity?.isFinishingOrDestroyed: Boolean
    @JvmName("isFinishingOrDestroyedActivity") get() = MiscExtKt.isFinishingOrDestroyed(this)

// Views found by id on first read, for "val title: TextView by findView(R.id.title)".

fun <V : View> View.findView(id: Int): ReadOnlyProperty<View, V> = ViewFinderKt.findView(this, id)

fun <V : View> Activity.findView(id: Int): ReadOnlyProperty<Activity, V> = ViewFinderKt.findView(this, id)

fun <V : View> Dialog.findView(id: Int): ReadOnlyProperty<Dialog, V> = ViewFinderKt.findView(this, id)

fun <V : View> Fragment.findView(id: Int): ReadOnlyProperty<Fragment, V> = ViewFinderKt.findView(this, id)

fun <V : View> RecyclerView.ViewHolder.findView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        ViewFinderKt.findView(this, id)

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = ViewFinderKt.findView(this, id)

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewFinderKt.findView(this, id)

fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = ViewFinderKt.findView(this, id)

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = ViewFinderKt.findView(this, id)

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        ViewFinderKt.findView(this, id)

/** Listens to the animator: each given function is called at its moment. */
fun Animator.addListener(onStart: ((Animator) -> Unit)? = null,
                         onEnd: ((Animator) -> Unit)? = null,
                         onRepeat: ((Animator) -> Unit)? = null,
                         onCancel: ((Animator) -> Unit)? = null) {
    AnimatorExtKt.addListener(this, onStart, onEnd, onRepeat, onCancel)
}

package com.lorrenia.quasato.profile.binder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

/**
 * A row binder of the profile and drafts lists. The taps on its rows go to the page, either as an
 * item action (ProfileCallback) or as a click (ItemClickListener); a page that is also an
 * ItemLongClickListener gets the long clicks.
 */
abstract class ProfileActions<T, VH : RecyclerView.ViewHolder> private constructor(private val listener: Any) : ItemViewBinder<T, VH>() {

    constructor(callback: ProfileCallback) : this(callback as Any)

    constructor(itemClickListener: ItemClickListener) : this(itemClickListener as Any)

    protected val callback: ProfileCallback
        get() = listener as ProfileCallback

    protected val itemClickListener: ItemClickListener
        get() = listener as ItemClickListener

    /** Binds a partial change; with no payloads the row is bound in full. */
    open fun bindItemWithPayloads(holder: VH, item: T, payloads: MutableList<Any>) {
        onBindViewHolder(holder, item)
    }

    override fun onBindViewHolder(holder: VH, item: T, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, item, payloads)
    }

    interface ProfileCallback {
        fun onItemAction(view: View, item: Any?)
    }

    interface ItemClickListener {
        fun onItemClick(view: View, data: Any?)
    }

    interface ItemLongClickListener {
        fun onItemLongClick(view: View, data: Any?)
    }
}

/*
 * Shows one child view per item of an adapter's model, flowing the children the way its parent
 * layout does. Setting the adapter installs a listener, so each model change clears all children
 * and asks the adapter for a fresh view per item. The read-only accessors then treat every child
 * as a TagView: one collects their texts, and the others find the first checked child.
 */
package com.lorrenia.framework.view.flow

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.framework.utils.extensions.orFalse

class TagGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FlowLayout(context, attrs, defStyleAttr) {
    var adapter: TagAdapter? = null
        set(adapter) {
            field = adapter
            // Rebuild all tag views whenever the adapter's model changes
            adapter?.setModelListener(object : TagAdapter.ModelListener<List<Any>> {
                override fun onModelChanged(model: List<Any>) {
                    // Clearing first keeps views from earlier models from piling up next to the
                    // new ones.
                    this@TagGroup.removeAllViews()
                    for (item in model) {
                        this@TagGroup.addTag(item)
                    }
                }
            })
        }

    protected fun getTagView(index: Int): TagView {
        // The cast throws if any child is not a TagView.
        return this.getChildAt(index) as TagView
    }

    protected fun addTag(tag: Any) {
        // Nothing is added when there is no adapter or it returns no view for the item.
        this.adapter?.getView(this, tag)?.also {
            this.addView(it)
        }
    }

    val tags: Array<String>
        get() {
            val count = childCount
            val tagList = arrayListOf<String>()
            var i = 0
            while (i < count) {
                val tv = getTagView(i)
                // A child with null text is skipped, so the array can be shorter than childCount.
                tv.text?.also {
                    tagList.add(it.toString())
                }
                i++
            }
            return tagList.toTypedArray()
        }

    protected val checkedTag: TagView?
        get() = this.checkedTagIndex.takeIf { it != -1 }?.let {
            this.getTagView(it)
        }

    protected val checkedTagIndex: Int
        get() {
            val count = childCount
            // Scans in child order, so the lowest checked index wins if several are checked.
            for (i in 0 until count) {
                val tag = getTagView(i)
                if (tag.mIsChecked.orFalse()) {
                    return i
                }
            }
            return -1
        }
}

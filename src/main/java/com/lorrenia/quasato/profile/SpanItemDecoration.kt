package com.lorrenia.quasato.profile

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Spacing between the rows of a profile list, and between the cells of a grid: a cell that takes
 * a whole row (its span size as spanSizeLookup gives it is the full span) gets only the space
 * below it, the others half of it on each side as well. The spacing is in dp (8 unless set).
 */
class SpanItemDecoration(context: Context, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private var spacing = (8 * density).toInt()

    fun setSpacing(dp: Float) {
        spacing = (dp * density).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val grid = parent.layoutManager as? GridLayoutManager
        val lookup = spanSizeLookup
        if (grid != null && lookup != null && lookup.getSpanSize(position) < grid.spanCount) {
            outRect.set(spacing / 2, 0, spacing / 2, spacing)
        } else {
            outRect.set(0, 0, 0, spacing)
        }
    }
}

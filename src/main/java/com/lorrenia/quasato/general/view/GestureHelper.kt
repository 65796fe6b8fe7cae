package com.lorrenia.quasato.general.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Turns a view's touches into taps, drags and flings with a direction. A drag keeps the direction
 * of its first movement ([currentType]); a fling has the direction of its velocity. Directions:
 * [RIGHT] 1, [LEFT] 2, [DOWN] 4, [UP] 8. When the finger lifts, the callback hears the end.
 */
class GestureHelper(context: Context, private val callback: Callback) : View.OnTouchListener {

    var currentType = 0
        private set

    private var downEvent: MotionEvent? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = callback.onDown(e)

        override fun onSingleTapUp(e: MotionEvent): Boolean = callback.onSingleTapUp(e)

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: downEvent ?: return false
            if (currentType == 0) {
                currentType = direction(e2.rawX - start.rawX, e2.rawY - start.rawY)
            }
            return callback.onGestureScroll(currentType, start, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: downEvent ?: return false
            return callback.onGestureFling(direction(velocityX, velocityY), start, e2, velocityX, velocityY)
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentType = 0
            downEvent?.recycle()
            downEvent = MotionEvent.obtain(event)
        }
        val handled = detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            downEvent?.let { callback.onGestureEnd(it, event) }
            currentType = 0
        }
        return handled || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    private fun direction(dx: Float, dy: Float): Int =
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) RIGHT else LEFT
        } else {
            if (dy > 0) DOWN else UP
        }

    interface Callback {
        fun onDown(e: MotionEvent): Boolean = true

        fun onSingleTapUp(e: MotionEvent): Boolean = false

        fun onGestureScroll(type: Int, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false

        fun onGestureFling(type: Int, e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false

        fun onGestureEnd(e1: MotionEvent, e2: MotionEvent) {}
    }

    companion object {
        const val RIGHT = 1
        const val LEFT = 2
        const val DOWN = 4
        const val UP = 8
    }
}

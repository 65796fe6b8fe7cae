/*
 * Draws a round capture button as a filled circle inside a stroked ring, and turns touches into
 * click or long-press callbacks. onSizeChanged sizes both shapes from the padded content width.
 * setStatus animates them between an idle size and a smaller recording size, and once status 2 is
 * reached a repeating pulse widens and narrows the ring. Every size change goes through
 * refreshRingRect and invalidate, so onDraw always reads buttonRadius, ringRadiusWidth and
 * ringRect in step. Touch handling shares only the longPressed flag and the delayed runnable with
 * the rest of the class.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils

class CaptureRecordButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object

    /**
     * Each release gives either onClick or, after an earlier onLongPressStart, onLongPressEnd; a
     * cancelled gesture gives onLongPressEnd only when a long press had started, and never a
     * click.
     */
    interface OnRecordListener {
        fun onClick()

        fun onLongPressStart()

        fun onLongPressEnd()
    }

    /**
     * Only mode 0 is drawn and animated; status 1 and 3 use the idle sizes and 2 the recording
     * sizes, and the initial 0 makes the first setStatus(1) take effect.
     */
    private var mode = 0
    private var status = 0

    /**
     * Ratios are fractions of half the content width: the button ratio sets the fill radius, the
     * ring ratio the ring's outer edge. At 200 px wide with no padding, idle gives radius 56 and
     * ring width 0.8*100-56=24, and recording gives 42 and 38.
     */
    private var idleButtonRatio = 0.56f
    private var recordButtonRatio = 0.42f
    private var idleRingRatio = 0.8f
    private var recordRingRatio = 0.8f
    /**
     * Top ratio of the pulse, which runs from recordRingRatio up to this and back, so the ring's
     * outer edge swings between 0.8 and 1.0 of half the width.
     */
    private var breathMaxScale = 1.0f
    private var buttonRadius = 0f
    /**
     * Used as the stroke width, measured outward from the button's edge.
     */
    private var ringRadiusWidth = 0f
    private var fillColor = ResourceUtils.getColor2(R.color.white)
    private var strokeColor = ResourceUtils.getColor2(R.color.capturelib_white_fa_30)

    private var fillPaint: Paint = Paint()
    private var strokePaint: Paint = Paint()
    private var progressAnimator: ValueAnimator? = null
    private var pulseAnimator: ValueAnimator? = null
    private val animDuration = 500L
    private val breathDuration = 1000L

    private val ringRect = RectF()

    private var touchDownX = 0f
    private var touchDownY = 0f

    private var longPressRunnable: LongPressRunnable = LongPressRunnable()
    private var longPressed: Boolean = false

    var listener:OnRecordListener? = null

    init {
        loadAttributes(attrs)
        initPaints()
    }

    private fun initPaints() {
        setWillNotDraw(false)
        fillPaint.isFilterBitmap = true
        fillPaint.isDither = true
        fillPaint.isAntiAlias = true
        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.isFilterBitmap = true
        strokePaint.isDither = true
        strokePaint.isAntiAlias = true
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
    }

    private fun loadAttributes(attrs: AttributeSet?) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring's inner edge lies at buttonRadius, so the ring and the circle meet without a
        // gap; any other mode draws nothing.
        when (mode) {
            0 -> {
                // onDrawRecordButton
                drawRing(canvas)
                drawButton(canvas)
            }
        }
    }


    private inner class LongPressRunnable : Runnable {
        override fun run() {
            // postDelayed runs this on the UI thread; the flag is set before the callback so the
            // following release reports onLongPressEnd instead of onClick.
            longPressed = true

            Thread.currentThread().let {
                LogUtils2.logDebug( it.name)
            }

            listener?.onLongPressStart()

        }
    }

    private fun handleTouchUp() {
        //释放长按线程
        removeCallbacks(longPressRunnable)
        //判断如果可以长按录像
        if (longPressed) {
            listener?.onLongPressEnd()
        } else {
            //走点击流程
            listener?.onClick()
        }
        // Reset so the next press starts out as a click.
        longPressed = false
    }

    /**
     * Returning true for every event keeps the rest of the gesture coming to this view after
     * ACTION_DOWN; moves are only logged, so sliding off the button still ends in a callback on
     * release.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                LogUtils2.logVerbose( "OnTouchEvent--->Move")
            }
            MotionEvent.ACTION_UP -> {
                LogUtils2.logVerbose( "OnTouchEvent--->Up")
                handleTouchUp()
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressRunnable)
                if (longPressed) {
                    listener?.onLongPressEnd()
                }
                longPressed = false
            }
            MotionEvent.ACTION_DOWN -> {
                LogUtils2.logVerbose( "OnTouchEvent--->Down")
                //记录当前按下的位置
                touchDownX = event.x
                touchDownY = event.y
                //延迟触发长按事件
                postDelayed(longPressRunnable, 300)
            }
        }
        return true
    }

    private fun drawRing(canvas: Canvas?) {
        strokePaint.strokeWidth = ringRadiusWidth
        // Full circle starting at the top; the stroke is centred on the path that ringRect bounds.
        canvas?.drawArc(ringRect, -90f, 360f, false, strokePaint)
    }

    private fun drawButton(canvas: Canvas?) {
        canvas?.drawCircle(paddingStart + ((width - paddingStart - paddingEnd) / 2f), paddingTop + ((height - paddingTop - paddingBottom) / 2f), buttonRadius, fillPaint)
    }

    /**
     * 切换控件显示模式
     */
    fun setMode(mode: Int) {
        // Switching always asks for status 1, but setStatus ignores that when status is already 1,
        // so then nothing animates.
        if (this.mode != mode) {
            this.mode = mode
            //切换模式时，都回归至平时状态
            setStatus(1)
        }
    }

    fun setStatus(status: Int) {
        // Only a changed value is applied, and it animates only in mode 0; in other modes the
        // value is stored without resizing anything.
        if (this.status != status) {
            this.status = status
            when (mode) {
                0 -> animateToStatus(status)
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //采用一定比例设置按钮尺寸
        buttonRadius = idleButtonRatio * (width - paddingStart - paddingEnd) / 2
        ringRadiusWidth = idleRingRatio * (width - paddingStart - paddingEnd) / 2 - buttonRadius
        refreshRingRect()
        setStatus(1)
    }

    private fun animateToStatus(status: Int) {
        // Progress is cancelled before the pulse on purpose: cancel() also runs onAnimationEnd,
        // which can start a new pulse animator that the next block then cancels.
        if (progressAnimator != null) {
            progressAnimator?.cancel()
            progressAnimator = null
        }

        if (pulseAnimator != null) {
            pulseAnimator?.cancel()
            pulseAnimator = null
        }

        // Starting from the current sizes lets a switch made mid-animation continue from where the
        // last one stopped; a status other than 1, 2 or 3 animates both sizes to 0.
        var toButtonRadiusValue = 0f
        var fromButtonRadiusValue = buttonRadius

        var toRingRadiusWidthValue = 0f
        var fromRingRadiusWidthValue = ringRadiusWidth

        when (this.status) {
            1, 3 -> {
                toButtonRadiusValue = idleButtonRatio * (width - paddingStart - paddingEnd) / 2
                toRingRadiusWidthValue = idleRingRatio * (width - paddingStart - paddingEnd) / 2 - toButtonRadiusValue
            }
            2 -> {
                toButtonRadiusValue = recordButtonRatio * (width - paddingStart - paddingEnd) / 2
                toRingRadiusWidthValue = recordRingRatio * (width - paddingStart - paddingEnd) / 2 - toButtonRadiusValue
            }
        }

        LogUtils2.logDebug( "${toButtonRadiusValue}<--->${toRingRadiusWidthValue}<--->${width}<--->${paddingStart}<--->${paddingEnd}")
        // The names only tag the values for getAnimatedValue; the update listener writes the
        // fields itself.
        val btnRadiusValuesHolder = PropertyValuesHolder.ofFloat("buttonRadius", fromButtonRadiusValue, toButtonRadiusValue)
        val ringRadiusWidthValuesHolder = PropertyValuesHolder.ofFloat("ringRadiusWidth", fromRingRadiusWidthValue, toRingRadiusWidthValue)
        progressAnimator = ValueAnimator.ofPropertyValuesHolder(btnRadiusValuesHolder, ringRadiusWidthValuesHolder).setDuration(animDuration)
        progressAnimator?.addUpdateListener { animation ->
            buttonRadius = animation.getAnimatedValue("buttonRadius") as Float
            ringRadiusWidth = animation.getAnimatedValue("ringRadiusWidth") as Float
            refreshRingRect()
            invalidate()
        }
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // This status is the parameter captured by this call, so the pulse starts only
                // after an animation toward status 2 ends or is cancelled.
                if (status == 2) {
                    pulseAnimator = ValueAnimator.ofFloat(recordRingRatio, breathMaxScale).setDuration(breathDuration)
                    pulseAnimator?.repeatCount = ValueAnimator.INFINITE
                    pulseAnimator?.repeatMode = ValueAnimator.REVERSE
                    pulseAnimator?.addUpdateListener { valueAnimator ->
                        val ratio = valueAnimator?.animatedValue as Float
                        // The button radius stays fixed; at 200 px wide with radius 42, ratios 0.8
                        // to 1.0 move the ring width between 38 and 58.
                        ringRadiusWidth = (ratio * (width - paddingStart - paddingEnd) / 2 - this@CaptureRecordButton.buttonRadius)
                        refreshRingRect()
                        invalidate()
                    }
                    pulseAnimator?.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        progressAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping both keeps their update listeners from invalidating a detached view, in the
        // same order as in animateToStatus.
        progressAnimator?.cancel()
        pulseAnimator?.cancel()
    }

    private fun refreshRingRect() {
        val centreX = paddingStart + (width - paddingStart - paddingEnd) / 2f
        val centreY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // The stroke is centred on the arc, so the path sits half the ring width past the button
        // edge: idle gives 56 + 24/2 = 68, with the outer edge at 80.
        val arcRadius = buttonRadius + ringRadiusWidth / 2f
        ringRect.set(centreX - arcRadius, centreY - arcRadius, centreX + arcRadius, centreY + arcRadius)
    }
}

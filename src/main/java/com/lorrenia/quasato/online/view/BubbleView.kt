/*
 * Shows floating text bubbles that rise to the top edge of this layout along a randomized curve
 * while fading out and growing. Callers hand items to enqueue, which queues them and lets one
 * background worker drain the queue. For each item, the worker builds a TextView and its
 * animators, then schedules adding the view and starting the animation on the main thread. The
 * path animator's end listener removes the view again, so a bubble stays in the layout only while
 * it animates. BezierEvaluator computes each frame's position and BubbleTranslationUpdater applies
 * it.
 */
package com.lorrenia.quasato.online.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class BubbleView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Carries items from the calling threads to the worker; any thread can put items while the
     * worker polls them.
     */
    private val pendingItems = LinkedBlockingQueue<Item>()
    /**
     * Horizontal drift and extra vertical travel of each bubble, in pixels. At density 2, 60 dp
     * becomes 120 px and 30 dp becomes 60 px.
     */
    private var bubbleWidth = dpToPx(60)
    private var bubbleHeight = dpToPx(30)
    /**
     * Length in milliseconds shared by the fade, scale and path animators, so all four end
     * together.
     */
    private var duration = 4000

    /**
     * Evaluates to 3, so each bubble grows from normal size to three times that size while it
     * fades.
     */
    private var maxScale = 1.5f * 2
    private var minScale = 1f

    /**
     * isStart chooses the top-start or top-end corner as the anchor, and with it the direction of
     * horizontal drift.
     */
    data class Item(val text: CharSequence, val textColor: Int, val isStart: Boolean)

    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Each call submits a drain task. Because the executor has one thread, the tasks run in turn,
     * and a task that finds the queue already drained by an earlier one simply exits. Items start
     * in insertion order without waiting for earlier bubbles to finish.
     */
    fun enqueue(item: Item) {
        pendingItems.put(item)
        worker.execute(Runnable {
            var next: Item? = pendingItems.poll()
            while (next != null) {
                showBubble(bubbleWidth, bubbleHeight, next)
                next = pendingItems.poll()
            }
        })

    }


    /**
     * Runs on the worker thread, so it only builds objects and leaves every change to the view
     * hierarchy to the main thread.
     */
    private fun showBubble(viewWidth: Int, viewHeight: Int, item: Item) {
        val rankLp = LayoutParams(wrapContent, wrapContent)
        rankLp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        if (item.isStart) {
            rankLp.addRule(RelativeLayout.ALIGN_PARENT_START)
        } else {
            rankLp.addRule(RelativeLayout.ALIGN_PARENT_END)
        }
        val imageView = TextView(context)
        imageView.textColor = item.textColor
        imageView.gravity = Gravity.CENTER
        imageView.textSize = 12f
        imageView.text = item.text

        val riseAlphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).setDuration(duration.toLong())
        val riseScaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", minScale, maxScale).setDuration(duration.toLong())
        val riseScaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", minScale, maxScale).setDuration(duration.toLong())


        // The sign sends the bubble away from its anchor side. In a left-to-right layout, a
        // start-anchored bubble gets +viewWidth and moves right; in a right-to-left layout the
        // start side is on the right, so the offset becomes negative.
        val finalXOffset = if (item.isStart) {
            if (ResourceUtils.isRtlLayout()) -viewWidth else viewWidth
        } else {
            if (ResourceUtils.isRtlLayout()) viewWidth else -viewWidth
        }

        // The vertical span adds this layout's current height, so the bubble starts below the
        // bottom edge and ends at its top anchor.
        val pathAnimator = createPathAnimator(imageView, finalXOffset, viewHeight + height)
        val animatorSet = AnimatorSet()
        animatorSet.play(pathAnimator).with(riseAlphaAnimator)
                .with(riseScaleXAnimator)
                .with(riseScaleYAnimator)
        // addView and animatorSet.start must run on the main thread, so both go there together and
        // the view appears just as its animation begins.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            addView(imageView, rankLp)
            animatorSet.start()
        })

    }

    /**
     * 随机生成一条贝塞尔曲线，供气泡沿此曲线运动
     * @param imageView 需要做动画的元素
     */
    private fun createPathAnimator(imageView: TextView, rankWidth: Int, rankHeight: Int): ValueAnimator {
        // 第一个控制点为起始点
        val pointF0 = floatArrayOf(
                (rankWidth / 2).toFloat(),
                (rankHeight).toFloat())
        // 第二个点x轴在宽度的10%~90%之间，y轴在起始高度的一半到起始高度之间
        val pointF1 = floatArrayOf(
                (rankWidth * 0.1).toFloat() + (Math.random() * rankWidth * 0.8).toFloat(), (rankHeight - Math.random() * rankHeight * 0.5).toFloat())
        // 第三个点x轴随机，y轴在0到(起始高度-第二个点y)之间
        val pointF2 = floatArrayOf(
                (rankWidth * Math.random()).toFloat(),
                (Math.random() * (rankHeight - pointF1[1])).toFloat())
        // 第四个点为终点，范围是x 0~rankWidth，y为0
        val pointF3 = floatArrayOf((Math.random() * rankWidth).toFloat(), 0f)

        // Only the random middle points are held by the evaluator; ofObject supplies the start and
        // end points.
        val bezierEvaluator = BezierEvaluator(pointF1, pointF2)
        // Values are {x, y} translations, so positions are offsets from the anchored layout spot.
        // When rankWidth is negative, the x values are negative as well.
        val valueAnimator = ValueAnimator.ofObject(bezierEvaluator, pointF0, pointF3)
        valueAnimator.duration = duration.toLong()

        valueAnimator.addUpdateListener(BubbleTranslationUpdater(imageView))

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // post defers removal until the current animation callback has returned.
            override fun onAnimationEnd(animation: Animator) {
                post {
                    removeView(imageView)
                    imageView.text = ""
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        return valueAnimator
    }

    inner class BezierEvaluator(private val controlPoint1: FloatArray, private val controlPoint2: FloatArray) : TypeEvaluator<FloatArray> {
        override fun evaluate(fraction: Float, startValue: FloatArray, endValue: FloatArray): FloatArray {
            return interpolate(fraction, startValue, endValue)
        }

        /**
         * Cubic Bezier: weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 apply to the start point,
         * control point 1, control point 2 and the end point, separately for x and y. At t = 0 the
         * result is the start point and at t = 1 the end point; at t = 0.5 the weights are 0.125,
         * 0.375, 0.375 and 0.125.
         */
        fun interpolate(fraction: Float, pointF0: FloatArray, pointF3: FloatArray): FloatArray {
            val currentPosition = floatArrayOf(
                    pointF0[0] * (1 - fraction) * (1 - fraction) * (1 - fraction)
                            + 3 * controlPoint1[0] * fraction * (1 - fraction) * (1 - fraction)
                            + 3 * controlPoint2[0] * (1 - fraction) * fraction * fraction + pointF3[0] * fraction * fraction * fraction,
                    pointF0[1] * (1 - fraction) * (1 - fraction) * (1 - fraction)
                            + 3 * controlPoint1[1] * fraction * (1 - fraction) * (1 - fraction)
                            + 3 * controlPoint2[1] * (1 - fraction) * fraction * fraction + pointF3[1] * fraction * fraction * fraction)
            return currentPosition
        }
    }


    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 30 dp at density 2.625 gives 78.75
     * + 0.5 = 79.25, which becomes 79.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = this.getResources().getDisplayMetrics().density
        val pixels = dp * scale + 0.5f
        val px2dip = pixels.toInt()
        return px2dip
    }

}

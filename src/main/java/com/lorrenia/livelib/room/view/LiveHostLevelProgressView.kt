/*
 * Shows a host's experience bar with a count label and a shimmer strip, and plays an increment
 * animation for each experience gain. enqueueExp shows a gain at once, or queues it while an
 * animation runs. showExp raises crtExp, capped at maxExp, updates the bar, label and shimmer
 * width, and starts the shimmer and a "+n" animation. When that animation ends,
 * ExpAnimationListener takes the next queued gain, so gains play one at a time in arrival order.
 * stop drops any further gains and empties the queue.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveRoomIncrExpBean
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * For live host room's exp
 *
 */
class LiveHostLevelProgressView
/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    // Each child is looked up on first access, which comes after init has inflated the layout; the
    // !! throws if an id is missing.
    private val mExpPrg: ProgressBar by lazy { findViewById<ProgressBar>(R.id.live_host_level_exp_progress)!! }
    private val mExpValueTxv: TextView by lazy { findViewById<TextView>(R.id.live_host_today_level_value)!! }
    private val mExpIncrementTxv: TextView by lazy { findViewById<TextView>(R.id.live_host_level_increment)!! }
    private val mShimmerContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.live_host_level_exp_container)!! }
    private val mShimmerImg: ImageView by lazy { findViewById<ImageView>(R.id.live_host_level_exp_shimmer)!! }
    private val mShimmerPd: View by lazy { findViewById<View>(R.id.live_host_level_exp_shimmer_container)!! }


    //动画 listener
    private lateinit var mIncrAnimListener: Animation.AnimationListener

    private var crtExp = 0

    // Default cap until setMaxExp runs; it also sets the bar maximum and the shimmer container's
    // weight sum.
    private var maxExp = 3000

    // True from showExp until an increment animation ends with an empty queue; while true, new
    // gains wait in mExpQueue.
    private var animating = false

    //停止后不再更新
    private var stopped = false

    //等待播放的动画 在播放完本次动画后才会播放下一次动画
    private val mExpQueue = ConcurrentLinkedQueue<LiveRoomIncrExpBean>()

    private val shimmerAnimation: Animation

    private val handler = Handler()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.live_host_level_progress_view, this@LiveHostLevelProgressView, true)

        // Loaded once and reused for every gain. setMaxExp must come after inflation because it
        // touches the lazily found views.
        shimmerAnimation = AnimationUtils.loadAnimation(context, R.anim.live_host_room_exp_shimmer)
        setMaxExp(maxExp)

        initListeners()
    }

    private fun initListeners() {
        mIncrAnimListener = ExpAnimationListener()
        shimmerAnimation.setAnimationListener(ShimmerAnimationListener())
    }

    /**
     * 把新增exp 添加到播放队列中
     */
    fun enqueueExp(exp: LiveRoomIncrExpBean) {
        if (stopped) {
            return
        }
        //当前在播动画，先添加到队列
        if (animating) {
            mExpQueue.add(exp)
            return
        }
        showExp(exp)
    }

    private fun showExp(exp: LiveRoomIncrExpBean) {
        animating = true
        //cancel sim animation
        cancelShimmer()
        //新exp值
        val todayExp = Math.min(crtExp + exp.incrExp, maxExp)
        mExpIncrementTxv.text = String.format(Locale.CHINA, "+%d", exp.incrExp)
        setCrtExp(todayExp)

        //播放动画
        mShimmerImg.startAnimation(shimmerAnimation)
        // A fresh increase animation is loaded for each gain and shares one listener, whose end
        // callback starts the next queued gain.
        val increaseAnim = AnimationUtils.loadAnimation(context, R.anim.live_host_level_exp_increase)
        mExpIncrementTxv.startAnimation(increaseAnim)
        increaseAnim.setAnimationListener(mIncrAnimListener)
        LogUtils2.debug("fuck_updateexp", "exp:${exp.incrExp},queueSize:${mExpQueue.size}")
    }

    fun setMaxExp(totalExp: Int) {
        this.maxExp = totalExp
        mExpPrg.max = maxExp

        //更新闪光动画宽度
        mShimmerContainer.weightSum = maxExp.toFloat()
        mShimmerContainer.requestLayout()
    }

    // Takes the value as given without capping; showExp does the capping before calling it.
    fun setCrtExp(todayExp: Int) {
        this.crtExp = todayExp
        mExpPrg.progress = crtExp
        mExpValueTxv.text = String.format(Locale.CHINA, "%d/%d", crtExp, maxExp)

        setShimmerWeight(crtExp.toFloat(), mShimmerPd)
    }

    private fun cancelShimmer() {
        mShimmerImg.clearAnimation()
        shimmerAnimation.cancel()
    }

    private fun setShimmerWeight(weight: Float, cv: View) {
        // The cast requires the view's parent to be a LinearLayout.
        val params = cv.layoutParams as LinearLayout.LayoutParams
        params.weight = weight
        mShimmerPd.layoutParams = params
        mShimmerPd.requestLayout()
    }

    // A gain already playing still finishes, then finds the queue empty and clears animating.
    fun stop() {
        stopped = true
        clearQueue()
    }

    fun clearQueue() {
        mExpQueue.clear()
    }

    inner class ExpAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            //enable 新的动画
            when {
                // Chaining from this callback keeps animating true, so the "+n" label stays
                // visible between queued gains.
                !mExpQueue.isEmpty() -> showExp(mExpQueue.poll())
                else -> {
                    animating = false
                    // The label is hidden only once no gain is left to play.
                    handler.post { mExpIncrementTxv.visibility = View.INVISIBLE }
                }
            }
        }

        override fun onAnimationStart(animation: Animation?) {
            handler.post { mExpIncrementTxv.visibility = View.VISIBLE }
        }

    }

    inner class ShimmerAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            //do nothing
        }

        override fun onAnimationEnd(animation: Animation?) {
            // The shimmer image is hidden after each pass; the next showExp cancels any pass still
            // running before starting a new one.
            handler.post { mShimmerImg.visibility = View.INVISIBLE }
        }

        override fun onAnimationStart(animation: Animation?) {
            handler.post { mShimmerImg.visibility = View.VISIBLE }
        }

    }
}

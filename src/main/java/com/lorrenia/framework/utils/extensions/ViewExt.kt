/*
 * Extension functions for Android views, text views, dialogs and RecyclerView, each standing alone
 * with no shared state. The layout setters change the view's current layout params in place and
 * then assign them back; when the params are null or of an unsupported type, they do nothing. The
 * collapse, expand and fade helpers run a ValueAnimator that rewrites height or alpha on every
 * frame. The text helpers pass span and colour work to StringUtils and ResourceUtils, and the
 * RecyclerView helpers add a drawable divider or make a jump-then-smooth scroll.
 */
package com.lorrenia.framework.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.LinkMovementHelper

/**
 * Assigning lp back to layoutParams calls requestLayout. Changing the margin field alone would not
 * be applied until some other layout pass ran.
 */
fun View.setLeftMargin(left: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.leftMargin = left
        layoutParams = lp
    }
}

fun View.setTopMargin(top: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = top
        layoutParams = lp
    }
}

fun View.setRightMargin(right: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.rightMargin = right
        layoutParams = lp
    }
}

fun View.setBottomMargin(bottom: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.bottomMargin = bottom
        layoutParams = lp
    }
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.setMargins(left, top, right, bottom)
        layoutParams = lp
    }
}

fun View.setScale(scaleX: Float, scaleY: Float) {
    this.scaleX = scaleX
    this.scaleY = scaleY
}

fun View.setPivot(pivotX: Float, pivotY: Float) {
    this.pivotX = pivotX
    this.pivotY = pivotY
}

fun View.setWidth(width: Int) {
    val lp = layoutParams
    // Every non-null layoutParams is already a ViewGroup.LayoutParams, so this check only skips a
    // view that has no params yet.
    if (lp is ViewGroup.LayoutParams) {
        lp.width = width
        layoutParams = lp
    }
}

fun View.setHeight(height: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.LayoutParams) {
        lp.height = height
        layoutParams = lp
    }
}

/**
 * Only LinearLayout and FrameLayout params have a layout gravity. Any other params type, or null,
 * is logged and ignored.
 */
fun View.setLayoutGravity(layoutGravity:Int) {
    val lp = layoutParams
    if (lp is LinearLayout.LayoutParams) {
        lp.gravity = layoutGravity
        layoutParams = lp
    } else if (lp is FrameLayout.LayoutParams) {
        lp.gravity = layoutGravity
        layoutParams = lp
    } else {
        Log.e("ViewExt", "setLayoutGravity not supported")
    }
}

/**
 * Shrinks height from originHeight to 0 and then hides the view. Height stays 0 afterwards, so a
 * later animateExpand must be given the real target height.
 */
fun View.animateCollapse(originHeight: Int, duration:Long, listener: AnimatorListenerAdapter?){
    val lp = layoutParams
    if (lp is ViewGroup.LayoutParams) {
        ValueAnimator.ofInt(originHeight, 0).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            addUpdateListener {
                lp.height = it.animatedValue as Int
                layoutParams = lp
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Posting runs this after onAnimationEnd returns and after every other end
                    // listener, including the caller's, has been called.
                    post {
                        visibility = View.GONE
                    }
                }
            })
            listener?.let {
                addListener(it)
            }
        }.start()
    }
}

/**
 * The view becomes VISIBLE in onAnimationStart, so it shows from the first frame at height 0. It
 * ends at the fixed targetHeight, not at wrap_content.
 */
fun View.animateExpand( targetHeight: Int, duration:Long, listener: AnimatorListenerAdapter?){
    val lp = layoutParams
    if (lp is ViewGroup.LayoutParams) {
        ValueAnimator.ofInt(0, targetHeight).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            addUpdateListener {
                lp.height = it.animatedValue as Int
                layoutParams = lp
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }
            })
            listener?.let {
                addListener(it)
            }
        }.start()
    }
}

/**
 * The animation stops with alpha at to, so animating to 0 leaves the view invisible but still laid
 * out.
 */
fun View.animateAlpha(from: Float, to: Float, duration: Long = 300){
    ValueAnimator.ofFloat(from, to).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        addUpdateListener {
            alpha = (it.animatedValue ) as Float
        }
    }.start()
}

fun TextView.setTextColorRes(color: Int){
    setTextColor(ResourceUtils.getColor2(color))
}

fun View.setBackgroundColorRes(color: Int){
    setBackgroundColor(ResourceUtils.getColor2(color))
}

fun DialogFragment.showDialog(manager: FragmentManager, tag:String?){
    // commitAllowingStateLoss lets the dialog be added even after the activity's state has been
    // saved. If that state is later restored, the add can be lost.
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}

/// 设置旋转动画
fun View.startRotation( duration: Long) {
    // Pivot values of 0.5 relative to the view put the pivot at its centre. With a linear
    // interpolator and infinite repeats, it makes one full turn per duration at a steady speed.
    val anim = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
    anim.interpolator = LinearInterpolator()
    anim.repeatCount = Animation.INFINITE
    anim.duration = duration
    animation = anim
    startAnimation(anim)
}

/**
 * Only the first match of word is styled. If word is missing, indexOf gives -1 and the text is
 * left unchanged. Example: origin "Read terms" with word "terms" gives the span 5 to 10.
 */
fun TextView.highlightWord(origin: String, word:String, colorId: Int, clickSpan: ClickableSpan ){
    val startPosition = origin.indexOf(word)
    val endPosition = startPosition + word.length
    if (startPosition < 0 || endPosition > origin.length) return
    var result = SpannableStringBuilder(origin)
    result = StringUtils.setClickSpan(result, startPosition, endPosition, clickSpan)
    result = StringUtils.setTextColor( result, startPosition, endPosition, colorId)
    // The link movement method lets the ClickableSpan receive taps. A transparent highlight hides
    // the default press background.
    movementMethod = LinkMovementHelper.getInstance()
    highlightColor = ResourceUtils.getColor2(android.R.color.transparent)
    text = result
}

fun TextView.setWordTextSize(origin: String, word: String, dp: Int){
    val result = StringUtils.setTextSize(origin, word, dp)
    text = result
}

/**
 * If the drawable cannot be resolved, no divider is added.
 */
fun RecyclerView.addDivider(context: Context, resId: Int, orientation: Int = DividerItemDecoration.VERTICAL){
    val drawable: Drawable? = ResourceUtils.getDrawable2(resId)
    if (drawable != null) {
        val divider = DividerItemDecoration(context, orientation)
        divider.setDrawable(drawable)
        addItemDecoration(divider)
    }
}

/**
 * Does nothing when there is no layout manager.
 */
fun RecyclerView.scrollNearPosition(targetItem: Int){
    // 首先获取列表的滚动管理
    val layoutManager = this.layoutManager
    // 判空
    if (layoutManager != null) {
        // For a LinearLayoutManager, it first jumps to within maxScroll items of the target and
        // then smooth-scrolls the rest. Example: first visible 20 and target 5 give delta 15, so
        // it jumps to 8 and smooth-scrolls 3 items. First visible 2 and target 10 give delta -8,
        // so it jumps to 7.
        val maxScroll = 3
        // 目标滚动的位置
        var toScrollPosition: Int
        // 如果是这个类型，那么需要特殊处理
        if (layoutManager is LinearLayoutManager) {
            // 当前首部位置
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            // 计算差值
            val delta = firstItem - targetItem
            // 最大滚动约束
            toScrollPosition = when {
                delta > maxScroll -> targetItem + maxScroll
                delta < -maxScroll -> targetItem - maxScroll
                else -> firstItem
            }
            // toScrollPosition == firstItem 时无需进行瞬间滚动
            if (toScrollPosition != firstItem) {
                layoutManager.scrollToPosition(toScrollPosition)
            }
            // 再通过post进行平滑滚动
            this.post {
                smoothScrollToPosition(targetItem)
            }
        } else {
            // 调用recyclerView的默认平滑滚动方法
            smoothScrollToPosition(targetItem)
        }
    }
}

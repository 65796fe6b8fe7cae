/*
 * Moves a bubble's TextView to each point a path animator produces, reading the animated value as
 * an {x, y} array and applying it as translation.
 */
package com.lorrenia.quasato.online.view

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * Path动画的更新监听，根据Value的不断变化更新TextView的坐标
 */
internal class BubbleTranslationUpdater(private val imageView: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentPosition = animation.animatedValue as FloatArray
        imageView.translationX = currentPosition[0]
        imageView.translationY = currentPosition[1]
    }
}

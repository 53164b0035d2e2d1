/*
 * Provides stateless view animation helpers: a delayed auto transition that animates layout
 * changes made inside a view group, and a fade out and back in that swaps a text view's text while
 * it is invisible.
 */
package org.alvedex.everyhomeusa.util

import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

object AnimationUtil {

    private val LOG_TAG = AnimationUtil::class.java.name

    fun beginAutoTransition(parentView: ViewGroup) {
        beginAutoTransition(parentView, 200)
    }

    /**
     * Only changes made to parentView after this call, before the next frame, are animated; fades
     * and moves run together over duration milliseconds.
     */
    fun beginAutoTransition(parentView: ViewGroup, duration: Int) {
        val transition = AutoTransition()
        transition.duration = duration.toLong()
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        TransitionManager.beginDelayedTransition(parentView, transition)
    }

    fun startTextChangeAnimation(textView: TextView, newText: String) {
        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 200
        // One reverse repeat runs alpha 1 to 0 in 200 ms, then 0 to 1, about 400 ms in total.
        alphaAnimation.repeatCount = 1
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // Swap the text while the view is fully faded out, before it fades back in
            override fun onAnimationRepeat(animation: Animation?) {
                textView.text = newText
            }

            override fun onAnimationEnd(animation: Animation?) {
            }
        })
        textView.startAnimation(alphaAnimation)
    }
}

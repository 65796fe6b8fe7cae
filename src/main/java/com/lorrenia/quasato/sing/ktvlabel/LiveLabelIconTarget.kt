/*
 * Glide target that hands the loaded drawable to the holder's profileBgSwitcher, so the background
 * changes through the switcher's child views and out animation, not a plain ImageView.
 */
package com.lorrenia.quasato.sing.ktvlabel

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class LiveLabelIconTarget(private val viewHolder: LiveLabelAdapter.LiveLabelViewHolder) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        viewHolder.profileBgSwitcher.setImageDrawable(resource)
    }
}

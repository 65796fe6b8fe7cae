/*
 * A Glide target that shows a room's level icon only if its holder still holds the room it was
 * created for. The icon is sized from the title's text size.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class LevelIconTarget(val holder: KtvRoomBigBinder.RoomBigViewHolder) : SimpleTarget<Drawable>() {
    private val room = holder.room

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (holder.room !== room) return
        // For example, a 20px title gives a 28px square icon.
        val size = (holder.title.textSize * 1.4).toInt()
        resource.setBounds(0, 0, size, size)
        holder.roomLevel.setImageDrawable(resource)
        holder.roomLevel.visibility = View.VISIBLE
    }
}

/*
 * Builds and binds the pinned message row for a Live chat room. onCreateViewHolder inflates the
 * shared top-message layout and gives the button the LiveClickListener object. bind copies the
 * message's action URL onto both the row and its button, so the listener and the attach and detach
 * hooks can read it from the tag. When a view is attached, a String tag routes a top event for
 * that URL. When it is detached, the same tag routes an end event.
 */
package com.lorrenia.quasato.message.adapter.top

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.quasato.R
import com.lorrenia.quasato.message.adapter.base.BaseMessageAdapter
import com.lorrenia.quasato.message.content.ktv.LiveMessageContent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageUserNameHolder
import com.lorrenia.quasato.message.utils.MessageRouter
import com.lorrenia.quasato.message.utils.MessageTracker

/**
 * Live 聊天室的置顶消息
 */
internal class LiveMessageAdapter : BaseMessageAdapter<MessageUserNameHolder, LiveMessageContent>() {
    override fun onCreateViewHolder(parent: ViewGroup): MessageUserNameHolder {
        return MessageUserNameHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_top, parent, false)).apply {
            // One listener object serves every holder and learns each row's URL from the button
            // tag set in bind.
            tvButton.setOnClickListener(LiveClickListener)
            tvTag2.typeface = Typeface.DEFAULT_BOLD
            tvTag2.isAllCaps = true
        }
    }

    override fun bind(holder: MessageUserNameHolder, model: LiveMessageContent) {
        super.bind(holder, model)
        holder.itemView.tag = model.actionUrl
        holder.tvButton.tag = model.actionUrl
        // The first user in userModels, if there is one, supplies the avatar tag and the name
        // shown on the button.
        holder.avatarImg.tag = model.userModels.getOrNull(0)?.userId
        holder.state = MessageButtonHolder.ButtonState.JOIN
        holder.buttonWidth.name = model.userModels.getOrNull(0)?.userName
        // The Live label and its gradient background are set on every bind, because the holder may
        // have shown other content before.
        holder.tvTag2.text = ResourceUtils.getString(R.string.live_live)
        holder.tvTag2.setBackgroundResource(R.drawable.bg_feature_ractangle_gradient_live)
        // The flag lives on the model, so binding the same model again tracks it only once.
        if (!model.isRecordLog) {
            model.isRecordLog = true
            MessageTracker.track(model.type, model.actionUrl)
        }
    }

    override fun onViewAttached(v: View) {
        super.onViewAttached(v)
        (v.tag as? String)?.also {
            MessageRouter.routerEventTop(v.context, it)
        }
    }

    override fun onViewDetached(v: View) {
        super.onViewDetached(v)
        (v.tag as? String)?.also {
            MessageRouter.routerEventEnd(v.context, it)
        }
    }
}

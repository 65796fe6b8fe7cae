/*
 * Builds the chat line for a user opening a lucky box and getting gold back. The template receives
 * the sender's nickname, the box icon, a gold icon value made from a local drawable id, and the
 * rebate amount. Text caching works the same way: an ItemTag on the TextView holds the built text
 * and the message hash, and boundData is recorded before anything else so a late async result for
 * an earlier message can be discarded.
 */
package com.lorrenia.livelib.room.holder

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.ChatMessageBean
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter.ChatActionListener

class LiveChatActionGiftBoxRebateHolder(itemView: View, listener: ChatActionListener) :
        MessageTextHolder(itemView, listener) {
     private val contentView: TextView? = itemView.findViewById(R.id.live_chat_txv_content)
    private var boundData: ChatMessageBean? = null

    @SuppressLint("CheckResult")
    override fun bind(data: ChatMessageBean?) {
        boundData = data
        var message = ResourceUtils.getString2(R.string.live_open_lucky_box_get_rebate)
        try {
            // A null data throws here, the catch takes it, and the view's text is cleared.
            message = message.replace("{send_user}", data!!.fromNickName, false)
            message = message.replace("{box_icon}", data.giftBoxIcon, false)
            // The value is the literal prefix res/ followed by the drawable's integer resource id
            // written as decimal digits.
            message = message.replace("{gold_icon}", "res/" + R.drawable.send_gold_icon, false)
            // The rebate goes in through toString; for example, a boxRebate of 50 becomes the text
            // 50.
            message = message.replace("{gold_count}", data.boxRebate.toString(), false)
            contentView?.isClickable = true
            contentView?.movementMethod = LinkMovementMethod.getInstance()
            // reuse the cached text when the tag belongs to the same message
            if (contentView!!.tag != null) {
                val itemTag = contentView!!.tag as ItemTag
                // Reuse depends on the hash value alone, and the stored Spanned comes from an
                // earlier build.
                if (data.hashCode() == itemTag.hashCode) {
                    contentView?.text = itemTag.text.trim()
                    return
                }
            }
            createSpannedText(message, data.fromUid, data.fromNickName).compose(CacheTransformers.ioToMainTransformer()).subscribe { it ->
                if (boundData !== data) return@subscribe
                contentView?.text = it.trim()
                contentView?.tag = ItemTag(it, data.hashCode())
            }
        } catch (e: Exception) {
            // Only the text is cleared here, and any tag already on the view stays in place.
            contentView?.text = ""
        }
    }

    private class ItemTag(val text: Spanned, val hashCode: Int) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val itemTag = o as ItemTag?

            return if (text != itemTag?.text) false else hashCode == itemTag.hashCode

        }

        /**
         * Inside this method, hashCode is the stored Int property; for example, a text hash of 2
         * and a stored value of 3 give 31*2+3 = 65.
         */
        override fun hashCode(): Int {
            var result = if (text != null) text.hashCode() else 0
            result = 31 * result + hashCode
            return result
        }

        override fun toString(): String {
            return "ItemTag(" +
                    "text=" + text +
                    ", hashCode=" + hashCode +
                    ')'
        }
    }
}

package com.lorrenia.quasato.message.adapter.top

import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.framework.utils.showToast
import com.lorrenia.quasato.R
import com.lorrenia.quasato.message.utils.MessageRouter
import com.lorrenia.quasato.message.utils.MessageTracker

/**
 * Party 跳转逻辑
 */
internal object PartyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // A tag that is null or not a String makes the tap do nothing.
        val url: String = (v.tag as? String) ?: return
        if (NetworkUtils3.isNetworkConnected(v.context)) {
            MessageTracker.trackClick(1001, true, 0, "")
            MessageRouter.routerEventTop(v.context, url)
        } else {
            ResourceUtils.getString(R.string.no_network_toast).showToast()
        }
    }
}

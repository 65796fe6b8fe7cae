/*
 * Shows share channels in a bottom sheet dialog and sends the tapped channel to ShareLauncher.
 * When the share params carry a record id, the recording is shared; otherwise the general share is
 * used, with promotion tracking. The expected order is to construct, set the listener, call show2
 * and then dismiss2. The shared flag records whether a channel was tapped and is passed to the
 * listener on every dismiss.
 */
package com.lorrenia.quasato.share.ui

import android.app.Activity
import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.lorrenia.quasato.R
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.ShareParams

/**
 * 分享的 Dialog 辅助类
 */
class ShareDialogHelper(isVipPromotion: Boolean, context: Context, shareList: List<ShareItemModel>, shareParams: ShareParams) {

    /**
     * Set to true only when a channel is tapped from an Activity context and never reset
     * afterwards.
     */
    private var shared: Boolean = false
    val mCurrentContext: Context

    /**
     * 分享状态监听
     */
    private var listener: ShareListener? = null
    /**
     * Every lazy value here is first used inside init, so each is created during construction.
     */
    private val mShareDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(context, R.style.NoBackgroundDialog)
    }
    private val mBottomShareView: BottomShareView by lazy {
        BottomShareView(context)
    }
    private val mShareParams: ShareParams by lazy {
        shareParams
    }

    interface ShareListener {
        fun onItemSelected(model: ShareItemModel)

        fun onStateChanged(isShared: Boolean)
    }

    init {
        mCurrentContext = context
        mBottomShareView.setShareList(shareList)
        mShareDialog.setCanceledOnTouchOutside(true)
        mShareDialog.setContentView(mBottomShareView)
        //设置 peekHeight = mBottomShareView 的高度才能展示完整
        applyBottomSheetPeek(mBottomShareView)
        mBottomShareView.shareAppList.setMShareItemListener(object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClick(model: ShareItemModel) {
                if (mCurrentContext is Activity) {
                    shared = true
                    val recordId = mShareParams.extra?.getString(ShareConstants.BundleKeys.RECORD_ID)
                    // A null or empty record id selects the general share path.
                    if (TextUtils.isEmpty(recordId)) {
                        ShareLauncher.instance.shareWithPromotion(isVipPromotion, mCurrentContext as Activity, model.typeId, mShareParams)

                        if (isVipPromotion)
                            ShareTracker.trackVipShareClick(model.getLogName())
                    } else {
                        // isEmpty returned false, so recordId is non-null here.
                        ShareLauncher.instance.shareRecording(mCurrentContext, recordId!!, model.typeId, mShareParams)
                        ShareTracker.trackShareChannelClick(recordId, model.getLogName())

                    }
                    listener?.onItemSelected(model)
                }
                // Dismisses even when the context is not an Activity, in which case nothing is
                // shared.
                dismiss2()
            }
        })
        mBottomShareView.bottomCancel.setOnClickListener { dismiss2() }

        // Runs on every dismissal, including a touch outside the dialog, which does not pass
        // through dismiss2.
        mShareDialog.setOnDismissListener { dialog -> listener?.onStateChanged(shared) }
    }

    fun setVipPromotion(isVip: Boolean) {
        mBottomShareView.setVipPromotion(isVip)
    }

    fun applyBottomSheetPeek(view: View) {
        // Throws if the parent is absent or its layout params are not CoordinatorLayout params.
        val parent = view.parent as View

        val lp = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            // The peek height is set after the first layout, once the view has been measured.
            view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removing the listener makes the peek height update run only once.
                            view.viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)

                            behavior.setPeekHeight(view.measuredHeight)
                        }
                    })
        }
    }

    fun setShareListener(listener: ShareListener) {
        this.listener = listener
    }

    fun show2() {
        mShareDialog.show()
        ShareTracker.trackSharePageShow()

    }

    fun dismiss2() {
        mShareDialog.dismiss()
        // Only dismissals through dismiss2 reach this tracking call.
        ShareTracker.trackSharePageHide(shared)
    }
}

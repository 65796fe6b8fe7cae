/*
 * A RelativeLayout that turns danmu requests into DanMuBean records with a priority score, passes
 * them to a DanMuPlayer by category, and shows them when the player calls back. The player reports
 * through onDanMuFinished, which posts the bean to a main-looper Handler using the player's type
 * code as the message code. Codes 1 and 2 build a view and hand it to DanMuAnimHelper.showDanMu,
 * while 3 becomes a DanMuItem in the bottom EnterAnimationView. release stops the player, clears
 * the enter layout and drops queued messages.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean
import com.lorrenia.quasato.online.bean.TaskEnergyReward
import com.lorrenia.quasato.online.bean.danmu.DanMuBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.anim.DanMuItem
import com.lorrenia.quasato.online.view.anim.EnterAnimationView
import com.lorrenia.quasato.online.view.anim.EnterViewBinder
import com.lorrenia.quasato.online.view.anim.danmu.item.BaseDanmuView
import com.lorrenia.quasato.online.view.anim.danmu.item.DanMuViewBuilder

class DanMuAnimPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle),
    DanMuPlayer.OnDanMuFinishListener {

    /**
     * Read each time a view is built, so a change only affects danmu views built after it.
     */
    var mDanMuSource = BaseDanmuView.DanMuSourceType.KTV

    /**
     * Lazy, but initView touches it during construction, so it is created before any play call.
     */
    private val enterAnimLayout: EnterAnimationView by lazy {
        EnterAnimationView(context)
    }

    /**
     * The player gets this view as its finish listener, which routes its callbacks into
     * onDanMuFinished.
     */
    private val playDanMuVisitor: DanMuPlayer by lazy {
        DanMuPlayer(this)
    }

    var danMuAnimListener: DanMuAnimListener? = null
    /**
     * Assigned in initView; sendDanMuToHandle posts nothing while it is null.
     */
    private var messageHandler: Handler? = null

    init {
        initView()
    }


    /**
     * Guardian status raises priority only when userInfo is present. For example vipLevel 2, level
     * 75, guardian and a static type give 1 + 1 + 2 + 10 = 14, while the same static type with
     * null userInfo gives 10. The id comes from elapsedRealtime, so two calls in the same
     * millisecond share an id.
     */
    fun playDanMuAnim(danMuType: Int, userInfo: UserInfo? = null, msg: String = "", isGuardian: Boolean = false,
                      giftBroadcast: GiftBroadcast? = null, roomSystemDanMuBean: RoomSystemDanMuBean? = null,
                      allNotifyBean: RoomAllNotifyBean? = null, taskEnergyReward: TaskEnergyReward? = null) {
        val danMu = DanMuBean().apply {
            text = msg
            id = SystemClock.elapsedRealtime()
            this.userInfo = userInfo
            this.danMuType = danMuType
            isGuardUser = isGuardian
            this.giftBroadcast = giftBroadcast
            this.allNotifyBean = allNotifyBean
            this.roomSystemDanMuBean = roomSystemDanMuBean
            this.taskEnergyReward = taskEnergyReward
            var priority = 0
            if (userInfo != null) {
                if (userInfo.vipLevel > 0) {
                    priority += 1
                }

                if (userInfo.level >= 70) {
                    priority += 1
                }

                if (isGuardian) {
                    priority += 2
                }
            }

            if (DanMuAnimHelper.isStaticType(danMuType)) {
                priority += 10
            }

            this.priority = priority
        }
        dispatchDanMu(danMu)
    }

    /**
     * These shorter overloads forward to the full version, passing false for isGuardian where
     * absent and null for the remaining beans.
     */
    fun playDanMuAnim(danMuType: Int, userInfo: UserInfo?, msg: String) {
        playDanMuAnim(danMuType, userInfo, msg, false, null, null, null, null)
    }

    fun playDanMuAnim(danMuType: Int, userInfo: UserInfo?, msg: String, isGuardian: Boolean) {
        playDanMuAnim(danMuType, userInfo, msg, isGuardian, null, null, null, null)
    }

    fun playDanMuAnim(danMuType: Int, userInfo: UserInfo?, msg: String,
                      isGuardian: Boolean, giftBroadcast: GiftBroadcast?) {
        playDanMuAnim(danMuType, userInfo, msg, isGuardian, giftBroadcast, null, null, null)
    }

    fun playDanMuAnim(danMuType: Int, userInfo: UserInfo?, msg: String,
                      isGuardian: Boolean, giftBroadcast: GiftBroadcast?,
                      roomSystemDanMuBean: RoomSystemDanMuBean?) {
        playDanMuAnim(danMuType, userInfo, msg, isGuardian, giftBroadcast, roomSystemDanMuBean, null, null)
    }

    /**
     * Posting through the handler moves the display work onto the main thread whatever thread the
     * player calls from.
     */
    override fun onDanMuFinished(playDanMuType: Int, danMuBean: DanMuBean?) {
        sendDanMuToHandle(playDanMuType, danMuBean)
    }

    fun setEnterAnimLayoutTranslationY(translationY: Float) {
        enterAnimLayout.translationY = translationY
    }

    fun release() {
        playDanMuVisitor.stopAll()
        enterAnimLayout.clear()
        // Passing null removes every pending message, so no queued danmu is shown after release.
        messageHandler?.removeCallbacksAndMessages(null)
        clearAnimation()
    }

    /**
     * Types are tested in the order static, normal, enter, so a type matching more than one goes
     * to the first match. Types matching none are dropped, and any exception from the player is
     * swallowed.
     */
    private fun dispatchDanMu(danMuBean: DanMuBean?) {
        try {
            danMuBean?.let {
                if (DanMuAnimHelper.isStaticType(it.danMuType)) {
                    playDanMuVisitor.playSpecial(it)
                } else if (DanMuAnimHelper.isNormalType(it.danMuType)) {
                    playDanMuVisitor.playNormal(it)
                } else if (DanMuAnimHelper.isEnterType(it.danMuType)) {
                    playDanMuVisitor.playEnter(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        clipChildren = false
        clipToPadding = false
        setupEnterAnimLayout()

        // Bound to the main looper so view creation and adding happen on the UI thread.
        messageHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 1 and 2 show a danmu view in this layout, 3 goes to the enter animation
                when (msg.what) {
                    1, 2 -> {
                        val danMu = msg.obj
                        if (danMu is DanMuBean) {
                            DanMuAnimHelper.showDanMu(this@DanMuAnimPlayView, danMu, buildDanMuView(danMu))
                        }
                    }
                    3 -> {
                        val enterDanMu = msg.obj
                        if (enterDanMu is DanMuBean) {
                            val item = DanMuItem()
                            // The bean's type is set to 2 before bind, so bind reads that value
                            // instead of whatever the bean carried.
                            enterDanMu.type = 2
                            item.bind(enterDanMu)
                            item.text = enterDanMu.text
                            enterAnimLayout.addItem(item)
                        }
                    }
                }
            }
        }
    }

    private fun setupEnterAnimLayout() {
        // The enter strip is full width, 64dp tall and pinned to the bottom of this layout.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(64f))
        params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        enterAnimLayout.layoutParams = params
        addView(enterAnimLayout)
        // Gives the enter layout an EnterViewBinder built with this view's context.
        enterAnimLayout.setCacheStuffer(EnterViewBinder(context))
    }

    private fun buildDanMuView(danMuBean: DanMuBean?): BaseDanmuView {
        // A null bean builds with type -1.
        val danMuType = danMuBean?.danMuType ?: -1
        val createVisitor = DanMuViewBuilder(context, mDanMuSource)
        createVisitor.build(danMuType, danMuBean)
        // Only types flagged special get a click listener; it reports the type and bean to
        // danMuAnimListener, if one is set.
        if (DanMuFlags.DEFAULT.isSpecialFlag(danMuType)) {
            createVisitor.setOnClickListener(View.OnClickListener { danMuAnimListener?.onDanMuClicked(danMuType, danMuBean) })
        }
        return createVisitor.view
    }

    /**
     * The delay defaults to 0 and the only caller passes none, so messages are posted for
     * immediate handling.
     */
    private fun sendDanMuToHandle(what: Int, model: DanMuBean?, delay: Long = 0) {
        if (messageHandler != null) {
            val msg = messageHandler?.obtainMessage()
            msg?.what = what
            msg?.obj = model
            messageHandler?.sendMessageDelayed(msg!!, delay)
        }
    }

    interface DanMuAnimListener {
        fun onDanMuClicked(danMuType: Int, danMuBean: DanMuBean?)
    }

    companion object
}

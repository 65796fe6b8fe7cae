/*
 * Runs the bottom bar and chat list of a multi-voice party room. It switches between a default
 * button row and a text input, which has an optional bullet (danmu) mode capped at 60 characters,
 * and it forwards party messages from onPartyMessage to a lazily built presenter. Items the
 * presenter produces are shown newest-first in a reversed RecyclerView. Items arriving within
 * cacheWindowMillis of the newest shown item wait in cachedMessages until FlushHandler or a later
 * arrival flushes them, and insertMessages then either auto-scrolls or shows unread counters. Seat
 * snapshots decide whether the user sits on the host seat, which drives the drawer menu, the emoji
 * button and stopping music, and song changes from RoomSongManager are played through
 * VoiceChatManager.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.base.BasePresenter
import com.lorrenia.framework.config.LanguagePrefs
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.navbar.KeyboardUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.ktvlib.ActivityJumpUtil
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.controller.VoiceChatManager
import com.lorrenia.ktvlib.bean.AnnouncementBean as MessageAnnouncementBean
import com.lorrenia.ktvlib.bean.QueueJoinBean as MessageChorusUpQueueBean
import com.lorrenia.ktvlib.bean.CommonMessageBean as MessageCommentBean
import com.lorrenia.ktvlib.bean.BlankLobbyBean as MessageDownQueueBean
import com.lorrenia.ktvlib.bean.ChorusSingerInfoBean as MessageFinishChorusSingBean
import com.lorrenia.ktvlib.bean.RoomOwnerStatusBean as MessageFinishSingBean
import com.lorrenia.ktvlib.bean.GiftSendBean as MessageGiftBean
import com.lorrenia.ktvlib.bean.BlankSeatBean as MessageGiveUpBean
import com.lorrenia.ktvlib.bean.BlankRoomBean as MessageJoinBean
import com.lorrenia.ktvlib.bean.BlankStageBean as MessageLeaveBean
import com.lorrenia.ktvlib.bean.SeatStarlightBean as MessageMultiVoiceSeatBean
import com.lorrenia.ktvlib.bean.QueueSongBean as MessageSoloUpQueueBean
import com.lorrenia.ktvlib.bean.SongBean2 as MessageStartSingBean
import com.lorrenia.ktvlib.bean.BlankMessageBean as MessageTopBean
import com.lorrenia.ktvlib.bean.RoomBean
import com.lorrenia.ktvlib.binder.MessageAnnouncementViewBinder
import com.lorrenia.ktvlib.binder.MessageChorusUpQueueViewBinder
import com.lorrenia.ktvlib.binder.MessageCommentViewBinder
import com.lorrenia.ktvlib.binder.MessageDownQueueViewBinder
import com.lorrenia.ktvlib.binder.MessageEmojiViewBinder
import com.lorrenia.ktvlib.binder.MessageFinishChorusSingViewBinder
import com.lorrenia.ktvlib.binder.MessageFinishSingViewBinder
import com.lorrenia.ktvlib.binder.MessageGiftViewBinder
import com.lorrenia.ktvlib.binder.MessageGiveUpViewBinder
import com.lorrenia.ktvlib.binder.MessageJoinViewBinder
import com.lorrenia.ktvlib.binder.MessageLeaveViewBinder
import com.lorrenia.ktvlib.binder.MessageMultiVoiceSeatViewBinder
import com.lorrenia.ktvlib.binder.MessageSoloUpQueueViewBinder
import com.lorrenia.ktvlib.binder.MessageStartSingViewBinder
import com.lorrenia.ktvlib.binder.MessageTaskGiftViewBinder
import com.lorrenia.ktvlib.binder.MessageTopViewBinder
import com.lorrenia.ktvlib.binder.ObjectList
import com.lorrenia.ktvlib.contract.RoomMessageContract
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.ktvlib.event.RoleChangedEvent
import com.lorrenia.ktvlib.gateway.PartyManager
import com.lorrenia.ktvlib.presenter.PartyChatPresenter
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.ktvlib.view.MultiVoiceDrawerDialog
import com.lorrenia.ktvlib.view.MultiVoiceBackgroundMusicDialog
import com.lorrenia.live.GiftCache
import com.lorrenia.live.animation.AnimUtils
import com.lorrenia.log.AppLogger
import com.lorrenia.live.animation.KeyboardHeightProvider
import com.lorrenia.live.module.effect2.EffectManager
import com.lorrenia.live.module.drawer.model.DrawerItem
import com.lorrenia.live.module.effect.EffectSoundDialog
import com.lorrenia.live.module.effect.EffectSound
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity
import com.lorrenia.live.module.emoji.panel.EmojiPanelDialog
import com.lorrenia.quasato.general.animator.ChatItemAnimator
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil
import com.lorrenia.quasato.general.utils.DialogUtils
import com.lorrenia.quasato.general.utils.WeakFragmentHandler
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.bean.BaseRoomInfo
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean
import com.lorrenia.quasato.online.bean.UserRole
import com.lorrenia.quasato.online.helper.RoomSongManager
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Random
import kotlin.math.abs

/**
 * Acts as the listener for several sources: it is added to the keyboard provider in onCreate, set
 * as RoomSongManager's song listener in setupListeners, and passed as both select and dismiss
 * listener to the emoji panel in showEmojiPanel.
 */
class MultiVoiceBottomFragment : PartyBaseFragment(), View.OnClickListener, RoomMessageContract.RoomMessageListener,
        KeyboardHeightProvider.KeyboardListener, EmojiPanelDialog.SelectListener, EmojiPanelDialog.DismissListener,
        RoomSongManager.SongChangeListener {

    /**
     * 音效面板
     */
    private var effectDialog: EffectSoundDialog? = null

    /**
     * emoji panel
     */
    private var emojiPanel: EmojiPanelDialog? = null

    /**
     * more action
     */
    private var drawerDialog: MultiVoiceDrawerDialog? = null

    /**
     * song list
     */
    private var songListDialog: MultiVoiceBackgroundMusicDialog? = null

    /**
     * 键盘监听
     */
    private var keyboardMonitor: KeyboardHeightProvider? = null

    /**
     * Filled only by getPresenter. showInputViewState reads this field directly, so it does
     * nothing until getPresenter has run at least once with roomBean and partyDataManager set.
     */
    private var presenter: RoomMessageContract.RoomMessageView? = null

    /**
     * Created in onViewCreated through initFlushHandler. Before that, the safe calls in
     * onMessageArrived schedule and cancel nothing.
     */
    private var flushHandler: FlushHandler? = null

    /**
     * 在底部出现新的聊天信息的总数量
     */
    private var newMessageCount = 0
    /**
     * 某个Item 被@了未读的条数
     */
    private var newAtMessageCount = 0

    /**
     * 上一次点击emoji的时间
     */
    private var lastEmojiClickTime: Long = 0

    /**
     * Set in initState from the room's own flag or the "ktv_bgm_limit" preference, whichever is
     * true. It is passed unchanged to the drawer dialog's show and refresh.
     */
    private var bgmLimit: Boolean = false

    /**
     * 当前用户是否在 100 号麦位上
     */
    private var isOnSeat: Boolean = false

    private val mOpenKeyBoardSendMsg: ImageView by bindView(R.id.img_msg_icon)
    private val shareIcon: ImageView by bindView(R.id.multi_share_img)
    private val closeMuteIcon: CheckBox by bindView(R.id.multi_close_mute_img)
    private val sendGift: ImageView by bindView(R.id.multi_send_gift)
    private val sendGift1: ImageView by bindView(R.id.multi_send_gift_1)
    private val mBottomContainer: FrameLayout by bindView(R.id.multi_voice_layout_input)
    private val sendMsg: ImageView by bindView(R.id.multi_send_msg)
    private val mDanMuCheckBox: CheckBox by bindView(R.id.cb_danmu)
    private val mChatEditText: EditText by bindView(R.id.edittext_chat)
    private val mInputLayout: LinearLayout by bindView(R.id.multi_chat_input)
    private val mDefaultLayout: LinearLayout by bindView(R.id.multi_chat_default)
    private val mDrawer: ImageView by bindView(R.id.multi_drawer_img)
    private val mEmojiView: ImageView by bindView(R.id.multi_emoji_img)
    private val touchView: View by bindView(R.id.multi_voice_bottom_touch_view)
    private val rcyContainer: ViewGroup by bindView(R.id.ll_recycler_view)
    private val mRecyclerView: TypeRecyclerView by bindView(R.id.type_recycler_view)
    private val tvNewAtMessage: TextView by bindView(R.id.party_new_at_message)
    private val tvNewMessage: TextView by bindView(R.id.party_new_message)
    private val imArrow: ImageView by bindView(R.id.scroll_arrow)

    /**
     * 当前的消息队列
     */
    protected var messageList = ObjectList()
        /**
         * Only this class reassigns it. initState swaps the initial empty list for
         * partyDataManager.items, and index 0 holds the newest message because new items go in
         * with addFirst.
         */
        private set

    /**
     * 消息列表适配器
     */
    private var messageAdapter = MultiTypeAdapter(messageList)

    /**
     * 消息聚合窗口内的消息
     */
    protected var cachedMessages = ObjectList()
        /**
         * Buffer for messages arriving inside the aggregation window. It is drained in insertion
         * order with addFirst, so the last cached item ends up at index 0: cached [A, B] over list
         * [X] becomes [B, A, X].
         */
        private set

    /**
     * 消息聚合的时间窗口
     */
    private val cacheWindowMillis = 1000

    /**
     * 出现小红点时候的位置
     */
    private var atMessagePosition = -1

    /**
     * 麦位的状态列表
     */
    private var seatItems: List<SeatItem> = ArrayList()

    /**
     * 当前用户登录的ID
     */
    private var currentUserId: String = ""

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Hands the base class the same lazily built instance as getPresenter. The result is null
     * while roomBean or partyDataManager is missing.
     */
    override fun createPresenter(): BasePresenter? {
        return getPresenter() as BasePresenter?
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Loads the song state for the "multi_ktv" room on the shared singleton before
        // setupListeners registers this fragment for song changes.
        RoomSongManager.INSTANCE.loadRoom("multi_ktv")
        // Measures against the activity's decor view and reports back through onHeightChanged and
        // onKeyboardClosed.
        keyboardMonitor = KeyboardHeightProvider(activity?.window?.decorView, activity)
        keyboardMonitor?.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomSongManager.INSTANCE.release()
        songListDialog?.release()
        emojiPanel?.release()
        // Detaching here stops the provider from calling back into a destroyed fragment.
        keyboardMonitor?.removeListener(this)
        keyboardMonitor = null
    }

    /**
     * 键盘打开
     */
    override fun onHeightChanged(keyboardHeightInPx: Int) {

        LogUtils2.debug(TAG, "键盘打开")

        // Position 0 is the newest message and the reversed layout draws it at the bottom, so this
        // keeps the latest line visible once the keyboard has settled.
        mRecyclerView.postDelayed(
                {
                    mRecyclerView.smoothScrollToPosition(0)
                }, 300)

        // Lifts the input container by 14dp after a short delay so it sits in line with the
        // keyboard. onKeyboardClosed moves it back to 0.
        mBottomContainer?.postDelayed(
                {
                    //键盘和输入框的排列
                    val tranY: Int = DensityUtils.dp2px(14f)
                    AnimUtils.translateY(mBottomContainer, 100, tranY, true)
                }, 100)
    }

    override fun onKeyboardOpened(statusBarHeight: Int) {

    }

    /**
     * 键盘关闭
     */
    override fun onKeyboardClosed() {
        // Resets the same state as hideInputView, but skips hiding the keyboard because it is
        // already closed.
        LogUtils2.debug(TAG, "键盘关闭")
        touchView?.visibility = View.GONE
        restoreDefaultLayout()
        mDanMuCheckBox.isChecked = false
        mOpenKeyBoardSendMsg?.visibility = View.VISIBLE
        mDanMuCheckBox.visibility = View.GONE
        (activity as BaseActivity2)?.let {
            // hideSystemUi is called only on API 19 and above.
            if (Build.VERSION.SDK_INT >= 19) {
                it.hideSystemUi()
            }
        }

        mBottomContainer?.postDelayed(
                {
                    // Runs 100 ms later, so any exception from the animation is swallowed rather
                    // than allowed to crash the delayed callback.
                    try {
                        AnimUtils.translateY(mBottomContainer, 100, 0, true)
                    } catch (e: Exception) {

                    }
                }, 100)
    }

    /**
     * Builds the view only when attached to an activity. It binds ButterKnife, then injects
     * dependencies through the Dagger component built from the host activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView: View? = null
        // Without an activity there is nothing to inject, so the base implementation supplies the
        // view.
        if (activity == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        } else {
            rootView = inflater.inflate(R.layout.fragment_multi_voice_bottom, container, false)
            ButterKnife.bind(this, rootView)
            // The injection module needs the host as PartyMultiVoiceActivity.
            val partyActivity: PartyMultiVoiceActivity? = activity as PartyMultiVoiceActivity?
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(partyActivity))
                    .build()
                    .inject(this)
        }
        return rootView
    }

    /**
     * The order matters. initState replaces messageList and messageAdapter, so initMessageList
     * must register binders and attach the adapter afterwards, or the binders would sit on a
     * discarded adapter.
     */
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initFlushHandler()
        initState()
        setupListeners()
        initMessageList()
    }

    /**
     * Resets the per-view state and rebuilds the adapter around the data manager's list. The
     * adapter created at field initialisation is thrown away.
     */
    private fun initState() {
        this.isOnSeat = false
        this.messageList = partyDataManager.items
        this.messageAdapter = MultiTypeAdapter(messageList)
        // If no user is logged in, currentUserId stays empty, and the seat and emoji lookups then
        // find no seat for the user.
        UserManager.INSTANCE.currentUserId?.let {
            this.currentUserId = it
        }
        // Either source turning the limit on is enough.
        this.bgmLimit = roomBean.bgmLimit || LanguagePrefs.getInstance().getBoolean("ktv_bgm_limit", false)
    }

    /**
     * Room-level user actions opened from this fragment are routed to the PartyManager singleton.
     */
    override fun getUserInfoCallback(): UserInfoAdvanceFragment.RoomActionUser? {
        return PartyManager.INSTANCE
    }

    /**
     * Wires every bottom-bar control to onClick or to its own lambda, attaches the text-length
     * rules, and ends in the collapsed state.
     */
    private fun setupListeners() {
        RoomSongManager.INSTANCE.setSongChangeListener(this)

        mOpenKeyBoardSendMsg?.setOnClickListener(this)
        shareIcon?.setOnClickListener(this)
        // Unchecked before the listener is attached, so the initial state sends no event.
        closeMuteIcon?.isChecked = false
        // Each toggle sends event 700402 with value 0 when checked and 1 when unchecked.
        closeMuteIcon?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sendEvent(700402, 0)
            } else {
                sendEvent(700402, 1)
            }
        }
        sendGift?.setOnClickListener(this)
        sendGift1.setOnClickListener(this)
        sendMsg?.setOnClickListener(this)
        tvNewMessage.setOnClickListener(this)
        tvNewAtMessage.setOnClickListener(this)
        //更多点击按钮
        mDrawer.setOnClickListener(this)
        mEmojiView.setOnClickListener(this)
        touchView?.setOnClickListener(this)
        // Toggling bullet mode changes colours, hint and length limit. Checking it also opens the
        // input, and unchecking it happens inside hideInputView and onKeyboardClosed.
        mDanMuCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showInputView()
                mChatEditText.setTextColor(ResourceUtils.getColor(R.color.st_pink))
                mChatEditText.setHintTextColor(ResourceUtils.getColor(R.color.white))
                // The hint shows the normal and VIP bullet gift prices. If either gift lookup
                // throws, the plain chat hint is used instead, and the 60-character filter on the
                // next lines is not applied, although the TextWatcher below still cuts at 60.
                try {
                    val vipGift = GiftCache.getVipDanmuGift()
                    val normalGift = GiftCache.getNormalDanmuGift()
                    mChatEditText.hint = ResourceUtils.getFormatString(R.string.party_danmu_input_hint,
                            normalGift.gold, vipGift.gold)
                    mChatEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(60))
                } catch (e: Exception) {
                    LogUtils2.error(TAG, "error: " + e.localizedMessage)
                    mChatEditText.setHint(R.string.party_room_chat_button_tip)
                }
                // Text typed before switching modes can be longer than 60, so it is cut
                // immediately. For example, 75 characters become the first 60.
                val editable = mChatEditText.text
                if (editable?.length!! > 60) {
                    truncateChatText(editable)
                    showBulletLimitExceeded()
                }
            } else {
                // Leaving bullet mode restores the default colours, hint and 1000-character limit.
                mChatEditText.setTextColor(ResourceUtils.getColor(R.color.white))
                mChatEditText.setHintTextColor(ResourceUtils.getColor(R.color.white))
                mChatEditText.setHint(R.string.party_room_chat_button_tip)
                mChatEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
            }
        }

        // The listener ignores the key action, so Enter runs this for both key-down and key-up.
        // When a presenter exists, the first send clears the text, and the empty check then skips
        // the second.
        mChatEditText.setOnKeyListener { _, keyCode, _ ->
            var flag = false
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val text: String = mChatEditText.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    sendChatMessage()
                }
                // Enter is consumed even with empty text, so it never inserts a line break. All
                // other keys return false and are handled normally.
                flag = true
            }
            flag
        }
        // Default limit for ordinary chat. The bullet-mode lambda switches between this value and
        // 60.
        mChatEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
        mChatEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Enforces the 60-character bullet limit for pasted or typed text. Pasting 70
            // characters gives length 70, which is truncated, and the setText inside
            // truncateChatText re-enters this method with length 60, which raises the limit toast.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (mDanMuCheckBox.isChecked) {
                    val text = mChatEditText.text
                    val length = text?.length ?: 0
                    if (length == 60) {
                        showBulletLimitExceeded()
                    }
                    if (length > 60 && text != null) {
                        truncateChatText(text)
                    }
                }
            }

            // The send button is dimmed to half opacity while the input is empty. Sending is
            // separately blocked on empty text in onClick and the key listener.
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                if (activity != null) {
                    if (!TextUtils.isEmpty(text)) {
                        sendMsg?.alpha = 1f
                    } else {
                        sendMsg?.alpha = 0.5f
                    }
                }
            }

        })

        // Starts collapsed, with the default row visible and the keyboard hidden.
        hideInputView()
    }

    /**
     * Sends only with a network connection and a presenter. The text is cleared only after it has
     * been handed to the presenter, so without one the typed text stays.
     */
    private fun sendChatMessage() {
        if (!NetworkUtils3.isNetworkAvailable(App.INSTANCE)) {
            ToastUtilsKt.show(ResourceUtils.getString(R.string.no_network_toast))
        } else {
            // sendComment receives the raw text, including leading or trailing spaces.
            getPresenter()?.let {
                it.sendComment(mChatEditText.text.toString())
                mChatEditText.setText("")
            }
        }
    }

    private fun hideEmojiView(hide: Boolean) {
        if (hide) {
            mEmojiView.visibility = View.GONE
        } else {
            mEmojiView.visibility = View.VISIBLE
        }
    }

    private fun showBulletLimitExceeded() {
        ToastUtilsKt.showLongToastResId(R.string.party_bullet_limited_exceed)
    }

    /**
     * Cuts the input to 60 characters while keeping the caret where it can be. A caret at 65 in a
     * 70-character text moves to 60, and a caret at 10 stays at 10.
     */
    private fun truncateChatText(editable: Editable) {
        // Read before setText, which replaces the Editable and its selection.
        var selectionEnd = Selection.getSelectionEnd(editable)
        val newStr = StringUtils.substring(editable.toString(), 0, 60)
        mChatEditText.setText(newStr)
        val newEditable = mChatEditText.text
        val newLen = newEditable!!.length
        if (selectionEnd > newLen) {
            selectionEnd = newEditable.length
        }
        Selection.setSelection(newEditable as Spannable, selectionEnd)
    }

    /**
     * Expands the input row. The full-area touchView becomes clickable, so tapping outside the
     * input collapses it through onClick.
     */
    private fun showInputView() {
        touchView?.visibility = View.VISIBLE
        mChatEditText.isCursorVisible = true
        mInputLayout?.visibility = View.VISIBLE
        mDefaultLayout?.visibility = View.GONE
        mOpenKeyBoardSendMsg?.visibility = View.GONE
        mDanMuCheckBox.visibility = View.VISIBLE
        //键盘显示
        KeyboardUtils.showKeyboard(mChatEditText)
    }

    /**
     * Collapses the input only while the activity is valid.
     */
    private fun hideInputView() {
        if (ActivityUtils.isValid(activity) && touchView != null) {
            KeyboardUtils.hideKeyboard(activity)
            touchView?.visibility = View.GONE
            restoreDefaultLayout()
            // Unchecking fires the bullet listener, which resets the colours, hint and
            // 1000-character filter.
            mDanMuCheckBox.isChecked = false
            mOpenKeyBoardSendMsg?.visibility = View.VISIBLE
            mDanMuCheckBox.visibility = View.GONE
            (activity as BaseActivity2)?.let {
                if (Build.VERSION.SDK_INT >= 19) {
                    it.hideSystemUi()
                }
            }
        }
    }

    private fun restoreDefaultLayout() {
        mInputLayout?.visibility = View.GONE
        mDefaultLayout?.visibility = View.VISIBLE
        if (mDanMuCheckBox.isChecked) {
        }
        mChatEditText.isCursorVisible = false
    }

    /**
     * Dispatches by view identity. Every branch except send, keyboard-open and the two tip labels
     * collapses the input first.
     */
    override fun onClick(v: View?) {
        // Both gift buttons post the same event, 700302.
        if (v == sendGift) {
            LogUtils2.debug(TAG, "发送礼物")
            hideInputView()
            sendEvent(700302)
        } else if (v == sendGift1) {
            hideInputView()
            sendEvent(700302)
        } else if (v == shareIcon) {
            LogUtils2.debug(TAG, "分享")
            hideInputView()
            // Builds the share request from the room. A missing stage name becomes "", an empty
            // cover uses the placeholder drawable's URI, and a missing owner yields empty id,
            // avatar and name.
            if (roomBean != null) {
                val owner: RoomBean.RoomUserModel? = roomBean?.owner
                var currentUserStageName = UserManager.INSTANCE.stageName
                if (TextUtils.isEmpty(currentUserStageName)) {
                    currentUserStageName = ""
                }
                val shareDesc = ResourceUtils.getFormatString(
                        R.string.party_quickentry_share_to_chart_desc, currentUserStageName)
                ShareLauncher.instance.shareRoom(roomBean?.name, "${roomBean?.id}",
                        "${roomBean?.index}",
                        if (TextUtils.isEmpty(roomBean?.coverImage)) ResourceUtils.getDrawableUri(R.drawable.place_holder_ktv_room_cover)
                        else roomBean?.coverImage,
                        shareDesc, owner?.userID ?: "",
                        if (owner != null) owner.avatar else "",
                        if (owner != null) owner.stageName else "")
            }
        } else if (v == mOpenKeyBoardSendMsg) {
            LogUtils2.debug(TAG, "打开键盘发送消息")
            showInputView()
            sendEvent(700308)
        } else if (v == mDrawer) {
            showMoreMenu()
        } else if (v == mEmojiView) {
            showEmojiPanel()
        } else if (v == sendMsg) {
            val text: String = mChatEditText?.text.toString()
            if (!TextUtils.isEmpty(text)) {
                sendChatMessage()
            }
        } else if (v == touchView) {
            hideInputView()
        } else if (v == tvNewAtMessage) {
            // Jumps to the last unread @ message, then clears the @ tracking and hides its tip.
            if (mRecyclerView != null) {
                //@某人后 出现新信息 需要定位到 最后一次未读的@位置
                val itemPosition = messageAdapter.itemCount - atMessagePosition - 1
                // A recorded position of 0 or less, or an index outside the list, falls back to
                // scrolling to the newest message.
                if (atMessagePosition > 0 && itemPosition >= 0 && itemPosition < messageAdapter.itemCount) {
                    mRecyclerView.smoothScrollToPosition(itemPosition)
                } else {
                    mRecyclerView.smoothScrollToPosition(0)
                }
                newAtMessageCount = 0
                atMessagePosition = -1
                tvNewAtMessage.visibility = View.GONE
            }
        } else if (v == tvNewMessage && mRecyclerView != null) {
            // Clears the unread counter and scrolls to the newest message.
            newMessageCount = 0
            tvNewMessage.visibility = View.GONE
            mRecyclerView.smoothScrollToPosition(0)
        }
    }


    /**
     * Registers one view binder per message bean class, so the adapter picks the layout from each
     * item's class. Most binders also receive this fragment.
     */
    fun initMessageList() {
        val activity = activity
        // The aliased bean names map to the imported bean classes of the same line, so the binder
        // pairing follows the import aliases, not the class names.
        messageAdapter.register(MessageTopBean::class.java, MessageTopViewBinder(activity))
        messageAdapter.register(MessageAnnouncementBean::class.java, MessageAnnouncementViewBinder(activity))
        messageAdapter.register(MessageCommentBean::class.java, MessageCommentViewBinder(activity, this))
        messageAdapter.register(MessageJoinBean::class.java, MessageJoinViewBinder(activity, this))
        messageAdapter.register(MessageLeaveBean::class.java, MessageLeaveViewBinder(activity, this))
        messageAdapter.register(MessageMultiVoiceSeatBean::class.java, MessageMultiVoiceSeatViewBinder(activity, this))
        messageAdapter.register(MessageSoloUpQueueBean::class.java, MessageSoloUpQueueViewBinder(activity, this))
        messageAdapter.register(MessageChorusUpQueueBean::class.java, MessageChorusUpQueueViewBinder(activity, this))
        messageAdapter.register(MessageDownQueueBean::class.java, MessageDownQueueViewBinder(activity, this))
        messageAdapter.register(MessageGiveUpBean::class.java, MessageGiveUpViewBinder(activity, this))
        messageAdapter.register(MessageStartSingBean::class.java, MessageStartSingViewBinder(activity, this))
        messageAdapter.register(MessageFinishSingBean::class.java, MessageFinishSingViewBinder(activity, this))
        messageAdapter.register(MessageFinishChorusSingBean::class.java, MessageFinishChorusSingViewBinder(activity, this))
        messageAdapter.register(MessageGiftBean::class.java, MessageGiftViewBinder(activity, this))
        messageAdapter.register(RoomTaskCommMessageBean::class.java, MessageTaskGiftViewBinder(activity, this))
        messageAdapter.register(EmojiMessageBean::class.java, MessageEmojiViewBinder(activity, this))

        // Pull-to-refresh and load-more are both turned off, so the list only grows through
        // onMessageArrived.
        mRecyclerView.adapter = messageAdapter
        mRecyclerView.setPullRefreshEnabled(false)
        mRecyclerView.hideRefreshHeader()
        mRecyclerView.hideLoadMoreFooter()
        mRecyclerView.setLoadingMoreEnabled(false)

        mRecyclerView.itemAnimator = ChatItemAnimator().apply {
            setAnimDuration(300L)
        }

        // Reversed layout places adapter index 0, the newest message, at the bottom, which is why
        // every scroll to the latest uses position 0.
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        linearLayoutManager.stackFromEnd = true
        mRecyclerView.layoutManager = linearLayoutManager
        // The same offset is applied above and below each item, so two adjacent messages are
        // separated by twice this value.
        val itemPadding = context!!.resources.getDimensionPixelOffset(R.dimen.margin_normal_6)
        mRecyclerView.addItemDecoration(ItemSpacingDecoration(itemPadding))
        // Any fling that starts settling while the new-message tip is showing resets both unread
        // counters and hides both tips.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the SETTLING state counts, so a slow drag released without fling momentum
                // leaves the tips in place.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && tvNewMessage != null && tvNewMessage.visibility == View.VISIBLE) {
                    //重置小红点
                    newMessageCount = 0
                    newAtMessageCount = 0
                    atMessagePosition = -1
                    tvNewMessage.visibility = View.GONE
                    tvNewAtMessage.visibility = View.GONE
                }
            }
        })


        // Tracks the down position and time of touches on the list and resets them on ACTION_UP.
        mRecyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            private var downY = 0.toFloat()
            private var downTime: Long = 0

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downY = e.y
                        downTime = SystemClock.elapsedRealtime()
                    }
                    MotionEvent.ACTION_UP -> {
                        if (downY > 0 && downTime > 0 && SystemClock.elapsedRealtime() - downTime < 400) {
                            if (abs(downY - e.y) < ViewConfiguration.get(this@MultiVoiceBottomFragment.activity!!).scaledTouchSlop) {
                            }
                        }
                        downY = 0.toFloat()
                        downTime = 0
                    }
                    else -> {
                    }
                }
                // Always returns the default result, so this listener never steals touches from
                // the list.
                return super.onInterceptTouchEvent(rv, e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                Log.d(TAG, "onTouchEvent: ")
                super.onTouchEvent(rv, e)
            }
        })

        // Shows whatever the shared list already holds and scrolls to the newest message.
        refreshMessages()

    }

    /**
     * Routes party event codes. Most codes pass the message object to the presenter, and a few
     * change the bottom bar directly. A null message is ignored.
     */
    override fun onPartyMessage(mPartyBaseFragment: PartyBaseFragment?, msg: Message?) {
        super.onPartyMessage(mPartyBaseFragment, msg)
        if (msg == null) {
            return
        }
        when (msg.what) {
            700301 -> {
                hideInputView()
            }
            // arg1 carries the visibility value to apply to the mute toggle.
            700411 -> {
                // When the toggle goes from GONE to VISIBLE it is unchecked first. If it was
                // checked, that fires its listener, which sends 700402 with 1.
                if (closeMuteIcon != null && closeMuteIcon.visibility == View.GONE && msg.arg1 == View.VISIBLE) {
                    closeMuteIcon?.isChecked = false
                    closeMuteIcon?.visibility = msg.arg1
                } else {
                    closeMuteIcon?.visibility = msg.arg1
                }
            }
            // The raw object is passed through without inspection.
            900301 -> getPresenter()?.onRawMessage(msg.obj)
            // 700011 and 700010 share onUserInOut, which gets true for the first code and false
            // for the second.
            700011 -> {
                getPresenter()?.onUserInOut(msg.obj as JoinRoomRes?, true)
            }
            700101 -> {
                getPresenter()?.onUserJoin(msg.obj as MutableList<UserInfo>)
            }
            700010 -> {
                getPresenter()?.onUserInOut(msg.obj as JoinRoomRes?, false)
            }
            700203 -> {
                getPresenter()?.onRoomGift(msg.obj as IncrSyncRoomGift)
            }
            700213 -> {
                getPresenter()?.onRoomPropChanged(msg.obj as IncrSyncRoomProp)
            }
            700103 -> {
                getPresenter()?.onUserInfoUpdate(msg.obj as MutableList<UserInfo>)
            }

            // Applies a full seat snapshot: it stores the seats and recomputes whether the user
            // sits anywhere and whether that seat is the host seat.
            720001 -> {
                // Any other payload type is ignored, and the previous seatItems are kept.
                val seatRes = if (msg.obj is GetSeatRes) msg.obj as GetSeatRes else null
                if (seatRes != null) {
                    this.seatItems = seatRes.seatItems
                    this.isOnSeat = false

                    // isSatDown is true for any seat, while isOnSeat is true only for
                    // SEAT_ID_HOST. A user on another seat gets isSatDown true and isOnSeat false.
                    var isSatDown = false
                    // Stops at the first seat whose user id as text equals currentUserId.
                    for (seatItem: SeatItem in seatItems) {
                        if (!TextUtils.equals(currentUserId, seatItem.userId.toString())) {
                            continue
                        }
                        isSatDown = true
                        if (seatItem.seatId == SeatItem.SEAT_ID_HOST) {
                            this.isOnSeat = true
                        }
                        break
                    }
                    // Leaving or lacking the host seat stops any playing background song.
                    if (!this.isOnSeat) {
                        pauseMusicIfPlaying()
                    }
                    if (activity != null) {
                        // Same arguments as showMoreMenu (2 when on the host seat, otherwise 1),
                        // so an open drawer matches the new seat state.
                        drawerDialog?.refresh(2, if (isOnSeat) 2 else 1, bgmLimit)
                    }
                    // The emoji button is visible only while the user holds some seat, because
                    // onEmojiSelected needs the user's seat id.
                    if (isSatDown) {
                        hideEmojiView(false)
                    } else {
                        hideEmojiView(true)
                    }
                }
            }

            // Forwards a single seat change to the presenter, then resolves the user involved for
            // user-facing hints. Nothing happens when no presenter exists yet.
            720101 -> {
                val seatState = msg.obj as IncrSyncRoomSeatChange?
                if (seatState != null) {
                    getPresenter()?.let {
                        it.onSeatChange(seatState)
                        var opUser: UserInfo? = null
                        // Types 1 and 2 look up the operator id, types 4 and 5 the target id, and
                        // any other type resolves no user.
                        if (seatState.type == 1 || seatState.type == 2) {
                            opUser = UserInfoCache.getInstance().getUserInfo(seatState.opUid)
                        } else if (seatState.type == 4 || seatState.type == 5) {
                            opUser = UserInfoCache.getInstance().getUserInfo(seatState.targetUid)
                        }
                        if (opUser != null) {
                            // Types 4 and 5 aimed at the current user show the removed-from-seat
                            // toast.
                            if (currentUserId == opUser.uid.toString() && (seatState.type == 5 || seatState.type == 4)) {
                                //自己被请下麦
                                ToastUtilsKt.show(ResourceUtils.getString(R.string.be_remove_from_seat_tip))
                            }
                            // A type 1 change by the current user shows the headphones tip once.
                            // The preference is set to false after the first display, so later
                            // seat changes skip it.
                            if (seatState.type == 1 && currentUserId == opUser.uid.toString()) {
                                //首次提示用户佩戴耳机
                                val isShowTips = LanguagePrefs.getInstance().getBoolean("multi_voice_wearing_headphones_tips", true)
                                if (isShowTips) {
                                    it.showHeadphonesTips()
                                    LanguagePrefs.getInstance().putBoolean("multi_voice_wearing_headphones_tips", false)
                                }
                            }
                        }
                    }
                }
            }

            700211 -> {
                val taskRoomMsg = msg.obj as RoomTaskCommMessageBean
                taskRoomMsg?.let {
                    getPresenter()?.onTaskMessage(it)
                }
            }
            700105 -> {
                EffectManager.getInstance().loadUserEffectRes()
            }
            // Only RoomMessageCommand payloads with tinyType 6 and non-empty tinyContent reach the
            // presenter.
            900401 -> {
                if (msg.obj is RoomMessageCommand) {
                    val command = msg.obj as RoomMessageCommand?
                    command?.let {
                        if (it.tinyType == 6 && !TextUtils.isEmpty(command.tinyContent)) {
                            getPresenter()?.onTinyCommand(command)
                        }
                    }
                }
            }

            740002 -> {
                hideInputView()
            }

        }
    }

    /**
     * Builds the presenter on the first call made once roomBean and partyDataManager are both set,
     * then returns the same instance. Earlier calls return null and every caller's safe call skips
     * its work.
     */
    override fun getPresenter(): RoomMessageContract.RoomMessageView? {
        if (presenter == null && roomBean != null && partyDataManager != null) {
            presenter = PartyChatPresenter(activity, this, partyDataManager)
        }
        return presenter
    }


    /**
     * Called by the presenter to open the input with the cached draft and its own hint.
     */
    override fun onInputHint(hintStr: String?) {
        showInputViewState()
        mChatEditText.hint = hintStr
    }

    /**
     * Checking the box first runs its listener, which shows the input with the bullet hint and 60
     * limit. showInputViewState then restores the draft, and the presenter's hint overwrites the
     * bullet hint.
     */
    override fun onDanmuHint(hintStr: String?) {
        // 打开弹幕输入框
        mDanMuCheckBox.isChecked = true
        showInputViewState()
        mChatEditText.hint = hintStr
    }

    /**
     * Tells the presenter whether bullet mode is on.
     */
    override fun isEnabled(): Boolean {
        return mDanMuCheckBox.isChecked
    }

    /**
     * Clears the draft and restores the plain chat hint.
     */
    override fun onClose() {
        mChatEditText.setText("")
        mChatEditText.setHint(R.string.party_room_chat_button_tip)
    }


    /**
     * 错误报告
     * @param error 提示内容
     */
    override fun onNotice(error: String?) {
        if (error != null) {
            ToastUtilsKt.show(error)
        }
    }

    /**
     * 当前输入内容
     */
    override fun getTitle(): String {
        // Exposes the current input text to the presenter, or an empty string without text.
        return if (mChatEditText.text != null) mChatEditText.text.toString() else ""
    }


    /**
     * Restores the presenter's cached draft into the input and opens it, with the caret moved to
     * the end when the draft is non-empty.
     */
    fun showInputViewState() {
        if (AppLogger.isDebug())
            LogUtils2.debug(TAG, "showInputView")
        // 显示本地数据
        presenter?.let {
            // Uses the field, not getPresenter, so without a created presenter the input is not
            // opened at all.
            val cacheComment = it.getCacheComment()
            mChatEditText.setText(cacheComment)
            if (!TextUtils.isEmpty(cacheComment)) {
                mChatEditText.setSelection(mChatEditText.text.toString().length)
            }
            showInputView()
        }
    }


    /**
     * Passes the comment on as event 700303 for another fragment to send as a bullet.
     */
    override fun onSendDanMu(multiVoiceSendDanMuMsg: Int, comment: String?) {
        sendEventMessage(700303, comment)
    }

    /**
     * Moves the presenter's newest item into the shared list, either right away or through the
     * aggregation window. It requires a presenter to exist.
     */
    override fun onMessageArrived() {
        val bottomPresenter = getPresenter()!!

        val orgMessageItems = bottomPresenter.getOriginMessageItems()
        // An empty batch changes nothing.
        if (orgMessageItems.isEmpty()) return

        // Outside the first load, only this first original item is considered.
        val orgBean = orgMessageItems.first as BaseRoomInfo

        // On the first batch every original item is appended to messageList, with a one-item
        // insertion at 0 reported for each.
        if (messageList.isEmpty()) {
            //如果第一次， 直接插入消息
            for (mObject in orgMessageItems) {
                messageList.add(mObject)
                insertMessages(0, 1)
            }
        } else {
            // The newest shown item stays the same while messages are being cached, so every later
            // arrival is measured against the last flushed message, not the last received one.
            val destBean = (messageList.first as BaseRoomInfo)
            // Example: the newest shown item is at 10_000 ms. An item at 10_500 (gap 500) is
            // cached. An item at 11_200 (gap 1200) flushes the cache and itself right away.
            if ((orgBean.timeStamp - destBean.timeStamp) < cacheWindowMillis) {
                //与最新消息的间隔在聚合窗口内，先缓存，延迟刷新
                cachedMessages.add(orgBean)
                // schedule does nothing while a flush is pending, so the flush fires 1000 ms after
                // the first cached item, however many more arrive.
                flushHandler?.schedule(cacheWindowMillis.toLong())

            } else {
                //否则立即刷新
                flushHandler?.cancel()

                // Drains the cache in front of the list before adding the new item, so the new
                // item ends up at index 0.
                var mCacheItemsCount = 0
                if (!cachedMessages.isEmpty()) {
                    mCacheItemsCount = cachedMessages.size

                    for (mObject in cachedMessages) {
                        messageList.addFirst(mObject)
                    }
                }
                // Always cleared, even when it was already empty.
                cachedMessages.clear()
                messageList.addFirst(orgBean)

                // A single range notification covers the cached items plus the new one.
                insertMessages(0, mCacheItemsCount + 1)
            }
        }

    }

    /**
     * Rebinds the whole list and scrolls to the newest message. It is skipped while the fragment
     * is not added.
     */
    override fun refreshMessages() {
        //滚动到最新消息
        if (isAdded && mRecyclerView != null && messageAdapter != null) {
            messageAdapter.notifyDataSetChanged()
            mRecyclerView.smoothScrollToPosition(0)
        }
    }


    /**
     * Reports the new items to the adapter and either follows them or counts them as unread,
     * depending on how far the user has scrolled.
     */
    private fun insertMessages(positionStart: Int, itemCount: Int) {
        // Ignored once the fragment is detached, which also covers a delayed flush arriving late.
        if (!isAdded || mRecyclerView == null || messageAdapter == null) return
        //如果不在第二个，说明已经在看窗口以前的消息，就不自动滚动了 , 给出提示，有未读的消息
        if ((mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 2) {
            // When the first visible position is 0 or 1, the user is at the newest messages. The
            // list then scrolls down to the new ones and clears @ tracking.
            messageAdapter.notifyItemRangeInserted(positionStart, itemCount)
            newAtMessageCount = 0
            atMessagePosition = -1
            mRecyclerView.post(Runnable { mRecyclerView.smoothScrollToPosition(0) })
        } else {
            // Otherwise the user is reading older messages and the count accumulates. Three new
            // items at 2 unread shows 5, and the @ tip appears only after onNewAtMessage has
            // counted one.
            newMessageCount += itemCount
            tvNewMessage.text = ResourceUtils.getFormatString(R.string.party_room_tips_new_message,
                    newMessageCount)
            tvNewMessage.visibility = View.VISIBLE
            if (newAtMessageCount > 0) {
                tvNewAtMessage.text = ResourceUtils.getFormatString(R.string.party_room_tips_new_at_message, newAtMessageCount)
                tvNewAtMessage.visibility = View.VISIBLE
            }
            messageAdapter.notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    /**
     * Delays flushing of cachedMessages. The scheduled flag keeps at most one flush message, what
     * 0, pending at a time.
     */
    class FlushHandler constructor(fragment: MultiVoiceBottomFragment) : WeakFragmentHandler<MultiVoiceBottomFragment>(
            fragment) {

        /**
         * True from schedule until the flush runs or cancel is called.
         */
        private var scheduled = false

        /**
         * A second call while a flush is pending does not move the deadline.
         */
        fun schedule(delayMillis: Long) {
            if (!scheduled) {
                scheduled = true
                sendEmptyMessageDelayed(0, delayMillis)
            }
        }

        /**
         * Removes every pending message of this handler and clears the flag.
         */
        fun cancel() {
            if (scheduled) {
                scheduled = false
                removeCallbacksAndMessages(null)
            }
        }

        /**
         * Clears the flag first so the next arrival can schedule again, then drains the cache like
         * onMessageArrived, with the last cached item ending at index 0.
         */
        override fun handleFragmentMessage(msg: Message, mFragment: MultiVoiceBottomFragment) {
            if (msg.what == 0) {
                scheduled = false
            }
            // An empty cache, for example after onMessageArrived already flushed it, produces no
            // insertion.
            if (msg.what == 0 && !mFragment.cachedMessages.isEmpty()) {
                val mCacheItemsCount = mFragment.cachedMessages.size
                for (mObject in mFragment.cachedMessages) {
                    mFragment.messageList.addFirst(mObject)
                }
                mFragment.cachedMessages.clear()
                mFragment.insertMessages(0, mCacheItemsCount)
            }

        }

        companion object {
            private const val DELAY_MILLIS: Long = 1000 //1s
        }
    }


    /**
     * Shared listener for the effect panel. A selected effect with a non-empty sound path becomes
     * the music file, and an empty path is ignored.
     */
    object SoundPathListener : EffectSoundDialog.OnEffectSelectedListener {
        override fun onEffectSelected(entity: EffectSound) {
            if (!TextUtils.isEmpty(entity.soundPath)) {
                VoiceChatManager.INSTANCE.setMusicFile(entity.soundPath)
            }
        }

    }


    /**
     * Acts only in the PLAYING state. It stops the song and resets RoomSongManager's current song,
     * so the song list no longer shows it as current.
     */
    private fun pauseMusicIfPlaying() {
        if (VoiceChatManager.INSTANCE.state == VoiceChatManager.PlayState.PLAYING) {
            VoiceChatManager.INSTANCE.stopSong()
            RoomSongManager.INSTANCE.resetCurrent()
        }
    }

    private fun initFlushHandler() {
        flushHandler = FlushHandler(this)
    }

    /**
     * Records the item count at the moment of the @, which the tvNewAtMessage click turns into an
     * adapter index. insertMessages clears it whenever the user is already at the newest messages.
     */
    override fun onNewAtMessage() {
        //@某处了,记录位置，主要用于显示提示，跳转到指定位置
        newAtMessageCount++
        atMessagePosition = messageAdapter.itemCount
    }

    /**
     * Shows a confirm dialog describing a promotion or demotion, then always posts
     * RoleChangedEvent. For roles other than the three handled ones, the message text stays empty.
     */
    override fun onRoleChanged(role: UserRole?, isPromote: Boolean) {
        var showMsg: String = ""
        if (role != null) {
            when (role) {
                UserRole.CoFounder -> showMsg = if (isPromote) ResourceUtils.getString(R.string.party_promoted_to_co_owner) else ResourceUtils.getString(R.string.party_canceled_to_co_owner)
                UserRole.Admin -> showMsg = if (isPromote) ResourceUtils.getString(R.string.party_promoted_to_admin) else ResourceUtils.getString(R.string.party_canceled_to_admin)
                UserRole.ContractSinger -> showMsg = if (isPromote) ResourceUtils.getString(R.string.party_promoted_to_singer) else ResourceUtils.getString(R.string.party_canceled_to_singer)
                else -> {
                }
            }
        }
        // The dialog is shown only while the activity exists and is not destroyed.
        val baseActivity = activity as BaseActivity2?
        if (baseActivity != null && !baseActivity.isActivityDestroyed()) {
            val dialog = DialogUtils.createConfirmDialog(activity, "",
                    showMsg, ResourceUtils.getString(R.string.party_confirm), DismissClickListener)
            if (dialog != null && ActivityUtils.isValid(baseActivity)) {
                dialog.show()
            }
        }

        // Posted even when no dialog could be shown.
        EventBus.getDefault().post(RoleChangedEvent())
    }

    /**
     * Shared confirm-button listener that only dismisses the dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * 显示音效面板
     */
    private fun showSoundEffectPanel() {
        // Creates the effect dialog once per fragment and reuses it. The listener is set again on
        // every show.
        activity?.let { it ->
            if (effectDialog == null) {
                effectDialog = EffectSoundDialog(it)
            }
            effectDialog?.let { dialog ->
                dialog.setListener(SoundPathListener)
                dialog.show(10)
            }
        }
    }

    /**
     * 显示声聊更多菜单
     *
     */
    private fun showMoreMenu() {
        // Creates the drawer once and rebuilds its click listener on each show. The second
        // argument is 2 on the host seat and 1 otherwise, matching the refresh in the seat
        // snapshot handler.
        activity?.let { it ->
            if (drawerDialog == null) {
                drawerDialog = MultiVoiceDrawerDialog(it)
            }
            drawerDialog?.let { mDialog ->
                mDialog.setItemClickListener(MoreMenuClickListener(mDialog, it, this))
                mDialog.show(2, if (isOnSeat) 2 else 1, bgmLimit)
            }
        }
    }

    /**
     * Maps drawer item categories to actions. The dialog is dismissed after every click, including
     * categories not listed.
     */
    class MoreMenuClickListener(private val mDialog: MultiVoiceDrawerDialog,
                                private val activity: FragmentActivity,
                                private val host: MultiVoiceBottomFragment) : MultiVoiceDrawerDialog.OnDrawerItemClickListener {
        /**
         * Types 0 and 1 open this fragment's song list and effect panel. Types 2 to 4 need a room,
         * and 5 and 6 share openDrawerItemUrl.
         */
        override fun onItemClick(item: DrawerItem) {
            when (item.category) {
                DrawerItem.TYPE_0 -> host.showSongList()
                DrawerItem.TYPE_1 -> host.showSoundEffectPanel()
                DrawerItem.TYPE_2 -> {
                    val mRoomBean = host.roomBean
                    if (mRoomBean != null) {
                        try {
                            // Failures are printed and otherwise ignored, so the dialog still
                            // closes.
                            ActivityJumpUtil.startBuild(host.activity, mRoomBean)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                DrawerItem.TYPE_3 -> {
                    val room = host.roomBean
                    if (room != null) {
                        try {
                            // Opens the profile link of the room's creator id.
                            DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.profileInfoLink(room.creatorId.toString()))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                DrawerItem.TYPE_4 -> {
                    var mUrl = item.url
                    val room = host.roomBean
                    if (room != null && !TextUtils.isEmpty(mUrl)) {
                        try {
                            // The literal "ROOMID" in the item URL becomes the room id, and any
                            // exception is swallowed.
                            mUrl = mUrl.replace("ROOMID", room.id.toString())
                            DeepLinkHandler.INSTANCE.openUrl(activity, mUrl)
                        } catch (e: Exception) {
                        }
                    }
                }
                // Both categories share the placeholder substitution in openDrawerItemUrl.
                DrawerItem.TYPE_5, DrawerItem.TYPE_6 -> host.openDrawerItemUrl(item, activity)
            }
            // Runs after every branch, including ones that threw inside their own try.
            mDialog.dismiss()
        }
    }

    /**
     * Fills the URL placeholders and opens it. Nothing happens without a room or with an empty
     * URL, and any exception is swallowed.
     */
    private fun openDrawerItemUrl(item: DrawerItem, it: FragmentActivity) {
        var mUrl = item.url
        val mRoomBean = roomBean
        if (mRoomBean != null && !TextUtils.isEmpty(mUrl)) {
            try {
                // Every "XXXXXX" becomes the room id and every "YYYYYY" becomes "2". With room id
                // 42, "a=XXXXXX&b=YYYYYY" becomes "a=42&b=2".
                mUrl = mUrl.replace("XXXXXX", mRoomBean.id.toString())
                mUrl = mUrl.replace("YYYYYY", "2")
                DeepLinkHandler.INSTANCE.openUrl(it, mUrl)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Creates the emoji panel once and reuses it. This fragment receives both the selection and
     * dismiss callbacks.
     */
    private fun showEmojiPanel() {
        activity?.let { act ->
            if (emojiPanel == null) {
                emojiPanel = EmojiPanelDialog(act)
            }
            // The same fragment instance is passed as both listeners.
            emojiPanel?.show(10
                    , this@MultiVoiceBottomFragment
                    , this@MultiVoiceBottomFragment)
        }
    }

    /**
     * The current playlist is passed on, but showSongListDialog uses it only when it first creates
     * the dialog.
     */
    private fun showSongList() {
        val songList = RoomSongManager.INSTANCE.playlist
        showSongListDialog(songList)
    }

    /**
     * Plays the changed song's instrumental as background music. Nothing happens without an
     * activity or when no song response is found.
     */
    override fun onSongChanged(song: SongList.Song) {
        if (activity != null) {
            RoomSongManager.INSTANCE.getSongResponse(song)?.let { bean ->
                var instrumentalPath = bean.getInstrumentalPath(activity)
                // When the path is reported as a data file, every ".data" substring is removed, so
                // "x.data" becomes "x".
                if (DataFileUtil.isDataFile(instrumentalPath)) {
                    instrumentalPath = instrumentalPath.replace(".data", "")
                }

                LogUtils2.debug(TAG, "instrumentalPath:$instrumentalPath")

                // The dialog update is posted to the main thread through the RxAndroid scheduler.
                // It checks the control box and refreshes the list if the dialog exists.
                AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                    songListDialog?.let {
                        it.controlCheckBox?.isChecked = true
                        it.notifyAdapterChanged()
                    }

                })
                //设置背景音乐音量
                val vol = LanguagePrefs.getInstance().getInt("multi_voice_background_music_vol", 50)
                // Applies the saved volume (default 50) before playback starts.
                VoiceChatManager.INSTANCE.setAccompanimentVolume(vol)
                VoiceChatManager.INSTANCE.playSong(instrumentalPath)
            }
        }

    }

    /**
     * Stops playback only when the removed song's id equals the current song's id.
     */
    override fun onSongRemoved(song: SongList.Song) {
        val singSong = RoomSongManager.INSTANCE.currentSong
        if (singSong != null && TextUtils.equals(singSong.id, song.id)) {
            VoiceChatManager.INSTANCE.stopSong()
        }
    }


    override fun onSongFileReady(usr: GetUserSongResponse) {

    }

    /**
     * Any playlist change stops playback, whichever song is current.
     */
    override fun onSongListChanged() {
        VoiceChatManager.INSTANCE.stopSong()
    }

    /**
     * The dialog is created once with the list given at that moment. Later calls only show it
     * again.
     */
    private fun showSongListDialog(songList: List<SongList.Song>) {
        activity?.let {
            if (songListDialog == null) {
                songListDialog = MultiVoiceBackgroundMusicDialog(it, songList)
            }
            songListDialog?.show()
        }
    }

    override fun onDismissed(dialog: DialogInterface?) {
    }

    /**
     * Refreshes the song dialog, if one was created, when the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        songListDialog?.refresh()
    }


    /**
     * Sends the chosen emoji for the user's own seat, subject to a 4-second throttle for playType
     * 1. The panel is dismissed in every case.
     */
    override fun onEmojiSelected(view: View?, emojiSelected: EmojiInfoEntity?) {
        LogUtils2.debug(TAG, "onItemSelect emoji id = " + emojiSelected?.emojiId)
        emojiSelected?.let {
            // Without frames, or when the user holds no seat, nothing is sent.
            if (it.frames != null && this@MultiVoiceBottomFragment.seatItems != null) {
                // 通过 userId 获取自己的麦位
                val expectedItem: SeatItem? = this@MultiVoiceBottomFragment.seatItems.firstOrNull { item -> TextUtils.equals(currentUserId, item.userId.toString()) }
                if (expectedItem != null) {
                    val frames = it.frames
                    val messageBean = EmojiMessageBean()
                    messageBean.seatId = expectedItem.seatId
                    messageBean.emojiId = it.emojiId
                    val mRandom = Random(System.currentTimeMillis())
                    // For playType 1 with more than one frame, a random entry of frames is stored
                    // as picIndex. In every other case picIndex is 0.
                    if (frames != null && frames.size > 1 && emojiSelected.playType == 1) {
                        val index = mRandom.nextInt(frames.size)
                        messageBean.picIndex = frames[index]
                    } else {
                        messageBean.picIndex = 0
                    }

                    val currEmojiClickTime = System.currentTimeMillis()
                    // Only playType 1 is throttled. If one was sent at 10_000 ms, a tap at 12_500
                    // (gap 2500) shows the repeat toast, and one at 14_100 is sent and becomes the
                    // new reference.
                    if (currEmojiClickTime - lastEmojiClickTime < 4000 && emojiSelected.playType == 1) {
                        ToastUtilsKt.showRes(R.string.party_multi_voice_emoji_repeat_click_tips)
                    } else {
                        PartyManager.sendEmoji(messageBean)
                        lastEmojiClickTime = currEmojiClickTime
                    }
                }
            }
        }

        // Closes the panel whether or not anything was sent.
        emojiPanel?.dismiss()
    }

    /**
     * Gives every chat item equal top and bottom spacing.
     */
    class ItemSpacingDecoration constructor(private val itemPadding: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Views without an adapter position keep whatever offsets the base class set.
            if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
                outRect.set(0, itemPadding, 0, itemPadding)
            }
        }

    }


    /**
     * newInstance passes no arguments, so every state comes from injection and party messages.
     */
    companion object {

        @JvmStatic
        fun newInstance(): MultiVoiceBottomFragment {
            return MultiVoiceBottomFragment()
        }
    }
}

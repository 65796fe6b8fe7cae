/*
 * Drives an eight-seat voice room grid in a RecyclerView, where each position holds a SeatState
 * that is filled from server seat updates and room emoji commands before that row is re-bound.
 * Binding either only toggles the speaking animation or redraws the whole seat: status icons,
 * avatar or seat number, press feedback, a click handler reporting to the SeatListener, and any
 * pending emoji, which is loaded as SVGA and played once. Views of occupied seats are tracked by
 * uid and handed to the listener each time the last position finishes binding. Delayed emoji
 * fade-outs are posted to a main-looper handler.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.SeatState
import com.lorrenia.ktvlib.view.MultiVoiceSeatAnimView
import com.lorrenia.live.GiftCache
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity
import com.lorrenia.live.module.emoji.helper.EmojiResourcesHelper
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import org.jetbrains.anko.imageBitmap

class MultiVoiceSeatAdapter2(ctx: Context?, listener: SeatListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * May be null; inflation uses it as given, and the emoji loading and finish callbacks return
     * early when it is null.
     */
    private val context = ctx
    /**
     * Nullable; every callback goes through ?., so with no listener, clicks and bind notifications
     * are simply not reported.
     */
    private var listener = listener
    private val tag = "MultiVoiceSeatAdapter"

    /**座位信息*/
    private val seatInfo by lazy { ArrayList<SeatState>() }

    /**有人的座位view，key为uid*/
    private val seatViewGroups = HashMap<Long, ViewGroup>()

    /**
     * Positions 0 to 3 get seat ids 101 to 104, and positions 4 to 7 get 201 to 204; for example,
     * i = 6 gives 200 + 6 - 4 = 202 at position 5.
     */
    init {
        //add info
        for (i in 1..8) {
            if (i <= 4) {
                seatInfo.add(SeatState(100 + i))
            } else {
                seatInfo.add(SeatState(200 + i - 4))
            }
        }
    }

    /**
     * Bound to the main looper so the delayed emoji fade started from an SVGA finish callback runs
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 座位ID转换为列表位置，无效ID返回-100
     */
    companion object SeatIndexMapper {
        // Inverse of the ids built in init: 103 gives 2 and 202 gives 5, while ids below 100 give
        // -100. The ids 100 and 200 give -1 and 99, and ids from 205 up give 8 or more; all of
        // these fall outside 0..7 and are dropped by the callers' range checks.
        fun toPosition(seatId: Int) = if (100 <= seatId && 200 >= seatId) (seatId - 100 - 1) else if (seatId > 200) (seatId - 200 + 4 - 1) else -100
    }

    /**
     * 收到seat消息
     */
    fun updateSeat(seatItem: SeatItem) {
        // Out-of-range positions are ignored without any change.
        var pos = SeatIndexMapper.toPosition(seatItem.seatId)
        if (pos < 0 || pos >= seatInfo.size) return
        // Whatever the cache returns for the seat's userId replaces the previous user; a null
        // result makes bindSeat draw the seat as empty.
        seatInfo[pos].userInfo = UserInfoCache.getInstance().getUser(seatItem.userId)
        seatInfo[pos].updateSeatItem(seatItem)
        // Re-binds only this position, which runs bindSeat on its holder.
        notifyItemChanged(pos)
    }

    /**
     * 座位信息，一次性全量更新
     */
    fun updateSeats(seatItems: List<SeatItem>?) {
        // Cleared because users may have changed seats; bindSeat refills it as rows re-bind. Seats
        // missing from the list keep their earlier state, and a null list only clears the map.
        seatViewGroups.clear()
        seatItems?.forEach { seatItem ->
            updateSeat(seatItem)
        }
    }

    fun getHandler(): Handler {
        return handler
    }

    fun handleEmojiMessage(roomMessageCommand: RoomMessageCommand) {
        // If tinyContent does not parse to a JSON object, the message is ignored; otherwise
        // picIndex, seatId and emojiId are read as ints.
        val obj = JsonUtils.toJsonObject(roomMessageCommand.tinyContent)
        if (obj != null) {
            val emojiMessageBean = EmojiMessageBean()
            emojiMessageBean.picIndex = obj.get("picIndex").asInt
            emojiMessageBean.seatId = obj.get("seatId").asInt
            emojiMessageBean.emojiId = obj.get("emojiId").asInt
            val userInfo = UserInfoCache.getInstance().getOrCreateUser(roomMessageCommand.fromUid, roomMessageCommand.fromNickName)
            roomMessageCommand.userInfo = userInfo
            // The clone lets the profile image and decoration ids written below change only the
            // copy attached to the emoji message; if cloning fails, the shared cached instance is
            // used and those writes land on it.
            emojiMessageBean.userBean = try {
                userInfo.clone() as UserInfo
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
                roomMessageCommand.userInfo
            }

            emojiMessageBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(userInfo, true)
            // decoType 0 stores decoId as the bubble id and decoType 1 as the barrage id; any
            // other type or a null decoInfo leaves both untouched.
            if (roomMessageCommand.decoInfo != null && roomMessageCommand.decoInfo.decoType == 0)
                emojiMessageBean.userBean.extraBean.bubbleInfoId = roomMessageCommand.decoInfo.decoId.toString()

            if (roomMessageCommand.decoInfo != null && roomMessageCommand.decoInfo.decoType == 1)
                emojiMessageBean.userBean.extraBean.barrageInfoId = roomMessageCommand.decoInfo.decoId.toString()

            emojiMessageBean.fromUserName = roomMessageCommand.fromNickName

            // The seat id from the payload picks the target row; a message for an unknown seat is
            // dropped after the user lookups have already run.
            var positon: Int = SeatIndexMapper.toPosition(emojiMessageBean.seatId)
            if (positon < 0 || positon >= seatInfo.size) return
            // Replaces any emoji still pending on that seat; the re-bind triggered next is what
            // starts playback.
            seatInfo[positon].emojiMessageBean = emojiMessageBean
            notifyItemChanged(positon)
        }
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): SeatViewHolder {
        // viewType is ignored because every row uses the same layout; passing false leaves
        // attaching the view to RecyclerView.
        return SeatViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_multi_voice_seat_recycle_item, parent, false))
    }

    override fun onClick(v: View?) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindSeat(holder as SeatViewHolder, position)
    }

    override fun getItemCount(): Int {
        // Fixed to match the eight SeatState entries built in init; changing the seat count means
        // changing both.
        return 8
    }

    /**
     * 显示头像
     */
    fun bindSeat(holder: SeatViewHolder, position: Int) {
        // Two paths: a light one that only updates the speaking animation, and a full redraw that
        // also wires touch, click and emoji handling.
        val seatItem = seatInfo[position].seatItem
        // The flag is consumed here, so the next notification for this seat takes the full path;
        // the light path leaves the avatar, icons and emoji as they are.
        if (seatItem != null && seatItem.onlyUpdateSpeakAnim) {
            seatItem.onlyUpdateSpeakAnim = false
            // The animation shows only on an occupied seat whose isSpeaking is 1; startAnim is
            // skipped while it is already playing so it does not restart, and in every other case
            // it is stopped.
            if (seatInfo[position].userInfo != null && seatItem.isSpeaking == 1) {
                holder.seatAnimView?.visibility = View.VISIBLE
                if (!holder.seatAnimView?.isPlaying().orFalse()) {
                    holder.seatAnimView?.startAnim()
                }
            } else {
                holder.seatAnimView?.stopAnim()
            }
        } else {
            val userInfo = seatInfo[position].userInfo
            val emojiMessageBean = seatInfo[position].emojiMessageBean
            val seat = seatInfo[position].seatItem
            // Reset first because a recycled holder may still show views from another seat.
            holder.muteIcon?.visibility = View.GONE
            holder.silenceAvatar?.visibility = View.GONE
            holder.seatAnimView?.visibility = View.GONE
            holder.emojiView?.visibility = View.GONE
            holder.clickLayout?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle))
            // Gives press feedback only when the user has no pendant URL: ACTION_DOWN switches to
            // the dimmed circle and the pressed lock icon for status 0 or 2, and any other action
            // restores them. It returns false so the click listener still receives the events. It
            // is replaced on every full bind, capturing that bind's user and seat.
            holder.clickLayout?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (TextUtils.isEmpty(readPendantUrl(userInfo?.extraBean))) { // 无挂件
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                holder.clickLayout?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle_alpha_0_5))
                                when (seat?.seatStatus) {
                                    0 -> holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_mute_white_pressed))
                                    2 -> holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_mute_lock_white_pressed))
                                }
                            }
                            else -> {
                                holder.clickLayout?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle))
                                when (seat?.seatStatus) {
                                    0 -> holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_mute_white))
                                    2 -> holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_mute_lock_white))
                                }
                            }
                        }
                    }
                    return false
                }
            })
            // 座位状态 0:正常 1:禁麦 2:锁定
            when (seat?.seatStatus) {
                0 -> {
                    holder.lockIcon?.visibility = View.VISIBLE
                    holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_seat_normal_selector))
                }
                1 -> {
                    holder.muteIcon?.visibility = View.VISIBLE
                    holder.muteIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.mute_icon))
                }
                2 -> {
                    holder.lockIcon?.visibility = View.VISIBLE
                    holder.lockIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_seat_lock_selector))
                }
            }

            //有无人
            if (userInfo == null) {
                holder.avatarView?.visibility = View.INVISIBLE
                holder.lockIcon?.visibility = View.VISIBLE
                holder.infoLayout?.visibility = View.GONE
                holder.seatNumText?.visibility = View.VISIBLE
                holder.seatNumText?.text = ResourceUtils.getFormattedString(R.string.party_room_no, (position + 1))
            } else {
                // An occupied seat hides the lock icon whatever its status; bindUserInfo then
                // fills the name, star text and avatar.
                holder.lockIcon?.visibility = View.INVISIBLE
                bindUserInfo(holder, userInfo, seat)
            }
            // The holder's root view is first removed from under whatever uid it was stored, since
            // it may have shown another user before recycling. It is then stored under the current
            // uid only when that uid is positive.
            holder.rootLayout?.let { seatViewGroups.values.remove(it) }
            if (userInfo != null && userInfo.uid > 0) {
                seatViewGroups.put(userInfo.uid, holder.rootLayout!!)
            }
            //onBinded
            if (position + 1 == itemCount) {
                listener?.onSeatsBound(seatViewGroups)
            }
            // Attached once per holder; it reads adapterPosition at click time so a reused holder
            // reports its current seat, and ignores clicks while the position is NO_POSITION.
            if (holder.clickLayout?.hasOnClickListeners() == false) {
                holder.clickLayout?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val pos = holder.adapterPosition
                        if (pos == RecyclerView.NO_POSITION) return
                        listener?.onSeatClick(pos, holder.rootLayout!!, seatInfo[pos])
                    }
                })
            }

            //eomji
            if (emojiMessageBean != null && GiftCache.emojiList != null) {
                for (emojiInfoEntity in GiftCache.emojiList) {
                    if (emojiInfoEntity.emojiId == emojiMessageBean.emojiId) {
                        holder.emojiView?.stopAnimation()
                        try {
                            val mEmojiInfoEntity = emojiInfoEntity.clone() as EmojiInfoEntity
                            val imageSvga = mEmojiInfoEntity.imageSvga
                            // Takes the text after the first slash, so "emoji/smile.svga" gives
                            // "smile.svga"; with no slash, indexOf returns -1, the start becomes 0
                            // and the whole string is used, then joined to the resource directory.
                            val startIndext = mEmojiInfoEntity.imageSvga.indexOf("/") + 1
                            val filename = imageSvga.substring(startIndext)
                            val emojiPath: String = EmojiResourcesHelper.get().getResourceDir() + filename

                            val ctx = context
                            if (ctx == null) return
                            try {
                                // Load errors and any thrown exception are ignored, and the seat's
                                // emojiMessageBean stays set. Type 1 goes to the freeze-frame
                                // player, and every other type to the plain one.
                                GiftSvgaLoader.load(emojiPath, object : SVGAParser.ParseCompletion {
                                    override fun onComplete(videoItem: SVGAVideoEntity) {
                                        if (emojiInfoEntity.type == 1) {//淡入淡出
                                            playEntityEmoji(videoItem, emojiInfoEntity, emojiMessageBean, holder, seatInfo[position])
                                        } else {//普通
                                            playMessageEmoji(videoItem, emojiMessageBean, holder, seatInfo[position])
                                        }
                                    }

                                    override fun onError() {
                                    }
                                })
                            } catch (ignored: Exception) {
                            }
                        } catch (e: CloneNotSupportedException) {
                            e.printStackTrace()
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * 播放需要定格到指定图片的表情
     */
    private fun playEntityEmoji(videoItem: SVGAVideoEntity, emojiInfoEntity: EmojiInfoEntity, emojiMessageBean: EmojiMessageBean, holder: SeatViewHolder, s: SeatState) {
        // The still frame is looked up in the entity's images under picIndex as a string, so
        // picIndex 3 uses key "3"; if no such image exists, nothing is shown and the message is
        // not marked played.
        val drawable = SVGADrawable(videoItem)
        val bitmap = videoItem.getImages()[emojiMessageBean.picIndex.toString()] as Bitmap?
        if (bitmap != null) {
            holder.emojiView?.setImageDrawable(drawable)
            holder.emojiView?.setClearsAfterStop(true)
            holder.emojiView?.setLoops(1)
            // isPlayed stops a replay when the row re-binds while emojiMessageBean is still set,
            // for example after a seat or speaking update.
            if (!emojiMessageBean.isPlayed) {
                emojiMessageBean.isPlayed = true
                holder.emojiView?.startAnimation()
                holder.emojiView?.visibility = View.VISIBLE
                holder.emojiView?.callback = object : SVGACallback {
                    override fun onFinished() {
                        val ctx = context ?: return
                        // When the animation finishes, the chosen bitmap is shown, a 500 ms fade
                        // is posted after 2000 ms, and the view is hidden about 2.5 s after the
                        // animation ended. Only then is the seat's emoji cleared.
                        if (emojiInfoEntity.type == 1) {//如果是第一种效果只在视图上展示一个2秒左右的静态图就够了
                            holder.emojiView?.imageBitmap = bitmap
                            val animation = AnimationUtils.loadAnimation(ctx, R.anim.fade_out_emoji)
                            animation.duration = 500
                            animation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}

                                override fun onAnimationEnd(animation: Animation) {
                                    holder.emojiView?.visibility = View.GONE
                                    // Clearing the seat state keeps later re-binds from looking up
                                    // and loading the emoji again.
                                    s.emojiMessageBean = null
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            })
                            getHandler().postDelayed(object : Runnable {
                                override fun run() {
                                    holder.emojiView?.startAnimation(animation)
                                }
                            }, 2000)
                        } else {
                            //直接隐藏
                            holder.emojiView?.visibility = View.GONE
                            s.emojiMessageBean = null
                        }
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                }
            }
        }
    }

    /**
     * 播放消息类型的表情
     */
    private fun playMessageEmoji(videoItem: SVGAVideoEntity, emojiMessageBean: EmojiMessageBean, holder: SeatViewHolder, s: SeatState) {
        // Plays the animation once; when it finishes, the view is hidden and the seat's emoji
        // cleared, with the same isPlayed guard against replay on re-bind.
        val drawable = SVGADrawable(videoItem)
        holder.emojiView?.setImageDrawable(drawable)
        holder.emojiView?.setClearsAfterStop(true)
        holder.emojiView?.setLoops(1)
        if (!emojiMessageBean.isPlayed) {
            emojiMessageBean.isPlayed = true
            holder.emojiView?.startAnimation()
            holder.emojiView?.visibility = View.VISIBLE
            holder.emojiView?.callback = object : SVGACallback {
                override fun onFinished() {
                    // With no context, the finished animation leaves both the view and the seat
                    // state as they are.
                    context ?: return
                    //直接隐藏
                    holder.emojiView?.visibility = View.GONE
                    s.emojiMessageBean = null
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            }
        }
    }

    private fun bindUserInfo(holder: SeatViewHolder, userInfo: UserInfo, seatItem: SeatItem?) {
        holder.infoLayout?.visibility = View.VISIBLE
        holder.seatNumText?.visibility = View.GONE
        // A null nickname shows as empty text, and the star text is whatever starLight's toString
        // gives.
        holder.nameText?.text = userInfo.nickName ?: ""
        holder.starText?.text = seatItem?.starLight.toString()
        try {
            // With a pendant, the circle background is made transparent; without one, the filled
            // circle is used, matching the touch listener, which gives press feedback only when
            // there is no pendant.
            if (!TextUtils.isEmpty(readPendantUrl(userInfo.extraBean))) { // 有挂件
                holder.clickLayout?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle_transparent))
            } else { // 无挂件
                holder.clickLayout?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle))
            }
            holder.avatarView?.visibility = View.VISIBLE
            holder.avatarView?.loadAvatar(userInfo.profile_image, -1, readPendantUrl(userInfo.extraBean), readPendantType(userInfo.extraBean))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (err: OutOfMemoryError) {
            err.printStackTrace()
            System.gc()
        }

    }

    // 读取头像挂件信息，没有则返回默认值
    private fun readPendantType(mUserBean: UserInfoExtraBean?): Int {
        // Returns 0 when the extra bean or its pendant info is absent.
        return mUserBean?.portraitPendantInfo?.type ?: 0
    }

    /**
     * Returns an empty string when there is no pendant, and callers test that emptiness to decide
     * whether one is shown.
     */
    private fun readPendantUrl(mUserBean: UserInfoExtraBean?): String {
        return mUserBean?.portraitPendantInfo?.url ?: ""
    }

    /**
     * Callbacks from bindSeat: onSeatClick gets the clicked row's position, root view and
     * SeatState, and onSeatsBound gets the uid-to-view map after the last row binds.
     */
    interface SeatListener {
        /**
         * 座位点击
         */
        fun onSeatClick(position: Int, view: ViewGroup, seat: SeatState)

        /**
         * @param seatViews 有人的所有view
         * 座位ui通知绑定完成
         */
        fun onSeatsBound(seatViews: HashMap<Long, ViewGroup>)
    }

    /**
     * Each child view is looked up once per holder; the adapter uses them through ?. except
     * rootLayout, which it dereferences with !! when storing or reporting a seat.
     */
    class SeatViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var rootLayout = itemView.findViewById<RelativeLayout>(R.id.layout_multi_voice_rl_id)
        var starText = itemView.findViewById<TextView>(R.id.layout_multi_voice_item_star_tv)
        var nameText = itemView.findViewById<TextView>(R.id.layout_multi_voice_item_user_name_tv_id)
        var infoLayout = itemView.findViewById<LinearLayout>(R.id.layout_multi_voice_item_info_ll)
        var seatNumText = itemView.findViewById<TextView>(R.id.layout_multi_voice_item_seat_num_tv_id)
        var muteIcon = itemView.findViewById<ImageView>(R.id.layout_multi_voice_item_mute_iv)
        var avatarView = itemView.findViewById<BadgeAvatarView>(R.id.layout_multi_voice_head_civ)
        var silenceAvatar = itemView.findViewById<CircleImageView>(R.id.layout_multi_voice_silence_civ)
        var seatAnimView = itemView.findViewById<MultiVoiceSeatAnimView>(R.id.unstable_loading_container)
        var clickLayout = itemView.findViewById<FrameLayout>(R.id.layout_multi_voice_fl_id)
        var emojiView = itemView.findViewById<SVGAImageView>(R.id.layout_multi_voice_emoji_iv)
        var lockIcon = itemView.findViewById<ImageView>(R.id.layout_multi_voice_head_civ_delegate)
    }
}

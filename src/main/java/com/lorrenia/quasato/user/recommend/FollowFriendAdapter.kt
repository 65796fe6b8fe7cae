/*
 * Shows a list of users, each row with an avatar, a styled name, an optional reason line and
 * either a follow button or an arrow. inflateHolder attaches the click handlers once per row, and
 * they read the user id from view tags. bindUser rewrites those tags on every bind, so a recycled
 * row always reports the user it shows now. Taps go to the FollowActionListener the caller
 * assigns; while it is null, taps do nothing. showFollowButton picks button or arrow for other
 * users' rows, and the current user's row shows neither.
 */
package com.lorrenia.quasato.user.recommend

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.quavarex.lego.d
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.NobleUserModel
import com.lorrenia.quasato.user.model.PortraitPendantInfo
import com.lorrenia.quasato.user.model.UserNameColorModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.lorrenia.quasato.user.view.UserNameView

class FollowFriendAdapter : d<RecyclerView.ViewHolder, Any>() {

    @JvmField
    var listener: FollowActionListener? = null

    /**
     * Read only inside bindActions, so a change affects only rows bound after it.
     */
    var showFollowButton = true

    override fun a(group: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(group)
    }

    /**
     * Any item that is not a FollowUserModel makes these casts throw ClassCastException.
     */
    override fun a(holder: RecyclerView.ViewHolder, model: Any) {
        bindUser(holder as FollowViewHolder, model as FollowUserModel)
    }

    fun inflateHolder(parent: ViewGroup): FollowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_follow_friend, parent, false)
        return FollowViewHolder(view).apply {
            // A row tapped before its first bind has a null tag, so the safe cast yields null and
            // the tap is ignored.
            itemView.setOnClickListener {
                (it.tag as? String)?.let { userId ->
                    listener?.onUserClick(userId)
                }
            }
            avatar.setOnClickListener {
                (it.tag as? String)?.let { userId ->
                    listener?.onUserClick(userId)
                }
            }
        }
    }

    fun bindUser(holder: FollowViewHolder, model: FollowUserModel) {
        // Both tags are set here because the click handlers from inflateHolder take the user id
        // from them rather than from the model.
        holder.itemView.tag = model.userId

        holder.avatar.tag = model.userId

        // A null display name is shown as an empty string.
        holder.username.setUserInfo(model.displayName ?: "", model.gender, model.level)
        // A level above zero picks the base color and level 0 or below the primary title color, so
        // level 3 shows the base color.
        holder.username.setTextColor(if (model.level > 0) ResourceUtils.getColor(R.color.common_base_color) else ResourceUtils.getColor(R.color.text_title_color_primary))
        // Noble styling needs both flags to be true, and a null flag counts as false. Every branch
        // sets nobleUserImg and colorAnimationStart, so a recycled row never keeps the previous
        // user's noble look.
        if (model.isNoble == true && model.isNobleVisible == true) {
            if (model.noble != null) {
                holder.username.nobleUserImg = model.noble?.nobleImage
                // The color animation starts only when both the base and light colors are
                // non-empty; otherwise it is switched off.
                if (!StringUtils.isEmpty(model.nameColor?.baseColor) && !StringUtils.isEmpty(model.nameColor?.lightColor)) {
                    holder.username.setNameColor(model.nameColor?.baseColor, model.nameColor?.lightColor)
                    holder.username.colorAnimationStart = true
                } else {
                    holder.username.colorAnimationStart = false
                }

            } else {
                holder.username.nobleUserImg = ""
                holder.username.colorAnimationStart = false
            }
        } else {
            holder.username.nobleUserImg = ""
            holder.username.colorAnimationStart = false
        }
        // A null or empty reason hides the view, so recycled rows drop an old reason.
        if (model.reason == null || model.reason!!.isEmpty()) {
            holder.reason.visibility = View.GONE
        } else {
            holder.reason.visibility = View.VISIBLE
            holder.reason.text = model.reason
        }
        bindActions(holder, model)

        // Missing verification or pendant info is passed on as null values.
        holder.avatar.setAvatar(model.avatarUrl, model.verifiedInfo?.verifiedType, model.pendantInfo?.url, model.pendantInfo?.type)
    }

    private fun bindActions(holder: FollowViewHolder, model: FollowUserModel) {
        // Rows for the logged-in user get no follow action at all.
        val isSelf = UserManager.INSTANCE.isCurrentUser(model.userId)
        if (isSelf) {
            holder.btnFollow.visibility = View.GONE
            holder.imgArrow.visibility = View.GONE
        } else {
            // Style, text, click state and listener are set again on each bind, because the holder
            // may have shown another user before.
            holder.btnFollow.setStyle(QuasaToButton.ButtonStyle.INSTANCE.solid())
            setFollowState(model.followed, holder.btnFollow)
            holder.btnFollow.setListener(object : QuasaToButton.ClickListener {
                override fun onClick(view: View) {
                    // A null user id is reported as an empty string.
                    listener?.onFollowClick(model.userId ?: "")
                }
            })
            if (!showFollowButton) {
                holder.btnFollow.visibility = View.GONE
                holder.imgArrow.visibility = View.VISIBLE
            } else {
                holder.btnFollow.visibility = View.VISIBLE
                holder.imgArrow.visibility = View.GONE
            }

        }
    }

    /**
     * A followed user sees the FOLLOWING text on a button marked not clickable; otherwise the text
     * is FOLLOW and the button is clickable.
     */
    private fun setFollowState(isFollow: Boolean, btn: QuasaToButton) {
        if (isFollow) {
            btn.setText(ResourceUtils.getString(R.string.FOLLOWING))
            btn.setClickAble(false)
        } else {
            btn.setText(ResourceUtils.getString(R.string.FOLLOW))
            btn.setClickAble(true)
        }
    }

    /**
     * Each view is found by its id through the bindView delegate.
     */
    class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: BadgeAvatarView by bindView(R.id.img_avatar)
        val btnFollow: QuasaToButton by bindView(R.id.btn_follower_follow)
        val username: UserNameView by bindView(R.id.tv_username)
        val reason: TextView by bindView(R.id.tv_tip)
        val imgArrow: ImageView by bindView(R.id.img_arrow)
    }

    /**
     * Fields without SerializedName keep their Kotlin names as JSON keys under Gson's default
     * naming.
     */
    class FollowUserModel {
        var userId: String? = null

        var displayName: String? = null
        var followed: Boolean = false

        var isVip: Boolean = false
        var verifiedInfo: VerifiedInfoModel? = null
        var avatarUrl: String? = null
        var reason: String? = null
        var level: Int = 0
        var gender: Int = 0
        @SerializedName("noble_privilege")
        var noble: NobleUserModel? = null
        @SerializedName("is_noble")
        var isNoble: Boolean? = false
        @SerializedName("is_noble_visiable")
        var isNobleVisible: Boolean? = false
        @SerializedName("name_high")
        var nameColor: UserNameColorModel? = null

        @SerializedName("portrait_pendant_info")
        var pendantInfo: PortraitPendantInfo? = null
    }

    /**
     * Both callbacks receive the id of the user the row was last bound to.
     */
    interface FollowActionListener {
        fun onFollowClick(userId: String)

        fun onUserClick(userId: String)
    }
}

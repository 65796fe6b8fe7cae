/*
 * Shows one user row (avatar, name, follow toggle, timestamp and address) inside this horizontal
 * LinearLayout, using a layout chosen by a styleable attribute. The init block reads the layout id
 * and colors. onFinishInflate applies the colors and wires the click handlers. bindUser fills the
 * views and stores the UserModel that those handlers read later. Each click first goes to its
 * optional listener; otherwise the avatar and name open the profile deep link, and the toggle
 * sends a request through UserManager whose subscription is held in disposables until the view
 * detaches.
 */
package com.lorrenia.quasato.detail.element

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.decoration.AvatarUrlBuilder
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.framework.utils.showToast
import com.lorrenia.quasato.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponse
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.util.NumberUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * 小布局 一段用户信息(头像 名字 关注 时间戳 地址)
 */
class UserElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val csmAvatar: AvatarView by findView(R.id.csm_avatar)
    private val csmName: UserNameView by findView(R.id.csm_name)
    private val txtStamp: TextView by findView(R.id.txt_stamp)
    private val txtAddress: TextView by findView(R.id.txt_address)
    private val tglFollow: ToggleButton by findView(R.id.tgl_follow)

    /**
     * Cleared when the view detaches. Pending requests are cancelled, and the container stays
     * usable for requests started after the view is attached again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Passed as the first argument to both UserManager calls made by the follow toggle.
     */
    var followTag : String = ""
    /**
     * When true, a user who is already followed still sees the toggle, and clicking it calls
     * followUser; when false, bindUser hides the toggle for followed users.
     */
    var followFull : Boolean = false
    var textColor: Int = ResourceUtils.getColor2(R.color.common_gray_primary)
    var normalColor: Int = textColor
    var vipColor: Int = ResourceUtils.getColor2(R.color.common_base_color)
    // A listener that returns true consumes the click and skips the default action
    var onAvatarClickListener: OnFollowClickListener<AvatarView>? = null
    var onNameClickListener: OnFollowClickListener<UserNameView>? = null
    var onFollowClickListener: OnFollowClickListener<ToggleButton>? = null

    private var userModel: UserModel? = null
    private var timestamp: Long? = null
    private var address: String? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserElement)
        // Attribute index 0 picks the layout to inflate, with the detail layout used when the
        // attribute is absent.
        val rId = typedArray.getResourceId(0, R.layout.layout_detail_user_element)
        textColor = typedArray.getColor(2, ResourceUtils.getColor2(R.color.common_gray_primary))
        // normalColor and vipColor both read attribute index 1; they fall back to textColor and
        // the base color respectively.
        normalColor = typedArray.getColor(1, textColor)
        vipColor = typedArray.getColor(1, ResourceUtils.getColor2(R.color.common_base_color))
        typedArray.recycle()
        // Attaching to this makes the inflated views children of this LinearLayout, so the
        // findView delegates can resolve them.
        inflate(context, rId, this)
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        csmName.setNameColor(normalColor, vipColor)
        txtStamp.setTextColor(textColor)
        txtAddress.setTextColor(textColor)

        csmAvatar.setOnClickListener {
            // Comparing with != true means both a null listener and a false return fall through to
            // the default. The userID is null until bindUser runs and is passed on as it is.
            if (onAvatarClickListener?.onFollowClick(it as AvatarView) != true) {
                DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, SmLinks.profileInfoLink(userModel?.userID))
            }
        }

        csmName.setOnClickListener {
            if (onNameClickListener?.onFollowClick(it as UserNameView) != true) {
                DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, SmLinks.profileInfoLink(userModel?.userID))
            }
        }

        tglFollow.setOnClickListener { view ->
            if (onFollowClickListener?.onFollowClick(view as ToggleButton) == true) return@setOnClickListener
            // Clicks before bindUser do nothing.
            val userModel = userModel ?: return@setOnClickListener
            if (!userModel.isFollowed) {
                // The toggle is hidden at once, and only the failure and network-error callbacks
                // make it visible again, so a success leaves it hidden.
                view.visibility = View.GONE
                val followCallback = object : ApiObserver<FollowResponse>() {
                    override fun onSuccess(model: FollowResponse) {
                        showToast(ResourceUtils.getString2( R.string.follow_success))
                    }

                    override fun onFailure(code: Int, message: String?) {
                        (view as ToggleButton).isChecked = false
                        view.visibility = View.VISIBLE
                        showToast(if (message.isNullOrEmpty()) ResourceUtils.getString2( R.string.follow_fail) else message)
                    }

                    override fun onNetworkError() {
                        (view as ToggleButton).isChecked = false
                        view.visibility = View.VISIBLE
                        showToast(ResourceUtils.getString2( R.string.network_error_toast))
                    }

                    override fun onFinish() {

                    }
                }
                // A missing userID is sent as an empty string. The observer's disposable is added
                // so that detaching cancels a pending request.
                UserManager.INSTANCE.fetchFollowStatus(followTag, userModel.userID?: "").subscribe(followCallback)
                disposables.add(followCallback.disposable)
            } else {
                // A followed user with followFull false takes no action here; bindUser already
                // hides the toggle in that case.
                if (followFull) {
                    // On success the toggle stays unchecked, which shows that the user is no
                    // longer followed.
                    val disposable = UserManager.INSTANCE.followUser(followTag, userModel.userID?: "").subscribe({
                        (view as ToggleButton).isChecked = false
                    }, {
                        // on error the button goes back to checked, as the user is still followed
                        (view as ToggleButton).isChecked = true
                    })
                    disposables.add(disposable)
                }
            }
        }

    }

    fun bindUser(userModel: UserModel, timestamp: Long?, address: String?) {
        this.userModel = userModel
        this.timestamp = timestamp
        this.address = address
        csmAvatar.loadAvatar(userModel.avatar)
        val verifiedInfo = userModel.verifiedInfo
        if (verifiedInfo == null) {
            csmAvatar.hideVerifiedIcon()
        } else {
            csmAvatar.showVerified(verifiedInfo.verifiedType)
        }
        if (userModel.isShowDecoration) {
            csmAvatar.setPendant(AvatarUrlBuilder.build(userModel.decorationId), null)
        } else {
            csmAvatar.setPendant(null, null)
        }

        csmName.setName(userModel.stageName, 0, userModel.vipLevel)
        val userNameColorModel = userModel.userNameColorModel
        // The gradient is applied only when both colors are non-empty; otherwise setName's
        // coloring stays.
        if (!userNameColorModel.baseColor.isNullOrEmpty() && !userNameColorModel.lightColor.isNullOrEmpty()) {
            csmName.setGradientColor(userNameColorModel.baseColor, userNameColorModel.lightColor)
        }
        csmName.setNobleUserImg(userModel.nobleUserModel.nobleImage)
        csmName.setColorAnimationStart(userModel.isNoble && userModel.isNobleVisiable)
        // Example: the current user never gets the toggle. Another user with isFollowed true gets
        // it, checked, only if followFull is true. With isFollowed false, the toggle is visible
        // and unchecked.
        if (!UserManager.INSTANCE.isCurrentUser(userModel.userID)
                && (followFull || !userModel.isFollowed)) {
            tglFollow.visibility = View.VISIBLE
            tglFollow.isChecked = userModel.isFollowed
        } else {
            tglFollow.visibility = View.GONE
        }
        // A null timestamp is formatted as 0, but the next line hides the view in that case.
        txtStamp.text = NumberUtils.formatTime(false, timestamp?: 0)
        txtStamp.visibility = if (timestamp != null) View.VISIBLE else View.GONE
        txtAddress.text = address
        // Only a null address hides the view; an empty string leaves an empty, visible TextView.
        txtAddress.visibility = if (address == null) View.GONE else View.VISIBLE
    }
}

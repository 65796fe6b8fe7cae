/*
 * Builds and fills one comment item in a scrolling comment overlay: the nickname, role labels,
 * level, avatar and the comment bubble. createView inflates the item layout into this view, then
 * bindView hands the same root to a fresh CommentViewHolder. The holder picks one of three styles:
 * plain, guard or noble. A guard user wins when the bean is both guard and noble. Margins, padding
 * and widths are reset on every bind, then changed per style, and the layout params are assigned
 * back at the end so the changes take effect.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.live.module.effect2.EffectManager
import com.lorrenia.quasato.online.bean.UserRole
import com.lorrenia.quasato.online.bean.danmu.DanMuBean
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.view.UserNameView

class CommentDanmuView(context: Context) : BaseDanmuView(context) {

    /**
     * The check is strictly greater than JELLY_BEAN_MR2, so API 18 and below get the separate
     * jellybean layout. Because the layout is inflated with this view as root, the call returns
     * this view with the layout's children attached.
     */
    override fun createView(danMuBean: DanMuBean?): View {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) View.inflate(context,
                R.layout.layout_hold_danmu_item_comment, this)
        else View.inflate(context, R.layout.layout_hold_danmu_item_comment_jellybean, this)
    }

    /**
     * A new holder is made on every bind, so its lazy view lookups run again against the given
     * root each time.
     */
    override fun bindView(rootView: View, danMuBean: DanMuBean?) {
        CommentViewHolder(danMuBean, rootView).bind(danMuBean)
    }

    /**
     * Each view is found on first use, and the !! makes the lookup throw if the inflated layout
     * lacks that id.
     */
    class CommentViewHolder(danMuBean: DanMuBean?, rootView: View) : BaseDanMuHolder(danMuBean, rootView) {
        private val civAvatar by lazy { rootView.findViewById<BadgeAvatarView>(R.id.civ_avatar)!! }
        private val imgStar by lazy { rootView.findViewById<ImageView>(R.id.img_star)!! }
        private val userNameView: UserNameView by lazy { rootView.findViewById<UserNameView>(R.id.user_level)!! }
        private val tvName: LinearGradientTextView by lazy { rootView.findViewById<LinearGradientTextView>(R.id.tv_name)!! }
        private val tvComment: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_comment)!! }
        private val tvOwner: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_owner)!! }
        private val tvCoOwner: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_co_owner)!! }
        private val tvAdmin: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_admin)!! }
        private val tvLeader: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_lead_singer)!! }
        private val imgGuardian: ImageView by lazy { rootView.findViewById<ImageView>(R.id.img_guardian)!! }
        private val imgVerify: ImageView by lazy { rootView.findViewById<ImageView>(R.id.img_verified)!! }
        private val lyName: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.ly_name)!! }
        private val tvCommentLL: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.tv_comment_ll)!! }
        private val imgNoble: ImageView by lazy { rootView.findViewById<ImageView>(R.id.img_noble)!! }

        /**
         * Does nothing when the bean or its userInfo is null, so the views keep whatever state
         * they had before.
         */
        fun bind(danMuBean: DanMuBean?) {
            val user = danMuBean?.userInfo
            if (danMuBean != null && user != null) {
                // Each role label is shown only when its matching role id is in the list. A user
                // holding several roles shows several labels.
                if (user.roles != null) {
                    if (user.roles!!.contains(UserRole.Founder.id)) {
                        tvOwner.visibility = VISIBLE
                    } else {
                        tvOwner.visibility = GONE
                    }
                    if (user.roles!!.contains(UserRole.CoFounder.id)) {
                        tvCoOwner.visibility = VISIBLE
                    } else {
                        tvCoOwner.visibility = GONE
                    }

                    if (user.roles!!.contains(UserRole.Admin.id)) {
                        tvAdmin.visibility = VISIBLE
                    } else {
                        tvAdmin.visibility = GONE
                    }

                    if (user.roles!!.contains(UserRole.ContractSinger.id)) {
                        tvLeader.visibility = VISIBLE
                    } else {
                        tvLeader.visibility = GONE
                    }
                } else {
                    tvOwner.visibility = GONE
                    tvAdmin.visibility = GONE
                    tvLeader.visibility = GONE
                }
                tvName.text = user.nickName
                // In RTL layouts the name width is fixed to its measured text width rather than
                // left to the layout.
                if (ResourceUtils.isRtlLayout()) {
                    tvName.layoutParams.width = BaseDanmuView.textMeasure.getTextWidth(user.nickName)
                }
                // Any vipLevel above zero turns the name pink, and zero or below leaves it white.
                tvName.setTextColor(ResourceUtils.getColor2(if (user.vipLevel > 0) R.color.st_pink else R.color.white))
                // An empty string is passed as the name, so this view only carries level and VIP
                // level.
                userNameView.setUserInfo("", user.level, user.vipLevel)
                // Shifts the comment 2dp toward the avatar side: positive in RTL, negative in LTR.
                if (ResourceUtils.isRtlLayout()) {
                    tvComment.translationX = ResourceUtils.dipToPxInt(2).toFloat()
                } else {
                    tvComment.translationX = ResourceUtils.dipToPxInt(-2).toFloat()
                }
                tvComment.text = danMuBean.text
                tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // These casts assume the comment's parent is a LinearLayout and the name row's
                // parent is a RelativeLayout; any other parent throws ClassCastException.
                val layoutParamsComment = tvComment.layoutParams as LinearLayout.LayoutParams
                val layoutParamsLabel = lyName.layoutParams as RelativeLayout.LayoutParams
                // Base margins are set on every bind and then overridden by the guard or noble
                // branch. The comment starts 10dp back and the name label starts at 0.
                layoutParamsComment.marginStart = DensityUtils.dipToPx(-10f)
                layoutParamsLabel.marginStart = 0
                civAvatar.setBackgroundColor(Color.TRANSPARENT)
                val isGuardUser = danMuBean.isGuardUser
                val isNoble = danMuBean.badgeBgBitmap != null
                // Plain style: a white bubble with dark text and 12dp left padding. The verify
                // icon is hidden.
                if (!isGuardUser && !isNoble) {
                    imgVerify.visibility = GONE
                    tvComment.setBackgroundResource(R.drawable.bg_ractangle_danmu_text_white)
                    tvComment.setTextColor(ResourceUtils.getColor2(R.color.text_color8))
                    tvComment.setPadding(DensityUtils.dipToPx(12f), DensityUtils.dipToPx(3f), DensityUtils.dipToPx(10f), DensityUtils.dipToPx(5f))

                    // INVISIBLE rather than GONE keeps the star and guardian slots taking space,
                    // so plain items line up with guard items.
                    imgStar.visibility = INVISIBLE
                    imgGuardian.visibility = INVISIBLE
                    // The bean's avatar is used only when it is present and not recycled. A
                    // missing or recycled bitmap, or any exception, falls back to the placeholder
                    // with no badge.
                    try {
                        if (danMuBean.bitmap != null) {
                            if (danMuBean.bitmap == null || danMuBean.bitmap!!.isRecycled) {
                                civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                            } else {
                                civAvatar.setAvatarImage(danMuBean.bitmap, user.verifiedType, danMuBean.badgeBitmap)
                            }
                        } else {
                            civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                    }

                } else {
                    // Guard style: a circle behind the avatar, a yellow bubble, visible star and
                    // guardian icons, 19dp left padding and a 12dp name indent.
                    if (isGuardUser) {
                        civAvatar.setBackgroundResource(R.drawable.bg_danmu_item_circle_avatar)
                        tvComment.setBackgroundResource(R.drawable.bg_ractangle_danmu_text_yellow)

                        imgStar.visibility = VISIBLE
                        imgGuardian.visibility = VISIBLE

                        tvComment.setPadding(DensityUtils.dipToPx(19f), DensityUtils.dipToPx(3f), DensityUtils.dipToPx(10f), DensityUtils.dipToPx(5f))
                        layoutParamsLabel.marginStart = DensityUtils.dipToPx(12f)
                    } else if (isNoble) {
                        tvComment.setPadding(0, 0, 0, 0)
                        // The density is set on the badge background before the nine-patch is
                        // built, since it controls how the bitmap scales.
                        danMuBean.badgeBgBitmap?.density = 480
                        val mNinePatchDrawable = NinePatchHelper.createNinePatch(App.INSTANCE, danMuBean.badgeBgBitmap, null)
                        tvComment.background = mNinePatchDrawable
                        imgStar.visibility = INVISIBLE
                        imgGuardian.visibility = INVISIBLE
                        // The comment is pulled 28dp back so the nine-patch background runs under
                        // the avatar.
                        layoutParamsComment.marginStart = 0 - DensityUtils.dipToPx(28f)
                    }
                    // The noble tag is shown in both guard and noble styles whenever its bitmap is
                    // present.
                    if (danMuBean.nobleTagBitmap != null) {
                        imgNoble.visibility = VISIBLE
                        imgNoble.setImageBitmap(danMuBean.nobleTagBitmap)
                    } else {
                        imgNoble.visibility = GONE
                    }

                    // Text starts white. Guards keep white. Noble users take the colour of the
                    // effect found by barrageInfoId. An empty colour, a missing effect or an
                    // unparsable string leaves white, because the exception is swallowed.
                    var color: Int = ResourceUtils.getColor2(R.color.white)
                    if (!isGuardUser) {
                        try {
                            val mEffectModel = EffectManager.getInstance().getBarrageByPrivilegeId(user.extraBean.barrageInfoId)
                            if (!TextUtils.isEmpty(mEffectModel?.color)) {
                                color = Color.parseColor(mEffectModel?.color)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    tvComment.setTextColor(color)
                    try {
                        if (danMuBean.bitmap != null) {
                            if (danMuBean.bitmap == null || danMuBean.bitmap!!.isRecycled) {
                                civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                            } else {
                                // Guards get the avatar without the badge overlay, while noble
                                // users keep badgeBitmap.
                                if (isGuardUser) {
                                    civAvatar.setAvatarImage(danMuBean.bitmap, user.verifiedType, null)
                                } else {
                                    civAvatar.setAvatarImage(danMuBean.bitmap, user.verifiedType, danMuBean.badgeBitmap)
                                }
                            }
                        } else {
                            civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        civAvatar.setAvatarImage(ResourceUtils.getBitmap2(R.drawable.singer_place_holder), user.verifiedType, null)
                    }


                    // Only guards show a verify icon, sized from the avatar's layout size through
                    // AvatarView.calculateSize.
                    if (isGuardUser) {
                        val verifyType = user.extraBean?.verifiedInfo?.verifiedType ?: 0
                        var aW = civAvatar.layoutParams.width
                        var aH = civAvatar.layoutParams.height
                        val lps: ViewGroup.LayoutParams = imgVerify.layoutParams
                        lps?.let {
                            it.width = AvatarView.calculateSize(aW)
                            it.height = AvatarView.calculateSize(aH)
                            imgVerify.layoutParams = it
                        }
                        // Type 1 shows the blue icon and type 2 the red one. Any other value,
                        // including the default 0 when verifiedInfo is missing, hides it.
                        when (verifyType) {
                            1 -> {
                                imgVerify.visibility = VISIBLE
                                imgVerify.setImageResource(R.drawable.ic_verified_blue)
                            }
                            2 -> {
                                imgVerify.visibility = VISIBLE
                                imgVerify.setImageResource(R.drawable.ic_verified_red)
                            }
                            else -> {
                                imgVerify.visibility = GONE
                            }
                        }
                    } else {
                        imgVerify.visibility = GONE
                    }

                }
                // Estimated width is the text width plus five times 10dp. For example, 1000px of
                // text at 3x density gives 1000 + 5*30 = 1150px. On a 1080px screen that exceeds
                // the width, so both views are fixed at 1150; otherwise both wrap content.
                val width = BaseDanmuView.textMeasure.getTextWidth(danMuBean.text) + 5 * DensityUtils.dipToPx(10f)
                if (width > ScreenUtils.getScreenWidth()) {
                    layoutParamsComment.width = width
                    tvCommentLL.layoutParams.width = width
                } else {
                    layoutParamsComment.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                    tvCommentLL.layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                }
                // Reassigning the params applies the margin and width changes made above.
                tvComment.layoutParams = layoutParamsComment

                // The name row's margin change only applies once its params are set back here.
                lyName.layoutParams = layoutParamsLabel
            }


        }

    }


}

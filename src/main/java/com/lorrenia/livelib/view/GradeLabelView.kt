/*
 * Shows a user's role tag, level, VIP mark and noble label as a single row or column of child
 * views. The constructor reads the orientation attribute, then inflates the child layout into this
 * view. Only after that can the lazily looked-up children resolve. Callers then call bind, which
 * passes each value to the setter for its own child.
 */
package com.lorrenia.livelib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.utils.RoomUiUtils
import com.lorrenia.quasato.user.view.UserLevelView
import com.lorrenia.quasato.user.view.VipLevelView

/**
 * 等级与身份标签的view, 主要包含等级, vip以及身份标识
 */
class GradeLabelView : LinearLayout {
    /**
     * Holds the raw glv_orientation attribute value: 0 gives a horizontal row and any other value
     * gives a vertical column.
     */
    private var orientation: Int = 0
    /**
     * The lazy lookup runs on first access, which works only because the constructor has already
     * inflated the layout that holds this id.
     */
    private val mTvLevel: UserLevelView by lazy {
        findViewById<View>(R.id.grade_label_level) as UserLevelView
    }
    private val mTvVipLevel: VipLevelView by lazy {
        findViewById<View>(R.id.grade_label_vip) as VipLevelView
    }
    private val mTvAdMinLevel: TextView by lazy {
        findViewById<View>(R.id.grade_label_admin) as TextView
    }
    private val mImgNobleView: NobleLabelView by lazy {
        findViewById<View>(R.id.grade_label_noble) as NobleLabelView
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The attributes must be read before inflating, because inflateLayout uses the orientation
     * that was read.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        inflateLayout()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // With no XML attributes (code-created views), orientation stays 0, so the view is
        // horizontal.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.GradeLabelView)
            orientation = attributes.getColor(R.styleable.GradeLabelView_glv_orientation, 0)
            attributes.recycle()
        }
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.bg_layout_grade_label, this, true)
        setOrientation(if (orientation == 0) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL)
    }

    /**
     * The overloads let Java callers leave out nobleLabelId; each call sets all four children from
     * the given values.
     */
    @JvmOverloads
    fun bind(userType: UserType, level: Int, isVIP: Boolean, nobleLabelId: String? = "") {
        this.setLiveIdentityFlag(userType)
        this.setLevel(level)
        this.setIsVIP(isVIP)
        this.setNobelLabel(nobleLabelId)
    }

    private fun setNobelLabel(labelId: String?) {
        this.mImgNobleView.setLabelId(labelId)
    }

    private fun setLiveIdentityFlag(userType: UserType) {
        // NONE hides the role tag. BROADCASTER and ADMIN both go to RoomUiUtils.setRoleLabel and
        // differ only in the boolean passed: true for broadcaster, false for admin.
        when (userType) {
            UserType.NONE -> mTvAdMinLevel.visibility = View.GONE
            UserType.BROADCASTER -> RoomUiUtils.setRoleLabel(mTvAdMinLevel, true)
            UserType.ADMIN -> RoomUiUtils.setRoleLabel(mTvAdMinLevel, false)
        }
    }

    private fun setLevel(level: Int) {
        // Levels of zero or below hide the badge; for example, level 5 is set and shown, while 0
        // or -1 gives GONE.
        if (level > 0) {
            this.mTvLevel.setUserLevel(level)
            this.mTvLevel.visibility = View.VISIBLE
        } else {
            this.mTvLevel.visibility = View.GONE
        }
    }

    private fun setIsVIP(isVIP: Boolean) {
        this.mTvVipLevel.setVip(isVIP)
    }

    enum class UserType {
        ADMIN,
        BROADCASTER,
        NONE
    }

    companion object
}

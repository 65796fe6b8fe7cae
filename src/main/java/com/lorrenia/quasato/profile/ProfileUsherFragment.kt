/*
 * Shows a profile entrance card for one UsherInfo. The layout is inflated, its views are looked up
 * once in onViewCreated, and bindData copies the current liveBean into them. Assigning liveBean at
 * any time re-runs bindData, and onViewCreated binds again so a value set before the view existed
 * is still shown. A null bean hides the whole root view. Tapping the card opens the bean's url as
 * a deep link and logs the click with the page and source names.
 */
package com.lorrenia.quasato.profile

import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.UsherInfo
import com.lorrenia.quasato.general.view.blur.BlurTransformation

class ProfileUsherFragment : BaseFragment3(), View.OnClickListener, LogPageProvider {

    companion object {

        /**
         * Source and page go into the arguments bundle under "SOURCE" and "PAGE", which the system
         * keeps when it recreates the fragment.
         */
        fun newInstance(source: String, page: String): ProfileUsherFragment {
            val fragment = ProfileUsherFragment()
            fragment.arguments = Bundle().apply {
                putString("SOURCE", source)
                putString("PAGE", page)
            }
            return fragment
        }
    }


    private var backgroundImage: ImageView? = null
    private var iconImage: ImageView? = null
    private var labelText: TextView? = null
    private var descText: TextView? = null
    private var actionText: TextView? = null
    private var roomModeLayout: LinearLayout? = null

    /**
     * If this is set before onViewCreated it is only stored, because view and the view fields are
     * still null and the safe calls in bindData skip them.
     */
    var liveBean: UsherInfo? = null
        set(value) {
            field = value
            bindData()
        }

    override fun getSourceName(): String {
        return source
    }

    override fun getPageName(): String {
        return page
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_usher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Darkens the background image to 75% brightness
        val cm = floatArrayOf(
                0.75f, 0f, 0f, 0f, 0f,
                0f, 0.75f, 0f, 0f, 0f,
                0f, 0f, 0.75f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f)
        // The fourth row leaves alpha unchanged, so only the colour channels are scaled. The
        // filter is set once here and stays on the ImageView for every later image load.
        val f = ColorMatrixColorFilter(cm)

        backgroundImage = view.findViewById<ImageView>(R.id.img_background)
        backgroundImage?.colorFilter = f
        iconImage = view.findViewById<ImageView>(R.id.img_icon)
        labelText = view.findViewById<TextView>(R.id.txt_label)
        descText = view.findViewById<TextView>(R.id.txt_desc)
        roomModeLayout = view.findViewById<LinearLayout>(R.id.img_room_multi_voice_mode_ll)
        actionText = view.findViewById<TextView>(R.id.btn_action)
        // The listener is on the root view, and onClick acts only when the clicked view's id is
        // lyt_container.
        view.setOnClickListener(this)

        bindData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lyt_container -> {
                liveBean?.let {
                    // context!! throws if the fragment is detached. The url opens only when both
                    // the bean and its url are non-null, but the click is logged in every case.
                    it.url?.let { DeepLinkHandler.INSTANCE.openUrl(context!!, it) }
                }
                EventLogger.getInstance().logClick(page, "profile_live_entrance", source, null)
            }
        }
    }

    private fun bindData() {
        if (liveBean == null) {
            // 隐藏整个引导
            view?.visibility = View.GONE
        }
        // This block and the null check above exclude each other, so the root ends up GONE without
        // a bean and VISIBLE with one.
        liveBean?.let {
            view?.visibility = View.VISIBLE
            // Both images load coverImage. The background is center-cropped, blurred and given 6dp
            // corners in that order, while the icon gets only 4dp corners.
            backgroundImage?.let { iv ->
                GlideImageLoader.with(this@ProfileUsherFragment).load(it.coverImage).transforms(CenterCrop(), BlurTransformation(context, 20, 1), RoundedCorners(DensityUtils.dp2px(6f))).into(iv)
            }
            iconImage?.let { iv ->
                GlideImageLoader.with(this@ProfileUsherFragment).load(it.coverImage).transform(RoundedCorners(DensityUtils.dp2px(4f))).into(iv)
            }
            // Only roomMode 1 shows roomModeLayout. Any other value, including 0, hides it.
            roomModeLayout?.visibility = if (it.roomMode == 1) View.VISIBLE else View.GONE
            labelText?.text = it.label
            descText?.text = it.description
            // A null action falls back to the join string resource.
            actionText?.text = it.action ?: getString(R.string.join)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Binds live-label cards, each half the screen wide. Every LibraryLiveBean is shown in one of four
 * layouts, picked by its value string. A per-card RxJava timer then keeps the card changing.
 * bindLabel runs a fixed sequence: resetItemViews tears down the previous item's timer, animations
 * and SVGA load; applyLabelContent fills the views; preloadNextProfile warms Glide's cache; and
 * startRefreshTimer stores a new Disposable in the item view's tag. On each tick the timer
 * advances the bean's contentIndex. For live items it then reruns applyLabelContent, which loads
 * the next profile onto the hidden face and flips the two stacked avatars. The bean holds this
 * state (contentIndex, profileShowBack), so it is changed while it is on screen.
 */
package com.lorrenia.quasato.sing.ktvlabel

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.quavarex.lego.d
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.SingLegoAdapter
import com.lorrenia.quasato.bean.LibraryLiveBean
import com.lorrenia.quasato.svga.SvgaLoader
import com.lorrenia.quasato.uploader.util.CollectionUtils
import com.lorrenia.quasato.view.HaloFrameView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveLabelAdapter(private val context: Context) : d<LiveLabelAdapter.LiveLabelViewHolder, LibraryLiveBean>() {

    /**
     * Period of the label timer. For items with content it is also the first delay, so their first
     * change comes 12 s after binding.
     */
    private val refreshIntervalMs = 12_000L

    private val layoutInflater = LayoutInflater.from(context)
    private val labelAnimations = arrayListOf<Animation>()
    /**
     * Created on first use. resetItemViews calls cancel on every bind, so the loader exists after
     * the first bind even when no item is an SVGA one.
     */
    private val svgaDownloadLazy = lazy {
        SvgaLoader(context)
    }
    private val svgaLoader: SvgaLoader
        get() {
            return svgaDownloadLazy.value
        }

    /**
     * Java callers see the setter as setOnItemActionListener. While it is null, clicks on items do
     * nothing.
     */
    @set:JvmName("setOnItemActionListener")
    var selectListener: SingLegoAdapter.OnItemActionListener? = null

    private lateinit var outAnimator: AnimatorSet
    private lateinit var inAnimator: AnimatorSet

    override fun a(parent: ViewGroup) = createViewHolder(parent)

    override fun a(holder: LiveLabelViewHolder, item: LibraryLiveBean) {
        bindLabel(holder, item)
    }

    /**
     * Runs after the property initializers above, so labelAnimations already exists here. Each
     * load has its own try, so one failing resource does not stop the others from being added.
     */
    init {
        try {
            labelAnimations.add(AnimationUtils.loadAnimation(context, R.anim.library_live_ktv_lable_scale_in_1))
        } catch (e: Exception) {
            Log.e("", e.localizedMessage)
        }
        try {
            labelAnimations.add(AnimationUtils.loadAnimation(context, R.anim.library_live_ktv_lable_scale_in_2))
        } catch (e: Exception) {
            Log.e("", e.localizedMessage)
        }
        try {
            labelAnimations.add(AnimationUtils.loadAnimation(context, R.anim.library_live_ktv_lable_scale_in_3))
        } catch (e: Exception) {
            Log.e("", e.localizedMessage)
        }
        try {
            labelAnimations.add(AnimationUtils.loadAnimation(context, R.anim.library_live_ktv_lable_scale_in_4))
        } catch (e: Exception) {
            Log.e("", e.localizedMessage)
        }
        // This animator pair is the template; flipProfile clones it for each flip.
        outAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_out) as AnimatorSet
        inAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_in) as AnimatorSet
    }

    override fun createViewHolder(parent: ViewGroup): LiveLabelViewHolder {
        // attachToRoot is false, so the view gets the parent's layout params without being added;
        // RecyclerView attaches it itself.
        val view = layoutInflater.inflate(R.layout.library_live_label, parent, false)
        return LiveLabelViewHolder(view)
    }

    fun bindLabel(viewHolder: LiveLabelViewHolder, model: LibraryLiveBean) {
        // The reset must come before applyLabelContent, because that call replaces viewHolder.bean
        // while the reset cancels the SVGA load by the previous bean's icon. The reset also
        // disposes the old timer, so a reused card is not driven by two timers.
        resetItemViews(viewHolder)
        applyLabelContent(viewHolder, model, false)
        preloadNextProfile(model)
        startRefreshTimer(viewHolder, model)
    }

    /**
     * fromInterval is false on bind, where both avatar faces get the same image, so whichever face
     * is showing is correct. On a timer tick it is true, and only the hidden face is loaded before
     * the flip.
     */
    private fun applyLabelContent(viewHolder: LiveLabelViewHolder, model: LibraryLiveBean, fromInterval: Boolean) {
        viewHolder.bean = model
        when (model.value) {
            "live" -> {
                viewHolder.liveRl?.visibility = View.VISIBLE
                viewHolder.coverage?.visibility = View.GONE
                viewHolder.svga?.visibility = View.GONE

                viewHolder.noLiveHalo?.visibility = View.VISIBLE
                viewHolder.title?.text = model.text
                // getOrNull means an empty content list or an out-of-range contentIndex skips the
                // avatars and details, leaving only the title set.
                model.content?.getOrNull(model.contentIndex)?.let { content ->
                    viewHolder.profileIconBack?.visibility = View.VISIBLE
                    viewHolder.profileIconFront?.visibility = View.VISIBLE
                    viewHolder.icon?.visibility = View.GONE
                    // 调整 Camera 距离
                    viewHolder.profileIconBack?.let { v -> viewHolder.profileIconFront?.let { h -> setCameraDistances(v, h) } }
                    // profileShowBack false means the front face is visible, so the new image goes
                    // to the back. Example: a tick with the flag false loads into profileIconBack,
                    // then flipProfile rotates the front out and the back in and sets the flag to
                    // true.
                    if (fromInterval) {
                        if (model.profileShowBack) {
                            GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconFront)
                        } else {
                            GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconBack)
                        }
                        viewHolder.profileIconBack?.let { v -> viewHolder.profileIconFront?.let { h -> flipProfile(model, v, h) } }
                    } else {
                        GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconFront)
                        GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconBack)
                    }
                    viewHolder.details?.setText(content.sentence)
                }

            }
            "svga" -> {
                viewHolder.coverage?.visibility = View.GONE
                viewHolder.liveRl?.visibility = View.GONE
                viewHolder.noLiveHalo?.visibility = View.GONE
                viewHolder.svga?.visibility = View.VISIBLE
                // The first sentence, if any, goes along with the text. resetItemViews cancels
                // this load by the same icon value when the holder is reused.
                svgaLoader.loadSvga(model.icon, viewHolder.svga, model.text, model.sentences?.getOrNull(0))
            }
            "top_lives" -> {
                viewHolder.liveRl?.visibility = View.VISIBLE
                viewHolder.coverage?.visibility = View.GONE
                viewHolder.noLiveHalo?.visibility = View.VISIBLE
                viewHolder.svga?.visibility = View.GONE
                model.content?.getOrNull(model.contentIndex)?.let { content ->
                    viewHolder.profileIconBack?.visibility = View.VISIBLE
                    viewHolder.profileIconFront?.visibility = View.VISIBLE
                    viewHolder.icon?.visibility = View.GONE
                    // 调整 Camera 距离
                    viewHolder.profileIconBack?.let { v -> viewHolder.profileIconFront?.let { h -> setCameraDistances(v, h) } }
                    if (fromInterval) {
                        if (model.profileShowBack) {
                            GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconFront)
                        } else {
                            GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconBack)
                        }
                        viewHolder.profileIconBack?.let { v -> viewHolder.profileIconFront?.let { h -> flipProfile(model, v, h) } }
                    } else {
                        GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconFront)
                        GlideImageLoader.with(context).load(content.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(viewHolder.profileIconBack)
                    }
                    // Unlike the live layout, title and details come from the current entry here,
                    // so they change with the avatar on every tick.
                    viewHolder.title?.text = content.stage_name
                    viewHolder.details?.setText(ResourceUtils.getFormattedString(R.string.library_live_ktv_label, content.online_users))
                }

            }
            "no_live" -> {
                // Shows the single icon instead of the avatar pair. The icon image itself is
                // loaded only by the first timer tick.
                viewHolder.liveRl?.visibility = View.VISIBLE
                viewHolder.coverage?.visibility = View.GONE
                viewHolder.svga?.visibility = View.GONE
                viewHolder.noLiveHalo?.visibility = View.VISIBLE
                viewHolder.profileIconBack?.visibility= View.GONE
                viewHolder.profileIconFront?.visibility= View.GONE
                viewHolder.icon?.visibility=View.VISIBLE
                viewHolder.title?.text = model.text
            }
        }
        // adapterPosition is read at click time, so it reflects moves since binding, while model
        // is the bean captured here. The listener is set again on every tick.
        viewHolder.itemView.setOnClickListener {
            selectListener?.onItemAction(viewHolder.adapterPosition, model)
        }
    }

    private fun startRefreshTimer(viewHolder: LiveLabelViewHolder, model: LibraryLiveBean) {
        // Every bound item, SVGA ones included, gets this background pushed through
        // profileBgSwitcher by LiveLabelIconTarget rather than set directly.
        GlideImageLoader.with(context).load(R.drawable.library_no_live_bg).centerCrop().dontAnimate().into(LiveLabelIconTarget(viewHolder))
        when (model.value) {
            "live", "top_lives", "no_live" -> {
                // The subscription is kept in the item view's tag, where resetItemViews and the
                // attach listener look for it. Ticks are counted on the computation scheduler and
                // handled on the main thread, so views can be touched. With empty content the
                // first tick fires at once; with content it waits a full interval, because bind
                // already showed the current entry.
                viewHolder.itemView.setTag(
                    Observable.interval(if (CollectionUtils.isEmpty(model.content)) 0 else refreshIntervalMs, refreshIntervalMs, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (!CollectionUtils.isEmpty(model.content)) {
                                // The index comes from the tick count, not from the value set at
                                // bind. With 3 entries, ticks 0, 1, 2 and 3 give 1, 2, 0 and 1.
                                // The entry after the new one is preloaded before
                                // applyLabelContent shows this one.
                                model.contentIndex = ((it + 1) % model.content.size).toInt()
                                preloadNextProfile(model)
                            } else {
                                // Only this branch starts at delay 0, so tick 0 loads the icon
                                // right at bind time and never again.
                                if (it == 0L) {
                                    GlideImageLoader.with(context).load(model.icon).centerCrop().into(viewHolder.icon)
                                }
                                if (!CollectionUtils.isEmpty(model.sentences)) {
                                    // Here the index equals the tick modulo the count. With 2
                                    // sentences, ticks 0, 1 and 2 show sentences 0, 1 and 0, each
                                    // swapped in with the TextSwitcher animations.
                                    model.contentIndex = (it % model.sentences.size).toInt()
                                    model.sentences?.getOrNull(model.contentIndex)?.let { sentence ->
                                        viewHolder.details?.setText(sentence)
                                    }
                                }
                            }
                            // Only live and top_lives redraw and flip. no_live changes just the
                            // sentence set above.
                            when (model.value) {
                                "live", "top_lives" -> applyLabelContent(viewHolder, model, true)
                            }
                        }, ErrorLogConsumer)
                )
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Wraps past the end to the start: with 3 entries and contentIndex 2, entry 0 is preloaded.
     * The preload only fills Glide's cache, so a later into() for that URL can be served from it.
     */
    private fun preloadNextProfile(model: LibraryLiveBean) {
        model.content?.let { content ->
            var preLoadIndex = model.contentIndex + 1
            if (preLoadIndex == model.content.size) {
                preLoadIndex = 0
            }
            val profileUrl = content.getOrNull(preLoadIndex)?.profile_image
            GlideImageLoader.with(context).load(profileUrl).preload()
        }
    }

    /**
     * Separate clones let a new flip start without retargeting animators that are still running on
     * another card. The returned flag records which face now faces the viewer.
     */
    private fun flipProfile(model: LibraryLiveBean, back: View, front: View) {
        val outAnimator = this.outAnimator.clone()
        val inAnimator = this.inAnimator.clone()
        model.profileShowBack = if (!model.profileShowBack) {
            outAnimator.setTarget(front)
            inAnimator.setTarget(back)
            outAnimator.start()
            inAnimator.start()
            true
        } else {
            outAnimator.setTarget(back)
            inAnimator.setTarget(front)
            outAnimator.start()
            inAnimator.start()
            false
        }
    }

    /**
     * Both faces get the screen height in pixels as their camera distance. A larger distance
     * limits the perspective stretching a view shows while it rotates.
     */
    private fun setCameraDistances(left: View, right: View) {
        left.cameraDistance = DeviceUtils.getScreenHeight().toFloat()
        right.cameraDistance = DeviceUtils.getScreenHeight().toFloat()
    }

    /**
     * Called on every bind and whenever the item view detaches. Disposing the tagged timer stops
     * ticks that would keep changing a card now used for another bean. The Disposable stays in the
     * tag, which lets the attach listener see that it is disposed.
     */
    private fun resetItemViews(viewHolder: LiveLabelViewHolder) {
        for (i in 0 until viewHolder.profileBgSwitcher.childCount) {
            viewHolder.profileBgSwitcher.getChildAt(i).clearAnimation()
        }
        viewHolder.itemView.let {
            val tag = it.tag
            if (tag != null && tag is Disposable) {
                tag.dispose()
            }
        }
        for (i in 0 until viewHolder.details.childCount) {
            viewHolder.details.getChildAt(i).clearAnimation()
        }
        viewHolder.noLiveHalo.visibility = View.GONE

        svgaLoader.cancel(viewHolder.bean?.icon ?: "")

    }


    /**
     * ViewHolder
     */
    inner class LiveLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set by applyLabelContent. resetItemViews reads it to cancel the SVGA load, and the
         * attach listener reads it to restart the timer for this holder's last item.
         */
        var bean: LibraryLiveBean? = null

        val profileBgSwitcher: ImageSwitcher by bindView(R.id.library_live_label_bg)
        val profileIconBack: CircleImageView by bindView(R.id.library_live_label_profile_back)
        val profileIconFront: CircleImageView by bindView(R.id.library_live_label_profile_front)
        val title: TextView by bindView(R.id.library_live_label_username)
        val details: TextSwitcher by bindView(R.id.library_live_label_online)
        val icon: ImageView by bindView(R.id.library_live_label_icon)
        val noLiveHalo: HaloFrameView by bindView(R.id.library_live_label_no_live_halo)
        val coverage: View by bindView(R.id.library_live_label_coverage)
        val liveFlag: TextView by bindView(R.id.library_live_flag)
        val svga: SVGAImageView by bindView(R.id.library_live_svga)
        val liveRl: RelativeLayout by bindView(R.id.library_live_live_rl)

        init {
            // Width is half the screen minus 6 dp. Height is that width divided by 1.469 and
            // truncated: on a 1080 px screen where 6 dp is 18 px, the width is 522 and the height
            // 355.
            itemView.layoutParams.width = DeviceUtils.getScreenWidth() / 2 - ResourceUtils.dipToPx(6f)
            itemView.layoutParams.height = (itemView.layoutParams.width / 1.469).toInt()
            // Only an out animation is set on the background switcher, so a new background appears
            // at once while the old one animates away.
            profileBgSwitcher.setOutAnimation(itemView.context, R.anim.library_live_ktv_lable_scale_out)
            profileBgSwitcher.setFactory {
                val imageView = ImageView(itemView.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView
            }
            details.setInAnimation(itemView.context, R.anim.library_ktv_details_enter)
            details.setOutAnimation(itemView.context, R.anim.library_ktv_details_exite)
            // The factory builds the two children the TextSwitcher alternates between. Each
            // setText writes to the hidden one and animates the swap.
            details.setFactory {
                val tv = TextView(itemView.context)
                tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.maxLines = 2
                tv.gravity = Gravity.CENTER_HORIZONTAL
                tv.setTextColor(ResourceUtils.getColor2(R.color.white))
                tv.textSize = 13f
                tv
            }
            // Attaching again without a new bind restarts the timer that the detach stopped.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    resetItemViews(this@LiveLabelViewHolder)
                }

                override fun onViewAttachedToWindow(v: View) {
                    // Restarts only when the tagged timer is disposed, which is the state the
                    // detach listener leaves it in. A holder that was never bound has no bean, so
                    // nothing happens.
                    if ((itemView.tag as? Disposable)?.isDisposed == true) bean?.let { startRefreshTimer(this@LiveLabelViewHolder, it) }
                }
            })
        }
    }


}

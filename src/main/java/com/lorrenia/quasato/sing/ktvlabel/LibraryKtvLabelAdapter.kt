/*
 * Binds LibraryKTVBean items into cards and, for "parties" items, rotates their content on a
 * ten-second timer. bind clears the holder's earlier state, draws the current item without
 * animation, preloads the next profile image and starts an RxJava interval whose Disposable is
 * kept in itemView.tag. Each tick advances model.contentIndex and redraws through bindContent with
 * animation, which flips between two stacked profile images and swaps the text in a TextSwitcher.
 * Rotation state (contentIndex, profileShowBack) lives on the model, not the holder. The holder's
 * attach listener stops the timer on detach and restarts it on reattach.
 */
package com.lorrenia.quasato.sing.ktvlabel

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.quavarex.lego.d
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.SingLegoAdapter
import com.lorrenia.quasato.bean.LibraryKTVBean
import com.lorrenia.quasato.svga.SvgaLoader
import com.lorrenia.quasato.uploader.util.CollectionUtils
import com.lorrenia.quasato.view.LibraryKTVMeteorView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LibraryKtvLabelAdapter(private val context: Context) : d<LibraryKtvLabelAdapter.LibraryKtvLabelHolder, LibraryKTVBean>() {
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * JvmName gives Java callers a setter named setOnItemActionListener instead of setListener.
     */
    @set:JvmName("setOnItemActionListener")
    var listener: SingLegoAdapter.OnItemActionListener? = null
    /**
     * Both the first delay and the period of the rotation timer, in milliseconds.
     */
    private val intervalMillis = 10000L

    /**
     * These first instances are replaced on every flipProfile call before they are used.
     */
    private var animOut: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.anim_out) as AnimatorSet
    private var animIn: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.anim_in) as AnimatorSet

    override fun a(parent: ViewGroup): LibraryKtvLabelHolder = createViewHolder(parent)

    override fun createViewHolder(parent: ViewGroup): LibraryKtvLabelHolder {
        val view = layoutInflater.inflate(R.layout.library_ktv_label, parent, false)
        return LibraryKtvLabelHolder(view)
    }

    override fun a(holder: LibraryKtvLabelHolder, model: LibraryKTVBean) = bind(holder, model)

    /**
     * clearHolder must come first so a recycled holder's old timer is disposed before a new one is
     * stored in the same tag.
     */
    fun bind(viewHolder: LibraryKtvLabelHolder, model: LibraryKTVBean) {
        clearHolder(viewHolder)
        bindContent(viewHolder, model, false)
        preloadNextImage(model)
        startPeriodicRotation(viewHolder, model)
    }

    /**
     * inAnimate is false for the first draw from bind and true for timer ticks. Values other than
     * "parties" and "ktv_svga" leave all visibilities as they were and only set the click
     * listener.
     */
    private fun bindContent(viewHolder: LibraryKtvLabelHolder, model: LibraryKTVBean, inAnimate: Boolean) {
        viewHolder.model = model
        when (model.value) {
            "parties" -> {
                with(viewHolder) {
                    liveRl.visibility = View.VISIBLE
                    meteor.visibility = View.VISIBLE
                    svga.visibility = View.GONE

                    title.text = model.text
                    // If content is null or contentIndex is out of range, the faces, profile image
                    // and details keep whatever they showed before.
                    model.content?.getOrNull(model.contentIndex)?.let { contentBean ->
                        profileIconBack.visibility = View.VISIBLE
                        profileIconFront.visibility = View.VISIBLE
                        profileImageView.visibility = View.GONE
                        setCameraDistances(profileIconBack, profileIconFront)
                        // profileShowBack true means the back face is showing, so the front is
                        // hidden and gets the new image before the flip reveals it.
                        if (inAnimate) {
                            // load into the side that is currently hidden, then flip to it
                            if (model.profileShowBack) {
                                GlideImageLoader.with(context).load(contentBean.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(profileIconFront)
                            } else {
                                GlideImageLoader.with(context).load(contentBean.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(profileIconBack)
                            }
                            flipProfile(model, profileIconBack, profileIconFront)
                        } else {
                            // With no animation both faces get the same image, so whichever face
                            // is showing is already correct.
                            GlideImageLoader.with(context).load(contentBean.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(profileIconFront)
                            GlideImageLoader.with(context).load(contentBean.profile_image).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(profileIconBack)
                        }
                        // details is a TextSwitcher, so setText plays the enter and exit
                        // animations set in the holder's init.
                        details.setText(contentBean.sentence)
                    }
                }
            }
            "ktv_svga" -> {
                viewHolder.liveRl.visibility = View.GONE
                viewHolder.meteor.visibility = View.GONE
                viewHolder.svga.visibility = View.VISIBLE

                // svgaDownload is created lazily, so items that never take this branch never build
                // a SvgaLoader. The first sentence, or null if sentences is empty, is passed
                // along.
                svgaDownload.loadSvga(
                    model.icon,
                    viewHolder.svga,
                    model.text,
                    model.sentences.getOrNull(0)
                )
            }
        }

        viewHolder.itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not when the listener is set, so it
            // follows later moves of the item.
            listener?.onItemAction(viewHolder.adapterPosition, model)
        }
    }

    /**
     * Only "parties" items get a timer; any other value leaves itemView.tag untouched.
     */
    private fun startPeriodicRotation(viewHolder: LibraryKtvLabelHolder, model: LibraryKTVBean) {
        when (model.value) {
            "parties" -> {
                viewHolder.itemView.apply {
                    // the subscription is kept on the tag so clearHolder can dispose it
                    tag = Observable.interval(if (CollectionUtils.isEmpty(model.content)) 0L else intervalMillis, intervalMillis, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (!CollectionUtils.isEmpty(model.content)) {
                                    // Tick n shows entry n+1 modulo size; with three entries,
                                    // ticks 0, 1, 2, 3 give indices 1, 2, 0, 1. A restart after
                                    // reattach begins again at tick 0.
                                    model.contentIndex = ((it + 1) % model.content.size).toInt()
                                    preloadNextImage(model)
                                } else {
                                    // Without content the icon is loaded only on the first tick;
                                    // later ticks just change the sentence.
                                    if (it == 0L) {
                                        GlideImageLoader.with(this@LibraryKtvLabelAdapter.context).load(model.icon).centerCrop().into(viewHolder.profileImageView)
                                    }
                                    if (!CollectionUtils.isEmpty(model.sentences)) {
                                        // In this branch contentIndex indexes sentences instead:
                                        // with two sentences, ticks 0, 1, 2 show 0, 1, 0.
                                        model.contentIndex = (it % model.sentences.size).toInt()
                                        model.sentences?.getOrNull(model.contentIndex)?.let {
                                            viewHolder.details.setText(it)
                                        }
                                    }
                                }
                                // Redraws with animation; with empty content bindContent finds no
                                // entry and only refreshes the title and click listener.
                                bindContent(viewHolder, model, true)
                            }, { LogUtils2.logError(it.message) })
                }
            }
        }
    }

    /**
     * Called on every bind and on detach. Stopping running text animations keeps a recycled card
     * from finishing the previous item's transition.
     */
    private fun clearHolder(viewHolder: LibraryKtvLabelHolder) {
        (0 until viewHolder.details.childCount).forEach {
            viewHolder.details.getChildAt(it).clearAnimation()
        }
        viewHolder.itemView.apply {
            // The tag is disposed but not cleared, so onViewAttachedToWindow later sees a disposed
            // Disposable and knows to restart.
            tag?.also {
                if (it is Disposable) {
                    it.dispose()
                }
            }
        }
        viewHolder.meteor.onBecomeHidden()
    }

    private val svgaDownload by lazy { SvgaLoader(context) }

    private fun setCameraDistances(vararg views: View) {
        views.forEach {
            // A large camera distance lessens perspective stretching when a view rotates about the
            // X or Y axis; screen height scales it with the device.
            it.cameraDistance = DeviceUtils.getScreenHeight().toFloat()
        }
    }

    /**
     * profileShowBack records which face is showing. Each call turns the visible face out and the
     * hidden face in, then toggles the flag. animOut and animIn are inflated afresh on each call,
     * so a flip still running on another holder keeps its own targets.
     */
    private fun flipProfile(model: LibraryKTVBean, viewBack: View, viewFront: View) {
        animOut = AnimatorInflater.loadAnimator(context, R.animator.anim_out) as AnimatorSet
        animIn = AnimatorInflater.loadAnimator(context, R.animator.anim_in) as AnimatorSet
        if (!model.profileShowBack) {
            animOut.setTarget(viewFront)
            animIn.setTarget(viewBack)
            animOut.start()
            animIn.start()
            model.profileShowBack = true
        } else {
            animOut.setTarget(viewBack)
            animIn.setTarget(viewFront)
            animOut.start()
            animIn.start()
            model.profileShowBack = false
        }
    }

    /**
     * Warms Glide's cache for the entry the next tick will show. With three entries and
     * contentIndex 2, index 3 wraps to 0. Only an index equal to size wraps, so an index already
     * past the end finds nothing and preloads nothing.
     */
    private fun preloadNextImage(model: LibraryKTVBean) {
        if (!CollectionUtils.isEmpty(model.content)) {
            var preLoadIndex = model.contentIndex + 1
            if (preLoadIndex == model.content.size) {
                preLoadIndex = 0
            }
            model.content.getOrNull(preLoadIndex)?.let {
                GlideImageLoader.with(context).load(it.profile_image).preload()
            }
        }
    }

    inner class LibraryKtvLabelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bindContent; stays null until the first bind, so a reattach before any bind
         * starts no timer.
         */
        var model: LibraryKTVBean? = null

        val profileIconBack: CircleImageView by bindView(R.id.library_ktv_label_profile_back)
        val profileIconFront: CircleImageView by bindView(R.id.library_ktv_label_profile_front)
        val profileImageView: ImageView by bindView(R.id.library_ktv_label_profile)
        val title: TextView by bindView(R.id.library_ktv_label_title)
        val details: TextSwitcher by bindView(R.id.library_ktv_label_details)

        val meteor: LibraryKTVMeteorView by bindView(R.id.library_ktv_label_meteor)
        val svga: SVGAImageView by bindView(R.id.library_ktv_svga)
        val liveRl: RelativeLayout by bindView(R.id.library_ktv_live_rl)

        init {
            // Needs layoutParams, which the inflate call with a parent supplies. Example: a 1080
            // px wide screen where 6 dp is 18 px gives width 522 and height 522 / 1.469, which
            // truncates to 355.
            itemView.layoutParams.width = DeviceUtils.getScreenWidth() / 2 - ResourceUtils.dipToPx(6f)
            itemView.layoutParams.height = (itemView.layoutParams.width / 1.469).toInt()
            details.setInAnimation(itemView.context, R.anim.library_ktv_details_enter)
            details.setOutAnimation(itemView.context, R.anim.library_ktv_details_exite)
            // The factory builds the two TextViews the switcher alternates between, both styled
            // the same way.
            details.setFactory {
                TextView(itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 2
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextColor(ResourceUtils.getColor2(R.color.white))
                    textSize = 13.0f
                }
            }
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    clearHolder(this@LibraryKtvLabelHolder)
                }

                override fun onViewAttachedToWindow(v: View) {
                    val boundModel = model ?: return
                    // The test is true when the tag is null, not a Disposable, or already
                    // disposed, and false only while a timer is still live, so one card never runs
                    // two timers.
                    if ((itemView.tag as? Disposable)?.isDisposed != false) {
                        startPeriodicRotation(this@LibraryKtvLabelHolder, boundModel)
                    }
                }
            })
        }
    }
}

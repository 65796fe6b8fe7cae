/*
 * Binds KTV library label cards into a RecyclerView-style list, drawing either a "parties" card
 * with a title, three rotating avatars and a cycling sentence, or an "ktv_svga" card that plays an
 * SVGA animation. Binding clears earlier state, fills the views, preloads the next avatars and,
 * for parties, starts a 10-second Rx timer. Each timer tick moves the model's contentIndex, swaps
 * the sentence and re-runs bindContent in periodic mode, which animates the three avatars in turn.
 * Each holder keeps two subscriptions, the refresh timer in itemView.tag and the avatar stagger in
 * disposable, plus running avatar animators in a shared map. clearViewHolder tears all of these
 * down on rebind and on detach, and reattaching restarts the timer from the holder's stored model.
 */
package com.lorrenia.quasato.sing.ktvlabel

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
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
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.SingLegoAdapter
import com.lorrenia.quasato.bean.LibraryKTVBean
import com.lorrenia.quasato.svga.SvgaLoader
import com.lorrenia.quasato.uploader.util.CollectionUtils
import com.lorrenia.quasato.view.LibraryKTVMeteorView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The model's contentIndex is mutable shared state: the refresh timer writes it, and the avatar,
 * preload and sentence code read it to pick what to show.
 */
class LibraryKtvLabelAdapter2(private val context: Context) : d<LibraryKtvLabelAdapter2.ViewHolder, LibraryKTVBean>() {
    /**
     * The JvmName makes the setter visible to Java as setOnItemActionListener; a null listener
     * makes item clicks do nothing.
     */
    @set:JvmName("setOnItemActionListener")
    var onItemClickListener: SingLegoAdapter.OnItemActionListener? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Used both as the initial delay, when avatars exist, and as the period of the refresh timer.
     */
    private val refreshIntervalMs: Long = 10000
    private val svgaDownload: SvgaLoader by lazy { SvgaLoader(context) }
    /**
     * Holds the scale-out animator currently running on each avatar view so clearViewHolder can
     * cancel it; weak keys let recycled views be collected without a manual removal.
     */
    private val avatarAnimators = java.util.WeakHashMap<ImageView, Animator>()

    /**
     * Inflates the single label layout without attaching it, and wraps it in a ViewHolder whose
     * init sizes the card.
     */
    override fun a(container: ViewGroup): ViewHolder {
        val view = layoutInflater.inflate(R.layout.library_ktv_label_single, container, false)
        return ViewHolder(view)
    }

    /**
     * Clearing comes first so a recycled holder's old timers and animations cannot write into the
     * newly bound model's views.
     */
    override fun a(viewHolder: ViewHolder, model: LibraryKTVBean) {
        clearViewHolder(viewHolder)
        bindContent(viewHolder, model, false)
        preloadImages(model)
        bindPeriodicRefresh(viewHolder, model)
    }

    /**
     * With periodic false it does a full bind: it loads all three avatars at once and sets the
     * sentence. With periodic true it only runs the staggered avatar animation, because the timer
     * has already set the sentence.
     */
    private fun bindContent(viewHolder: ViewHolder, model: LibraryKTVBean, periodic: Boolean) {
        viewHolder.model = model
        when (model.value) {
            "parties" -> {
                viewHolder.liveRl.visibility = View.VISIBLE
                viewHolder.meteor.visibility = View.VISIBLE
                viewHolder.svga.visibility = View.GONE
                viewHolder.title.text = model.text
                model.content?.let { content ->
                    if (periodic) {
                        if (!content.isEmpty()) {
                            startAvatarCycle(model, viewHolder)
                        }
                    } else {
                        bindAvatars(model, viewHolder)
                        showSentence(viewHolder, model)
                    }
                }
            }
            "ktv_svga" -> {
                viewHolder.liveRl.visibility = View.GONE
                viewHolder.meteor.visibility = View.GONE
                viewHolder.svga.visibility = View.VISIBLE

                // The first sentence is passed, or null when the list has none.
                svgaDownload.loadSvga(model.icon, viewHolder.svga, model.text, model.sentences.getOrNull(0))
            }
        }
        // adapterPosition is read when the click happens, so it reflects moves made after binding.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.onItemAction(viewHolder.adapterPosition, model)
        }
    }


    /**
     * Emits ticks 0, 1 and 2 at 0, 100 and 200 ms, then completes, so the left, middle and right
     * avatars change one after another. The Disposable is kept on the holder so a rebind or detach
     * can stop it part way through.
     */
    private fun startAvatarCycle(model: LibraryKTVBean, viewHolder: ViewHolder) {
        viewHolder.disposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS).take(3)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils2.logDebug("ImageIndex:$it")
                // Uses the same window as bindAvatars: with 5 items and contentIndex 2, the ticks
                // pick items 6%5=1, 7%5=2 and 8%5=3.
                animateImageSwitch(model.content.getOrNull((model.contentIndex * 3 + it.toInt()) % model.content.size)?.profile_image, when (it) {
                    0.toLong() -> viewHolder.profileLeft
                    1.toLong() -> viewHolder.profileMiddle
                    2.toLong() -> viewHolder.profileRight
                    else -> viewHolder.profileLeft
                })
            }, AnimErrorHandler)
    }

    /**
     * Scales the view out, swaps in the new image once it is hidden, then scales it back in. Fresh
     * animator sets are inflated on every call, so concurrent views never share one.
     */
    private fun animateImageSwitch(url: String?, imageView: ImageView) {
        val scaleOut = AnimatorInflater.loadAnimator(context, R.animator.library_ktv_label_single_scale_out) as AnimatorSet
        val scaleIn = AnimatorInflater.loadAnimator(context, R.animator.library_ktv_label_single_scale_in) as AnimatorSet
        scaleOut.setTarget(imageView)
        // Replaces any earlier entry for this view, so only the latest scale-out can be cancelled
        // from clearViewHolder.
        avatarAnimators[imageView] = scaleOut
        scaleOut.addListener(object : Animator.AnimatorListener {
            private var cancelled = false
            override fun onAnimationRepeat(animation: Animator) {}

            // On Android, cancel() delivers onAnimationCancel before onAnimationEnd, so a
            // cancelled switch skips loading the stale URL but still scales the view back in.
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) loadImage(url, imageView)
                scaleIn.setTarget(imageView)
                scaleIn.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        scaleOut.start()
    }

    /**
     * Shows the three consecutive items starting at contentIndex*3, wrapping modulo the list size;
     * with fewer than three items the same entries repeat.
     */
    private fun bindAvatars(model: LibraryKTVBean, viewHolder: ViewHolder) {
        if (!CollectionUtils.isEmpty(model.content)) {
            val currentLeft = model.content.getOrNull(model.contentIndex * 3 % model.content.size)
            loadImage(currentLeft?.profile_image, viewHolder.profileLeft)
            val currentMiddle = model.content.getOrNull((model.contentIndex * 3 + 1) % model.content.size)
            loadImage(currentMiddle?.profile_image, viewHolder.profileMiddle)
            val currentRight = model.content.getOrNull((model.contentIndex * 3 + 2) % model.content.size)
            loadImage(currentRight?.profile_image, viewHolder.profileRight)
        }
    }

    private fun loadImage(url: String?, imageView: ImageView) {
        if (context is Activity) {
            if (!ActivityUtils.isActive(context)) {
                GlideImageLoader.with(context).load(url).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(imageView)
            }
        } else {
            GlideImageLoader.with(context).load(url).placeholder(R.drawable.singer_place_holder).centerCrop().dontAnimate().into(imageView)
        }
    }

    /**
     * Called both before every bind and when the view leaves the window, so it must tolerate
     * already-disposed subscriptions and views with no running animation.
     */
    private fun clearViewHolder(viewHolder: ViewHolder) {
        for (i in 0 until viewHolder.details.childCount) {
            val child = viewHolder.details.getChildAt(i)
            child.clearAnimation()
        }
        (viewHolder.itemView.tag as? Disposable)?.dispose()
        viewHolder.disposable?.dispose()

        // Cancelling here triggers the cancelled flag in animateImageSwitch before the view is
        // rebound to another model.
        listOf(viewHolder.profileLeft, viewHolder.profileMiddle, viewHolder.profileRight).forEach { avatarAnimators.remove(it)?.cancel() }
        viewHolder.profileLeft.clearAnimation()
        viewHolder.profileMiddle.clearAnimation()
        viewHolder.profileRight.clearAnimation()
        viewHolder.meteor.onBecomeHidden()
    }

    /**
     * Warms the image cache for the same three-item window the avatars use, so the next staggered
     * switch can find the images already cached.
     */
    private fun preloadImages(model: LibraryKTVBean) {
        if (!CollectionUtils.isEmpty(model.content)) {
            if (model.contentIndex + 1 == model.content.size) {
            }

            model.content.getOrNull(model.contentIndex * 3 % model.content.size)?.let {
                GlideImageLoader.with(context).load(it.profile_image).preload()
            }
            model.content.getOrNull((model.contentIndex * 3 + 1) % model.content.size)?.let {
                GlideImageLoader.with(context).load(it.profile_image).preload()
            }
            model.content.getOrNull((model.contentIndex * 3 + 2) % model.content.size)?.let {
                GlideImageLoader.with(context).load(it.profile_image).preload()
            }
        }
    }

    /**
     * Only parties cards get a refresh timer, and the avatar icon is loaded only for them. The
     * subscription is stored in itemView.tag, where clearViewHolder and the attach listener look
     * for it.
     */
    private fun bindPeriodicRefresh(viewHolder: ViewHolder, model: LibraryKTVBean) {
        when (model.value) {
            "parties" -> {
                GlideImageLoader.with(context).load(model.icon).centerCrop().into(viewHolder.profileImageView)
                // With no avatars the first tick fires at once to start the sentence cycle,
                // otherwise it waits one full period because the initial bind already showed the
                // current window.
                viewHolder.itemView.tag = Observable.interval(if (CollectionUtils.isEmpty(model.content)) 0 else refreshIntervalMs, refreshIntervalMs, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!CollectionUtils.isEmpty(model.content)) {
                            // The index is derived from the tick count rather than incremented:
                            // with 4 items, ticks 0, 1, 2 and 3 give 1, 2, 3 and 0.
                            model.contentIndex = ((it + 1) % model.content.size).toInt()
                            preloadImages(model)
                        } else if (!CollectionUtils.isEmpty(model.sentences)) {
                            model.contentIndex = ((it + 1) % model.sentences.size).toInt()
                        }
                        showSentence(viewHolder, model)

                        // Runs after contentIndex changes so startAvatarCycle animates toward the
                        // new window.
                        bindContent(viewHolder, model, true)
                    }, PeriodErrorHandler)
            }
        }
    }

    /**
     * The sentence is chosen by contentIndex, so a sentence list shorter than the index leaves the
     * previous text in place.
     */
    private fun showSentence(viewHolder: ViewHolder, model: LibraryKTVBean) {
        model.sentences?.let { v ->
            v.getOrNull(model.contentIndex)?.let {
                viewHolder.details.setText(it)
            }
        }
    }

    /**
     * Inner class so the attach listener can reach the adapter's clearViewHolder and
     * bindPeriodicRefresh.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val profileImageView: ImageView by bindView(R.id.library_ktv_label_profile)
        val title: TextView by bindView(R.id.library_ktv_label_title)
        val details: TextSwitcher by bindView(R.id.library_ktv_label_details)
        val meteor: LibraryKTVMeteorView by bindView(R.id.library_ktv_label_meteor)
        val svga: SVGAImageView by bindView(R.id.library_ktv_svga)

        val liveRl: RelativeLayout by bindView(R.id.library_ktv_live_rl)
        val profileLeft: ImageView by bindView(R.id.civ_avatar_left_ktv_label_single)
        val profileMiddle: ImageView by bindView(R.id.civ_avatar_middle_ktv_label_single)
        val profileRight: ImageView by bindView(R.id.civ_avatar_right_ktv_label_single)

        /**
         * Subscription of the current staggered avatar switch, separate from the refresh timer
         * kept in itemView.tag.
         */
        var disposable: Disposable? = null

        /**
         * Last bound model, kept so a reattached view can restart its refresh timer without a new
         * bind call.
         */
        var model: LibraryKTVBean? = null

        init {
            val adjustWidth = DeviceUtils.getScreenWidth() - ResourceUtils.dipToPx(12f)
            itemView.layoutParams.width = adjustWidth
            // For example, a 1080 px screen with 12 dp equal to 36 px gives a width of 1044 and a
            // height of 1044/4.146, truncated to 251.
            itemView.layoutParams.height = (itemView.layoutParams.width / 4.146).toInt()
            details.setInAnimation(itemView.context, R.anim.library_ktv_details_enter)
            details.setOutAnimation(itemView.context, R.anim.library_ktv_details_exite)
            // TextSwitcher calls this factory to build its two child TextViews, which setText
            // alternates between with the enter and exit animations.
            details.setFactory {
                TextView(itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 2
                    gravity = Gravity.START
                    setTextColor(ResourceUtils.getColor(R.color.white))
                    textSize = 13f
                }
            }
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Restarts the timer only when none is stored or the stored one was disposed,
                    // which a detach always does through clearViewHolder.
                    if ((itemView.tag as? Disposable)?.isDisposed != false) model?.let { bindPeriodicRefresh(this@ViewHolder, it) }
                }

                // Stops timers and animations while the card is off screen.
                override fun onViewDetachedFromWindow(v: View) {
                    clearViewHolder(this@ViewHolder)
                }
            })
        }
    }

    /**
     * Logs failures of the staggered avatar stream; after an error that stream stops.
     */
    private object AnimErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            LogUtils2.logException("animAvatar error", t)
        }
    }

    /**
     * Logs only the message of a refresh timer failure; the timer stops until the next bind or
     * reattach.
     */
    private object PeriodErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            LogUtils2.logError(t?.message)
        }
    }
}

/*
 * Shows a two-sided coin contest: a seek bar and two weighted highlight strips show each side's
 * share of the coins, text labels show the totals, and bubbles and a flash animation mark each
 * increment. initViews binds the child views from the constructor, and setting isLive to true
 * afterwards rebinds the side-specific views in right-to-left layouts, hides the avatars and
 * reloads the animations. Scores arrive through updateScore or updateScoreWithHost; both post work
 * to the main thread that changes firstCoin and secondCoin and redraws every indicator. initRound
 * resets the totals and picks colours by part. hideLeadViews sets a flag that only
 * updateScoreWithHost reads.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.setLeftMargin
import com.lorrenia.framework.utils.extensions.setRightMargin
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 合唱PK语音房界面
 */
class SingerPKLayout : FrameLayout {
    private val logTag: String = "SingerPKLayout"
    val TAG: String
        get() = logTag

    private lateinit var seekBar: SeekBar //分数进度条
    private lateinit var lightLayout: LinearLayout //高光光效布局
    private lateinit var lightFirst: View //高光条a
    private lateinit var lightSecond: View //高光条b
    private lateinit var firstText: TextView
    private lateinit var secondText: TextView
    private lateinit var bubbleView: BubbleView
    private lateinit var firstAvatarView: AvatarView
    private lateinit var secondAvatarView: AvatarView

    private lateinit var firstLeadView: View
    private lateinit var secondLeadView: View

    /**
     * Reassigned by loadAnimations, which picks the left or right animation resource from layout
     * direction and isLive.
     */
    private lateinit var firstAnimation: Animation
    private lateinit var secondAnimation: Animation
    /**
     * Zero means no round yet, so initRound never skips a round whose id is 0.
     */
    private var currentSingingId: Long = 0 //当前演唱轮次id

    /**
     * initRound zeroes these on the calling thread; the update methods change them inside
     * runnables posted to the main thread.
     */
    private var firstCoin: Int = 0
    private var secondCoin: Int = 0

    /**
     * 1 selects the part-a colour scheme; any other value selects part b.
     */
    private var currentPart: Int = 1

    /**
     * Set only by hideLeadViews and never cleared here; only updateScoreWithHost reads it.
     */
    private var leadHidden: Boolean = false


    //是否显示在在聊天房
    var isLive: Boolean = false
        set(value) {
            field = value
            if (field) {
                // Rebinds the strips, texts and lead markers so "first" means the right-hand
                // views; seekBar, lightLayout and the avatars stay bound as before. The ids are
                // fixed, so setting true again gives the same binding. Setting false changes
                // nothing.
                if (ResourceUtils.isRtlLayout()) {
                    lightFirst = findViewById(R.id.chorus_singer_pk_light_right)!!
                    lightSecond = findViewById(R.id.chorus_singer_pk_light_left)!!
                    firstText = findViewById(R.id.chorus_singer_pk_right_text)!!
                    secondText = findViewById(R.id.chorus_singer_pk_left_text)!!
                    firstLeadView = findViewById(R.id.chorus_singer_pk_right_tips)!!
                    secondLeadView = findViewById(R.id.chorus_singer_pk_left_tips)!!
                }
                firstAvatarView.visibility = View.GONE
                secondAvatarView.visibility = View.GONE
                // In right-to-left layouts the part-a drawable is used, otherwise part b.
                seekBar.progressDrawable = if (ResourceUtils.isRtlLayout()) ResourceUtils.getDrawable(R.drawable.progress_party_chorus_singer_part_a) else ResourceUtils.getDrawable(R.drawable.progress_party_chorus_singer_part_b)
                // These borders and tip backgrounds match initRound's part-b scheme, whatever
                // currentPart holds.
                firstAvatarView.setBorder(R.color.st_blue, 1f)
                secondAvatarView.setBorder(R.color.st_pink, 1f)
                firstLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_b)
                secondLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_a)
                this.setLeftMargin(0)
                this.setRightMargin(0)
                // Needed because loadAnimations reads isLive: once it is true, first always gets
                // the left animation and second the right.
                loadAnimations()
            }
        }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * The shorter constructors chain here, so initViews runs once for every construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // Inflated with attachToRoot true, so the findViewById calls below resolve the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_chorus_singer_pk, this, true)
        seekBar = findViewById(R.id.chorus_singer_pk_progress)!!
        lightLayout = findViewById(R.id.chorus_singer_pk_light)!!
        lightFirst = findViewById(R.id.chorus_singer_pk_light_left)!!
        lightSecond = findViewById(R.id.chorus_singer_pk_light_right)!!
        firstText = findViewById(R.id.chorus_singer_pk_left_text)!!
        secondText = findViewById(R.id.chorus_singer_pk_right_text)!!
        firstLeadView = findViewById(R.id.chorus_singer_pk_left_tips)!!
        secondLeadView = findViewById(R.id.chorus_singer_pk_right_tips)!!
        // Starts at the midpoint, the same value updateScore draws for a tie.
        seekBar.progress = 50
        bubbleView = findViewById(R.id.chorus_singer_pk_danma)!!
        firstAvatarView = findViewById(R.id.civ_avatar_left)!!
        // listener is read when the click happens, so it can be assigned after construction.
        firstAvatarView.setOnClickListener {
            listener?.onLeftAvatarClick(this)
        }
        secondAvatarView = findViewById(R.id.civ_avatar_right)!!
        secondAvatarView.setOnClickListener {
            listener?.onRightAvatarClick(this)
        }
        // isLive is still false here, so only the avatar loads run and the margins are left alone.
        setNames("", "")
        loadAnimations()
    }

    private fun loadAnimations() {
        // Right-to-left and not live swaps the pair. For example, first gets
        // ktv_chorus_pk_light_right; in every other case first gets the left resource.
        firstAnimation = if (ResourceUtils.isRtlLayout() && !isLive) AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_right) else AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_left)
        secondAnimation = if (ResourceUtils.isRtlLayout() && !isLive) AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_left) else AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_right)
    }

    /**
     * In live mode the avatars are hidden again and margins zeroed on every call, after the images
     * load.
     */
    fun setNames(left: String?, right: String?) {
        firstAvatarView.loadAvatar(left)
        secondAvatarView.loadAvatar(right)
        if (isLive) {
            firstAvatarView.visibility = View.GONE
            secondAvatarView.visibility = View.GONE
            this.setLeftMargin(0)
            this.setRightMargin(0)
        }
    }

    /**
     * True only when curPlayer equals currentPart and that value is 1 or 2. For example, part 2
     * with curPlayer 2 gives true; curPlayer 3 always gives false.
     */
    fun isCurrentPlayer(curPlayer: Int): Boolean {
        return currentPart == 1 && curPlayer == 1 || currentPart == 2 && curPlayer == 2
    }

    fun isThirdPlayer(curPlayer: Int): Boolean {
        return curPlayer == 3
    }

    /**
     * The score reset below is posted, so it redraws after any update already queued on the main
     * thread.
     */
    fun initRound(singingId: Long, part: Int) {
        // A repeated non-zero id is ignored, keeping the current totals and colours.
        if (currentSingingId != 0L && currentSingingId == singingId) return
        currentSingingId = singingId
        firstCoin = 0
        secondCoin = 0
        currentPart = part
        // Part 1 colours the first side pink and the second blue; other parts reverse this.
        when (currentPart) {
            1 -> {
                seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.progress_party_chorus_singer_part_a)
                firstAvatarView.setBorder(R.color.st_pink, 1f)
                secondAvatarView.setBorder(R.color.st_blue, 1f)
                firstLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_a)
                secondLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_b)
            }
            else -> {
                seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.progress_party_chorus_singer_part_b)
                firstAvatarView.setBorder(R.color.st_blue, 1f)
                secondAvatarView.setBorder(R.color.st_pink, 1f)
                firstLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_b)
                secondLeadView.background = ResourceUtils.getDrawable(R.drawable.bg_party_pk_tips_a)
            }
        }
        // With both totals zero this posts a 50/50 redraw. Neither increment is positive, so it
        // shows no bubbles.
        updateScore(0, 0, false)
    }

    fun updateScore(first: Int, second: Int, isInit: Boolean) {
        // An initial snapshot is dropped when a side with incoming coins already holds coins, so
        // replayed totals are not added on top of live counts. The check reads the totals on the
        // main thread, after any update posted earlier has been applied.
        // The update runs on the main thread, so callers may be on any thread. The totals change
        // only inside the posted runnable.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            if (isInit && (first > 0 && firstCoin > 0 || second > 0 && secondCoin > 0)) return@Runnable
            LogUtils2.log("jdoe", "first=$first, second=$second")
            firstCoin += first
            secondCoin += second
            LogUtils2.log("jdoe", "mFirstSingerCoin=$firstCoin, mSecondSingerCoin=$secondCoin")
            // With non-negative totals the result stays between 10 and 90. For example, first 30
            // and second 10 give 50 + 20*40/40 = 70; first 0 and second 5 give 10. Integer
            // division truncates toward zero.
            val progress = if (firstCoin == secondCoin) 50 else 50 + (firstCoin - secondCoin) * 40 / (firstCoin + secondCoin)
            // The strips share lightLayout by weight, so 70 and 30 give widths in that ratio. The
            // params are changed in place, so requestLayout is needed for the new widths to show.
            var lparams = lightFirst.layoutParams as LinearLayout.LayoutParams
            lparams.weight = progress.toFloat()
            lparams = lightSecond.layoutParams as LinearLayout.LayoutParams
            lparams.weight = (100 - progress).toFloat()
            lightLayout.requestLayout()
            // The animated setProgress overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(progress, true)
            } else {
                seekBar.progress = progress
            }
            firstText.text = firstCoin.toString()
            secondText.text = secondCoin.toString()
            // The bubble colour follows the part scheme from initRound; isStart true places it for
            // the first side.
            if (first > 0) {
                val color = when (currentPart) {
                    1 -> ResourceUtils.getColor(R.color.st_pink)
                    else -> ResourceUtils.getColor(R.color.st_blue)
                }
                showBubble(first.toString(), color, true)
                // The listener shows the strip when the flash starts and hides it when the flash
                // ends.
                firstAnimation.setAnimationListener(LightAnimationListener(lightFirst))
                lightFirst.startAnimation(firstAnimation)
            }
            if (second > 0) {
                val color = when (currentPart) {
                    1 -> ResourceUtils.getColor(R.color.st_blue)
                    else -> ResourceUtils.getColor(R.color.st_pink)
                }
                showBubble(second.toString(), color, false)
                secondAnimation.setAnimationListener(LightAnimationListener(lightSecond))
                lightSecond.startAnimation(secondAnimation)
            }
            // A tie hides both lead markers.
            if (firstCoin > secondCoin) {
                firstLeadView.visibility = View.VISIBLE
                secondLeadView.visibility = View.INVISIBLE
            } else if (firstCoin < secondCoin) {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.VISIBLE
            } else {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Unlike updateScore, isInit here replaces the totals rather than being dropped when coins
     * already exist. It draws bubbles with fixed colours, and it respects leadHidden.
     */
    fun updateScoreWithHost(first: Int, second: Int, isInit: Boolean, isHost: Boolean) {
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            LogUtils2.log(TAG, "first=$first, second=$second, isInit=$isInit, isHost=$isHost")
            if (isInit) {
                firstCoin = first
                secondCoin = second
            } else {
                firstCoin += first
                secondCoin += second
            }
            LogUtils2.log(TAG, "mFirstSingerCoin=$firstCoin, mSecondSingerCoin=$secondCoin")

            val progress = if (firstCoin == secondCoin) 50 else 50 + (firstCoin - secondCoin) * 40 / (firstCoin + secondCoin)
            var lparams = lightFirst.layoutParams as LinearLayout.LayoutParams
            lparams.weight = progress.toFloat()
            lparams = lightSecond.layoutParams as LinearLayout.LayoutParams
            lparams.weight = (100 - progress).toFloat()
            lightLayout.requestLayout()

            // Mirrored for right-to-left: a progress of 70 sets the bar to 30, while the strip
            // weights keep 70/30.
            val adjustedProgress = if (ResourceUtils.isRtlLayout()) 100 - progress else progress

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(adjustedProgress, true)
            } else {
                seekBar.progress = adjustedProgress
            }
            // Outside live mode updateLabels does nothing, so this method leaves the count texts
            // unchanged there.
            updateLabels(isHost, firstCoin, secondCoin)
            // An initial snapshot only redraws, with no bubbles or flashes.
            if (!isInit) {
                if (first > 0) {
                    val color = ResourceUtils.getColor(R.color.st_blue)
                    // Blue always marks first and pink second. The bubble's start flag flips in
                    // right-to-left layouts, matching the swapped bindings from isLive.
                    showBubble(first.toString(), color, if (ResourceUtils.isRtlLayout()) false else true)
                    firstAnimation.setAnimationListener(LightAnimationListener(lightFirst))
                    lightFirst.startAnimation(firstAnimation)
                }
                if (second > 0) {
                    val color = ResourceUtils.getColor(R.color.st_pink)
                    showBubble(second.toString(), color, if (ResourceUtils.isRtlLayout()) true else false)
                    secondAnimation.setAnimationListener(LightAnimationListener(lightSecond))
                    lightSecond.startAnimation(secondAnimation)
                }
            }
            // Once hideLeadViews has run, both markers stay hidden whatever the score.
            if (leadHidden) {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.INVISIBLE
            } else if (firstCoin > secondCoin) {
                firstLeadView.visibility = View.VISIBLE
                secondLeadView.visibility = View.INVISIBLE
            } else if (firstCoin < secondCoin) {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.VISIBLE
            } else {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Adds a bubble item to the view's queue of bubbles.
     */
    private fun showBubble(character: CharSequence, color: Int, isStart: Boolean) {
        bubbleView.enqueue(BubbleView.Item(character, color, isStart))
    }

    /**
     * Only labels and the seek bar are reset; coin totals and strip weights keep their values.
     * With max 100 the bar goes to 10, or 90 in right-to-left, the same as the formula's value for
     * a side with no coins.
     */
    fun resetProgress(ishost: Boolean) {
        updateLabels(ishost, 0, 0)
        val resetProgress = if (ResourceUtils.isRtlLayout()) seekBar.max - seekBar.max / 10 else seekBar.max / 10
        seekBar.progress = resetProgress
    }

    /**
     * Hides the markers at once, and the flag keeps them hidden in later updateScoreWithHost
     * calls.
     */
    fun hideLeadViews() {
        leadHidden = true
        firstLeadView.visibility = View.INVISIBLE
        secondLeadView.visibility = View.INVISIBLE
    }

    /**
     * Both callbacks receive this layout as pkView.
     */
    interface AvatarClickListener {
        fun onLeftAvatarClick(pkView: View)
        fun onRightAvatarClick(pkView: View)
    }
    var listener: AvatarClickListener? = null
    /**
     * For a host the left label reads host then the number, and the right reads the number then
     * guest; otherwise guest and host swap. Outside live mode nothing is written.
     */
    private fun updateLabels(ishost: Boolean, leftPrg: Int, rightPrg: Int) {
        if (isLive) {
            var leftStr = String.format(ResourceUtils.getString(R.string.party_chorus_host) + " %s", leftPrg.toString())
            var rightStr = String.format("%s " + ResourceUtils.getString(R.string.party_chorus_guest), rightPrg.toString())
            if (!ishost) {
                leftStr = String.format(ResourceUtils.getString(R.string.party_chorus_guest) + " %s", leftPrg.toString())
                rightStr = String.format("%s " + ResourceUtils.getString(R.string.party_chorus_host), rightPrg.toString())
            }
            firstText.text = leftStr
            secondText.text = rightStr
        }
    }

    /**
     * 光效动画结束
     */
    private class LightAnimationListener(private val targetView: View?) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
            targetView?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {
            // Posted, so the strip is hidden after the end callback returns rather than during it.
            targetView?.post { targetView.visibility = View.INVISIBLE }
        }

        override fun onAnimationRepeat(animation: Animation) {
            // do nothing
        }
    }

}

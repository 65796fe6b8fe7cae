/*
 * Base fragment for a content detail screen: it shows an author header (avatar, name, time,
 * location and follow button) for one TweetBean, with a three-column related-content list below
 * it. onCreate wires the adapters and passes the fragment arguments to the presenter. setTweet
 * stores the tweet, binds the header and asks the presenter for recommendations. The presenter
 * answers through the RelatedContentView callbacks. Header views may not exist yet when setTweet
 * runs, so onViewCreated binds the stored tweet again, and the `?.` calls on view fields make the
 * earlier bind a no-op.
 */
package com.lorrenia.quasato.detail.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.base.mvp.MvpFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.threading.TaskExecutor
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.framework.utils.extensions.isEmptyList
import com.lorrenia.quasato.R
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.adapter.RecommendAdapter
import com.lorrenia.quasato.detail.adapter.RecommendGuideAdapter
import com.lorrenia.quasato.detail.mvp.RelatedContentPresenter
import com.lorrenia.quasato.detail.mvp.RelatedContentView
import com.lorrenia.quasato.detail.event.DetailEvents
import com.lorrenia.quasato.detail.model.ContainerModel
import com.lorrenia.quasato.detail.model.ShowedState
import com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.util.NumberUtils
import com.lorrenia.quasato.view.animView.FollowView

/**
 * Subclasses supply the concrete presenter and view types. The fragment registers itself as the
 * click listener on both recommendation adapters, so their item and guide clicks arrive in
 * onItemClick and onGuideClick.
 */
abstract class DetailBaseFragment<P : RelatedContentPresenter<V>, V : RelatedContentView> : MvpFragment<P, V>(), RecommendAdapter.RecommendClickListener, RecommendGuideAdapter.RecommendGuideClickListener, RelatedContentView {

    private var tweetBean: TweetBean? = null

    /**
     * Falls back to "sm" when there are no arguments or the key is absent. It is used as the
     * container_type value in the header, follow and exposure logs.
     */
    protected val containerType: String by lazy {
        arguments?.getString("container_type") ?: "sm"
    }
    /**
     * The `as?` cast yields null when the stored Parcelable is some other type or is missing, so
     * code that reads dataSource must accept null.
     */
    protected val dataSource: TweetTrendLogBean? by lazy {
        arguments?.getParcelable<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }

    private var avatar: BadgeAvatarView? = null
    private var userName: UserNameView? = null
    private var txtStamp: TextView? = null
    private var txtAddress: TextView? = null
    private var txtFollow: FollowView? = null
    private var llRecommendList: LinearLayout? = null
    private val rvRecommend: RecyclerView by findView(R.id.rv_recommend_list)
    private val rvRecommendTitle: TextView by findView(R.id.ll_recomment_title)
    private var emptyView: View? = null
    private val legoAdapter: LegoAdapter = LegoAdapter()
    private val loadMoreHelper = LoadMoreHelper()
    private val recommendAdapter = RecommendAdapter()
    /**
     * Time of the last scroll-state change that posted an ExposureEventTask. It starts at 0, so
     * the first change always passes the 500 ms check.
     */
    private var lastScrollTime = 0L
    /**
     * Once true it stays true for the life of this fragment instance, so trackExposure logs at
     * most once.
     */
    private var exposureLogged = false

    protected fun getTweet(): TweetBean? = tweetBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recommendAdapter.setListener(this)
        legoAdapter.a(recommendAdapter)
        val recommendGuideAdapter = RecommendGuideAdapter()
        recommendGuideAdapter.setListener(this)
        legoAdapter.a(recommendGuideAdapter)
        legoAdapter.a(true)
        legoAdapter.c(true)
        loadMoreHelper.setLoadMoreEnabled(false)
        // With null arguments the presenter never gets handleIntent. Otherwise the arguments are
        // copied into a fresh Intent, so the presenter reads them through its Intent-based entry
        // point.
        arguments?.let {
            val intent = Intent().apply {
                putExtras(it)
            }
            presenter().handleIntent(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatar = view.findViewById(R.id.csm_avatar)
        userName = view.findViewById(R.id.csm_name)
        txtStamp = view.findViewById(R.id.txt_stamp)
        txtAddress = view.findViewById(R.id.txt_address)
        txtFollow = view.findViewById(R.id.txt_follow)
        llRecommendList = view.findViewById(R.id.ll_recomment_list)
        emptyView = view.findViewById(R.id.empty_view)
        // Three columns; the related cards fill the grid row by row.
        val manager = GridLayoutManager(context, 3)
        rvRecommend.layoutManager = manager
        rvRecommend.adapter = legoAdapter
        rvRecommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Called on every scroll-state change, but only the first call can log, because of
                // exposureLogged.
                trackExposure()
                val now = System.currentTimeMillis()
                val diff = now - lastScrollTime
                // Example: changes at t=1000 (diff from 0 is large, so it posts and stores 1000),
                // t=1300 (diff 300, skipped) and t=1600 (diff 600, posts again). Each posted task
                // fires 500 ms later.
                if (diff > 500) {
                    lastScrollTime = now
                    TaskExecutor.postDelayed(ExposureEventTask, 500L)
                }
            }
        })
        loadMoreHelper.attachTo(rvRecommend)
        // Covers setTweet being called before the view existed. That earlier bind ran against null
        // view fields and changed nothing.
        tweetBean?.let {
            bindTweet(it)
        }
    }

    /**
     * A single shared Runnable instance. Each run posts a new DetailEvents to the EventBus.
     */
    private object ExposureEventTask : Runnable {
        override fun run() {
            EventBus.getInstance().post(DetailEvents())
        }
    }

    override fun onDestroyView() {
        recommendAdapter.dispose()
        super.onDestroyView()
    }

    private fun bindTweet(bean: TweetBean?) {
        val userModel = bean?.user
        // With a null user, only the name and follow button are reset. The avatar, time and
        // address keep whatever they showed before.
        if (userModel != null) {
            avatar?.let {
                it.setAvatar(userModel.avatar,
                        userModel.verifiedInfo?.verifiedType,
                        userModel.portraitPendantInfo?.url,
                        userModel.portraitPendantInfo?.type)
            }
            userName?.setUserInfo(userModel.stageName, userModel.userLevel, userModel.vipLevel)
            // VIP users get the common base color. The custom pair below replaces it only when
            // both the base and the light color strings are non-empty.
            userName?.setTextColor(if ((userModel.isVip)) ResourceUtils.getColor2(R.color.common_base_color) else ResourceUtils.getColor2(R.color.text_title_color_primary))
            if (!StringUtils.isEmpty(userModel.userNameColorModel.baseColor) && !StringUtils.isEmpty(userModel.userNameColorModel.lightColor)) {
                userName?.setNameColors(userModel.userNameColorModel.baseColor, userModel.userNameColorModel.lightColor)
            }
            userName?.setNobleUserImg(userModel.nobleUserModel.nobleImage)
            userName?.setColorAnimationStart(userModel.isNoble && userModel.isNobleVisiable)
            bindTimeAndLocation()
            // The button appears only for another user's post that is not followed yet.
            // onFollowSuccess sets isFollowed, so a later bind keeps it hidden.
            if (!UserManager.INSTANCE.isCurrentUser(bean?.userId) && !userModel.isFollowed) {
                txtFollow?.visibility = View.VISIBLE
                txtFollow?.setFollow(userModel.isFollowed)
                txtFollow?.setOnClickListener {
                    bean?.userId?.let {
                        presenter().followUser(it)
                    }
                }
            } else {
                txtFollow?.visibility = View.GONE
            }
            userName?.setOnClickListener {
                // The name and avatar listeners do the same thing and differ only in the logged
                // element name ("user_name" vs "user_image").
                DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, SmLinks.builder.profileInfoLink(bean?.userId))
                val paramsMap = HashMap<String, Any>();
                paramsMap["container_type"] = containerType
                paramsMap["sm_id"] = bean?.tweetId ?: ""
                // The host activity must be an BaseActivity2. Any other host throws
                // ClassCastException on click.
                val from = (activity as BaseActivity2).getCurrentPageName()
                EventLogger.getInstance().logClick(from, "user_name", (activity as BaseActivity2).getSourceName(), paramsMap)
            }
            avatar?.setOnClickListener {
                DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, SmLinks.builder.profileInfoLink(bean?.userId))
                val paramsMap = HashMap<String, Any>();
                paramsMap["container_type"] = containerType
                paramsMap["sm_id"] = bean?.tweetId ?: ""
                val from = (activity as BaseActivity2).getCurrentPageName()
                EventLogger.getInstance().logClick(from, "user_image", (activity as BaseActivity2).getSourceName(), paramsMap)
            }
        } else {
            userName?.setName("")
            txtFollow?.visibility = View.GONE
        }
    }

    private fun bindTimeAndLocation() {
        // This reads the field, not bindTweet's parameter. Both callers bind the stored tweet, so
        // the two agree.
        val current = tweetBean
        if (current != null) {
            val millis = current.createTime
            txtStamp?.setText(NumberUtils.formatTime(millis))
            txtStamp?.visibility = View.VISIBLE
        } else {
            txtStamp?.visibility = View.GONE
        }
        if (tweetBean != null) {
            val cityString = tweetBean?.location?.name
            // The address stays hidden when either location or its name is null.
            if (cityString != null) {
                txtAddress?.setText(cityString)
                txtAddress?.visibility = View.VISIBLE
            } else {
                txtAddress?.visibility = View.GONE
            }
        } else {
            txtAddress?.visibility = View.GONE
        }
    }


    /**
     * The tweet is stored before binding, so bindTimeAndLocation, which reads the field, sees the
     * new value. Each call also requests the recommendation list again.
     */
    open fun setTweet(tweet: TweetBean) {
        this.tweetBean = tweet
        tweetBean?.let {
            bindTweet(it)
            presenter().loadRecommendList()
        }
    }

    open fun getTweetType(): String? {
        // For a repost, the type of the inner post is used. For example, tweetType "repost" with
        // repost.tweetType "video" gives "video", and a repost whose repost is null gives null.
        return if ("repost" == tweetBean?.tweetType) {
            tweetBean?.repost?.tweetType
        } else {
            tweetBean?.tweetType
        }
    }


    override fun getCurrentTweet(): TweetBean? = tweetBean

    /**
     * A null or empty list hides the whole recommendation block and shows emptyView. Otherwise the
     * title is set and the list goes to the adapter.
     */
    override fun showRecommendList(model: List<Any>?) {
        if (model.isEmptyList()) {
            llRecommendList?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            rvRecommendTitle.setText(ResourceUtils.getString(R.string.special_for_you))
            llRecommendList?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            legoAdapter.b(model ?: listOf<Any>())
        }
    }

    /**
     * Marking the cached user as followed keeps the follow button hidden if bindTweet runs again
     * for this tweet.
     */
    override fun onFollowSuccess() {
        ToastUtilsKt.show(getString(R.string.follow_success))
        txtFollow?.visibility = View.GONE
        tweetBean?.user?.isFollowed = true
    }

    /**
     * The map allows null values here, unlike the other log maps. A missing tweetId is still
     * logged as an empty string.
     */
    override fun onFollowResult(result: String) {
        val paramsMap = HashMap<String, Any?>();
        paramsMap["container_type"] = containerType
        paramsMap["sm_id"] = tweetBean?.tweetId ?: ""
        paramsMap["result"] = result
        TweetTrendLogBean.toParams(paramsMap, dataSource)
        val from = (activity as BaseActivity2).getCurrentPageName()
        EventLogger.getInstance().logClick(from, "follow", (activity as BaseActivity2).getSourceName(), paramsMap)
    }

    /**
     * The click is always logged, even when the bean or its tweetId is null and nothing opens.
     * container_type falls back to "sm" per card.
     */
    override fun onItemClick(model: ContainerModel, isRecording: Boolean, index: Int) {
        val paramsMap = HashMap<String, Any>();
        paramsMap["container_type"] = model.bean?.tweetType ?: "sm"
        paramsMap["sm_id"] = model.bean?.tweetId ?: ""
        paramsMap["index"] = index
        paramsMap["data_source"] = "detail_related_card";
        paramsMap["adult_content"] = BaseUserModel.getAdultContentLogType(model.bean?.grade)
        val from = (activity as BaseActivity2).getCurrentPageName()
        EventLogger.getInstance().logClick(from, "detail_related_card", (activity as BaseActivity2).getSourceName(), paramsMap)
        model.bean?.tweetId?.let {
            activity?.let { activity ->
                if (ActivityUtils.checkActivityValid(activity)) {
                    // topicId is non-null only when the host is a TopicDetailActivity. The opened
                    // detail then carries it in its TweetTrendLogBean along with the card index as
                    // a string.
                    val topicId: String? = (activity as? TopicDetailActivity)?.getTopicId()

                    ContentActivity.launcher.start(activity, it, model.bean, false,
                            TweetTrendLogBean("detail_related_card", index.toString(), model.bean?.grade, topicId))
                }
            }
        }
    }

    // Logs the related-card exposure once, only for image and video posts
    fun trackExposure() {
        if (!exposureLogged) {
            // The flag is set before the type check, so the first scroll uses up the single chance
            // even when the tweet is neither image nor video.
            exposureLogged = true
            if (getTweetType() == "image" || getTweetType() == "video") {
                val paramsMap = HashMap<String, Any>();
                paramsMap["container_type"] = containerType
                paramsMap["sm_id"] = tweetBean?.tweetId ?: ""
                val from = (activity as BaseActivity2).getCurrentPageName()
                EventLogger.getInstance().logScroll(from, "detail_related_card", (activity as BaseActivity2).getSourceName(), paramsMap)
            }
        }
    }

    /**
     * Handles a click on the guide entry: the clicked ShowedState is removed from the adapter
     * data, and position 0 is reported as removed.
     */
    override fun onGuideClick(containerModel: ShowedState) {
        legoAdapter.a().remove(containerModel)
                .also { legoAdapter.notifyItemRemoved(0) }
    }
}

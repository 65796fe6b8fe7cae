/*
 * Shows the followers of the user whose id arrives in the launching intent, and pages through them
 * with a cursor supplied by the server. The first page replaces the list and shows a progress
 * dialog. Later pages are appended when scrolling nears the end. A shared loading flag gates the
 * scroll listener, and nextCallback holds the cursor that decides both whether another page is
 * fetched and whether a load-more row is shown. Follow changes from the user update stream, and
 * follow taps made on this screen, update the cached models in place.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STProgress
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.framework.utils.showToast
import com.lorrenia.quasato.R
import com.lorrenia.quasato.live.profiletips.ProfileTipsDialog
import com.lorrenia.quasato.live.session.LiveSession
import com.lorrenia.quasato.liveinterfacelib.event.LiveInterfaceEvent
import com.lorrenia.quasato.profile.binder.FollowListAdapter
import com.lorrenia.quasato.profile.contract.FollowerContract
import com.lorrenia.quasato.profile.presenter.FollowerPresenter
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponse
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel
import com.lorrenia.quasato.util.ActivityJumpUtil
import io.reactivex.functions.Consumer

class FollowerListActivity : BaseMvpActivity<FollowerContract.Presenter, FollowerContract.View2>(), FollowerContract.View2 {
    /**
     * Read lazily on first access in initViews. A missing or empty extra finishes the activity
     * before any request is made.
     */
    private val mReqUserID by lazy { intent.getStringExtra("request_user_id") }
    /**
     * Cached follower models that refreshList copies into the adapter. Follow events and follow
     * taps change entries here in place.
     */
    private val mFollowerData: ArrayList<FollowUserModel> by lazy { ArrayList<FollowUserModel>() }
    /**
     * Trailing row added after the followers, but only while a next cursor exists.
     */
    private val mLoadMoreModel: LoadMoreComponent.Model by lazy { LoadMoreComponent.Model(ResourceUtils.getString(R.string.loading)) }
    private val mAdapter: FollowListAdapter by lazy { FollowListAdapter(true) }
    /**
     * Set true when a page request starts and cleared in each page observer's onFinish. The scroll
     * listener only requests a page while it is false.
     */
    private var loading: Boolean = false
    private val mProgress: STProgress by lazy { STProgress(this) }
    /**
     * Cursor for the next page, taken from each response's callback field in the map step. A null
     * or empty value means there are no more pages.
     */
    private var nextCallback: String? = null

    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRvFollower: RecyclerView by bindView(R.id.rv_follower)
    private val mNoContentView: NoContentView by bindView(R.id.view_no_content)

    /**
     * Events tagged "follower_list", the tag this screen passes to fetchFollowStatus, are skipped.
     * For other events, only the first cached model with a matching id is updated, and then the
     * whole list is redrawn.
     */
    private val followEventConsumer: Consumer<FollowEvent> = Consumer { event ->
        if (event.tag != "follower_list") {
            val cacheData = mFollowerData.firstOrNull { it.userId == event.userID }
            if (cacheData != null) {
                cacheData.followed = event.isFollow
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * First-page result replaces the cache. When it is empty, the no-content view is shown and
     * refreshList is not called, so the adapter keeps whatever models it already had.
     */
    private val followerLoadObserver: ApiObserver<ArrayList<FollowUserModel>> = object : ApiObserver<ArrayList<FollowUserModel>>() {
        override fun onSuccess(model: ArrayList<FollowUserModel>) {
            mFollowerData.clear()
            mFollowerData.addAll(model)
            if (mFollowerData.isEmpty()) {
                mNoContentView.showNoContent()
            } else {
                mNoContentView.hideNoContent()
                refreshList()
            }
        }

        // Clearing the flag lets scrolling trigger the next page. It also dismisses the progress
        // dialog opened in loadFirstPage.
        override fun onFinish() {
            loading = false
            mProgress.dismiss()
        }

        override fun onFailure(code: Int, message: String?) {
            showToast(message ?: getString(R.string.tip_unknown_error))
        }

        // Also shows the no-content view, so the find-friend button is offered instead of a blank
        // list.
        override fun onNetworkError() {
            showToast(getString(R.string.network_error))
            mNoContentView.showNoContent()
        }
    }
    /**
     * Next-page result is appended to the cache and the adapter models are rebuilt. The load-more
     * row disappears once the new cursor comes back empty. This observer shows no progress dialog.
     */
    private val followerRefreshObserver: ApiObserver<ArrayList<FollowUserModel>> = object : ApiObserver<ArrayList<FollowUserModel>>() {
        override fun onSuccess(model: ArrayList<FollowUserModel>) {
            mFollowerData.addAll(model)
            refreshList()
        }

        override fun onFinish() {
            loading = false
        }

        override fun onFailure(code: Int, message: String?) {
            showToast(message ?: getString(R.string.tip_unknown_error))
        }

        override fun onNetworkError() {
            showToast(getString(R.string.network_error))
        }
    }

    override fun createPresenter(): FollowerContract.Presenter = FollowerPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follower_list)
        initViews()
    }

    private fun initViews() {
        // This is the first access of the lazy intent extra.
        if (mReqUserID.isNullOrEmpty()) {
            showToast(getString(R.string.tip_unknown_error))
            finish()
            return
        }

        mNoContentView.setNoContentText(getString(R.string.title_activity_find_friend))
        mNoContentView.setButtonContent(getString(R.string.title_activity_find_friend))
        mNoContentView.refreshButton.setStyle(QuasaToButton.ButtonStyle.INSTANCE.hollow())
        mNoContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                DeepLinkHandler.INSTANCE.openUrl(this@FollowerListActivity, SmLinks.builder.findFriendLink())
            }
        })

        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }

        mAdapter.setActionListener(object : FollowListAdapter.FollowerActionListener {
            override fun onUserClick(userID: String) {
                // The log record is built from this page's name and source. Only the "live_room"
                // source shows the tips dialog first; in that case the profile opens and
                // LiveInterfaceEvent is posted only when the dialog's button callback fires.
                val currentSource: LogRecordBean = LogRecordBean(pageName, pageSource, 0)
                if (TextUtils.equals("live_room", currentSource.source)) {
                    ProfileTipsDialog.show(this@FollowerListActivity, LiveSession.getInstance().mode, MaterialDialog.SingleButtonCallback { _, _ ->
                        ActivityJumpUtil.openProfile(this@FollowerListActivity, userID, currentSource)
                        EventBus.getInstance().post(LiveInterfaceEvent())
                    })
                } else {
                    ActivityJumpUtil.openProfile(this@FollowerListActivity, userID, currentSource)
                }

            }

            override fun onFollowClick(userID: String) {
                // The request carries the "follower_list" tag, which followEventConsumer uses to
                // ignore the resulting event. On success only the first matching cached model is
                // set to followed and updated through updateItem.
                UserManager.INSTANCE.fetchFollowStatus("follower_list", userID).subscribe(object : ApiObserver<FollowResponse>() {
                    override fun onSuccess(model: FollowResponse) {
                        showToast(getString(R.string.follow_success))
                        val follow = mFollowerData.firstOrNull { it.userId == userID }
                        if (follow != null) {
                            follow.followed = true
                            mAdapter.updateItem(follow)
                        }
                    }

                    // Nothing to reset here, because follow taps do not touch the loading flag or
                    // the progress dialog.
                    override fun onFinish() {
                    }

                    override fun onFailure(code: Int, message: String?) {
                        showToast(message ?: getString(R.string.follow_fail))
                    }

                    override fun onNetworkError() {
                        showToast(getString(R.string.network_error))
                    }

                })
            }
        })
        mRvFollower.layoutManager = LinearLayoutManager(this)
        mRvFollower.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mRvFollower.layoutManager as LinearLayoutManager
                // Worked example: with 20 items and last visible position 17, 20 <= 20, so the
                // next page loads; at position 16, 20 <= 19 is false.
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Start loading the next page when the list is scrolled to within three items of its end
                if (!loading && totalItemCount <= (lastVisibleItem + 3)) {
                    loadNextPage()
                }
            }
        })
        mRvFollower.adapter = mAdapter

        // The subscription is registered through addDisposable, so the follow-event consumer is
        // tied to the activity's disposables.
        addDisposable(UserManager.INSTANCE.observeUserUpdate().subscribe(followEventConsumer))

        loadFirstPage()
    }

    private fun loadFirstPage() {
        loading = true
        mProgress.show()
        // The cursor is stored inside map, before the observer runs, so refreshList in onSuccess
        // already sees the new cursor when deciding on the load-more row.
        presenter.getFollowerList(mReqUserID).map {
            nextCallback = it.callback
            presenter.parseFollowerList(it)
        }.subscribe(followerLoadObserver)
    }

    /**
     * The adapter gets a new list each time: every cached follower followed by at most one
     * load-more model.
     */
    private fun refreshList() {
        val models = ArrayList<Any>()
        models.addAll(mFollowerData)
        if (!nextCallback.isNullOrEmpty()) {
            models.add(mLoadMoreModel)
        }
        mAdapter.models = models
    }

    private fun loadNextPage() {
        // Only a non-empty cursor is sent; with a null or empty cursor no request is made and
        // loading stays false.
        if (!nextCallback.isNullOrEmpty()) {
            loading = true
            // This request is made only when the cursor is non-empty. The map step replaces
            // nextCallback with the cursor from this page's response.
            presenter.getNextFollowerList(nextCallback!!).map {
                nextCallback = it.callback
                presenter.parseFollowerList(it)
            }.subscribe(followerRefreshObserver)
        }
    }

    /**
     * Supplies the pageName that onUserClick puts into the log record.
     */
    override fun getPageName(): String = "follower_page"
}

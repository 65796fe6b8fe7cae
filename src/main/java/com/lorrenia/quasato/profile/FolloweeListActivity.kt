/*
 * Shows the users that a given user follows, one page at a time, with each response's cursor used
 * to request the next page. The requested user id comes from the intent. The first page loads
 * behind a progress dialog, and later pages load as scrolling nears the end of the list. Loaded
 * users are kept in `followees` and rebuilt into adapter items, with a trailing load-more row
 * while a cursor remains. Follow results and user-update events change the `followed` flag of the
 * matching entry, and the `loading` flag stops the scroll listener from starting another request
 * while one is in flight.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.quasato.util.ActivityJumpUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.common.view.NoContentView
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
import com.lorrenia.quasato.profile.contract.followee.FolloweeListPresenter
import com.lorrenia.quasato.profile.contract.followee.FolloweeListView
import com.lorrenia.quasato.profile.presenter.FolloweePresenter
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponse
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel

class FolloweeListActivity : BaseMvpActivity<FolloweeListPresenter, FolloweeListView>(), FolloweeListView {

    /**
     * Read lazily from the intent and may be null; setupViews finishes the activity before any
     * request when it is null or empty.
     */
    private val reqUserId by lazy { intent.getStringExtra("request_user_id") }

    /**
     * Cursor for the next page, overwritten by every response before it is parsed; null or empty
     * means no further page, which both drops the load-more row and makes loadNextPage do nothing.
     */
    private var callback: String? = null

    /**
     * Set to true just before a page request is subscribed and cleared in each page observer's
     * onFinish.
     */
    private var loading: Boolean = false

    /**
     * Holds every loaded user: the first page clears and refills it, and later pages append to it.
     */
    private val followees: ArrayList<FollowUserModel> by lazy { arrayListOf<FollowUserModel>() }

    private val loadMoreModel: LoadMoreComponent.Model by lazy { LoadMoreComponent.Model(ResourceUtils.getString(R.string.loading)) }

    /**
     * The adapter receives true when the list belongs to someone other than the signed-in user.
     */
    private val adapter by lazy { FollowListAdapter(UserManager.INSTANCE.getCurrentUserId() != reqUserId) }

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val recyclerView: RecyclerView by bindView(R.id.rv_followee)

    private val noContentView: NoContentView by bindView(R.id.view_no_content)

    override fun createPresenter(): FolloweeListPresenter {
        return FolloweePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followee_list)
        setupViews()
    }

    private fun setupViews() {

        if (reqUserId.isNullOrEmpty()) {
            showToast(getString(R.string.tip_unknown_error))
            finish()
            return
        }

        noContentView.setNoContentText(getString(R.string.title_activity_find_friend))
        noContentView.setButtonContent(getString(R.string.title_activity_find_friend))
        noContentView.refreshButton.setStyle(QuasaToButton.ButtonStyle.INSTANCE.hollow())
        noContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                DeepLinkHandler.INSTANCE.openUrl(this@FolloweeListActivity, SmLinks.findFriendLink())
            }
        })

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        adapter.setFollowerActionListener(object : FollowListAdapter.FollowerActionListener {
            override fun onUserClick(userID: String) {
                // When the source is "live_room", a tips dialog is shown first, and the profile
                // opens only from its button callback, which also posts a LiveInterfaceEvent;
                // otherwise the profile opens directly.
                val logBean = LogRecordBean(getPageName(), getSourceName(), 0)
                if (TextUtils.equals("live_room", logBean.source)) {
                    ProfileTipsDialog.show(this@FolloweeListActivity, LiveSession.getInstance().mode, object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            ActivityJumpUtil.openProfile(this@FolloweeListActivity, userID, logBean)
                            EventBus.getInstance().post(LiveInterfaceEvent())
                        }
                    })
                } else {
                    ActivityJumpUtil.openProfile(this@FolloweeListActivity, userID, logBean)
                }
            }

            override fun onFollowClick(userID: String) {
                followUser(userID)
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = this@FolloweeListActivity.recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Loads when the last visible position is within three of the item count, e.g. 20
                // items with position 17 visible gives 20 <= 20; the count includes the load-more
                // row.
                if (!loading && totalItemCount <= lastVisibleItem + 3) {
                    loadNextPage()
                }
            }
        })
        recyclerView.adapter = adapter

        addDisposable(UserManager.INSTANCE
                .observeUserUpdate()
                .subscribe {
                    // Continues only when this is the signed-in user's own list and the event's
                    // tag is not "following_list", the tag this screen passes to
                    // fetchFollowStatus.
                    if (!(UserManager.INSTANCE.isCurrentUser(reqUserId) && it.tag != "following_list")) return@subscribe
                    // The matching entry gets the new follow state and is then removed from the
                    // list, whatever that state is, before the items are rebuilt.
                    followees.firstOrNull { item -> item.userId == it.userID }?.let { curFollowUser ->
                        curFollowUser.followed = it.isFollow
                        followees.remove(curFollowUser)
                        bindAdapterData()
                    }
                })

        loadFirstPage()
    }

    /**
     * 关注用户
     */
    private fun followUser(userID: String) {
        // On success only the matching entry is marked followed and refreshed through updateItem,
        // with no full rebuild; on failure the server message is shown, or a fallback text if it
        // is null.
        UserManager.INSTANCE.fetchFollowStatus("following_list", userID).subscribe(object : ApiObserver<FollowResponse>() {
            override fun onSuccess(model: FollowResponse) {
                showToast(getString(R.string.follow_success))
                followees
                        .firstOrNull { it.userId == userID }
                        ?.also {
                            it.followed = true
                            adapter.updateItem(it)
                        }
            }

            override fun onFinish() {
            }

            override fun onFailure(code: Int, message: String?) {
                showToast(message ?: ResourceUtils.getString(R.string.follow_fail))
            }

            override fun onNetworkError() {
                showToast(getString(R.string.network_error))
            }
        })
    }

    /**
     * Replaces the whole list; an empty result shows the no-content view without binding the
     * adapter. A network error also shows the no-content view, while other failures only show a
     * toast.
     */
    private val firstPageCallback = object : ApiObserver<ArrayList<FollowUserModel>>() {
        override fun onSuccess(model: ArrayList<FollowUserModel>) {
            followees.clear()
            followees.addAll(model)
            if (followees.isEmpty()) {
                noContentView.showNoContent()
            } else {
                noContentView.hideNoContent()
                bindAdapterData()
            }
        }

        override fun onFinish() {
            // Clearing here runs after success or failure, so the list can request pages again and
            // the dialog shown by loadFirstPage is closed.
            loading = false
            progress.dismissLoading()
        }

        override fun onFailure(code: Int, message: String?) {
            showToast(message ?: getString(R.string.tip_unknown_error))
        }

        override fun onNetworkError() {
            showToast(getString(R.string.network_error))
            noContentView.showNoContent()
        }
    }

    private fun loadFirstPage() {
        loading = true
        // Setting the flag before subscribing keeps scroll events from starting a next-page
        // request while the first page loads.
        progress.showLoading()

        presenter
                .loadFollowees(reqUserId)
                .map {
                    // 保留下一页的callback
                    callback = it.callback
                    // The cursor is saved before parsing, so when onSuccess binds the items,
                    // bindAdapterData already sees whether another page exists.
                    presenter.parseFollowees(it)
                }
                .subscribe(firstPageCallback)
    }

    private fun bindAdapterData() {
        // Builds a mixed list of user models and an optional trailing load-more row, e.g. 15 users
        // plus a cursor give 16 items.
        val allModels = arrayListOf<Any>()
        allModels.addAll(followees)
        if (!callback.isNullOrEmpty()) {
            allModels.add(loadMoreModel)
        }
        adapter.setItems(allModels)
    }

    /**
     * Appends each next page to the list. A failure leaves the cursor unchanged because the map
     * step did not run, so the next scroll near the end requests the same page again.
     */
    private val nextPageCallback = object : ApiObserver<ArrayList<FollowUserModel>>() {
        override fun onSuccess(model: ArrayList<FollowUserModel>) {
            followees.addAll(model)
            bindAdapterData()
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

    private fun loadNextPage() {
        // A null or empty cursor means no further page is known, and nothing is requested.
        callback?.takeIf { it.isNotEmpty() }?.let {
            // Set before the request so further scroll callbacks skip loading until
            // nextPageCallback.onFinish clears it.
            loading = true
            presenter
                    .loadMoreFollowees(it)
                    .map {
                        // 保留下一页的callback
                        callback = it.callback
                        presenter.parseFollowees(it)
                    }
                    .subscribe(nextPageCallback)
        }
    }

    /**
     * This name goes into the LogRecordBean built when a user row is clicked.
     */
    override fun getPageName(): String {
        return "followee_page"
    }

}

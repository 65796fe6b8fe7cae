/*
 * Shows one tab of a user profile as a paged list, backed by a presenter that fetches the data and
 * calls back into this fragment through the ProfileView methods. The arguments from newInstance
 * fix the user, the tab and the column count, and the column count picks a linear, staggered or
 * grid layout in onViewCreated. The presenter fills the list through displayItems, showEmpty and
 * showError, and the list's load-more callback, the retry button, lifecycle hooks and event-bus
 * events all lead back to refresh or loadMore. Taps on rows come back through onItemAction, which
 * shares a recording, opens a dialog or song page, or starts playback.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.GsonProvider
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.R
import com.lorrenia.quasato.RecentPlaylist
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures
import com.lorrenia.quasato.event.content.ContentChangedEvent
import com.lorrenia.quasato.event.content.ContentUpdatedEvent
import com.lorrenia.quasato.event.profile.FavoriteRemovedEvent
import com.lorrenia.quasato.event.profile.ProfileRefreshEvent
import com.lorrenia.quasato.general.bean.ContentType
import com.lorrenia.quasato.general.bean.ProfileTab
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.player.PlayerExtras
import com.lorrenia.quasato.player.PlayerFacader
import com.lorrenia.quasato.profile.collab.CollabItemBinder
import com.lorrenia.quasato.profile.binder.FavoriteItemBinder
import com.lorrenia.quasato.profile.binder.PictureItemBinder
import com.lorrenia.quasato.profile.binder.PlaylistItemBinder
import com.lorrenia.quasato.profile.binder.PostItemBinder
import com.lorrenia.quasato.profile.binder.ProfileActions
import com.lorrenia.quasato.profile.binder.SharedItemBinder
import com.lorrenia.quasato.profile.binder.SongItemBinder
import com.lorrenia.quasato.profile.contract.ProfileContract
import com.lorrenia.quasato.profile.presenter.DefaultListPresenter
import com.lorrenia.quasato.profile.presenter.PlayedListPresenter
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.profile.entity.FavoriteEntity
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.quasato.profile.entity.SharedEntity
import com.lorrenia.quasato.profile.entity.SongEntity
import com.lorrenia.quasato.recordingcache.CollabDialogHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareManager
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.util.ActivityJumpUtil
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fragment for one profile tab; its behaviour changes with tabBean.key and tabBean.celltype, which
 * stay fixed once read from the arguments.
 */
class ProfileDetailFragment : BaseFragment3(), View.OnClickListener, LogPageProvider, TypeRecyclerView.LoadingListener, ProfileActions.ProfileCallback, ProfileContract.ProfileView {

    /**
     * Set from outside through setNeedsRefresh and read and cleared in onFragmentShown, so the
     * next time the tab is shown it refreshes once.
     */
    private var needsRefresh = false
    /**
     * Created only inside getPresenter; lifecycle methods use the field directly, so they do
     * nothing until getPresenter has run once.
     */
    private var presenter: ProfileContract.ProfilePresenter? = null
    private var containerLayout: View? = null
    private var emptyLayout: View? = null
    private var errorLayout: View? = null
    private var countView: AppCompatTextView? = null
    private var contentLayout: LinearLayout? = null
    private var recyclerView: TypeRecyclerView? = null
    /**
     * Set by ProfileRefreshEvent and consumed in onResume.
     */
    private var resumeReload = false

    private val currentUserId = UserManager.INSTANCE.getCurrentUserId()

    override fun getStatSource(): String = if (activity is MainActivity) "source_me" else "source_profile"
    /**
     * The three lazy arguments use !!, so reading them before arguments are set throws;
     * newInstance is what puts all three in place.
     */
    private val userID by lazy { arguments!!.getString("user_id") }
    private val tabBean by lazy { arguments!!.getParcelable<TabBean>("tab_info")!! }
    /**
     * Defaults to 1, which picks the plain linear layout.
     */
    private val spanCount by lazy { arguments!!.getInt("span_count", 1) }
    /**
     * Backing list handed to the adapter by reference in onViewCreated, so displayItems changes it
     * in place and then notifies the adapter.
     */
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter()

    override fun getBasePresenter(): BasePresenter {
        // Casts the contract presenter; both presenter classes used here must therefore also be
        // BasePresenter instances.
        return getPresenter() as BasePresenter
    }

    fun setNeedsRefresh(refresh: Boolean) {
        needsRefresh = refresh
    }

    override fun getPageName(): String {
        return page
    }

    override fun getStartSource(): String {
        return source
    }

    override fun getPresenter(): ProfileContract.ProfilePresenter? {
        // Builds the presenter on first use, and also rebuilds it when the tab is PLAYS but the
        // current presenter is some other kind, so the plays tab always gets a
        // PlayedListPresenter.
        if (presenter == null || (tabBean.key == ProfileTab.PLAYS && presenter !is PlayedListPresenter)) {
            presenter = if (tabBean.key == ProfileTab.PLAYS) {
                PlayedListPresenter(this, tabBean)
            } else {
                DefaultListPresenter(this, userID, tabBean)
            }
        }
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each entity class is bound to the binder that draws it, so every object placed in items
        // must be one of these registered types.
        adapter.register(PostEntity::class.java, PostItemBinder(this))
        adapter.register(CollabEntity::class.java, CollabItemBinder(this))
        adapter.register(SongEntity::class.java, SongItemBinder(this, pageName, startSource))
        adapter.register(SharedEntity::class.java, SharedItemBinder(this))
        adapter.register(FavoriteEntity::class.java, FavoriteItemBinder(this))
        adapter.register(PictureDetailModel::class.java, PictureItemBinder(this, pageName, startSource))
        adapter.register(RecentPlaylist::class.java, PlaylistItemBinder(this))
        // Passes the same list object that displayItems later clears and refills.
        adapter.setItems(items)
        containerLayout = view.findViewById<View>(R.id.lyt_container)
        emptyLayout = view.findViewById<View>(R.id.lyt_empty)
        errorLayout = view.findViewById<View>(R.id.lyt_error)
        countView = view.findViewById<AppCompatTextView>(R.id.count)
        contentLayout = view.findViewById<LinearLayout>(R.id.ll_content)
        view.findViewById<View>(R.id.btn_retry)!!.setOnClickListener(this)
        recyclerView = view.findViewById<View>(R.id.rcc_list) as TypeRecyclerView
        // Pull-to-refresh is off; refresh happens only through the presenter triggers in this
        // class, while load-more at the list end calls onLoadMore.
        recyclerView?.setPullRefreshEnabled(false)
        recyclerView?.setLoadingMoreEnabled(true)
        recyclerView?.setLoadingListener(this)
        recyclerView?.setAdapter(adapter)
        LogUtils2.debug("DetailFragment", "spanCount:" + spanCount)
        recyclerView?.let {
            val layoutManager = when (spanCount) {
                2 -> {
                    //双列显示
                    it.resetLoadingState()
                    it.setHasFixedSize(true)

                    val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
                    // Gap strategy 0 turns off the staggered layout's own gap handling.
                    layoutManager.setGapStrategy(0)
                    // refresh the whole list once the first column is scrolled back to the top
                    it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // Takes the first visible position of each column; passing null makes
                            // the layout manager allocate a new array.
                            val firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null)
                            LogUtils2.debug("DetailFragment", "onScrolled  notifyDataSetChanged firstVisibleItem length:" + firstVisibleItem?.size.toString())
                            // This check runs on every onScrolled call, so the whole adapter is
                            // notified on each scroll event while column one shows position 0.
                            if (firstVisibleItem != null && firstVisibleItem[0] == 0) {
                                adapter.notifyDataSetChanged()
                                LogUtils2.debug("DetailFragment", "onScrolled  notifyDataSetChanged")
                            }
                        }
                    })
                    layoutManager
                }
                3 -> {
                    val spanSizeLookup = //header占3份 1份
                            object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    // Positions 0 and 1, and every position past the end of items,
                                    // fill all 3 columns; the rest take 1. With 10 items,
                                    // positions 0, 1 and 11 onward are full width, and positions 2
                                    // to 10 share rows three at a time.
                                    return if (position == 0 || position == 1 || position >= items.size + 1) spanCount else 1
                                }
                            }
                    // The decoration gets the same lookup so that its spacing follows the same
                    // span sizes as the layout manager.
                    val spanItemDecoration = SpanItemDecoration(context!!, spanSizeLookup)
                    spanItemDecoration.setSpacing(0f)
                    it.addItemDecoration(spanItemDecoration)

                    val layoutManager = GridLayoutManager(context, spanCount)
                    layoutManager.setSpanSizeLookup(spanSizeLookup)
                    layoutManager
                }
                //LinearLayoutManager
                else -> LinearLayoutManager(context)
            }
            it.setLayoutManager(layoutManager)
        }
        LogUtils2.debug("DetailFragment", "tabBean:" + tabBean + "     spanCount:" + spanCount)

        // Content-changed and content-updated events reload only the photos and favorite tabs;
        // other tabs ignore them.
        addDisposable(EventBus.getInstance().observe(ContentChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean.celltype === ContentType.PHOTOS
                            ||
                            tabBean.celltype === ContentType.FAVORITE
                    ) {
                        getPresenter()!!.refresh()
                    }
                })
        addDisposable(EventBus.getInstance().observe(ContentUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean.celltype === ContentType.PHOTOS ||
                            tabBean.celltype === ContentType.FAVORITE
                    ) {
                        getPresenter()!!.refresh()
                    }
                })
        // This event does not refresh at once; it only sets a flag so that the reload happens on
        // the next onResume.
        addDisposable(EventBus.getInstance().observe(ProfileRefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    resumeReload = true
                })
        // Favorite removal affects the favorite tab and the post tab, so both reload.
        addDisposable(EventBus.getInstance().observe(FavoriteRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean.celltype === ContentType.FAVORITE
                            || tabBean.celltype === ContentType.POST) {
                        getPresenter()!!.refresh()
                    }
                })
        // Logs the visit with the tab name, reporting a key named "Favorites" as "Covers", plus a
        // "self" flag of 1 when the shown user is the signed-in user and 0 otherwise.
        EventLogger.getInstance().logVisit(pageName, if (tabBean.key?.name == "Favorites") "Covers" else tabBean.key?.name, startSource, CollectionUtils.asMap("self", if (userID == UserManager.INSTANCE.getCurrentUserId()) 1 else 0))
    }

    override fun onStart() {
        super.onStart()
        // Starts the presenter only if one already exists; onStop stops it in turn, before the
        // base class stops.
        presenter?.start()
    }

    override fun onResume() {
        super.onResume()
        // resumeReload is cleared here, so one ProfileRefreshEvent gives one refresh on the next
        // resume.
        if (resumeReload) {
            resumeReload = false
            getPresenter()!!.refresh()
        }
    }

    override fun getTabKey(): String? {
        return tabBean.key?.name
    }

    override fun onStop() {
        presenter?.stop()
        super.onStop()
    }

    override fun onFragmentShown(firstShown: Boolean) {
        // Refreshes on first show, when flagged by setNeedsRefresh, and on every show of the plays
        // tab.
        if (firstShown || needsRefresh || tabBean.key == ProfileTab.PLAYS) {
            needsRefresh = false
            getPresenter()!!.refresh()
        }
    }

    override fun onRefresh() {
        getPresenter()!!.refresh()
    }

    override fun onLoadMore() {
        getPresenter()!!.loadMore()
    }

    /**
     * Only the retry button registers this listener, in onViewCreated.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_retry -> getPresenter()!!.refresh()
        }
    }

    override fun onItemAction(view: View, item: Any?) {
        // Null items are ignored; otherwise index is the item's position in items, or -1 if it is
        // not there.
        if (item == null) {
            return
        }
        val index = items.indexOf(item)
        if (item is Recordings) {
            if (view.id == R.id.btn_action) {
                //用户自己的页面  并且侠聊sdk可用 分享
                if (ChatFeatures.isEnabled() && UserManager.INSTANCE.isCurrentUser(userID)) {
                    val recodingId = item.recording.id
                    ShareLauncher.instance.shareRecording(activity, recodingId, ShareType.TYPE_FRIEND.typeId, ShareManager.instance.createRecordingParams(item))
                } else {
                    CollabDialogHelper.showCollabDialog(context, item, index, this)
                }
            } else {
                val playerExtraBundle = PlayerExtras.create(LogRecordBean.obtain(pageName, pageName))
                // Hands the whole list to the player with the tapped item's index, so playback can
                // move on from the tapped item through the list.
                val data = items as MutableList<Recordings>
                PlayerFacader.playList(data, index, playerExtraBundle, statSource)
            }
        } else if (item is SongBean) {
            if (view.id == R.id.btn_action) {
                CollabDialogHelper.showSongCollabDialog(context, item, index, this)
            } else {
                ActivityJumpUtil.openSongDetailFrom(context, item.title, item.id, 0)
            }
        } else if (item is RecentPlaylist) {
            val recordList = kotlin.collections.mutableListOf<Recordings>()

            // Parses each item's recordBean as JSON into a Recordings. Items whose parse fails, or
            // which are not RecentPlaylist and so throw on the cast, are dropped from both lists,
            // so recordList and playableItems stay index-aligned.
            val playableItems = items.filterTo(mutableListOf()) {
                return@filterTo try {
                    val recording = GsonProvider.getInstance().fromJson<Recordings>((it as RecentPlaylist).recordBean, Recordings::class.java)
                    recordList.add(recording)
                    true
                } catch (e: Exception) {
                    LogUtils2.error(TAG, e.message)
                    false
                }
            }

            // If the tapped item was itself dropped, indexOf gives -1 and playback starts at 0
            // instead.
            val playIndex = Math.max(playableItems.indexOf(item), 0)

            val playerExtraBundle = PlayerExtras.create(LogRecordBean.obtain(pageName, pageName))
            PlayerFacader.playList(recordList, playIndex, playerExtraBundle, statSource)
        }
    }


    /**
     * hasMore is not used here; the method only ends the list's loading and refresh states.
     */
    override fun onLoadComplete(hasMore: Boolean) {
        // The isAdded guards in these callbacks stop them from changing views once the fragment
        // has left its activity.
        if (!isAdded) return
        recyclerView?.finishLoadMore()
        recyclerView?.finishRefresh()
    }

    override fun showEmpty() {
        if (!isAdded) return
        // The error view becomes INVISIBLE rather than GONE, so it keeps its place in the layout
        // while the list and content area collapse.
        errorLayout?.visibility = View.INVISIBLE
        emptyLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        contentLayout?.visibility = View.GONE
    }

    override fun showError() {
        if (!isAdded) return
        errorLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.GONE
        contentLayout?.visibility = View.GONE
    }

    /**
     * Replaces the whole list with datas, so the presenter must pass every loaded item so far, not
     * just the newest page.
     */
    override fun displayItems(datas: List<Any>, totalNum: String, reset: Boolean) {
        if (!isAdded) return
        errorLayout?.visibility = View.INVISIBLE
        emptyLayout?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.VISIBLE
        contentLayout?.visibility = View.VISIBLE
        // Taken before the clear, so it is the old size, including any header added last time.
        val loadMoreStart: Int = items.size
        items.clear()
        items.addAll(datas)
        // Posts tab only: a header PostEntity holding the total count text goes at index 0
        // whenever totalNum is not "0".
        if (tabBean.celltype === ContentType.POST && totalNum != "0") {
            //放到列表第0位，作为头部count
            items.add(0, PostEntity().apply {
                countText = (getTotalCountText(totalNum))
                sectionType = ("header")
            })
        }

        // For the photos tab on a load-more that grew the list, only the new range is notified.
        // With 20 old items and 30 new ones, 10 items are inserted starting at adapter position
        // 21; every other case notifies the whole data set.
        if (!reset &&
                tabBean.celltype === ContentType.PHOTOS
                && datas.size - loadMoreStart > 0) {
            // only the newly loaded page is inserted instead of refreshing the whole list
            adapter.notifyItemRangeInserted(loadMoreStart + 1, datas.size - loadMoreStart)
            LogUtils2.debug("DetailFragment", "loadMoreStart:" + loadMoreStart + "     datas.size:" + datas.size)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the plural text for the posts or photos tab from totalNum. A number that does not
     * parse counts as 0, and any other tab, or an empty or "0" total, gives an empty string.
     */
    private fun getTotalCountText(totalNum: String): String {
        var countText = ""
        if (!StringUtils.isEmpty(totalNum) && totalNum != "0") {
            if (tabBean.key == ProfileTab.POSTS || tabBean.key == ProfileTab.PHOTOS) {
                if (tabBean.key == ProfileTab.POSTS) {
                    countText = com.lorrenia.framework.utils.ResourceUtils.getQuantityString2(R.plurals.profile_count_posts, totalNum.toIntOrNull() ?: 0)
                } else if (tabBean.key == ProfileTab.PHOTOS) {
                    countText = com.lorrenia.framework.utils.ResourceUtils.getQuantityString2(R.plurals.profile_count_photos, totalNum.toIntOrNull()
                            ?: 0)
                }
            }
            if (countText.isEmpty()) countText = ""
        }
        return countText
    }

    companion object Factory {

        /**
         * Packs the arguments the lazy properties read: user_id, tab_info and span_count; SOURCE
         * and PAGE are stored too but this class never reads them by those keys.
         */
        fun newInstance(id: String, bean: TabBean, span: Int, source: String, page: String): ProfileDetailFragment {
            val fragment = ProfileDetailFragment()
            val args = Bundle()
            args.putString("user_id", id)
            args.putParcelable("tab_info", bean)
            args.putInt("span_count", span)
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            fragment.arguments = args
            return fragment
        }
    }

}

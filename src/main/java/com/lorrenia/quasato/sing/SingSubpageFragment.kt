/*
 * A pager page that lists one tab's items: recordings, songs and ads, each drawn by its own binder
 * in a multi-type adapter. The tab list and position come either from setTabAndPosition, called by
 * the pager adapter, or from saved state after recreation. updateTabs derives the log tag from the
 * selected tab and hands that tab to a lazily created presenter. The presenter then calls
 * showLoading, showItems, hideLoading, showEmpty and showError, which switch between the list, the
 * no-data layout and the empty layout. Item clicks open a collab dialog and log a click, play a
 * recording, or open song details.
 */
package com.lorrenia.quasato.sing

import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.meldabex.adv.help.entity.AdvData
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.contract.ItemListContract
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.magicad.MagicAdItemBinder
import com.lorrenia.quasato.player.PlayerExtras
import com.lorrenia.quasato.player.PlayerFacader
import com.lorrenia.quasato.recordingcache.CollabDialogHelper
import com.lorrenia.quasato.sing.adapter.BaseItemBinder
import com.lorrenia.quasato.sing.adapter.SingSubPageAdapter
import com.lorrenia.quasato.sing.adapter.SubPageItemBinder
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.util.ActivityJumpUtil

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class SingSubpageFragment : BaseFragment3(), View.OnClickListener, LogPageProvider, ItemListContract.ItemListView<Any>, BaseItemBinder.ItemClickListener {

    companion object {
        fun newInstance(): SingSubpageFragment {
            val args = Bundle()
            val fragment = SingSubpageFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The presenter is held weakly, so the recycler view's listener does not keep it alive.
         * Refresh and load-more calls are silently dropped once it has been collected.
         */
        class PresenterLoadingListener(presenter: ItemListContract.ItemListPresenter) : TypeRecyclerView.LoadingListener {

            private val presenterRef = WeakReference<ItemListContract.ItemListPresenter>(presenter)

            override fun onRefresh() {
                presenter?.refresh()
            }

            override fun onLoadMore() {
                presenter?.loadMore()
            }

            val presenter: ItemListContract.ItemListPresenter?
                get() {
                    return presenterRef.get()
                }
        }
    }

    private var presenter: ItemListContract.ItemListPresenter? = null
    private val adapter = MultiTypeAdapter()
    private var tabs: CopyOnWriteArrayList<TabBean>? = null
    /**
     * -1 means no tab has been assigned yet. onCreate treats -1 as unset and falls back to saved
     * state.
     */
    private var position = -1
    private val title = "My Songs"
    private var datas: List<Any>? = null

    private var recyclerView: TypeRecyclerView? = null
    private var emptyView: View? = null
    private var noDataView: View? = null
    private var refreshView: View? = null
    private var messageView: View? = null

    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun createPresenter(): BasePresenter = getPresenter()

    override fun getLogSource() = getLibraryTag()

    fun getLibraryTag() = libraryKey ?: ""

    override fun getPageName() = getLibraryTag()

    override fun getSourceName() = getLogSource()

    private var libraryKey: String? = null

    private var needsRefresh = false

    /**
     * Creates the presenter on first use and then returns the same instance, so createPresenter,
     * the loading listener and updateTabs all share one presenter.
     */
    override fun getPresenter(): SingSubpagePresenter {
        this.presenter = this.presenter ?: SingSubpagePresenter(this)
        return this.presenter as SingSubpagePresenter
    }

    fun setTabAndPosition(tabs: CopyOnWriteArrayList<TabBean>?, position: Int) {
        updateTabs(tabs, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values already set by setTabAndPosition take precedence. The saved "tabs" and "pos"
        // entries are used only when the fields are still empty, as when the system recreates the
        // fragment.
        val tabs = this.tabs ?: savedInstanceState?.getParcelableArrayList<TabBean>("tabs")?.let { CopyOnWriteArrayList(it) }
        val position = this.position.takeIf { it != -1 } ?: savedInstanceState?.getInt("pos") ?: -1
        // This does nothing when neither the tabs nor the position has changed, so a
        // setTabAndPosition call made before onCreate is not applied twice.
        updateTabs(tabs, position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_sing_subpage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<View>(R.id.rcc_list) as TypeRecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.setLoadMoreBesideNum(15)
        recyclerView?.loadingListener = PresenterLoadingListener(getPresenter())
        // Binders are keyed by item class. context!! relies on the fragment being attached, which
        // holds during onViewCreated.
        adapter.register(Recordings::class.java, SubPageItemBinder(context!!, this))
        // The song binder receives the log tag and source as they are at view creation. A later
        // tab change through updateTabs does not reach this binder.
        adapter.register(SongBean::class.java, SingSubPageAdapter(context!!, this, getLibraryTag(), getLogSource()))
        adapter.register(AdvData::class.java, MagicAdItemBinder())
        recyclerView?.adapter = adapter
        emptyView = view.findViewById(R.id.lyt_empty)
        noDataView = view.findViewById(R.id.lyt_empty_no_data)
        refreshView = view.findViewById(R.id.ll_nodata_refresh)
        messageView = view.findViewById(R.id.tv_message_2)
        refreshView?.setOnClickListener(this)

    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // The CopyOnWriteArrayList is copied into an ArrayList because putParcelableArrayList
        // accepts only ArrayList.
        tabs?.let { state.putParcelableArrayList("tabs", ArrayList(it)) }
        state.putInt("pos", position)
    }

    override fun onResume() {
        super.onResume()
        getPresenter().insertAdIfNeeded()
    }

    override fun onDestroyView() {
        // The presenter is torn down and the listener detached before the views go away, so no
        // callbacks reach a destroyed view.
        getPresenter().onDestroy()
        recyclerView?.loadingListener = null
        super.onDestroyView()
        clearViewCache()
    }

    fun getTabName(): String? = getPresenter().tabBean?.name

    override fun onUserVisible(firstVisible: Boolean) {
        super.onUserVisible(firstVisible)
        // Elvis binds tighter than >, so this reads (size or 0) > position. The page refreshes on
        // first visibility, and also on every visibility when the selected tab's key equals title.
        // For example, with 3 tabs and position 1 keyed "My Songs", every return to the page
        // reloads it.
        if (firstVisible || tabs?.size ?: 0 > position && position >= 0 && tabs?.get(position)?.key == this.title) {
            getPresenter().refresh()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_nodata_refresh -> getPresenter().refresh()
        }
    }

    /**
     * The whole list is replaced, not appended. Once any data arrives, pull-to-refresh is turned
     * off.
     */
    override fun showItems(datas: MutableList<Any>) {
        this.datas = datas
        adapter.items = datas
        adapter.notifyDataSetChanged()
        if (datas.isNotEmpty()) {
            recyclerView?.setPullRefreshEnabled(false)
        }
    }

    override fun showLoading() {
        noDataView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        recyclerView?.isRefreshing = true
    }

    /**
     * A null or empty list after loading shows the no-data layout in place of the list.
     */
    override fun hideLoading() {

        recyclerView?.stopRefresh()
        if (datas == null || datas?.size == 0) {
            showNoData()
        } else {
            noDataView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }

    }

    private fun showNoData() {
        recyclerView?.visibility = View.GONE
        noDataView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    /**
     * hasMore is not consulted; this only ends the load-more spinner.
     */
    override fun setHasMore(hasMore: Boolean) {
        recyclerView?.loadMoreComplete()
    }

    override fun appendItems(datas: MutableList<Any>?) {
    }

    override fun showError(errMsg: String) {
        updateEmptyState()
    }

    override fun showEmpty() {
        updateEmptyState()
    }

    /**
     * A null item is ignored. index comes from the current list: it is 0 when the list is null and
     * -1 when the item is not found. The binder class decides how the item is cast:
     * SubPageItemBinder means Recordings and SingSubPageAdapter means SongBean. The sing button
     * opens a collab dialog and logs enter_recording with form "join" or "sing"; any other view
     * plays the recording or opens the song detail.
     */
    override fun <T : BaseItemBinder<*, *>, E : Parcelable?> onItemClick(view: View, type: Class<T>, item: E?) {
        item ?: return
        val index = datas?.indexOf(item) ?: 0
        if (type == SubPageItemBinder::class.java) {
            val recordings = item as Recordings
            if (view.id == R.id.btn_sing) {
                CollabDialogHelper.showCollabDialog(context, item as Recordings, index, this)
                val params = mapOf(
                        "song_id" to recordings.song.id,
                        "index" to index,
                        "form" to "join")
                EventLogger.getInstance().logClick(getLibraryTag(), "enter_recording", getLogSource(), params)
            } else {
                // The tag, source and list index travel with playback so the player can attribute
                // the play.
                val extras = PlayerExtras.create(LogRecordBean.obtain(getLibraryTag(), getLogSource(), index))
                PlayerFacader.playSingle(recordings, extras, getLogSource())
            }
        } else if (type == SingSubPageAdapter::class.java) {
            val songBean = item as SongBean
            if (view.id == R.id.btn_sing) {
                CollabDialogHelper.showSongCollabDialog(context, item as com.lorrenia.quasato.general.bean.SongBean, index, this)
                val params = mapOf(
                        "song_id" to songBean.id,
                        "index" to index,
                        "form" to "sing")
                EventLogger.getInstance().logClick(getLibraryTag(), "enter_recording", getLogSource(), params)
            } else {
                ActivityJumpUtil.openSongDetail(context, songBean.title, songBean.id, getLibraryTag())
            }
        }
    }


    /**
     * Lists are compared with equals. When tabs is non-null, position must lie within it, because
     * get is called without a bounds check. A tab keyed "Hot" yields the log tag "library:Hot".
     */
    private fun updateTabs(tabs: CopyOnWriteArrayList<TabBean>?, position: Int) {
        if (this.tabs != tabs || this.position != position) {
            this.tabs = tabs
            this.position = position
            libraryKey = "library:${tabs?.get(position)?.key}"
            getPresenter().tabBean = tabs?.get(position)
            needsRefresh = true

        }


    }

    /**
     * With data, the list is shown. Otherwise the empty layout and its message are shown, and the
     * empty layout is stretched from its on-screen top to the screen bottom, less
     * margin_normal_50. For example, screen height 1920, top at 400 and a margin of 150 give a
     * height of 1370. isAdded here resolves to the fragment, so the stretch is skipped once it is
     * detached.
     */
    private fun updateEmptyState() {
        if (datas?.isNotEmpty().orFalse()) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            noDataView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.GONE
            noDataView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            messageView?.visibility = View.VISIBLE
            emptyView?.apply {
                if (isAdded) {
                    val location = IntArray(2)
                    getLocationOnScreen(location)
                    val lp = layoutParams
                    lp.height = DeviceUtils.getScreenHeight() - location[1] - this@SingSubpageFragment.resources.getDimensionPixelSize(R.dimen.margin_normal_50)
                }
            }
        }
    }
}

/*
 * Shows the user's drafts (compositions in progress, local recordings and tweet drafts) in one
 * multi-type list and routes taps on them to playback, retry, deletion or editing. A lazily
 * created presenter does the loading: lifecycle and visibility callbacks ask it to start, refresh
 * or load more, and it answers through the contract's showItems, showEmpty, showError and
 * refreshItem. The fragment's items list is handed to the adapter in onCreateView, so later
 * updates change that shared list in place and then notify the adapter. onCreateView must run
 * before onViewCreated, which attaches the already configured adapter to the recycler view.
 */
package com.lorrenia.quasato.profile.newentrance.drafts

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorrenia.framework.base.mvp.BaseMvpFragment
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.BasePresenter
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ListUtils
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.recorderinterfacelib.RecorderAnalytics
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.R
import com.lorrenia.quasato.event.PostTweetEvent
import com.lorrenia.quasato.general.event.RecordingRefEvent
import com.lorrenia.quasato.general.latency.RecordingManager
import com.lorrenia.quasato.general.publish.PublishManager
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.player.PlayerFacader
import com.lorrenia.quasato.player.PlayerExtras
import com.lorrenia.quasato.profile.SpanItemDecoration
import com.lorrenia.quasato.profile.binder.DraftComposeBinder
import com.lorrenia.quasato.profile.binder.ProfileActions
import com.lorrenia.quasato.profile.binder.TweetDraftBinder
import com.lorrenia.quasato.profile.collab.DraftItemBinder
import com.lorrenia.quasato.profile.contract.DetailDraftContract
import com.lorrenia.quasato.profile.entity.ComposingDraft
import com.lorrenia.quasato.profile.presenter.DetailDraftPresenter
import com.lorrenia.quasato.tweet.draft.TweetDraft
import com.lorrenia.quasato.tweet.draft.DraftManager
import com.lorrenia.quasato.tweet.publish.TweetPublishJob
import com.lorrenia.quasato.tweet.util.TweetPostHelper
import com.lorrenia.quasato.util.ActivityJumpUtil

import java.util.ArrayList

class DraftsDetailFragment : BaseFragment3(), View.OnClickListener, LogPageProvider, TypeRecyclerView.LoadingListener,
        ProfileActions.ItemClickListener, ProfileActions.ItemLongClickListener, DetailDraftContract.View {

    companion object Factory {

        /**
         * source may be null; both values are stored in the arguments bundle under the "SOURCE"
         * and "PAGE" keys.
         */
        fun newInstance(source: String?, page: String): DraftsDetailFragment {
            val instance = DraftsDetailFragment()
            val args = Bundle()
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Stays null until ensurePresenter runs, so every lifecycle call below uses a safe call and
     * does nothing before then.
     */
    private var presenter: DetailDraftContract.Presenter? = null
    private var containerView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var recyclerView: TypeRecyclerView? = null
    /**
     * The adapter holds this same list object, so it must be mutated in place rather than
     * reassigned.
     */
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter()

    override fun createPresenter(): BasePresenter {
        return ensurePresenter()
    }

    override fun getPageName(): String = page
    override fun getSource(): String = source

    /**
     * Creates the presenter at most once, so createPresenter and any other caller share one
     * instance.
     */
    fun ensurePresenter(): DetailDraftContract.Presenter {
        if (presenter == null) {
            presenter = DetailDraftPresenter(this)
        }
        // The private field is only ever assigned a DetailDraftPresenter here, so this cast cannot
        // fail.
        return presenter as DetailDraftPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each data class gets its own binder, and every binder reports clicks back to this
        // fragment; TweetDraftBinder receives the fragment in two arguments.
        adapter.run {
            register(ComposingDraft::class.java, DraftComposeBinder(this@DraftsDetailFragment))
            register(MyRecordings::class.java, DraftItemBinder(this@DraftsDetailFragment))
            register(TweetDraft::class.java, TweetDraftBinder(this@DraftsDetailFragment, this@DraftsDetailFragment))
            setItems(this@DraftsDetailFragment.items)
        }
        return inflater.inflate(R.layout.fragment_drafts_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView = view.findViewById(R.id.lyt_container)
        emptyView = view.findViewById(R.id.lyt_empty)
        errorView = view.findViewById(R.id.lyt_error)
        // Throws if the layout has no btn_retry view.
        view.findViewById<View>(R.id.btn_retry)!!.setOnClickListener(this)
        recyclerView = view.findViewById<View>(R.id.rcc_list) as TypeRecyclerView
        // Pull-to-refresh is off, so reloads come only from lifecycle and visibility callbacks or
        // the retry button, while scrolling to the end reaches onLoadMore.
        recyclerView?.setPullRefreshEnabled(false)
        recyclerView?.setLoadingMoreEnabled(true)
        recyclerView?.setLoadingListener(this)
        recyclerView?.adapter = adapter
        // context is non-null while the fragment is attached, which holds during onViewCreated.
        recyclerView?.addItemDecoration(SpanItemDecoration(context!!))
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()
        presenter?.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads when the user comes back from the player or
        // editor screens opened below.
        presenter?.refresh()
    }

    override fun onStop() {
        super.onStop()
        presenter?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.stop()
    }

    override fun onFirstShow(currentPage: Boolean) {
    }

    override fun onVisible() {
        presenter?.refresh()
    }

    override fun onHidden() {
        presenter?.loadMore()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_retry -> {
                // 刷新本页面
                presenter?.refresh()
            }
        }
    }

    override fun onItemClick(view: View, data: Any?) {
        // A null item is ignored.
        data ?: return
        when (data) {
            is ComposingDraft -> {
                when (view.id) {
                    R.id.btn_retry -> {
                        // This btn_retry belongs to the composing-draft row, not the page-level
                        // retry button handled in onClick.
                        RecorderAnalytics.retry(data.myRecordings.id)
                    }
                    R.id.icon_draft_compose_close -> {
                        // 删除录音然后通过事件刷新
                        RecordingManager.getInstance().deleteRecording(data.myRecordings.id)
                        EventBus.getInstance().postSticky(RecordingRefEvent(data.myRecordings.id))
                    }
                }
            }
            is MyRecordings -> {
                // Taps on a recording that is still being composed do nothing.
                if (!data.isComposing) {
                    // 播放本地录音
                    data.setClickedInDrafts(true)
                    val extra = PlayerExtras.from(LogRecordBean.obtain(getPageName(), getSource()))
                    RecordingManager.getInstance().updateRecording(data)
                    PlayerFacader.playLocalRecord(data, extra)
                    ActivityJumpUtil.openSaveLocalPost(context, data.id)
                }
            }
            is TweetDraft -> {
                when (view.id) {
                    R.id.tv_retry -> {
                        val job = TweetPublishJob(data)
                        val receipt = PublishManager.publish(job)
                        // The draft is announced and the host activity closed only when publish
                        // returns true; otherwise the screen stays as it is.
                        if (receipt) {
                            activity?.run {
                                TweetPostHelper.notifyPost(this, PostTweetEvent(job.type, data.id))
                                finish()
                            }
                        }
                    }
                    else -> {
                        // Any other view in a tweet-draft row opens that draft for editing and
                        // closes the host activity.
                        activity?.run {
                            PicassoActivity.launch(this, data)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onItemLongClick(view: View, data: Any?) {
        // Only tweet drafts react to a long press; other types and null are ignored.
        when (data) {
            is TweetDraft -> {
                showDeleteDraftDialog(data)
            }
        }
    }

    private fun showDeleteDraftDialog(data: TweetDraft) {
        // If the activity is not alive, no dialog is shown and nothing is deleted.
        if (ActivityUtils.isActivityAlive(activity)) {
            val builder = AlertDialog.Builder(activity!!)
            builder.setMessage(R.string.dialog_delete_draft)
            builder.setNegativeButton(R.string.Cancel) { _, _ -> }
            builder.setPositiveButton(R.string.dialog_delete) { _, _ ->
                data.apply {
                    // The draft's composer is released before the draft is deleted, and the list
                    // is then reloaded so the row disappears.
                    if (composer != null)
                        composer?.release()
                    DraftManager.delete(id, false)
                    presenter?.refresh()
                }
            }
            builder.show()
        }
    }

    override fun refreshItem(position: Int) {
        // Indexes outside the item list are ignored; for example, with 5 items, positions 5 and -1
        // do nothing. Valid indexes are mapped to the adapter's own position, and the non-empty
        // payload requests a partial bind of that row.
        if (position in 0 until ListUtils.sizeOf(adapter.items)) {
            adapter.notifyItemChanged(adapter.adapterPositionOf(position), mutableSetOf(""))
        }
    }

    override fun onRefresh() {
        presenter?.refresh()
    }

    override fun onLoadMore() {
        presenter?.loadMore()
    }

    override fun onLoadMore(isDataEmpty: Boolean) {
        // Both loading indicators are stopped whatever isDataEmpty is.
        recyclerView?.finishLoadMore()
        recyclerView?.finishRefresh()
    }

    /**
     * Only one of the empty, error and list views is visible at a time; INVISIBLE keeps each
     * view's layout space.
     */
    override fun showEmpty() {
        errorView?.visibility = View.INVISIBLE
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.INVISIBLE
    }

    override fun showError() {
        errorView?.visibility = View.VISIBLE
        emptyView?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.INVISIBLE
    }

    override fun showItems(datas: List<Any>, totalNum: String, checkAppend: Boolean) {
        errorView?.visibility = View.INVISIBLE
        emptyView?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.VISIBLE
        // 使用 adapter 展示数据
        items.clear()
        items.addAll(datas)
        adapter.notifyDataSetChanged()
    }

}

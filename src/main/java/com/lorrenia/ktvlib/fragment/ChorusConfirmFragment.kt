/*
 * Runs a 30-second chorus-confirmation screen. The user picks a partner singer from a list,
 * chooses to sing solo, or gives up. onCreate builds a ChorusListPresenter on the activity's room
 * state, registers one list binder for ChorusSinger and one for EntityHolder, and starts the
 * countdown; the presenter's results arrive through onItemsLoaded. Tapping a UserInfo switches the
 * ViewAnimator to a confirm page. Confirm, solo, give-up and the timer running out all go through
 * finishChorus, which reports a uid to the parent PartyFragment at most once.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.ktvlib.PartyBaseActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.ChorusConfirmSingerBinder
import com.lorrenia.ktvlib.binder.SoloConfirmBinder
import com.lorrenia.ktvlib.bean.ChorusSinger
import com.lorrenia.ktvlib.contract.KContract
import com.lorrenia.ktvlib.entity.EntityHolder
import com.lorrenia.ktvlib.guardian.PartyRoomState
import com.lorrenia.ktvlib.presenter.ChorusListPresenter
import com.lorrenia.quasato.general.utils.DialogUtils
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChorusConfirmFragment : BaseFragment3(), View.OnClickListener, KContract.KListener, ItemClickListener {

    private val rootView: ViewGroup by bindView(R.id.chorus_confirm_root_layout)
    private val txtCancel: View by bindView(R.id.txt_cancel)
    private val txtCountdown: TextView by bindView(R.id.txt_countdown)
    private val lytContent: ViewAnimator by bindView(R.id.lyt_content)
    private val rccChorus: TypeRecyclerView by bindView(R.id.rcc_chorus)
    private val imgSinger0: ImageView by bindView(R.id.img_chorus_singer_0)
    private val imgSinger1: ImageView by bindView(R.id.img_chorus_singer_1)
    private val txtPrompt: TextView by bindView(R.id.txt_prompt)
    private val btnBackward: Button by bindView(R.id.btn_backward)
    private val btnConfirm: Button by bindView(R.id.btn_confirm)

    /**
     * Set to a ChorusListPresenter in onCreate; createPresenter gives this same object to the base
     * class, cast to BasePresenter.
     */
    var presenter: KContract.KView? = null
    private val adapter = MultiTypeAdapter()
    private var dataList: List<Any> = mutableListOf()
    private var partyRoom: PartyRoomState? = null
    /**
     * Stays -1 until a UserInfo is tapped in onItemClick; going back with btn_backward does not
     * reset it.
     */
    private var selectedUid = -1L
    /**
     * Only the solo dialog is kept here, so finishChorus can close it if the timer or another path
     * ends the choice while it is open.
     */
    private var confirmDialog: Dialog? = null

    /**
     * Set once by finishChorus, so later paths (timer completion, repeated clicks, dialog buttons)
     * cannot send a second result.
     */
    private var confirmed = false

    /**
     * 剩余时间的偏移值
     */
    var countdownOffset: Int = 0

    /**
     * The countdown subscription; disposed by finishChorus and by onDestroyView.
     */
    private var timerDisposable: Disposable? = null

    override fun createPresenter(): BasePresenter? {
        return presenter as BasePresenter?
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        partyRoom = (activity as PartyBaseActivity).getRoomInterface()
        presenter = ChorusListPresenter(this, partyRoom)
        adapter.register(ChorusSinger::class.java, ChorusConfirmSingerBinder(context as Context, this))
        adapter.register(EntityHolder::class.java, SoloConfirmBinder(context as Context, this))
        // intervalRange(start 0, count 31 - offset, no initial delay, 1 s period) emits 0 up to 30
        // - offset and then completes. For example, offset 5 gives 26 ticks, shown as 25 down to
        // 0, then completion.
        timerDisposable = Observable.intervalRange(0, 31 - countdownOffset.toLong(), 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ time ->
                    val countdown = 30 - countdownOffset - time
                    // Splits the remaining seconds for the short time format; with 30 seconds or
                    // fewer left, minutes is 0 (e.g. 25 gives 0 and 25).
                    val minutes = countdown / 60
                    val seconds = countdown % 60
                    txtCountdown.text = ResourceUtils.getString(R.string.time_format_short, minutes, seconds)
                }, { }, {
                    // Completion means time ran out, so -1 is reported, the same value as giving
                    // up. Completion only fires if finishChorus has not already disposed the
                    // timer.
                    finishChorus(-1L)
                    // The notice is skipped if the fragment has no activity or the activity is no
                    // longer alive.
                    val activity = activity ?: return@subscribe
                    if (ActivityUtils.isActivityAlive(activity)) {
                        val dialog = DialogUtils.createDialog(activity, "",
                                ResourceUtils.getString(R.string.party_chorus_choose_singer_timeout_tips),
                                ResourceUtils.getString(R.string.OK),
                                { _, _ -> })
                        // The dialog is not cancelable, so the user cannot dismiss it by tapping
                        // outside or pressing back.
                        dialog?.setCancelable(false)
                        dialog?.show()
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_party_chorus_confirm, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtCancel.setOnClickListener(this)
        // The list is filled only by the presenter, so pull-to-refresh and load-more are turned
        // off, and the loading state is shown until items arrive.
        rccChorus.setAdapter(adapter)
        rccChorus.setPullRefreshEnabled(false)
        rccChorus.setLoadingMoreEnabled(false)
        rccChorus.setRefreshing(true)
        // The cast throws if there is no current user or it is not a UserModel.
        val self = UserManager.INSTANCE.currentUser as UserModel
        context?.let {
            // The left avatar is always the current user; the right one (imgSinger1) is filled
            // when a partner is tapped.
            GlideImageLoader.with(it)
                    .load(self.avatar)
                    .placeholder(R.drawable.singer_place_holder)
                    .error(R.drawable.singer_place_holder).circleCrop()
                    .into(imgSinger0)
        }
        btnBackward.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        rootView.setOnClickListener(this)
    }

    /**
     * Reloading goes only through the presenter; the results come back in onItemsLoaded.
     */
    fun refreshData() {
        presenter?.showLoading()
    }

    /**
     * A UserInfo selects a partner, an EntityHolder opens the solo choice, and any other item is
     * ignored.
     */
    override fun onItemClick(view: View, o: Any?, vararg ext: Any?) {
        o ?: return
        when (o) {
            is UserInfo -> {
                // The views are bound to this fragment's view, so the step is skipped once the
                // fragment is detached.
                if (isAdded) {
                    selectedUid = o.uid
                    txtPrompt.text = ResourceUtils.getString(R.string.party_room_chorus_confirm, o.nickName)
                    context?.let { GlideImageLoader.with(it).load(o.profile_image).placeholder(R.drawable.singer_place_holder).error(R.drawable.singer_place_holder).circleCrop().into(imgSinger1) }
                    // Child 1 is the confirm page with both avatars; btn_backward switches back to
                    // child 0, the list.
                    lytContent.displayedChild = 1
                    (EventLogger.getInstance().logClick(partyRoom?.getLogExtras()?.logRecord?.page, "choose_user", partyRoom?.getLogExtras()?.logRecord?.source,
                            HashMap<String, Any?>().apply {
                                set("room_id", partyRoom?.getRoom()?.id ?: "")
                                set("room_index", partyRoom?.getRoom()?.index ?: "")
                                set("song_id", partyRoom?.getSinger()?.song_id ?: "")
                                set("media_type", "collab")
                            }))
                }
            }
            is EntityHolder -> {
                showSoloDialog()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_cancel -> showGiveUpDialog()
            R.id.btn_backward -> lytContent.displayedChild = 0
            R.id.btn_confirm -> {
                // Sends the current selectedUid to the parent via finishChorus.
                finishChorus(selectedUid)
            }
        }

    }

    /** The room's action button in the chorus-confirm state: as btn_confirm, with the picked singer. */
    fun confirm() = finishChorus(selectedUid)

    /**
     * Choosing "confirm" reports -1, the same as a timeout. The "choose_user" click with
     * media_type "none" is logged as soon as the dialog opens, before the user answers.
     */
    fun showGiveUpDialog() {
        context?.let {
            DialogUtils.createDialog(it,
                    null,
                    ResourceUtils.getString(R.string.party_room_chorus_give_up_tips),
                    ResourceUtils.getString(R.string.party_confirm),
                    { dialog, _ ->
                        if (isAdded) {
                            finishChorus(-1L)
                            dialog.dismiss()
                        }
                    },
                    ResourceUtils.getString(R.string.cancle),
                    { dialog, _ ->
                        if (isAdded) {
                            dialog.dismiss()
                        }
                    })?.show()
            (EventLogger.getInstance().logClick(partyRoom?.getLogExtras()?.logRecord?.page, "choose_user", partyRoom?.getLogExtras()?.logRecord?.source,
                    HashMap<String, Any?>().apply {
                        set("room_id", partyRoom?.getRoom()?.id ?: "")
                        set("room_index", partyRoom?.getRoom()?.index ?: "")
                        set("song_id", partyRoom?.getSinger()?.song_id ?: "")
                        set("media_type", "none")
                    }))
        }
    }


    /**
     * Confirming reports 0 through finishChorus. The dialog is stored so that finishChorus can
     * dismiss it, and it is shown only while the context is still valid. The "solo" click is
     * logged when the dialog opens.
     */
    private fun showSoloDialog() {
        context?.let {
            confirmDialog = DialogUtils.createDialog(it,
                    null,
                    ResourceUtils.getString(R.string.party_room_chorus_solo_message),
                    ResourceUtils.getString(R.string.party_confirm),
                    { dialog, _ -> finishChorus(0L); dialog.dismiss() },
                    ResourceUtils.getString(R.string.cancle),
                    { dialog, _ -> dialog.dismiss() })
            if (ActivityUtils.isContextValid(it)) {
                confirmDialog?.show()
            }
            (EventLogger.getInstance().logClick(partyRoom?.getLogExtras()?.logRecord?.page, "choose_user", partyRoom?.getLogExtras()?.logRecord?.source,
                    HashMap<String, Any?>().apply {
                        set("room_id", partyRoom?.getRoom()?.id ?: "")
                        set("room_index", partyRoom?.getRoom()?.index ?: "")
                        set("song_id", partyRoom?.getSinger()?.song_id ?: "")
                        set("media_type", "solo")
                    }))
        }
    }

    /**
     * The uid passed is -1 for give-up or timeout, 0 for solo, or the picked partner's uid. The
     * first call stops the timer, closes the solo dialog and informs the parent. If the parent is
     * not a PartyFragment, the result is dropped, but confirmed is still set.
     */
    private fun finishChorus(uid: Long) {
        if (!confirmed) {
            confirmed = true
            timerDisposable?.dispose()
            confirmDialog?.dismiss()
            (parentFragment as? PartyFragment)?.setChorusConfirmResult(uid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the timer here keeps its ticks and completion from touching views that are
        // gone. confirmed is not set, so no result is sent.
        timerDisposable?.dispose()
    }

    override fun onRefreshStart() {

    }

    /**
     * Replaces the whole list with the presenter's items and redraws it; dataList keeps the same
     * list reference that the adapter uses.
     */
    override fun onItemsLoaded(items: MutableList<Any>) {
        dataList = items
        adapter.setItems(dataList)
        adapter.notifyDataSetChanged()
    }

    companion object
}

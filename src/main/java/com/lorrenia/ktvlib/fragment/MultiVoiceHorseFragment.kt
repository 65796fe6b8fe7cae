/*
 * Shows horse and guardian animations in a multi-voice party room by turning room messages into
 * calls on a HorseGuardManager. Dagger injection runs in onCreateView before the layout is
 * inflated, and onViewCreated then gives the new UserHorseView to the manager, which lives until
 * onDestroy. onPartyMessage handles three message codes: a join-room response, a member list and
 * angel-group data. Each of them ends in handleUserInfo or updateHorseUser. handleUserInfo
 * broadcasts the signed-in user's own horse, queues the current user as a guardian and shows the
 * horses of other users.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.GuardianBean
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.quasato.general.bean.UserHorseBean
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.online.helper.HorseGuardManager
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest
import com.lorrenia.quasato.online.view.UserHorseView
import com.lorrenia.quasato.user.UserManager
import io.reactivex.functions.Consumer

class MultiVoiceHorseFragment : PartyBaseFragment() {

    private var horsePresenter: HorseGuardManager? = null
    /**
     * Looked up on every access instead of being cached, so it always points into the current
     * view. The !! makes it throw if read while the fragment has no view or the layout lacks the
     * id.
     */
    private val mUserHorseView: UserHorseView
        get() = view!!.findViewById<UserHorseView>(R.id.user_horse_layout)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity the base class's view is returned and no injection is done.
        return if (activity == null)
            super.onCreateView(inflater, container, savedInstanceState)
        else {
            // Injection happens here, before onViewCreated, so whatever it fills in is ready
            // before initComponents runs.
            DaggerPartyMultiVoiceComponent.builder()
                .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(activity as PartyMultiVoiceActivity?))
                .build()
                .inject(this)
            inflater.inflate(R.layout.fragment_multi_voice_horse, container, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initComponents()
        initViews()
    }

    private fun initViews() {
    }

    private fun initComponents() {
        initPresenter()
    }

    private fun initPresenter() {
        // One manager per fragment instance; it is released in onDestroy, not onDestroyView. Each
        // new view of the fragment is handed to it.
        if (horsePresenter == null) {
            horsePresenter = HorseGuardManager()
        }
        horsePresenter?.setHorseView(mUserHorseView)
    }

    override fun onPartyMessage(ktvBaseFragment: PartyBaseFragment?, msg: Message?) {
        super.onPartyMessage(ktvBaseFragment, msg)
        when (msg?.what) {
            // Join-room response
            700010 -> {
                // msg.obj must be a JoinRoomRes here, or the cast throws.
                val result = msg.obj as JoinRoomRes
                if (result.userInfo != null) {
                    handleUserInfo(result.userInfo)
                }
            }
            // Room member list
            700101 -> {
                val list = msg.obj as MutableList<UserInfo>
                // Members are handled one at a time, in list order, on a computation thread, so
                // handleUserInfo and the manager calls run off the main thread. An empty list
                // completes without any call. The subscription is kept in disposables.
                disposables.add(io.reactivex.Flowable.fromIterable(list)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe(object : Consumer<Any> {
                        override fun accept(o: Any?) {
                            onUserInfo(o as UserInfo)
                        }

                        fun onUserInfo(userInfo: UserInfo) {
                            // Compares the uid as text with the signed-in id, so uid 42 and id
                            // "42" count as the same user and that entry is skipped.
                            if (!TextUtils.equals(userInfo.uid.toString(), UserManager.INSTANCE.currentUserId)) {
                                handleUserInfo(userInfo)
                            }
                        }
                    })
                )
            }
            // 天使团消息
            700204 -> {
                val data = msg.obj
                if (data is GuardianBean) {
                    if (data.angels != null) {
                        val list = data.angels
                        // Only the first angel in the list is used.
                        if (list != null && list.size > 0) {
                            val userInfo = list[0]
                            userInfo.avatar = userInfo.getUserProfileImageLocal(true)

                            if (UserManager.INSTANCE.currentUserId == userInfo.userID) {
                            }
                            // The user given to the manager is the cached entry for that id, not
                            // the angel object whose avatar was just set. A null userID looks up
                            // id 0.
                            updateHorseUser(UserInfoCache.getInstance().getUser(if (userInfo.userID != null) userInfo.userID.toLong() else 0L))
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception is logged and swallowed, so one bad entry does not end the member-list stream.
     */
    private fun handleUserInfo(userInfo: UserInfo) {
        var hasHorse = false
        try {
            val extra: UserInfoExtraBean? = userInfo.extraBean
            val horse = extra?.horse
            if (horse != null) {
                hasHorse = true
                // Only the signed-in user's own horse is broadcast to the room.
                if (UserManager.INSTANCE.isCurrentUser(userInfo.uid.toString())) {
                    sendHorseRequest(horse)
                }
            }
            // A null partyDataManager counts as not current. The current user is queued as a
            // guardian whether or not they have a horse. Others are shown only if they have one,
            // so another user with no horse in extraBean causes nothing.
            if (partyDataManager?.isCurrentUserId(userInfo.uid.toString()) == true) {
                updateHorseUser(userInfo)
            } else {
                if (hasHorse) {
                    showHorse(userInfo.extraBean.horse, userInfo)
                }
            }
        } catch (e: Exception) {
            LogUtils2.e(e.toString())
        }
    }

    private fun showHorse(horse: UserHorseBean.UserHorseData, userInfo: UserInfo) {
        horsePresenter?.showHorseUpdate(horse, userInfo)
    }

    private fun updateHorseUser(userInfo: UserInfo) {
        horsePresenter?.enqueueGuardian(userInfo)
    }

    private fun sendHorseRequest(horseData: UserHorseBean.UserHorseData?) {
        if (horseData != null) {
            // A null horse sends nothing, and HorseRequestCallback ignores the outcome.
            KtvRoomRequest.getInstance().broadcastHorse(horseData, HorseRequestCallback())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is released only here, so it outlives any views destroyed earlier.
        horsePresenter?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The broadcast result is not used here.
    class HorseRequestCallback : GatewayResponseCallback<SMGatewayResponse<*>>() {
        override fun onSuccess(result: SMGatewayResponse<*>) {}

        override fun onFailure(retCode: Int, msg: String) {}
    }

    companion object {

        fun create(): MultiVoiceHorseFragment {
            return MultiVoiceHorseFragment()
        }

    }
}

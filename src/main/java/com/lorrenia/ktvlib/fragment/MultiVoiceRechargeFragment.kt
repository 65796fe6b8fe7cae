/*
 * Hosts a recharge entry view in a multi-voice party room, driven by a
 * RechargeParticularController. After the view is bound it injects dependencies, discards any
 * earlier controller and, if a room is known, requests recharge data with "multi_party" and the
 * room index. Activity results go to the controller first, and handleActivityResult lets a caller
 * route a result only while the controller's dialog is showing.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.quasato.online.recharge.RechargeParticularController
import com.lorrenia.quasato.online.view.RechargeParticularEnterView

class MultiVoiceRechargeFragment : PartyBaseFragment() {

    private var rechargePresenter: RechargeParticularController? = null
    private val rechargeParticularEnterView: RechargeParticularEnterView by findView(R.id.recharge_enter_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (activity == null)
            super.onCreateView(inflater, container, savedInstanceState)
        else inflater.inflate(R.layout.fragment_multi_voice_recharge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // Unlike the horse fragment, injection runs after binding and before initRechargeView,
        // which reads partyDataManager.
        DaggerPartyMultiVoiceComponent.builder()
            .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(activity as PartyMultiVoiceActivity?))
            .build()
            .inject(this)
        initRechargeView()
    }

    private fun initRechargeView() {
        // Destroying the old controller first keeps a recreated view from leaving two controllers
        // attached.
        rechargePresenter?.onDestroy()
        rechargePresenter = null
        // Without a room no controller is created, so the later controller calls do nothing.
        if (partyDataManager.room != null && rechargeParticularEnterView != null) {
            rechargePresenter = RechargeParticularController(activity as FragmentActivity, rechargeParticularEnterView)
            val room = partyDataManager.room
            if (room != null) {
                // The room index is widened to Long, for example index 7 becomes 7L.
                rechargePresenter?.requestRecharge("multi_party", room.index.toLong())
            }
        }
    }

    override fun onDestroy() {
        // The controller is torn down before the base class's onDestroy runs.
        rechargePresenter?.onDestroy()
        rechargePresenter = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        rechargePresenter?.let {
            // A result the controller consumes stops here, and any other result goes on to the
            // base class.
            if (it.onActivityResult(requestCode, resultCode, data)) return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns true only when a controller exists, its dialog is showing and it consumes the
     * result. In every other case it returns false.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        rechargePresenter?.let {
            if (it.isDialogShowing()) {
                if (it.onActivityResult(requestCode, resultCode, data)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun create(): MultiVoiceRechargeFragment {
            return MultiVoiceRechargeFragment()
        }
    }
}

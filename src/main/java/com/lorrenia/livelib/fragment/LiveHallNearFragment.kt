/*
 * Shows the nearby tab of the live hall and connects it to a LiveHallNearPresenter, which
 * createPresenter builds with this fragment as its view. When the app lacks location permission,
 * the presenter calls onReady, and onReady shows a LiveHallLocationDialog. If the user grants in
 * the dialog, initViews makes the runtime permission request, then loads by location or falls back
 * to a plain refresh. If the user denies, the fragment refreshes directly. The locationGranted
 * flag is shared between the two dialog callbacks.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.presenter.LiveHallNearPresenter
import com.lorrenia.livelib.utils.LiveHallLocationDialog

class LiveHallNearFragment : LiveHallBaseFragment(), LiveHallContract.Callback2 {

    /**
     * A new dialog and listener are created on each onReady call, replacing any earlier instance.
     */
    private var locationDialog: LiveHallLocationDialog? = null
    /**
     * Only the dialog's grant callback sets this to true, and nothing resets it.
     */
    private var locationGranted: Boolean = false

    companion object {
        /**
         * The values are stored under the "SOURCE" and "CATEGORY_ID" keys, so any code that reads
         * them must use the same keys.
         */
        fun newInstance(source: String, categoryId: Int): LiveHallNearFragment {
            val nearByFragment = LiveHallNearFragment()
            val data = Bundle()
            data.putString("SOURCE", source)
            data.putInt("CATEGORY_ID", categoryId)
            nearByFragment.arguments = data
            return nearByFragment
        }
    }

    /**
     * LiveHallNearPresenter.initLocation calls this at most once per saved preference value, and
     * only when location permission is missing. The listener is attached before the dialog is
     * shown so that neither callback is missed.
     */
    override fun onReady() {
        locationDialog = LiveHallLocationDialog()
        locationDialog?.setListener(object : LiveHallLocationDialog.OnLocationListener {
            override fun onLocationGranted() {
                locationGranted = true
                initViews()
            }

            override fun onLocationDenied() {
                // Once the grant path has started loading through refreshByLocation, a later denial must
                // not start a second first-page load.
                if (!locationGranted) {
                    refresh()
                }
            }
        })

        // fragmentManager!! throws if the fragment is not attached when the presenter calls
        // onReady.
        locationDialog?.also {
            (it as DialogFragment).showDialog(fragmentManager!!, "liveHallNearByDialog")
        }
    }

    /**
     * activity!! requires the fragment to be attached. The subscriber receives one result for the
     * single requested permission.
     */
    fun initViews() {
        val rxPermissions = RxPermissions(activity!!)
        // If granted, refreshByLocation loads by current location. If denied, refresh loads with whatever
        // coordinates the presenter already holds.
        rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                // createPresenter returns a LiveHallNearPresenter, which implements Refresher. The
                // exception is reached only if the presenter comes from somewhere else.
                if (presenter is LiveHallContract.Refresher) {
                    (presenter as LiveHallContract.Refresher).refreshByLocation()
                } else {
                    throw IllegalStateException("LiveHallNearByFragment getPresenter() be implements" + LiveHallContract.Refresher::class.java)
                }
            } else {
                refresh()
            }
        }
    }

    /**
     * Passing this as the view lets the presenter cast it to Callback2 and call onReady.
     */
    override fun createPresenter(categoryId: String): LiveHallContract.Presenter {
        return LiveHallNearPresenter(categoryId, this, source)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

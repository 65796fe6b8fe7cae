/*
 * Adds location to the live hall presenter for the nearby list. On the first prime visit it shows
 * loading and runs initLocation. With permission, that reads a location and refreshes. Without
 * permission, it either has the fragment ask once or refreshes directly. loadLives builds each
 * request from the latitude and longitude currently held, so a refresh sends whatever coordinates
 * the last location read left there. As a Refresher, it also lets the fragment start a location
 * load after the runtime permission is granted.
 */
package com.lorrenia.livelib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.common.location.LocationClient
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.livelib.LivePrefs
import com.lorrenia.livelib.bean.LiveListResponse2
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.network.LiveRepository
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveHallNearPresenter(categoryId: String, view: LiveHallContract.LiveHallView, source: String) : LiveHallBasePresenter(categoryId, view, source), LiveHallContract.Refresher{

    /**
     * initLocation creates the client. Before that it is null, and refreshByLocation does nothing.
     */
    private var locationClient: LocationClient? = null
    private var page = 0
    private val defaultCoordinate = -500.toDouble()
    /**
     * Latitude and longitude hold defaultCoordinate until a non-null location arrives. After that
     * they keep the last received values.
     */
    private var latitude = defaultCoordinate
    private var longitude = defaultCoordinate
    /**
     * Preference flag read with a default of true. It is written false right after the fragment is
     * asked to prompt.
     */
    private val gpsSwitchKey = "live_hall_open_gps_sp"

    /**
     * The cached variant is applied only when the base passes true, which happens after a previous
     * response that yielded data.
     */
    override fun loadLives(loadWithCache: Boolean): Observable<LiveListResponse2> {
        var observable = LiveRepository.INSTANCE.getNearbyLiveData(1, latitude, longitude, page).compose(CacheTransformers.ioToMainTransformer())
        if (loadWithCache) {
            observable = observable.compose(CacheTransformers.cacheTransformer("liveHallNearByFragment", object : TypeToken<LiveListResponse2>() {}.type))
        }
        return observable
    }

    /**
     * Later visits reload only when the last first-page load ended in the empty state.
     */
    override fun onFirstVisible(isFirstPrime: Boolean) {
        super.onFirstVisible(isFirstPrime)
        if (isFirstPrime) {
            view.showLoading()
            initLocation()
        } else if (isEmptyStateShown()) {
            view.reload()
        }
    }

    // Loads by location when permitted; otherwise asks the view once, then falls back to a plain refresh.
    private fun initLocation() {
        locationClient = LocationClient(App.INSTANCE)
        if (locationClient!!.hasLocationPermission()) {
            refreshByLocation()
        } else {
            // With no saved value, the first call without permission asks the fragment. Once the
            // flag is false, later calls without permission go straight to refresh.
            val showLocation = LivePrefs.getInstance().getBoolean(gpsSwitchKey,true)
            if (showLocation){
                // LiveHallNearFragment implements Callback2, so the exception is reached only for
                // other views.
                if (view is LiveHallContract.Callback2) {
                    (view as LiveHallContract.Callback2).onReady()
                    LivePrefs.getInstance().putBoolean(gpsSwitchKey,false)
                } else {
                    throw IllegalStateException("Fragment be implements" + LiveHallContract.Callback2::class.java)
                }
            }else{
                refresh()
            }
        }
    }

    /**
     * Every emitted location sets the coordinates and calls refresh. The base refresh ignores
     * calls while a first page is loading. A failed or empty getLocation call is caught and falls
     * back to refresh with the current coordinates.
     */
    override fun refreshByLocation() {
        try {
            // locationClient is set in initLocation. Until then, refreshByLocation does nothing.
            locationClient?.let {
                val observable = it.getLocation(5, TimeUnit.SECONDS)!!
                observable
                    .compose<Any>(CacheTransformers.ioToMainTransformer<Any>())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(disposable: Disposable) {
                            addDisposable(disposable)
                        }

                        override fun onNext(o: Any) {
                            onLocation(o as LocationModel)
                        }

                        fun onLocation(locationModel: LocationModel?) {
                            // A null location keeps the previous coordinates, but the list is
                            // still refreshed.
                            if (locationModel != null) {
                                latitude = locationModel.latitude!!
                                longitude = locationModel.longitude!!
                            }
                            refresh()
                        }

                        override fun onError(throwable: Throwable) {
                            // Even on error, the list loads with the coordinates already held.
                            // Then the client is stopped.
                            refresh()
                            it.stop()
                        }

                        override fun onComplete() {
                            it.stop()
                        }
                    })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            refresh()
        }
    }
}

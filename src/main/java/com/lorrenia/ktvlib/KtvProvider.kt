/*
 * Plugs the party-room module into the app's router and URI dispatch. On register it maps path
 * patterns to activities. After that, handleUri answers requests from other modules by path. Some
 * requests return party status values or a lobby fragment, and some start screens. Two of them
 * first run a login check and then navigate only when that check emits true.
 */
package com.lorrenia.ktvlib

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.quavarex.processor.annotation.RouteProvider
import com.quavarex.url.Route
import com.lorrenia.framework.App
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.ktvlib.fragment.LobbyFragment
import com.lorrenia.ktvlib.utils.PartyStatusUtils
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.user.login.LoginChecker
import com.lorrenia.zeldaplugin.provider.AbstractZeldaProvider
import io.reactivex.functions.Consumer

@RouteProvider
class KtvProvider: AbstractZeldaProvider() {
    override fun onInitialize() {
    }

    override fun onRegister() {
        registerRoutes()
    }

    /**
     * Each pattern is anchored at the start and allows an optional trailing slash. The create and
     * roominfo paths open the same activity.
     */
    private fun registerRoutes() {
        AppRouter.registerRoute(Route("^/parties/myroom/?", RoomsActivity::class.java), true) //我的房间
        AppRouter.registerRoute(Route("^/parties/create/?", BuildActivity::class.java), true)//创建房间
        AppRouter.registerRoute(Route("^/parties/history/?", HistoryActivity::class.java), true)//查看更多历史房间
        AppRouter.registerRoute(Route("^/parties/roominfo/?", BuildActivity::class.java), true) //跳转房间信息
        AppRouter.registerRoute(Route("^/parties/ranking/?", PartyRankingActivity::class.java), false) //跳转房间排行榜活动的页面
        AppRouter.registerRoute(Route("^/party_room/?", PartyActivity::class.java), true)//跳转房间
    }


     /**
      * Both the path and each literal are lowercased, so matching ignores case. A URI with no path
      * throws at the !!. Unknown paths return null, and the branches that only start screens
      * return Unit. The params layout depends on the path.
      */
     override fun handleUri(uri: Uri, vararg params: Any?): Any? {
        return when (uri.path!!.toLowerCase()) {
            "init_ktv".toLowerCase() -> {
                Unit
            }
            "/isLoginPartyRoom".toLowerCase() -> {
                return PartyStatusUtils.isPartyActive()
            }
            "/getRoomId".toLowerCase() -> {
                return PartyStatusUtils.getRoomId()
            }
            "/getRoomPeopleCount".toLowerCase() -> {
                return PartyStatusUtils.getPartyCode()
            }
            "/isRoomChorusEnable".toLowerCase() -> {
                return  PartyStatusUtils.isPartyOpen()
            }
            "/getRoomName".toLowerCase() -> {
                return PartyStatusUtils.getRoomName()
            }
            "/getRoomCoverImage".toLowerCase() -> {
                return PartyStatusUtils.getRoomCoverImage()
            }
            "/getKtvLobbyFragment".toLowerCase()->{
                return LobbyFragment()
            }
            "/resumePartyRoom".toLowerCase() -> {
                ActivityJumpUtil.startPartyFromApp()
                Unit
            }
            "/startLobbyRoom".toLowerCase()->{
                ActivityJumpUtil.startLobby(App.INSTANCE)
                Unit
            }
            "/jump2PartyRoomSing".toLowerCase()->{
                // params[0] must be a Context. The Disposable from subscribe is returned, and
                // navigation happens later when the login check emits.
                return LoginChecker((params[0] as Context)).checkLogin(false, null)
                        .subscribe(SingBeanConsumer(params))
            }
            "/jump2PartyRoomByRoomId".toLowerCase()->{
                return LoginChecker((params[0] as Context)).checkLogin(false, null)
                        .subscribe(JoinRoomConsumer(params))
            }
            "/launchPartyHistoryForShareToChat".toLowerCase()->{
                // Here params[0] must be an Activity and params[1] an Int, or the casts throw.
                val activity = params[0] as Activity
                val number = params[1] as Int
                HistoryActivity.start(activity, number)
                Unit
            }
            "/searchPartyRoom".toLowerCase()->{
                ActivityJumpUtil.startSearchRoom(App.INSTANCE)
                Unit
            }
            else -> null
        }
    }

    /**
     * Holds the whole vararg array and expects [Context, SMMediaBean, LogRecordBean] at indices 0
     * to 2.
     */
    internal class SingBeanConsumer(private val params: Array<out Any?>) : Consumer<Any> {
        override fun accept(t: Any) {
            // The emitted login result is cast to Boolean. A false result starts nothing.
            handleResult(t as Boolean)
        }

        private fun handleResult(it: Boolean) {
            if (it) {
                ActivityJumpUtil.startKtvSing(params[0] as Context,params[1] as SMMediaBean,params[2] as LogRecordBean)
            }
        }
    }

    /**
     * Expects params[0] to be a Context and params[1] to be the room id String.
     */
    internal class JoinRoomConsumer(private val params: Array<out Any?>) : Consumer<Any> {
        override fun accept(t: Any) {
            handleResult(t as Boolean)
        }

        private fun handleResult(it: Boolean) {
            if (it) {
                ActivityJumpUtil.startPartyRoomById(params[0] as Context,params[1] as String)
            }
        }
    }


}

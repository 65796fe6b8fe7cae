package com.lorrenia.quasato.user.checkIn

import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.user.UserAccount
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.CheckInEvent
import io.reactivex.Observable

/**
 * The daily check-in of a registered user: whether it is open to the user, and the dot on the
 * profile's check-in button, shown until the user has checked in today.
 */
object CheckInManager {

    @JvmStatic
    fun isCheckInEnabled(): Boolean = UserManager.INSTANCE.isLoggedIn() && UserManager.INSTANCE.isRegisteredUser()

    /** True while the user has not checked in today (a UTC day). */
    @JvmStatic
    fun isDotVisible(): Boolean =
            isCheckInEnabled() && (CheckInHelper.Companion).isPastDay(UserAccount.UserAccountHelper.getLastCheckInTime())

    /** Emits each time the user checks in, when the dot goes. */
    @JvmStatic
    fun observeCheckInDot(): Observable<CheckInEvent> = EventBus.getInstance().observe(CheckInEvent::class.java)
}

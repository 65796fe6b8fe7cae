package com.lorrenia.quasato.user.checkIn

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.CheckInModel
import com.lorrenia.quasato.user.model.CheckInPageModel
import com.lorrenia.quasato.user.view.CheckInAwardView

/**
 * The daily check-in: the awards of the week's days, the run of days so far, and the button that
 * checks in today (once a day) and shows what it earned.
 */
class CheckInActivity : BaseActivity2() {

    private lateinit var awardView: CheckInAwardView
    private lateinit var daysView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_check_in)
        awardView = findViewById<CheckInAwardView>(R.id.view_check_in_award)!!
        daysView = findViewById<TextView>(R.id.tv_check_in_days)!!
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        awardView.setCheckInListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                checkIn()
            }
        })
        loadPage()
    }

    private fun loadPage() {
        (CheckInHelper.Companion).fetchCheckInPage().subscribe(object : ApiObserver<CheckInPageModel>() {
            override fun onSuccess(page: CheckInPageModel) {
                val checked = page.haveCheckedIn ?: false
                showDays(page.contCheckInDays ?: 0)
                awardView.setAwardData(checked, page.contCheckInDays ?: 0, page.awards ?: arrayListOf())
                awardView.setButtonEnable(!checked)
            }

            override fun onFinish() {}

            override fun onFailure(code: Int, msg: String?) {
                ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError() {
                ToastUtilsKt.showToast(getString(R.string.network_error))
            }
        })
    }

    private fun checkIn() {
        awardView.setButtonEnable(false)
        (CheckInHelper.Companion).checkIn().subscribe(object : ApiObserver<CheckInModel>() {
            override fun onSuccess(model: CheckInModel) {
                showDays(model.contCheckInDays ?: 0)
                model.result?.let { awardView.showAwardResult(it) }
            }

            override fun onFinish() {}

            override fun onFailure(code: Int, msg: String?) {
                awardView.setButtonEnable(true)
                ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError() {
                awardView.setButtonEnable(true)
                ToastUtilsKt.showToast(getString(R.string.network_error))
            }
        })
    }

    private fun showDays(days: Int) {
        daysView.text = getString(R.string.user_check_in_days, days)
    }
}

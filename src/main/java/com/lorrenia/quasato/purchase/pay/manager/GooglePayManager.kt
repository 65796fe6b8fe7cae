package com.lorrenia.quasato.purchase.pay.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.RequestBean.PurchaseRequest
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.pay.base.BasePayManager
import com.lorrenia.quasato.purchase.pay.base.Product
import io.reactivex.schedulers.Schedulers

/**
 * Pays through Google Play's billing (the anjlab billing library). A purchase starts only once the
 * billing service is ready; a paid product is then credited by the server (purchases). Without the
 * billing service (no Play store, as here) nothing is bought.
 */
open class GooglePayManager(private val host: Context) : BasePayManager(), BillingProcessor.IBillingHandler {

    private val context: Context = host.applicationContext ?: host
    private var processor: BillingProcessor? = null
    private var ready = false
    private var pending: Product? = null
    private var lastPaid: TransactionDetails? = null

    /** Binds to the billing service; isServiceReady tells when it answered. */
    fun connect() {
        if (processor == null) {
            processor = BillingProcessor(context, context.getString(R.string.googlepay_license_key), this)
        }
    }

    override fun isServiceReady(): Boolean = ready

    /** The store's details of the product; null when the service is not ready or knows none. */
    fun getSkuDetails(productId: String): SkuDetails? {
        connect()
        return if (ready) processor?.getPurchaseListingDetails(productId) else null
    }

    override fun purchase(product: Product, info: BasePayManager.PurchaseInfo) {
        connect()
        val billing = processor
        if (!ready || billing == null || host !is Activity) {
            purchaseListener?.onPurchaseFailed(CODE_SERVICE_UNAVAILABLE, null)
            return
        }
        pending = product
        purchaseListener?.onPurchaseStarted(product)
        if (!billing.purchase(host, product.productId, info.module)) {
            purchaseListener?.onPurchaseFailed(CODE_SERVICE_UNAVAILABLE, null)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            processor?.handleActivityResult(requestCode, resultCode, data) ?: false

    override fun onBillingInitialized() {
        ready = true
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        purchaseListener?.onPurchaseFailed(errorCode, error?.message)
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        lastPaid = details
        recharge(pending ?: Product(productId), details)
    }

    override fun retryRecharge() {
        val paid = lastPaid ?: return
        recharge(Product(paid.productId), paid)
    }

    private fun recharge(product: Product, details: TransactionDetails?) {
        if (details == null) {
            rechargeListener?.onRechargeFailed(CODE_NO_TRANSACTION, null)
            return
        }
        rechargeListener?.onRechargeStart(product)
        val request = PurchaseRequest(details.productId, details.orderId, details.purchaseToken,
                details.purchaseInfo?.purchaseData?.developerPayload)
        QuasaToApplication.getInstance().apiClient.apiService.purchaseSync(request)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    lastPaid = null
                    processor?.consumePurchase(product.productId)
                    rechargeListener?.onRechargeSuccess(product, product.gold)
                }, { error ->
                    rechargeListener?.onRechargeFailed(CODE_RECHARGE_FAILED, error.message)
                })
    }

    override fun reset() {
        pending = null
        isActive = false
    }

    companion object {
        const val CODE_SERVICE_UNAVAILABLE = 3
        const val CODE_NO_TRANSACTION = 6
        const val CODE_RECHARGE_FAILED = 8
    }
}

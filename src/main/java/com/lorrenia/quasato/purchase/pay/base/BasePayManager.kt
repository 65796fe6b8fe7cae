package com.lorrenia.quasato.purchase.pay.base

/**
 * A way of paying for products: it tells of the order (made with the server before paying), of
 * the purchase (with the store) and of the recharge (the server crediting what was paid).
 */
abstract class BasePayManager {

    interface OrderListener {
        fun onOrderStart()

        fun onOrderCreated(orderId: Long)

        fun onOrderFailed(code: Int, msg: String?)
    }

    interface PurchaseListener {
        fun onPurchaseStarted(product: Product)

        fun onPurchaseFailed(code: Int, msg: String?)
    }

    interface RechargeListener {
        fun onRechargeStart(product: Product)

        fun onRechargeSuccess(product: Product, gold: Long)

        fun onRechargeFailed(code: Int, msg: String?)
    }

    /** Where a purchase was made from, for the server's records. */
    class PurchaseInfo(val module: String?, val workId: String?, val activityId: String?)

    var orderListener: OrderListener? = null
    var purchaseListener: PurchaseListener? = null
    var rechargeListener: RechargeListener? = null

    /** Whether the screen that pays is in front; results are reported only then. */
    var isActive: Boolean = false

    abstract fun isServiceReady(): Boolean

    abstract fun purchase(product: Product, info: PurchaseInfo)

    /** Asks the server again to credit the last purchase that it did not. */
    abstract fun retryRecharge()

    abstract fun reset()
}

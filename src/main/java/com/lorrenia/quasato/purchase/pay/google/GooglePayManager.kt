package com.lorrenia.quasato.purchase.pay.google

import android.content.Context

/** Google Play's billing under the name the start-up uses: pay.manager.GooglePayManager. */
class GooglePayManager(context: Context) : com.lorrenia.quasato.purchase.pay.manager.GooglePayManager(context)

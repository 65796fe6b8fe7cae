package com.lorrenia.quasato.purchase.pay.base

/**
 * A product of the store (a pack of gold): its store id, and what the store says of it.
 */
data class Product @JvmOverloads constructor(val productId: String,
                   val price: Double = 0.0,
                   val currency: String? = null,
                   val title: String? = null,
                   val description: String? = null,
                   val gold: Long = 0L)

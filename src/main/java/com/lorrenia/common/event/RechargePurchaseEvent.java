package com.lorrenia.common.event;

/** Posted when the user buys from the recharge offer. */
public class RechargePurchaseEvent {
}

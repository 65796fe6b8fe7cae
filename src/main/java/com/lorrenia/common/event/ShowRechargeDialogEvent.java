package com.lorrenia.common.event;

/** Asks the recharge offer's dialog to show. */
public class ShowRechargeDialogEvent {
}

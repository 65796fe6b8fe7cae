/*
 * Queues the write of an ad display record on the handler inherited from AdvDbBase, so the caller
 * returns before AdvRecordStore inserts it.
 */
package com.prirara.module.sdk.d.b;

import android.content.Context;

import com.prirara.module.sdk.d.AdvDbBase;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.meldabex.adv.help.entity.AdvData;

public class AdvPoster extends AdvDbBase {
	
	/**
	 * 异步持久化
	 */
	public static void insertDeferred(final Context context, final AdvData advData, String tag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				AdvRecordStore.insert2(context, advData);
			}
		});
	}


}

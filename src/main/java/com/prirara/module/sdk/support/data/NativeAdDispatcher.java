/*
 * Routes native-ad requests to a handler chosen by the source's numeric sid, and later pulls a
 * finished ad back out of the cache for a display slot. `dispatch` covers three cases: sids
 * handled in place, sids posted to the inherited `handler`, and the 70–72 sids that first check
 * `ChinaAdRegistry` for a record registered under the placement id. `setRequestInfo` and
 * `fetchNativeAd` treat sids 15 and 69 specially. `fillAdInfo` then filters a cached ad by three
 * checks: recent display, format and title duplication against the slot list. `isExpired` decides
 * when a cached ad must be dropped.
 */
package com.prirara.module.sdk.support.data;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.module.display.io.DisplaySdk;
import com.prirara.module.sdk.base.AdvHandler;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.base.INativeAd;
import com.prirara.module.sdk.bean.AdItem;
import com.prirara.module.sdk.keep.china.ChinaAdRecord;
import com.prirara.module.sdk.keep.china.ChinaAdRegistry;
import com.prirara.module.sdk.keep.event.AdListenerEvent;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.prirara.module.unity.UnitySdk;

import java.util.List;

import de.greenrobot.event.EventBus;

public final class NativeAdDispatcher extends AdvHandler<BaseNativeAd> {
	
	/**
	 * Private so that `getInstance` is the only way to obtain the dispatcher.
	 */
	private NativeAdDispatcher() {
		
	}
	
	/**
	 * The JVM initialises this holder only when `INSTANCE` is first read, so the dispatcher is
	 * created lazily and exactly once.
	 */
	private static class SingletonHolder {
		public static final NativeAdDispatcher INSTANCE = new NativeAdDispatcher();
	}
	
	public static NativeAdDispatcher getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	@Override
	public void loadAd(final Context context, final int mid, final Source source, final int adType) {
		requestAd(context, mid, source, adType);
	}
	
	@Override
	public void setRequestInfo(Context context, int mid, Source s, int adt) {
		// Only sids 15 and 69 receive request info ahead of time; for any other sid this method
		// does nothing.
		switch (s.getSid()) {
		case 15:
			UnitySdk.INSTANCE.setAdRequestInfo(context, buildRequestInfo(mid, s, adt));
			break;
		case 69:
			DisplaySdk.INSTANCE.setAdRequestInfo(context, buildRequestInfo(mid, s, adt));
			break;
		}
	}
	
	@Override
	public void dispatch(final Context context, final int mid, final Source source, final int adType) {
		long bt = System.currentTimeMillis();
		switch (source.getSid()) {
		case 1: {
			AdActionRouter.handleSid1(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 3: {
			AdActionRouter.handleSid3(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 7: {
			AdActionRouter.handleSid7(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 8: {
			AdActionRouter.handleSid8(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 15: {
			// Sid 15 builds no request info here. Instead it posts an `AdListenerEvent` carrying
			// the mid, the sid and 4 to the default EventBus.
			EventBus.getDefault().post(new AdListenerEvent(mid, source.getSid(), 4));
			break;
		}
		case 16: {
			// In the posted cases `buildRequestInfo` runs inside the Runnable, so the request info
			// is built when the handler executes it, not when `dispatch` is called.
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid16(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 27: {
			AdActionRouter.handleSid27(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 29: {
			AdActionRouter.handleSid29(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 30: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid30(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 31: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid31(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 32: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid32(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 33: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid33(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 34: {
			AdActionRouter.handleSid34(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 40: {
			AdActionRouter.handleSid40(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 41: {
			AdActionRouter.handleSid41(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 42: {
			AdActionRouter.handleSid42(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 43: {
			AdActionRouter.handleSid43(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 46: {
			AdActionRouter.handleSid46(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 47: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid47(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 53: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid53(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 54: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid54(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 55: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid55(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 56: {
			AdActionRouter.handleSid56(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 57: {
			AdActionRouter.handleSid57(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 58: {
			AdActionRouter.handleSid58(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 59: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid59(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 60: {
			AdActionRouter.handleSid60(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 62: {
			AdActionRouter.handleSid62(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 63: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid63(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 64: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					AdActionRouter.handleSid64(context, buildRequestInfo(mid, source, adType));
				}
			});
			break;
		}
		case 67: {
			AdActionRouter.handleSid67(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 66: {
			AdActionRouter.handleSid66(context, buildRequestInfo(mid, source, adType));
			break;
		}
		case 68:
			AdActionRouter.handleSid68(context, buildRequestInfo(mid, source, adType));
			break;
		case 69:
			// Sid 69 only initialises `DisplaySdk`; its request info is the one handed over
			// earlier by `setRequestInfo`.
			DisplaySdk.INSTANCE.initialize(null);
			break;
		case 70: {
			// `source.adType`, not the `adType` argument, picks the branch. A registered record
			// with `source.adType` 3 goes to `handleChinaAd` using the record's own context,
			// container and extra data. Otherwise the ad goes to `handleSid70` with the caller's
			// context.
			ChinaAdRecord record = (ChinaAdRecord) ChinaAdRegistry.INSTANCE.getRecords().get(mid);
			if (record != null && source.adType == 3) {
				AdActionRouter.handleChinaAd(record.context, record.container, buildRecordRequestInfo(mid, source, adType, record.extra));
			} else {
				AdActionRouter.handleSid70(context, buildRequestInfo(mid, source, adType));
			}
			break;
		}
		case 71: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					ChinaAdRecord record = (ChinaAdRecord) ChinaAdRegistry.INSTANCE.getRecords().get(mid);
					
					// Unlike sids 70 and 72, sid 71 also accepts `source.adType` 4. The lookup
					// runs inside the Runnable, so a record registered before the handler runs is
					// still found.
					if (record != null && (source.adType == 3 || source.adType == 4)) {
						AdActionRouter.handleChinaTypedAd(record.context, record.container, buildRecordRequestInfo(mid, source, adType, record.extra));
					} else {
						AdActionRouter.handleSid71(context, buildRequestInfo(mid, source, adType));
					}
				}
			});
			break;
		}
		case 72: {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					ChinaAdRecord record = (ChinaAdRecord) ChinaAdRegistry.INSTANCE.getRecords().get(mid);
					if (record != null && source.adType == 3) {
						AdActionRouter.handleChinaPlain(record.context, record.container, buildRecordRequestInfo(mid, source, adType, record.extra));
					} else {
						AdActionRouter.handleSid72(context, buildRequestInfo(mid, source, adType));
					}
				}
			});
			break;
		}
		default: {
			// An unlisted sid is served only when the source carries a real-time config; otherwise
			// the request ends here with no callback.
			if (source.realTime != null) {
				AdActionRouter.handleRealTime(context, source.realTime, buildRequestInfo(mid, source, adType));
			}
			break;
		}
		}
	}
	
	@Override
	public boolean fillAdInfo(Context context, int mid, Source source, AdItem item, List<AdItem> list) {
		boolean fill = false;
		// Real-time sources are read from the cache with sid 0 instead of their own sid. For sids
		// 15 and 69, `fetchNativeAd` may then swap the cached ad for one from the matching SDK.
		BaseNativeAd ad = fetchNativeAd(mid, source, getCachedAd(mid, source.getKey(), source.realTime != null ? 0 : source.getSid()));
		if (ad != null) {
			if (!AdvRecordStore.isRecentlyShown(context, ad.title)) {
				// Because `&&` binds tighter than `||`, only sid 1 with `ft` 1 or 2 is filtered,
				// and it then needs `ft` to equal `ad.type`. For example, sid 1, `ft` 2 and
				// `ad.type` 1 is rejected, while sid 1 with `ft` 0 passes.
				if (source.getSid() != 1 || source.ft != 1 && source.ft != 2 || source.ft == ad.type) {
					if (!isDuplicate(context, ad, list)) {
						item.setAd(ad);
						fill = true;
					}
				}
			}
		}
		return fill;
	}
	
	/**
	 * Runs a linear scan that compares titles with `TextUtils.equals`, so two null titles count as
	 * equal. Entries without native ad data are ignored, and an empty list gives false.
	 */
	public boolean isDuplicate(Context context, BaseNativeAd ad, List<AdItem> list) {
		boolean duplicate = false;
		for (AdItem adItem : list) {
			INativeAd.NativeAdData data = adItem.getAd();
			if (data != null && data.isNativeAd()) {
				if (TextUtils.equals(ad.title, data.getTitle())) {
					duplicate = true;
					break;
				}
			}
		}
		return duplicate;
	}
	
	@Override
	public boolean isExpired(BaseNativeAd ad, Source source) {
		// An ad is expired when any of three holds. It is null. Or it is an unclicked sid-1 ad
		// whose type differs from a non-zero `ft`: for example, `ft` 2 with type 1 is expired at
		// any age. Or its age exceeds the limit `AdCacheTime.resolve` returns for the sid and the
		// ad's own cache time.
		return ad == null
				|| (source.getSid() == 1 && !ad.isAdClicked) && (source.ft != 0 && source.ft != ad.type)
				|| System.currentTimeMillis() - ad.responseTime > AdCacheTime.resolve(source.getSid(), ad.getCacheTime());
	}
	
	/**
	 * Only sids 15 and 69 consult their SDK, which receives the cached ad and may replace it; for
	 * every other sid the cached ad comes back unchanged.
	 */
	private BaseNativeAd fetchNativeAd(int mid, Source s, BaseNativeAd old) {
		switch (s.getSid()) {
		case 15:
			old = UnitySdk.INSTANCE.getNativeAd(mid, s, old);
			break;
		case 69:
			old = DisplaySdk.INSTANCE.getNativeAd(mid, s, old);
			break;
		}
		return old;
	}
}

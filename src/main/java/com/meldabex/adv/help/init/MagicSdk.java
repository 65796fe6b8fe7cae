package com.meldabex.adv.help.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.prirara.module.kit.adapter.ReceiverCallback;
import com.prirara.module.kit.receiver.DateTimeReceiver;
import com.prirara.module.kit.receiver.NetworkReceiver;
import com.prirara.module.kit.receiver.PackageReceiver;
import com.prirara.module.kit.receiver.PowerReceiver;
import com.prirara.module.kit.receiver.ScreenReceiver;
import com.prirara.module.kit.tools.IntentExtra;
import com.prirara.module.sdk.AdListener;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.engine.HttpEngine;
import com.prirara.module.sdk.keep.AdBuildInfo;
import com.prirara.module.sdk.keep.china.ChinaAdManager;
import com.prirara.module.sdk.util.ActionUtils;
import com.meldabex.adv.DefaultImageEngine;
import com.meldabex.adv.component.ConfigCallback;
import com.meldabex.adv.component.ConfigReceiver;

/**
 * Process-wide facade. The AdvProvider methods forward to the provider given to the first
 * sdkInitialize call, and fall back to fixed defaults while none is set.
 */
public class MagicSdk implements AdvProvider {

	private static final String TAG = MagicSdk.class.getSimpleName();

	/**
	 * These fields are static, so the state is shared by the whole process even though access goes
	 * through the Holder singleton.
	 */
	private static AdvProvider provider;
	private static Context appContext;
	private DefaultImageEngine imageEngine = new DefaultImageEngine();
	private static boolean initialized = false;

	/** debug开关 */
	public static final boolean DEBUG = false;

	private MagicSdk() {
	}

	/**
	 * INSTANCE is created on the first getInstance call, and JVM class initialisation guarantees
	 * it is built only once.
	 */
	private static class Holder {
		public static final MagicSdk INSTANCE = new MagicSdk();
	}

	/**
	 * 获取广告工厂实例对象
	 */
	public static MagicSdk getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * @param context
	 *            application 上下文实例
	 * @param p
	 *            实现了{@link AdvProvider}接口的自定义类实例
	 * @param callback
	 *            外部传入的广播接收监听器
	 */
	public void sdkInitialize(Context context, AdvProvider p,
							  ReceiverCallback callback) {
		if (context == null || p == null) {
			throw new NullPointerException(
					"context or provider is null, you init MagicSdk in your application#onCreate first");
		}
		// appContext is refreshed on every call. Only the first call stores the provider and runs
		// setup, so providers passed later are ignored.
		appContext = context.getApplicationContext();
		if (!initialized) {
			// This must be set before the config parse below, because getAdConfigXml reads it
			// through provider.
			provider = p;
			initialized = true;
			HttpClient.getInstance().init(context, HttpEngine.Type.VOLLEY);
			com.prirara.module.sdk.sdk.config.AdConfigParser.parse(context,
					MagicSdk.this.getAdConfigXml());
			// VIP providers skip the receivers and the init broadcast, but the loader and init
			// managers still start.
			if (!p.isVip()) {
				registerReceivers(new ConfigCallback(callback));
				ActionUtils.sendAction(appContext, "com.meldabex.adv.ACTION_INIT",null,0);
			}
			com.prirara.module.sdk.sdk.advloader.AdLoaderManager.getInstance().init(appContext);
			com.prirara.module.sdk.sdk.init.InitManager.getInstance().init(appContext);
		}
	}

	/** 返回application context */
	public static Context getAppContext() {
		return appContext;
	}

	/** 返回packgae name */
	public static String getPackageName() {
		String result = null;
		try {
			result = appContext.getPackageName();
		} catch (Exception ignored) {
		}
		// Returns "" rather than null, also before init, when the null appContext throws and the
		// exception is swallowed.
		return TextUtils.isEmpty(result) ? "" : result;

	}

	/** 获取包名 */
	public static String getPackageName(Context context) {
		String result = null;
		try {
			result = context.getPackageName();
		} catch (Exception ignored) {
		}
		return TextUtils.isEmpty(result) ? "" : result;

	}

	/** 获取版本号应用版本号 */
	public static int getVersionCode(Context context) {
		// 0 means the package lookup failed.
		int result = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			result = info.versionCode;
		} catch (Exception ignored) {
		}

		return result;
	}

	/** 获取应用版本名 */
	public static String getVersionName(Context context) {
		// This value is kept only when the lookup throws.
		String result = "1.1.1";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			result = info.versionName;
		} catch (Exception ignored) {
		}

		return result;
	}

	/** 获取应用安装时间 */
	public static long getFirstInstallTime(Context context) {
		long result = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			result = info.firstInstallTime;
		} catch (Exception ignored) {
		}
		return result;
	}

	/** 获取应用最后一次更新时间 */
	public static long getLastUpdateTime(Context context) {
		long result = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			result = info.lastUpdateTime;
		} catch (Exception ignored) {
		}
		return result;
	}

	private static void registerReceivers(ReceiverCallback callback) {
		new PackageReceiver(callback).register(appContext);
		new ScreenReceiver(callback).register(appContext);
		new DateTimeReceiver(callback).register(appContext);
		new ConfigReceiver().register(appContext);
		new NetworkReceiver(callback).register(appContext);
		new PowerReceiver(callback).register(appContext);
	}

	/** 设备剩余电池电量百分比 */
	public static int getPowerPercent() {
		int result;
		try {
			IntentFilter filter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// A null receiver only reads the last sticky battery broadcast and registers nothing.
			Intent batteryStatus = appContext.registerReceiver(null, filter);
			int level = IntentExtra.getIntExtra(batteryStatus,
					BatteryManager.EXTRA_LEVEL, -1);
			int scale = IntentExtra.getIntExtra(batteryStatus,
					BatteryManager.EXTRA_SCALE, -1);
			// For example, level 45 with scale 100 gives 45. A scale of 0 throws, and the catch
			// turns that into 0.
			result = level * 100 / scale;
			if (result > 100) {
				result = 100;
			}
		} catch (Throwable ignored) {
			result = 0;
		}
		return result;
	}

	/**
	 * 请求中国地区广告位
	 * 
	 * @param from
	 *            请确保未被释放
	 */
	public static void beginRequestChinaAd(Activity from,
			AdBuildInfo adBuildInfo, AdListener adListener) {
		ChinaAdManager.INSTANCE.beginRequest(from, adBuildInfo, adListener);
	}

	/**
	 * 请确保已释放
	 */
	public static void removeContextHolder(int tag) {
		ChinaAdManager.INSTANCE.removeContextHolder(tag);
	}

	@Override
	public String getMagicAppId() {
		return provider != null ? provider.getMagicAppId() : null;
	}

	@Override
	public String getMagicAppKey() {
		return provider != null ? provider.getMagicAppKey() : null;
	}

	@Override
	public String getActiveCid() {
		return provider != null ? provider.getActiveCid() : null;
	}

	@Override
	public String getCid() {
		return provider != null ? provider.getCid() : null;
	}

	@Override
	public String getSubCid() {
		return provider != null ? provider.getSubCid() : null;
	}

	@Override
	public int getSpareMid() {
		return provider != null ? provider.getSpareMid() : 0;
	}

	@Override
	public ImageEngine getImageEngine() {
		ImageEngine result = null;
		if (provider != null) {
			result = provider.getImageEngine();
		}
		if (result == null) {
			// Falls back to the built-in engine whenever the provider gives none.
			result = imageEngine;
		}
		return result;
	}

	@Override
	public int getAdConfigXml() {
		return provider != null ? provider.getAdConfigXml() : 0;
	}

	@Override
	public String getConsentStatus() {
		// With no provider, the consent status defaults to "1".
		return provider != null ? provider.getConsentStatus() : "1";
	}

	@Override
	public String getUniqueId() {
		return provider != null ? provider.getUniqueId() : "";
	}

	@Override
	public String getGaid() {
		return provider != null ? provider.getGaid() : "";
	}

	@Override
	public boolean isVip() {
		return provider != null && provider.isVip();
	}
}

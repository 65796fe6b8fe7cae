/*
 * Receiver that classifies package install, remove and replace broadcasts and reports them to a
 * PackageCallback. onReceive reads the package name and two boolean extras, then decides from the
 * action and the flag combination which dispatch method, if any, to call. Each dispatch passes
 * mAppContext and the name; a null callback makes them all no-ops.
 */
package com.prirara.module.kit.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirara.module.kit.base.BaseMagicReceiver;
import com.prirara.module.kit.tools.IntentExtra;

public final class PackageReceiver extends BaseMagicReceiver {

	public interface PackageCallback {
		public void onPackageAdd(Context context, String packageName);

		public void onPackageUpdateRemoved(Context context, String packageName);

		public void onPackageRemoved(Context context, String packageName);

		public void onPackageReplaced(Context context, String packageName);
	}

	public static final int APP_ADD = 1;
	public static final int APP_REMOVED = 2;
	public static final int APP_REPLACED = 0;
	public static final int APP_UPDATE_REMOVED = 3;

	private PackageCallback callback;

	public PackageReceiver() {
		super();
	}

	public PackageReceiver(PackageCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onReceive(Intent intent, String action) {
		// Package broadcasts carry a "package:" URI, so "package:com.example.app" yields
		// "com.example.app".
		String packageName = intent.getData().getEncodedSchemeSpecificPart();
		boolean isDataRemoved = IntentExtra.getBooleanExtra(intent,
				Intent.EXTRA_DATA_REMOVED, false);
		boolean isReplacing = IntentExtra.getBooleanExtra(intent,
				Intent.EXTRA_REPLACING, false);
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// An ADDED broadcast sent as part of a replace has isReplacing set and is skipped
			// here, so a replace is not reported as a fresh install.
			if (!isDataRemoved && !isReplacing) {
				dispatchPackageAdd(packageName);
			}
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			if (callback != null) {
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// REMOVED maps the flags as follows: data removed without replace gives removed, both
			// flags give replaced, replace only gives update-removed, and neither flag calls
			// nothing. The three conditions exclude one another, so at most one callback fires.
			if (isDataRemoved && !isReplacing) {
				dispatchPackageRemoved(packageName);
			}
			if (isDataRemoved && isReplacing) {
				dispatchPackageReplaced(packageName);
			}
			if (!isDataRemoved && isReplacing) {
				dispatchPackageUpdateRemoved(packageName);
			}
		}
	}

	private void dispatchPackageAdd(String packageName) {
		if (callback != null) {
			callback.onPackageAdd(mAppContext, packageName);
		}
	}

	private void dispatchPackageRemoved(String packageName) {
		if (callback != null) {
			callback.onPackageRemoved(mAppContext, packageName);
		}
	}

	private void dispatchPackageUpdateRemoved(String packageName) {
		if (callback != null) {
			callback.onPackageUpdateRemoved(mAppContext, packageName);
		}
	}

	private void dispatchPackageReplaced(String packageName) {
		if (callback != null) {
			callback.onPackageReplaced(mAppContext, packageName);
		}
	}

	/**
	 * The "package" data scheme is required for these broadcasts to match, because their data is a
	 * package: URI.
	 */
	public void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.setPriority(999);
			filter.addDataScheme("package");
			context.registerReceiver(this, filter);
		} catch (Exception e) {
		}
	}

	public void unRegister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}
}

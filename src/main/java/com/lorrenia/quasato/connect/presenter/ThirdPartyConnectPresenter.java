/*
 * Presenter for linking and unlinking third-party accounts and contacts. Its action methods pass
 * work to ConnectRepository or ConnectManager and return nothing. This class updates the view only
 * when a ConnectEvent arrives on the EventBus or when onCancelled is called. The cached
 * third-party data is refreshed on each successful Connect event, and every view call is skipped
 * while no view is attached.
 */
package com.lorrenia.quasato.connect.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.connect.ThirdPartyContract;
import com.lorrenia.quasato.connect.event.ConnectEvent;
import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.connect.handler.ConnectManager;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.connect.handler.contacts.ContactsConnectHandler;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class ThirdPartyConnectPresenter extends ThirdPartyContract.Presenter
		implements ConnectHandler.ConnectListener {
	/**
	 * Passed to loadThirdPartyData by searchContacts; it stays null until setFilter is called.
	 */
	private String filter = null;
	/**
	 * Null until the first successful Connect event; getThirdPartyData returns it as is.
	 */
	private ThirdPartyDataModel thirdPartyData;
	private ConnectRepository dataManager = ConnectRepository.getInstance();
	private ConnectManager resultHandler;

	public ThirdPartyConnectPresenter() {
		// Passes this presenter as the ConnectListener, so ConnectManager can call back into it.
		resultHandler = new ConnectManager(this);
		Disposable disposable = EventBus.getInstance()
				.observe(ConnectEvent.class)
				.subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						handleEvent((ConnectEvent) o);
					}

					public void handleEvent(ConnectEvent event) throws Exception {
						if (isViewAttached()) {
							// Every failure stops the loading state and logs the code before a
							// message is chosen.
							if (!event.success) {
								getView().setLoading(false);
								LogUtils2.logError(String.format(Locale.getDefault(), "Third Party Error: %d",
										event.code));
								// Code 400 gets a specific tip only for token upload and
								// disconnect events; a 400 on any other event does nothing beyond
								// stopping the loader. For example, DisconnectEvent with 400 shows
								// tip_disconnect_primary_key, DisconnectEvent with 500 falls to
								// the generic failure tip, and Connect with 500 calls
								// showTipError(true).
								if (400 == event.code) {
									if (event instanceof ConnectEvent.TokenUploadEvent) {
										getView().showTip(R.string.tip_upload_repeat_token);
									} else if (event instanceof ConnectEvent.DisconnectEvent) {
										getView().showTip(R.string.tip_disconnect_primary_key);
									}
								} else if (event instanceof ConnectEvent.Connect) {
									getView().showTipError(true);
								} else {
									getView().showTip(R.string.tip_connect_disconnect_fail);
								}
							} else {
								if (event instanceof ConnectEvent.Connect) {
									// A successful Connect reloads the data from the repository
									// and caches it for getThirdPartyData before showing it.
									thirdPartyData = dataManager.getThirdPartyData();
									getView().showThirdPartyData(thirdPartyData);
								} else if (event instanceof ConnectEvent.TokenUploadEvent) {
									getView().showConnectSuccess(
											((ConnectEvent.TokenUploadEvent) event).data
									);
								} else if (event instanceof ConnectEvent.DisconnectEvent) {
									getView().showDisconnectSuccess(
											((ConnectEvent.DisconnectEvent) event).data
									);
								} else if (event instanceof ConnectEvent.CancelEvent) {
									getView().showCancelled();
								}
							}
						}
					}
				});
		// The subscription is kept through addDisposable; without this step the Disposable would
		// be lost when the constructor returns and could never be disposed.
		addDisposable(disposable);
	}

	@Override
	public void searchContacts() {
		// Uses the current filter, which is null until setFilter is called; the call itself
		// updates no view.
		dataManager.loadThirdPartyData(filter);
	}

	@Override
	public ThirdPartyDataModel getThirdPartyData() {
		return thirdPartyData;
	}

	@Override
	public void connect(ThirdPartyConstant.TYPE_ACCOUNT account, AppCompatActivity activity) {
		resultHandler.connect(account, activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		resultHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void disconnect(ThirdPartyConstant.TYPE_ACCOUNT account) {
		dataManager.disconnect(account);
	}

	@Override
	public void uploadContacts() {
		// readContacts returns the full ContactsDataModel before the upload is requested, so the
		// reading happens on the caller's thread.
		ContactsDataModel contacts = ContactsConnectHandler.readContacts(ToastHelper.getContext());
		dataManager.uploadContacts(contacts);
	}

	@Override
	public <T extends BaseConnectModel> void connectModel(T model) {
		// Maps the concrete model class to its account type, and the first matching instanceof
		// wins. A model of any other class reaches uploadToken with a null account.
		ThirdPartyConstant.TYPE_ACCOUNT account = null;
		if (model instanceof FacebookConnectModel) {
			account = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK;
		} else if (model instanceof TwitterConnectModel) {
			account = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER;
		} else if (model instanceof InstagramConnectModel) {
			account = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM;
		} else if (model instanceof GoogleConnectModel) {
			account = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_GOOGLE;
		} else if (model instanceof ContactsConnectModel) {
			account = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS;
		}
		dataManager.uploadToken(account, model);
	}

	@Override
	public void onCancelled() {
		// Cancelling ends loading and shows the same tip as a generic connect or disconnect
		// failure.
		if (isViewAttached()) {
			getView().setLoading(false);
			getView().showTip(R.string.tip_connect_disconnect_fail);
		}
	}

	@Override
	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Class getTargetClass() {
		return ThirdPartyContract.View.class;
	}
}

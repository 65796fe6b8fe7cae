/*
 * Forwards an invite request's outcome to an InviteListener: the data on success, or an error code
 * on failure or network error. With a null listener, every callback does nothing.
 */
package com.lorrenia.quasato.connect.callback;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

public class InviteCallback<T extends InviteUserModel> extends ApiObserver<InviteDataModel<T>> {
	private InviteHandler.InviteListener listener;

	public InviteCallback(InviteHandler.InviteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(InviteDataModel<T> data) {
		if (listener != null) {
			listener.onInvitesLoaded(data);
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int code, String msg) {
		// The server message is dropped; only the code reaches the listener.
		if (listener != null) {
			listener.onLoadError(code);
		}
	}

	@Override
	public void onNetworkError() {
		// Network errors are reported as 10500, the same code ConnectObserver assigns to I/O
		// failures.
		if (listener != null) {
			listener.onLoadError(10500);
		}
	}
}

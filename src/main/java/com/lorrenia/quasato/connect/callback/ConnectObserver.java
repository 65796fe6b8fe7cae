/*
 * Reduces every RxJava error to an integer code and routes results and errors to handleResult and
 * handleErrorCode. onNext and onError are final, so subclasses supply only those two methods.
 */
package com.lorrenia.quasato.connect.callback;

import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class ConnectObserver<M> extends DisposingObserver<M> {

	@Override
	public void onComplete() {
	}

	@Override
	public final void onError(Throwable e) {
		e.printStackTrace();
		// The first matching branch wins: I/O failures become 10500, HTTP errors give their status
		// code, API errors give their result code, and anything else becomes -1.
		if (e instanceof IOException) {
			handleErrorCode(10500);
		} else if (e instanceof HttpException) {
			HttpException exception = (HttpException) e;
			int code = exception.code();
			handleErrorCode(code);
		} else if (e instanceof ApiException) {
			ApiException exception = (ApiException) e;
			int code = exception.getResultCode();
			handleErrorCode(code);
		} else {
			handleErrorCode(-1);
		}
	}

	@Override
	public final void onNext(M result) {
		handleResult(result);
	}

	public abstract void handleResult(M result);

	public abstract void handleErrorCode(int code);
}

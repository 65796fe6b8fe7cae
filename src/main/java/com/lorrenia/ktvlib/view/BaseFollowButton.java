/*
 * Abstract button that shows a follow state at once, before a follow or unfollow request returns,
 * and then confirms or undoes it from the result. Subclasses draw the state in setFollow, where 1
 * means followed and 0 means not followed. follow and unfollow each subscribe to a UserManager
 * request and report the outcome to the caller through FollowCallback.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.Observable;
public abstract class BaseFollowButton extends AppCompatButton {

	/**
	 * Called only after setFollow has settled the final state; onError receives the server
	 * message, or "NetError" when the network call itself failed.
	 */
	public interface FollowCallback {
		void onSuccess();

		void onError(String msg);
	}

	public BaseFollowButton(Context context) {
		super(context);
	}

	public BaseFollowButton(Context context, AttributeSet attrs) {
		// Passes the FollowButton style resource as the third argument of the three-argument
		// constructor.
		this(context, attrs, R.style.FollowButton);
	}

	public BaseFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets the state to 1 before the request starts. Success sets 1 again and the failure paths
	 * reset it to 0, so a failed request leaves the button showing not followed.
	 */
	public void follow(String user_id, FollowCallback callback) {
		setFollow(1);
		Observable<FollowResponse> observable = UserManager.INSTANCE.follow("follow button", user_id);
		ApiObserver<FollowResponse> subscriber = new ApiObserver<FollowResponse>() {
			@Override
			public void onSuccess(FollowResponse model) {
				BaseFollowButton.this.setFollow(1);
				callback.onSuccess();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int code, String message) {
				BaseFollowButton.this.setFollow(0);
				callback.onError(message);
				// An empty server message falls back to the follow_fail string, so the toast never
				// shows blank text.
				ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.follow_fail) : message);
			}

			@Override
			public void onNetworkError() {
				BaseFollowButton.this.setFollow(0);
				callback.onError("NetError");
			}
		};

		observable.subscribe(subscriber);
	}

	/**
	 * Mirrors follow with 0 and 1 swapped: 0 is shown at once and failures restore 1. Unlike
	 * follow, a failure here shows no toast.
	 */
	public void unfollow(String user_id, FollowCallback callback) {
		setFollow(0);
		UserManager.INSTANCE.unfollowUser("follow button", user_id).subscribe(new ApiObserver<BaseResponse2>() {
			@Override
			public void onSuccess(BaseResponse2 model) {
				BaseFollowButton.this.setFollow(0);
				callback.onSuccess();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int code, String message) {
				BaseFollowButton.this.setFollow(1);
				callback.onError(message);
			}

			@Override
			public void onNetworkError() {
				BaseFollowButton.this.setFollow(1);
				callback.onError("NetError");
			}
		});
	}

	/**
	 * 设置当前按钮状态
	 */
	public abstract void setFollow(int status);
}

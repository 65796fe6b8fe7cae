/*
 * Drives a chat user profile screen. handleIntent takes a ChatUserBean from the intent and shows
 * it. It then asks ChatManager for the blacklist status and for the private conversation's
 * notification and top flags, and each result goes to the view. The other handlers use the stored
 * bean's IM id, either through ChatManager callbacks or through UserManager and ChatCacheManager
 * streams whose disposables are added to the presenter. The isBlocked field is filled by the
 * blacklist lookup and by the block and unblock requests, and onBlockClick reads it to pick a
 * branch.
 */
package com.lorrenia.chatlib.profile;

import android.content.Intent;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExt;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public final class ChatUserProfilePresenter2 extends ChatUserProfileContract.ChatUserProfilePresenterBase {

	public static final Companion Companion = new Companion();

	/**
	 * Current profile. handleIntent and a non-null fetch in onReportClick replace it. It stays
	 * null until handleIntent receives a bean, and handlers that read its ids would then throw
	 * NullPointerException.
	 */
	private ChatUserBean userBean;

	@Override
	public Class<?> getViewClass() {
		return ChatUserProfileContract.ChatUserProfileView.class;
	}

	/**
	 * A null intent or a missing "key_chat_user_bean" extra keeps the previous bean and starts no
	 * lookups.
	 */
	public void handleIntent(Intent intent) {
		ChatUserBean parcelableExtra = null;
		if (intent != null) {
			parcelableExtra = (ChatUserBean) intent.getParcelableExtra("key_chat_user_bean");
		}

		if (parcelableExtra != null) {
			this.userBean = parcelableExtra;
			ChatUserProfileContract.ChatUserProfileView view = this.getView();
			if (view != null) {
				view.showUserInfo(this.userBean);
			}

			// The blacklist lookup seeds isBlocked. An error counts as not blocked, so a later
			// onBlockClick will not try to unblock.
			ChatManager.getInstance().getBlacklistStatus(this.userBean.getImId(), new ChatManager.ChatCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean isInBlackList) {
					ChatUserProfilePresenter2.this.isBlocked = isInBlackList;
					ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
					if (view != null) {
						view.setFollowState(ChatUserProfilePresenter2.this.isBlocked);
					}

				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					ChatUserProfilePresenter2.this.isBlocked = false;
					ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
					if (view != null) {
						view.setFollowState(ChatUserProfilePresenter2.this.isBlocked);
					}

				}
			});
			// One conversation lookup feeds two view flags: DO_NOT_DISTURB goes to setBlockState,
			// and the top flag goes to setLoading. A null conversation gives false for the first
			// and a null flag, passed to MiscExt.orFalse, for the second.
			ChatManager.getInstance().getConversation(Conversation.ConversationType.PRIVATE, this.userBean.getImId(),
				new ChatManager.ChatCallback<Conversation>() {
					@Override
					public void onSuccess(Conversation conversation) {
						boolean isMuted = false;
						ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
						if (view != null) {
							Conversation.ConversationNotificationStatus notificationStatus;
							if (conversation != null) {
								notificationStatus = conversation.getNotificationStatus();
							} else {
								notificationStatus = null;
							}

							if (notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
								isMuted = true;
							}

							view.setBlockState(isMuted);
						}

						view = ChatUserProfilePresenter2.this.getView();
						if (view != null) {
							Boolean isTop;
							if (conversation != null) {
								isTop = Boolean.valueOf(conversation.isTop());
							} else {
								isTop = null;
							}

							view.setLoading(MiscExt.orFalse(isTop));
						}

					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						// On error only the mute state is reset. The top flag shown through
						// setLoading is left as it was.
						ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
						if (view != null) {
							view.setBlockState(false);
						}

					}
				});
		}

	}

	/**
	 * Refetches the bean by its id. A non-null result replaces userBean, refreshes the view and
	 * sends the follow flag to UserManager under the user id made from the IM id. A null result or
	 * a failure changes nothing.
	 */
	@Override
	public void onReportClick() {
		ApiObserver<ChatUserBean> callback = new ApiObserver<ChatUserBean>() {
			@Override
			public void onSuccess(ChatUserBean model) {
				if (model != null) {
					ChatUserProfilePresenter2.this.userBean = model;
					ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
					if (view != null) {
						view.showUserInfo(ChatUserProfilePresenter2.this.userBean);
					}

					String imId = ChatUserProfilePresenter2.this.userBean.getImId();
					String smId = ChatIdUtils.toUserId(imId);
					UserManager.INSTANCE.updateFollowState("chat_user_profile_presenter", smId, ChatUserProfilePresenter2.this.userBean.isFollow());
				}
			}

			@Override
			public void onNetworkError() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		};
		ChatCacheManager.Companion.getInstance().fetchUserBean(this.userBean.getId()).subscribe((Observer) callback);
		this.addDisposable(callback.getDisposable());
	}

	/**
	 * Only asks the view to finish the page; no data is reloaded.
	 */
	@Override
	public void refreshUser() {
		ChatUserProfileContract.ChatUserProfileView view = this.getView();
		if (view != null) {
			view.finishPage();
		}
	}

	/**
	 * Errors from clearing are ignored.
	 */
	@Override
	public void loadData() {
		// The success toast shows only once the messages were actually cleared.
		ChatManager.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, this.userBean.getImId(),
			(ChatManager.ChatCallback) (new ChatManager.ChatCallback<Object>() {
				@Override
				public void onSuccess(Object result) {
					String toast = ResourceUtils.getString(R.string.chatlib_privatemessage_chat_setting_clear_success_toast);
					ToastUtilsKt.showToast(toast);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			}));
	}

	/**
	 * true maps to DO_NOT_DISTURB and false to NOTIFY. The view follows the status returned in the
	 * callback, not the argument, and nothing changes on error.
	 */
	@Override
	public void setBlockRequest(boolean isMuted) {
		ChatManager.getInstance()
			.setNotificationStatus(Conversation.ConversationType.PRIVATE, this.userBean.getImId(),
				isMuted ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
					: Conversation.ConversationNotificationStatus.NOTIFY,
				new ChatManager.ChatCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}

					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus notificationStatus) {
						ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
						if (view != null) {
							view.setBlockState(
								notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
						}

					}
				});
	}

	/**
	 * Pins or unpins the private conversation. On success the requested isTop value goes to
	 * view.setLoading, the same view call handleIntent uses for the top flag.
	 */
	@Override
	public void setFollowRequest(boolean isTop) {
		ChatManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, this.userBean.getImId(), isTop,
			new ChatManager.ChatCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
					if (view != null) {
						view.setLoading(isTop);
					}

				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
	}

	/**
	 * A blocked user is unblocked at once. Otherwise no request is sent, and the stage name goes
	 * to view.showErrorMessage.
	 */
	@Override
	public void onBlockClick() {
		if (this.isBlocked) {
			this.unblockUser();
		} else {
			ChatUserProfileContract.ChatUserProfileView view = this.getView();
			if (view != null) {
				String stageName = this.userBean.getStageName();
				view.showErrorMessage(stageName);
			}
		}

	}

	/**
	 * Sends a block request for the user id made from the IM id. onSuccess removes the private
	 * conversation with no callback. onFinish sets isBlocked from isEmitted(), updates the follow
	 * state and picks the success or failure toast.
	 */
	@Override
	public void onFollowClick() {
		ApiObserver<BaseResponse2> subscriberCallback = new ApiObserver<BaseResponse2>() {
			@Override
			public void onFinish() {
				// One isEmitted() result sets both the stored flag and the toast, so they always
				// agree.
				ChatUserProfilePresenter2.this.isBlocked = this.isEmitted();
				ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
				if (view != null) {
					view.setFollowState(ChatUserProfilePresenter2.this.isBlocked);
				}

				String toast;
				if (this.isEmitted()) {
					toast = ResourceUtils.getString(R.string.chatlib_privatemessage_chat_setting_block_success_toast);
					ToastUtilsKt.showToast(toast);
				} else {
					toast = ResourceUtils
						.getString(R.string.chatlib_privatemessage_chat_setting_block_fail_toast);
					ToastUtilsKt.showToast(toast);
				}

			}

			@Override
			public void onNetworkError() {
			}

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onSuccess(BaseResponse2 model) {
				ChatManager.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, ChatUserProfilePresenter2.this.userBean.getImId(), null);
			}
		};
		UserManager.INSTANCE.blockUser("chat_user_profile",
				ChatIdUtils.toUserId(this.userBean.getImId()))
			.subscribe((Observer) subscriberCallback);
		this.addDisposable(subscriberCallback.getDisposable());
	}

	/**
	 * Mirrors onFollowClick. isBlocked becomes the negation of isEmitted(), so an unblock that
	 * does not emit leaves the user marked blocked. onBlockClick calls this when isBlocked is
	 * true.
	 */
	public void unblockUser() {
		ApiObserver<BaseResponse2> subscriberCallback = new ApiObserver<BaseResponse2>() {

			@Override
			public void onFinish() {
				ChatUserProfilePresenter2.this.isBlocked = !this.isEmitted();
				ChatUserProfileContract.ChatUserProfileView view = ChatUserProfilePresenter2.this.getView();
				if (view != null) {
					view.setFollowState(ChatUserProfilePresenter2.this.isBlocked);
				}

				String toast;
				if (this.isEmitted()) {
					toast = ResourceUtils
						.getString(R.string.chatlib_privatemessage_chat_setting_unblock_success_toast);
					ToastUtilsKt.showToast(toast);
				} else {
					toast = ResourceUtils
						.getString(R.string.chatlib_privatemessage_chat_setting_unblock_fail_toast);
					ToastUtilsKt.showToast(toast);
				}

			}

			@Override
			public void onNetworkError() {
			}

			@Override
			public void onSuccess(BaseResponse2 model) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		};
		UserManager userManager = UserManager.INSTANCE;
		String smId = ChatIdUtils.toUserId(this.userBean.getImId());
		userManager.unblockUser("chat_user_profile", smId).subscribe((Observer) subscriberCallback);
		this.addDisposable(subscriberCallback.getDisposable());
	}

	/**
	 * Converts the IM id to a user id with ChatIdUtils and passes it to view.showStageName.
	 * Nothing happens if the view is gone.
	 */
	@Override
	public void onShareClick() {
		ChatUserProfileContract.ChatUserProfileView view = this.getView();
		if (view != null) {
			String imId = this.userBean.getImId();
			String smId = ChatIdUtils.toUserId(imId);
			view.showStageName(smId);
		}

	}

	/**
	 * Last known blacklist state. It is false until the lookup in handleIntent or a block or
	 * unblock request sets it.
	 */
	private boolean isBlocked;

	public static final class Companion {
		private Companion() {
		}
	}
}

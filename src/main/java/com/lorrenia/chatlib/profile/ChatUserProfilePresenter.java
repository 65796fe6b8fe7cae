/*
 * Presenter for the profile header: it keeps the last user bean, sends follow requests through
 * UserManager, and pushes follow state back to the view. attachView opens a fresh
 * CompositeDisposable holding the follow-event and block-event subscriptions, and each follow
 * request is added to it. detachView and the next attachView dispose it. The in-flight flag drops
 * repeated follow taps until the request ends or the view detaches.
 */
package com.lorrenia.chatlib.profile;

import android.text.TextUtils;

import com.lorrenia.chatlib.R;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BlockEvent;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChatUserProfilePresenter extends ChatUserProfileHeaderContract.Presenter {
    /**
     * Drops repeated taps while a follow request is in flight. Cleared by onFinish, onFailure,
     * onNetworkError and detachView.
     */
    private boolean isRequestingFollow;
    /**
     * Last non-null bean from updateUserInfo; its id is used to pick out follow and block events
     * for this user.
     */
    private ChatUserBean userBean;
    /**
     * Null before the first attachView, so a follow request made then is not tracked for disposal.
     */
    private CompositeDisposable disposables;

    @Override
    public Class<?> getViewClass() {
        return ChatUserProfileHeaderContract.HeaderContractView.class;
    }

    @Override
    public void updateUserInfo(ChatUserBean userBean) {
        if (userBean != null) {
            this.userBean = userBean;
            ChatUserProfileHeaderContract.HeaderContractView view = getView();
            if (view != null) {
                ChatUserBean u = this.userBean;
                if (u == null) {
                    Intrinsics.throwNpe();
                }
                view.showUserInfo(u);
            }
        }
    }

    @Override
    public void followUser(String userImId) {
        Intrinsics.checkParameterIsNotNull(userImId, "userImId");
        // The IM id is converted to the user id that UserManager expects.
        final String userSMId = ChatIdUtils.toUserId(userImId);
        // A tap while a request is running is dropped with no feedback.
        if (!isRequestingFollow) {
            isRequestingFollow = true;
            ApiObserver<FollowResponse> subscriber = new ApiObserver<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse model) {
                    // A successful request marks the user as followed and shows the success toast.
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    ChatUserProfileHeaderContract.HeaderContractView view = ChatUserProfilePresenter.this.getView();
                    if (view != null) {
                        view.setFollowState(true);
                    }
                    String followSuccess = ResourceUtils.getString(R.string.follow_success);
                    Intrinsics.checkExpressionValueIsNotNull(followSuccess, "ResourceUtils.getString(R.string.follow_success)");
                    ToastUtilsKt.showToast(followSuccess);
                }

                @Override
                public void onFinish() {
                    isRequestingFollow = false;
                }

                @Override
                public void onFailure(int code, String message) {
                    // Reverts the button to FOLLOW and shows the server message. Example: a null
                    // message falls back to the follow_fail string.
                    LogUtils2.d("rxx", message);
                    isRequestingFollow = false;
                    ChatUserProfileHeaderContract.HeaderContractView view = ChatUserProfilePresenter.this.getView();
                    if (view != null) {
                        view.setFollowState(false);
                    }
                    String msg = message;
                    if (msg == null) {
                        msg = ResourceUtils.getString(R.string.follow_fail);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "ResourceUtils.getString(R.string.follow_fail)");
                    }
                    ToastUtilsKt.showToast(msg);
                }

                @Override
                public void onNetworkError() {
                    isRequestingFollow = false;
                    ChatUserProfileHeaderContract.HeaderContractView view = ChatUserProfilePresenter.this.getView();
                    if (view != null) {
                        view.setFollowState(false);
                    }
                    String netWordErrorMsg = ResourceUtils.getString(R.string.network_error);
                    Intrinsics.checkExpressionValueIsNotNull(netWordErrorMsg, "ResourceUtils.getString(R.string.network_error)");
                    ToastUtilsKt.showToast(netWordErrorMsg);
                }
            };
            // The "chat_user_follow" tag matches the one the follow-event filter in attachView
            // skips, so events carrying that tag are left to the callbacks above.
            UserManager.INSTANCE.fetchFollowStatus("chat_user_follow", userSMId).subscribe(subscriber);
            // Tracking the request lets detachView cancel it. After a detach, RxJava's
            // CompositeDisposable disposes anything added to it at once.
            CompositeDisposable requestDisposables = disposables;
            if (requestDisposables != null) {
                requestDisposables.add(subscriber.getDisposable());
            }
        }
    }

    @Override
    public void attachView(ChatUserProfileHeaderContract.HeaderContractView takeView) {
        super.attachView(takeView);
        // Disposing the old set first stops the event handlers from being registered twice when
        // attachView runs again.
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();
        CompositeDisposable followDisposables = disposables;
        if (followDisposables != null) {
            followDisposables.add(UserManager.INSTANCE.observeUserUpdate().subscribe(
                    new Consumer<FollowEvent>() {
                        public final void onFollowEvent(FollowEvent followEvent) {
                            Intrinsics.checkParameterIsNotNull(followEvent, "followEvent");
                            // Matches on user id and skips events tagged "chat_user_follow". With
                            // no bean yet, only an event whose userID is also null matches,
                            // because TextUtils.equals treats two nulls as equal.
                            if(TextUtils.equals(ChatUserProfilePresenter.this.userBean == null ? null : ChatUserProfilePresenter.this.userBean.getId(), followEvent.userID)
                                    && !TextUtils.equals(followEvent.tag, "chat_user_follow")) {
                                ChatUserProfileHeaderContract.HeaderContractView view = ChatUserProfilePresenter.this.getView();
                                if(view != null) {
                                    view.setFollowState(followEvent.isFollow);
                                }
                            }
                        }

                        @Override
                        public void accept(FollowEvent followEvent) {
                            onFollowEvent(followEvent);
                        }
                    }
            ));
        }
        CompositeDisposable blockDisposables = disposables;
        if (blockDisposables != null) {
            // Block events are delivered on the main thread. Blocking the shown user resets the
            // button to FOLLOW; unblock events change nothing.
            blockDisposables.add(UserManager.INSTANCE.observeBlockEvent().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BlockEvent>() {
                public final void onBlockEvent(BlockEvent event) {
                    Intrinsics.checkParameterIsNotNull(event, "event");
                    if (TextUtils.equals(userBean == null ? null : userBean.getId(), event.userID) && event.isBlocked) {
                        ChatUserProfileHeaderContract.HeaderContractView view = ChatUserProfilePresenter.this.getView();
                        if (view != null) {
                            view.setFollowState(false);
                        }
                    }

                }

                @Override
                public void accept(BlockEvent blockEvent) {
                    onBlockEvent(blockEvent);
                }

            }));
        }
    }

    @Override
    public void detachView() {
        // Clearing the flag after disposal keeps follow taps working after a reattach. With no
        // disposables, meaning the presenter was never attached, only the superclass detach runs.
        if (disposables != null) {
            disposables.dispose();
            isRequestingFollow = false;
        }
        super.detachView();
    }
}

/*
 * Renders one call slot as a small state machine: videoFlag picks which layout setupView inflates
 * (hidden, waiting with a countdown ring, connecting animation, connected loading, video, audio or
 * a short disconnect state), and rebuildView swaps it in unless the connecting animation is
 * running. Callers drive it through updateVideoCall, startCountDown, bindLiveConnectUser,
 * liveConnectSuccess, endCall and reset, each of which sets userInfo and the flag and then
 * rebuilds. A connect success that arrives during the connecting animation is held in liveType and
 * applied by onLoadingFinished. Taps and countdown timeouts go to a VideoCallListener, and an
 * empty nickname triggers a profile request whose reply is handled on the main thread.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.framework.view.TimeCircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;

import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.sdk.RoomWindowLayout;
import com.lorrenia.livelib.room.view.RoomVideoCallPanel.Role;
import com.lorrenia.livelib.utils.BlurImageLoader;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * video call item
 */
public final class RoomVideoCallView extends RelativeLayout implements View.OnClickListener, RoomVideoCallLoadingView.LoadingFinishListener {
	/**
	 * Value passed to liveConnectSuccess; this view reads only isVideo from it.
	 */
	public static final class VideoCallTime {
		private long startTime;
		@NonNull
		private String uid;
		private final boolean video;

		private final int index;

		public VideoCallTime(long startTime, @NonNull String uid, boolean video, int index) {
			Intrinsics.checkParameterIsNotNull(uid, "uid");
				this.startTime = startTime;
				this.uid = uid;
                this.video = video;
                this.index = index;
		}
        public final long getStartTime() {
                return startTime;
        }

        @NonNull
        public final String getUid() {
                return uid;
        }

        public final boolean isVideo() {
                return video;
        }

        public final int getIndex() {
                return index;
        }

	}

	/**
	 * Input for updateVideoCall; it fills in a cached user when none is given and the uid is
	 * non-empty.
	 */
	public static final class VideoCallModel {
		private int index;

		@NonNull
		private String uid;
		private boolean video;
		private UserInfo userInfo;

		public VideoCallModel(int index, String uid, boolean video, UserInfo userInfo) {
			Intrinsics.checkParameterIsNotNull(uid, "uid");

			this.index = index;
			this.uid = uid;
			this.video = video;
			this.userInfo = userInfo;

			if (this.userInfo == null && !TextUtils.isEmpty(this.uid)) {
				// The uid is parsed with toLongOrNull, so a non-numeric uid passes null as the id.
				this.userInfo = UserInfoCache.getInstance().getOrCreateUser(kotlin.text.StringsKt.toLongOrNull(this.uid), "");
			}
		}

		public final int getIndex() {
			return index;
		}
		@NonNull
		public final String getUid() {
			return uid;
		}

		public final boolean isVideo() {
			return video;
		}

		public final UserInfo getUserInfo() {
			return userInfo;
		}

	}

	public View getView() {
        return callView;
    }

	/**
	 * Replaces only the stored reference; the displayed children stay the same until the next
	 * rebuild.
	 */
	public void setView(View view) {
        this.callView = view;
    }

	public final Role getType() {
		return type;
	}

	/**
	 * Rebuilding on a change also re-applies the window size, which depends on whether the role is
	 * AUDIENCE.
	 */
	public final void setType(@NonNull Role value) {
		Intrinsics.checkParameterIsNotNull(value, "value");
		if (type != value) {
			type = value;
			rebuildView();
		}
	}

    /**
     * The delegated constructor has already built the hidden NONE view with the AUDIENCE default,
     * so setType rebuilds only for ANCHOR or PARTICIPANT.
     */
    public RoomVideoCallView(Context context, Role type) {
        this(context, (AttributeSet) null);
        setType(type);
    }

	public RoomVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoomVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView();
	}

	/** 通话时长 秒 */
	private long countDownTime;

	private UserInfo userInfo;
	/**
	 * One of the VIEW_TYPE_* codes; it picks the layout in setupView.
	 */
	private int videoFlag;
	/**
	 * Countdown limit in seconds; reaching it ends the call as a timeout.
	 */
	private final long maxCountDownTime = 30;
	private VideoCallListener listener;
	private RoomVideoCallPanel.Role type = RoomVideoCallPanel.Role.AUDIENCE;


	public long getCurrentCountDownTime() {
		return countDownTime;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * liveType goes back to 1 first, so a pending connect success is dropped before the slot is
	 * hidden and its user is cleared.
	 */
	public void reset() {
        this.liveType = 1;
        setViewState(VIEW_TYPE_NONE);
		this.userInfo = null;
	}

	/**
	 * Called by the connecting animation when it finishes, and decides which state follows it.
	 */
	@Override
	public void onLoadingFinished() {
		animationType = 0;    // 加载动画结束之后 变回第0状态

		LogUtils2.log("RoomVideoCallView", "onLoadAnimEnd flag=" + videoFlag + " liveType=" + liveType + " animationType=" + animationType);

		// liveType 2 means liveConnectSuccess ran during the animation; its video or audio flag is
		// shown, otherwise the connected-loading view is shown.
		if (liveType == 2) {
					if (videoFlag != VIEW_TYPE_VIDEO && videoFlag != VIEW_TYPE_AUDIO) {
						showConnectedLoading();
					} else {
						setViewState(videoFlag);
					}
				liveType = 1;
				return;
		}

		setViewState(VIEW_TYPE_NONE);
	}

	/**
	 * 1 is the normal state; 2 marks a connect success waiting to be applied.
	 */
	private int liveType = 1;
	/**
	 * 1 while the connecting animation runs; rebuildView does nothing in that state.
	 */
	private int animationType;

	/**
	 * If the connecting animation is still running, the rebuild is skipped and onLoadingFinished
	 * shows the new flag later.
	 */
	public void liveConnectSuccess(VideoCallTime videoCallTime) {
        this.liveType = 2;
		LogUtils2.log("RoomVideoCallView", "liveConnectSuccess liveType=" + liveType + "; animationType=" + animationType);
		setVideoOrAudioFlag(videoCallTime);
		rebuildView();
	}

	private void setVideoOrAudioFlag(VideoCallTime videoCallTime) {
        this.videoFlag = videoCallTime.isVideo() ? VIEW_TYPE_VIDEO : VIEW_TYPE_AUDIO;
    }

	/**
	 * State codes stored in videoFlag; the numbers only need to be distinct.
	 */
	final static int VIEW_TYPE_NONE = 0;
	final static int VIEW_TYPE_VIDEO = 2;
	final static int VIEW_TYPE_AUDIO = 3;
	final static int VIEW_TYPE_CONNECT = 4;

	/** 闪断 开始倒计时 */
	final static int VIEW_TYPE_DISCONNECT = 5;

    final static int VIEW_TYPE_CONNECTING = 1;
    final static int VIEW_TYPE_CONNECTED_LOADING = 6;


	public boolean isIdle() {
		return videoFlag == VIEW_TYPE_NONE;
	}

	/**
	 * Both the connecting animation and the connected-loading view count as connecting.
	 */
	public boolean isConnecting() {
		return videoFlag == VIEW_TYPE_CONNECTING || videoFlag == VIEW_TYPE_CONNECTED_LOADING;
	}

	public boolean isWaitingForAnswer() {
		return videoFlag == VIEW_TYPE_CONNECT;
	}

	public boolean isConnected() {
		return videoFlag == VIEW_TYPE_VIDEO || videoFlag == VIEW_TYPE_AUDIO;
	}

	/**
	 * 设置倒计时开始时间
	 * @param curDownTime 开始的倒计时时间 秒
	 */
	public void startCountDown(@NonNull UserInfo user, long curDownTime) {
		// setupView keeps countDownTime only in the CONNECT state, so the timer goes on from
		// curDownTime; for example 25 ends the call after 5 ticks.
		userInfo = user;
		countDownTime = curDownTime;
		setViewState(VIEW_TYPE_CONNECT);
	}

	/**
	 * countDownTime is left untouched here, so the countdown resumes from its current value. A
	 * model without a userID leaves the slot with no user.
	 */
	public void bindLiveConnectUser(@NonNull LiveConnectUserModel user) {
		UserInfo t = user.userID != null ? new UserInfo(UriExtKt.toLongOrZero(user.userID), user.stageName) : null;
		userInfo = t;
		if (userInfo != null) {
			userInfo.profile_image = user.avatar;
		}
		if (userInfo != null) {
			userInfo.level = user.userLevel;
		}
		if (userInfo != null) {
			userInfo.isVip = user.isVip;
		}
		if (userInfo != null) {
			userInfo.vipLevel = user.vipLevel;
		}
		if (userInfo != null) {
			UserInfoExtraBean tempV = userInfo.extraBean;
		}
		setViewState(VIEW_TYPE_CONNECT);
	}

    /**
     * @param loading true: show the connecting animation unless a call is already connected
     */
    public void updateVideoCall(@NonNull VideoCallModel videoCallModel, boolean loading) {
            // Without a user in the model, one is taken from the cache, and a uid that cannot be
            // parsed becomes 0.
            userInfo = videoCallModel.getUserInfo() != null ? videoCallModel.getUserInfo()
                    : UserInfoCache.getInstance().getOrCreateUser(UriExtKt.toLongOrZero(videoCallModel.getUid()), "");

            // While loading, a connected video or audio flag is kept and any other flag becomes
            // CONNECTING; otherwise the model's video flag picks VIDEO or AUDIO.
            videoFlag = loading ?
                    (videoFlag != VIEW_TYPE_VIDEO && videoFlag != VIEW_TYPE_AUDIO ?
                        VIEW_TYPE_CONNECTING : videoFlag) :
                    (videoCallModel.isVideo() ? VIEW_TYPE_VIDEO : VIEW_TYPE_AUDIO);

            rebuildView();
            // Runs after the rebuild so the slot shows at once and the profile fills in later.
            getUserInfoes();

            LogUtils2.log("RoomVideoCallView", "updateVideoCallElement flag=" + videoFlag +
                            " liveType=" + liveType + " animationType=" + animationType +
                            " loading=" + loading + " userInfo?.uid=" + (userInfo != null ? userInfo.uid : null));
    }

	/**
	 * Requests the caller's profile only when the current nickname is null or empty.
	 */
	public void getUserInfoes() {

			if (TextUtils.isEmpty(userInfo != null ? userInfo.nickName : null)) {

					// The caller uid is captured so a late reply can be matched against the slot's
					// current caller.
					final Long requestedUid = getCallerUid();
					ApiObserver<UserProfileBean> callback = new ApiObserver<UserProfileBean>() {

						@Override
						public void onSuccess(UserProfileBean bean) {
							// Ignore a reply for a caller that no longer holds this slot.
							if (userInfo == null || !Intrinsics.areEqual(requestedUid, getCallerUid())) {
								return;
							}
                            UserModel user = bean != null ? bean.getUser() : null;
							if (user != null) {
								// The cached user is replaced by a fresh UserInfo built from the
								// profile; a profile without a userID clears the slot's user.
								userInfo = user.userID != null ? new UserInfo(UriExtKt.toLongOrZero(user.userID), user.stageName) : null;
								if (userInfo != null) {
									userInfo.profile_image = user.avatar;
								}
								if (userInfo != null) {
									userInfo.level = user.userLevel;
								}
								if (userInfo != null) {
										userInfo.isVip = user.isVip;
								}
								if (userInfo != null) {
                                    userInfo.vipLevel = user.vipLevel;
                                }
								if (userInfo != null) {
										UserInfoExtraBean t = userInfo.extraBean;
										// verifiedInfo is copied only when the new UserInfo
										// already carries an extra bean.
										if (t != null) {
												t.verifiedInfo = user.verifiedInfo;
										}
								}
								rebuildView();
							} // else  ignore
						}
						@Override
						public void onFailure(int code, @NonNull String message) {
							Intrinsics.checkParameterIsNotNull(message, "message");
						}

						@Override
						public void onNetworkError() {
						}

						@Override
						public void onFinish() {

						}
					};

                    // The request runs on the IO scheduler and the reply arrives on the main
                    // thread, where this view's fields are changed.
                    LiveRepository
                            .INSTANCE
                            .getUserProfile(String.valueOf(userInfo != null ? userInfo.uid : null))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(callback);
			}
	}

    private void showConnectedLoading() {
        setViewState(VIEW_TYPE_CONNECTED_LOADING);
    }

	private View callView;

	/**
	 * Builds the layout for the current videoFlag, then applies padding, window size and the click
	 * listener before replacing all children.
	 */
	private void setupView() {
		// Leaving CONNECT always zeroes the countdown, so a later CONNECT starts from 0 unless a
		// caller sets it in between.
		if (VIEW_TYPE_CONNECT != videoFlag) {
			countDownTime = 0;
		}
		setVisibility(VISIBLE);
		switch (videoFlag) {
			case VIEW_TYPE_NONE:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_none, this, false);
				if (callView != null) {
					callView.setVisibility(View.GONE);
				}
				// The whole slot is hidden, not just the inflated child.
				setVisibility(View.GONE);
				break;
			case VIEW_TYPE_CONNECT:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_connecting_with_btn, this, false);
				TimeCircleImageView connectTI = callView != null ? callView.findViewById(R.id.room_video_call_head) : null;

				CircleImageView callIV = callView != null ? callView.findViewById(R.id.room_video_call_call_iv) : null;

				if (callIV != null) {
					callIV.setOnClickListener(this);
				}
				if (userInfo != null) {
					com.lorrenia.live.animation.GlideImageLoader.loadImage(connectTI, userInfo.profile_image);
				}
				// The ring view is handed to the timer so each tick can move its angle.
				startTimer(connectTI);
				break;
			case VIEW_TYPE_VIDEO:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_connected_video, this, false);
				ImageView cameraIV = callView != null ? callView.findViewById(R.id.room_video_call_camera) : null;
				if (userInfo != null) {
					// The camera button shows only when the caller is the current user; with no
					// user, it keeps the layout's own visibility.
					if (isSelfCall()) {
						if (cameraIV != null) {
							cameraIV.setVisibility(VISIBLE);
						}
					} else {
						if (cameraIV != null) {
							cameraIV.setVisibility(GONE);
						}
					}
				}
				if (cameraIV != null) {
					cameraIV.setOnClickListener(this);
				}
				break;
			case VIEW_TYPE_AUDIO:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_connected_audio, this, false);
				RoomVideoCallLoadingView callLoadingAudioView = callView != null ? callView.findViewById(R.id.room_video_call_connecting_audio_anim_rl) : null;

				ImageView iv = callView != null ? callView.findViewById(R.id.video_call_user_pro) : null;

				if (userInfo != null) {
					if (callLoadingAudioView != null) {
						callLoadingAudioView.setUserAvatar(userInfo.profile_image);
					}
					if (iv != null) {
						try {
							GlideImageLoader.with(getContext()).load(userInfo.profile_image).transform(new CenterCrop()).into(iv);
						} catch (Exception e) {
							// image load failures are ignored
						}
					}
				}
				if (callLoadingAudioView != null) {
					callLoadingAudioView.showCircleAnimation();
				}
				break;
			case VIEW_TYPE_CONNECTING:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_connecting, this, false);

				RoomVideoCallLoadingView callLoadingView = callView != null ? callView.findViewById(R.id.room_video_call_connecting_anim_rl) : null;

				ImageView headIV = callView != null ? callView.findViewById(R.id.video_call_user_pro) : null;

				if (userInfo != null && headIV != null) {
					try {
						GlideImageLoader.with(getContext()).load(userInfo.profile_image).transform(new CenterCrop()).into(headIV);
					} catch (Exception e) {
						// image load failures are ignored
					}
				}
				// This blocks further rebuilds until onLoadingFinished sets it back to 0.
				animationType = 1;

				if (callLoadingView != null) {
					callLoadingView.startLoadingAnimation();
				}

				if (callLoadingView != null) {
					// The animation reports its end back to onLoadingFinished.
					callLoadingView.setListener(this);
				}
				break;

			case VIEW_TYPE_DISCONNECT:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_disconnecting, this, false);
				ImageView bgBlurIv = callView != null ? callView.findViewById(R.id.room_video_call_disconnect_bg_blur) : null;

				if (userInfo != null) {
					BlurImageLoader.loadBlurImage(getContext(), bgBlurIv, userInfo.profile_image);
				}

				final Long uid = getCallerUid();    // 由于重用现象，保存userid
				// The delay is 3 with TimeUnit.SECONDS, so the slot resets after three seconds
				// unless the caller has changed by then.
				io.reactivex.android.schedulers.AndroidSchedulers
						.mainThread()
						.scheduleDirect((Runnable) new Runnable() {
							@Override
							public final void run() {  // 闪断状态 显示3s内没有重连成功，那么恢复默认
								// Since the view can be reused, the reset applies only if the same
								// caller still holds the slot.
								if (Intrinsics.areEqual(uid, getCallerUid())) {
									reset();
								}
							}
						}
						, VideoCallDisconnectedTimeMs, TimeUnit.SECONDS);
				break;
			case VIEW_TYPE_CONNECTED_LOADING:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_connected_loading, this, false);
				CircleImageView head = callView != null ? callView.findViewById(R.id.room_loading_call_head) : null;
				if (userInfo != null) {
					com.lorrenia.live.animation.GlideImageLoader.loadImage(head, userInfo.profile_image);
				}
				break;
			default:
				callView = LayoutInflater.from(getContext()).inflate(R.layout.room_video_call_none, this, false);
				if (callView != null) {
					callView.setVisibility(View.GONE);
				}
				setVisibility(View.GONE);
				break;
		}

		// Every layout's root gets the same border padding on all four sides.
		RelativeLayout rootLayout = callView != null ? callView.findViewById(R.id.room_video_call_root_rl) : null;

		if (rootLayout != null) {
			ViewExtKt.setMargins(rootLayout,
					RoomWindowLayout.getBorderPadding(getContext()),
					RoomWindowLayout.getBorderPadding(getContext()),
					RoomWindowLayout.getBorderPadding(getContext()),
					RoomWindowLayout.getBorderPadding(getContext()));
		}

		// The size depends only on whether the role is AUDIENCE.
		RoomWindowLayout.applyWindowSize(getContext(), this, type == RoomVideoCallPanel.Role.AUDIENCE);

		if (callView != null) {
			callView.setOnClickListener(this);
		}

		// The new layout replaces whatever was shown before.
		if (callView != null) {
			removeAllViews();
			addView(callView);
		}
	}

	private io.reactivex.disposables.Disposable countDownDisposable = null;

	/**
	 * Any earlier timer is cancelled first, so only one countdown runs at a time.
	 */
	private void startTimer(final TimeCircleImageView connectTI) {
		cancelTimer();
		// Ticks come once per second from the computation scheduler and are delivered on the main
		// thread, up to maxCountDownTime + 1 = 31 ticks.
		countDownDisposable = io.reactivex.Observable
				.interval(1, TimeUnit.SECONDS)
				.take(maxCountDownTime + 1)
				.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public final void accept(Object it) {
						onTick((Long) it);
					}
					public final void onTick(@NonNull Long aLong) {
						Intrinsics.checkParameterIsNotNull(aLong, "<anonymous parameter 0>");
						// Counts up from the current value, so starting at 0 the call ends on the
						// 30th tick, about 30 seconds later.
						countDownTime++;
						if (connectTI != null) {
							connectTI.setCurrentAngle(countDownTime);
						}
						if (countDownTime >= maxCountDownTime) {
							// endCall cancels this subscription, so the extra tick allowed by take
							// is not reached.
							endCall(true);
						}
					}
				});
	}

	/**
	 * Disposes a running timer if there is one, and always clears the reference.
	 */
	private void cancelTimer() {
		if (countDownDisposable != null) {
			if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
				if (countDownDisposable != null) {
					countDownDisposable.dispose();
				}
			}
		}
		countDownDisposable = null;
	}

	/**
	 * All rebuilds are skipped while the connecting animation runs (animationType 1), so its view
	 * stays on screen until it finishes.
	 */
	private void rebuildView() {
		if (animationType != 1) {
			removeAllViews();
			cancelTimer();
			setupView();
		}
	}

	/**
	 * Compares the current user id, parsed with toLongOrZero, with the caller's uid; with no
	 * caller it returns false.
	 */
	private boolean isSelfCall() {
		boolean selfFlag = false;
		if (userInfo != null) {
			String currentId = UserManager.INSTANCE.getCurrentUserId();
			final Long curId = currentId != null ? UriExtKt.toLongOrZero(currentId) : null;

			final Long callUid = userInfo != null ? userInfo.uid : null;

			selfFlag = Intrinsics.areEqual(curId, callUid);
		}
		return selfFlag;
	}


    /**
     * Returns 0 when the slot holds no user, so idle slots compare as having no caller.
     */
    @Nullable
	public Long getCallerUid() {
		return userInfo != null ? (userInfo != null ? userInfo.uid : null) : 0L;
	}

	/**
	 * Each button acts only in its matching state: the camera in VIDEO, the call button in
	 * CONNECT, and the root area goes to handleStateAction.
	 */
	@Override
	public void onClick(@Nullable View v) {
		Integer id = v != null ? v.getId() : null;

		if (id != null && id == R.id.room_video_call_camera) {
			if (VIEW_TYPE_VIDEO == videoFlag) {
				if (listener != null) {
					listener.onCallerClicked();
				}
			}
		} else if (id != null && id ==  R.id.room_video_call_call_iv) {
			if (VIEW_TYPE_CONNECT == videoFlag) {
				endCall(false);
			}
		} else if (id != null && id ==  R.id.room_video_call_root_rl) {
			handleStateAction();
		}
	}

	/**
	 * The NONE rebuild also cancels the timer and hides the slot; the listener still gets the
	 * user, which is cleared only afterwards.
	 */
	public void endCall(boolean timeOut) {
		countDownTime = 0;
        setViewState(VIEW_TYPE_NONE);
		cancelTimer();
		if (listener != null) {
			listener.onEndCall(userInfo, timeOut);
		}
		removeAllViews();
		userInfo = null;
	}

    /**
     * CONNECT also resets animationType, but only after the rebuild has been attempted.
     */
    private void setViewState(int viewTypeNone) {
        videoFlag = viewTypeNone;
        rebuildView();
		if (viewTypeNone == VIEW_TYPE_CONNECT) {
			animationType = 0;
		}
    }

    /**
     * Only connected-loading, video and audio states raise an action; any other state ignores the
     * tap.
     */
    private void handleStateAction() {
		switch (videoFlag) {
			case VIEW_TYPE_CONNECTED_LOADING:
				if (type == RoomVideoCallPanel.Role.ANCHOR) {
					if (listener != null) {
						listener.onStartAction(3, userInfo);
					}
				}
				break;

			case VIEW_TYPE_VIDEO:
			case VIEW_TYPE_AUDIO:
				int type = 1;
				// The caller or the anchor gets status 1 for video or 4 for audio; anyone else
				// gets 2. Connected-loading sends 3, and only for the anchor.
				if (isSelfCall() || this.type == RoomVideoCallPanel.Role.ANCHOR) {
					if (videoFlag == VIEW_TYPE_AUDIO) {
						type = 4;
					}
					if (listener != null) {
						listener.onStartAction(type, userInfo);
					}
				} else {
					if (listener != null) {
						listener.onStartAction(2, userInfo);
					}
				}
				break;
		}
	}

	/**
	 * Both slots in a panel share the same listener instance.
	 */
	public void setListener(@NonNull VideoCallListener listener) {
		Intrinsics.checkParameterIsNotNull(listener, "listener");
		this.listener = listener;
	}


	/**
	 * Used with TimeUnit.SECONDS, so the value means three seconds.
	 */
	static final private long VideoCallDisconnectedTimeMs = 3;

    /**
     * Receives camera taps, state-based actions with a status code, and call endings, where
     * timeOut is true only when the countdown reaches its limit.
     */
    public interface VideoCallListener {
		void onCallerClicked();
		void onStartAction(int status, UserInfo userInfo);
		void onEndCall(UserInfo userInfo, boolean timeOut);
	}

	public static final Companion Companion = new Companion();

	public static final class Companion {
        private Companion() {
        }
    }
}

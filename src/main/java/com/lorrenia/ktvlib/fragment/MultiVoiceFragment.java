/*
 * Hosts a multi-seat voice room screen. It inflates the room layout, injects dependencies from the
 * hosting PartyMultiVoiceActivity, and then installs the header, seat, bottom bar, gift,
 * animation, pendant, recharge and task-play child fragments in one transaction. Party messages
 * arrive in onPartyMessage, which dispatches on the integer in msg.what to guardian panel updates,
 * room mode changes, error reports through StreamErrorReporter, or onError. The error and quit
 * paths leave the voice channel or stop the presenter, exit the room through PartyManager and
 * finish the activity. The presenter, partyDataManager, logHelper and the shared handler link
 * these paths; logHelper only exists once setupRoom has run from onViewCreated.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.contract.JContract;
import com.lorrenia.ktvlib.controller.VoiceChatManager;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.exception.KtvException;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.log.StreamErrorReporter;
import com.lorrenia.ktvlib.presenter.MultiVoicePresenter;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.user.UserManager;

/**
 * The presenter built here gets this fragment as its JContract.JListener, so callbacks such as
 * runOnUi, exitParty, onError and refreshRoomBackground run in this class.
 */
public class MultiVoiceFragment extends PartyBaseFragment implements View.OnClickListener, JContract.JListener {
    @BindView(R2.id.room_bg_img)
    protected ImageView mRoomBgImg;
    /**
     * Child fragments kept for later calls: giftFragment for back handling, seatFragment for
     * runOnUi and rechargeFragment for activity results; the bottom, gift and seat instances are
     * only created when the field is still null.
     */
    private MultiVoiceGiftFragment giftFragment;
    private MultiVoiceBottomFragment bottomFragment;
    private MultiVoiceSeatFragment seatFragment;
    private MultiVoiceRechargeFragment rechargeFragment;

    /**
     * Set in setupRoom; the report branches of onPartyMessage and handleSocketError call it, so
     * they need setupRoom to have run first.
     */
    private StreamErrorReporter logHelper;
    /**
     * The error dialog; while it is showing, further onError calls return at once, so only one
     * error dialog appears.
     */
    private AlertDialog dialog;
    /**
     * Tied to the looper of the thread that constructs the fragment; it runs the delayed preload,
     * the delayed exit in runOnUi and the error dialog post.
     */
    private Handler handler = new Handler();
    /**
     * Counts -3 socket errors since the last 700013 message; handleSocketError ends the session
     * once the count exceeds 2.
     */
    private int retryCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Created lazily by getPresenter and stays null until getRoomBean returns a room.
     */
    private JContract.JView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With no activity there is nothing to inject from, so the superclass view is returned and
        // no binding or injection takes place.
        if (getActivity() == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            view = inflater.inflate(R.layout.fragment_multi_voice, container, false);
            ButterKnife.bind(this, view);
            // The cast requires the host to be a PartyMultiVoiceActivity; any other host activity
            // throws ClassCastException here.
            DaggerPartyMultiVoiceComponent.builder().setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity())).build().inject(this);
        }
        return view;
    }

    public static MultiVoiceFragment newInstance() {
        return new MultiVoiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Returns before any child transaction or room setup when the host activity is already
        // destroyed.
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // Children are committed before setupRoom; setupRoom creates logHelper, which the
        // error-report branches of onPartyMessage depend on.
        addFragments();
        setupRoom();
        startHeartbeat();
    }

    private void setupRoom() {
        // The reporter is built on partyDataManager and then passed back to it through setLog, so
        // both use the same instance.
        logHelper = new StreamErrorReporter(partyDataManager);
        partyDataManager.setLog(logHelper);

        PartyManager.INSTANCE.settleStarlight();

        loadRoomBackground();
    }

    private void loadRoomBackground() {
        try {
            // The image is shown only when a room exists and its background URL is non-empty; in
            // every other case, including a thrown error, the view is hidden.
            if (partyDataManager != null && partyDataManager.getRoom() != null && !TextUtils.isEmpty(partyDataManager.getRoom().getBgImg())) {
                mRoomBgImg.setVisibility(View.VISIBLE);
                GlideImageLoader.with(App.INSTANCE).asBitmap().centerCrop().load(partyDataManager.getRoom().getBgImg()).into(mRoomBgImg);
            } else {
                mRoomBgImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRoomBgImg.setVisibility(View.GONE);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            mRoomBgImg.setVisibility(View.GONE);
        }
    }


    private void addFragments() {
        commitFragments();
    }

    /**
     * Posts a single runnable, not a repeating one: after 3000 ms it preloads effect resources and
     * fetches gift statistics, and does nothing if the fragment is no longer added by then.
     */
    private void startHeartbeat() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        EffectManager.getInstance().preloadEffectRes();
                        EffectManager.getInstance().loadUserEffectRes();
                        // The fetched result is discarded through an EmptyObserver.
                        LiveGiftRepository.INSTANCE.fetchStatistics()
                                .subscribe(new EmptyObserver());
                    }
                }
            }, 3000);
        }
    }

    /**
     * All children go into one transaction committed synchronously, so they exist when
     * onViewCreated returns; the state-loss variant commits even after the host state has been
     * saved, where a plain commit would throw IllegalStateException.
     */
    private void commitFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        addHeadFragment(transaction);
        addBottomFragment(transaction);
        addGiftFragments(transaction);
        addSeatFragment(transaction);
        addHorseFragment(transaction);
        addPendantFragment(transaction);
        addRechargeFragment(transaction);
        addTaskPlayFragment(transaction);

        transaction.commitNowAllowingStateLoss();
    }


    /**
     * A new head fragment is created on every call, and replace removes whatever fragment is
     * already in the container.
     */
    private void addHeadFragment(FragmentTransaction transaction) {
        MultiVoiceHeadFragment multiVoiceHeadFragment = new MultiVoiceHeadFragment();
        transaction.replace(R.id.fragment_multi_voice_head, multiVoiceHeadFragment);
    }


    /**
     * An existing bottom fragment is reused, and replace swaps out any other fragment in the
     * container.
     */
    private void addBottomFragment(FragmentTransaction transaction) {
        if (bottomFragment == null) {
            bottomFragment = MultiVoiceBottomFragment.newInstance();
        }
        transaction.replace(R.id.multi_voice_bottom_fragment_fl, bottomFragment);
    }

    /**
     * Both fragments use add on the same container, so they stack, the DanMu fragment first and
     * the gift fragment on top, and nothing already there is removed.
     */
    private void addGiftFragments(FragmentTransaction transaction) {
        PartyDanMuFragment danMuAnimFragment = PartyDanMuFragment.newInstance();
        transaction.add(R.id.multi_voice_gift_fragment_fl, danMuAnimFragment);
        if (giftFragment == null) {
            giftFragment = MultiVoiceGiftFragment.getInstance();
        }
        transaction.add(R.id.multi_voice_gift_fragment_fl, giftFragment);
    }

    private void addSeatFragment(FragmentTransaction transaction) {
        if (seatFragment == null) {
            seatFragment = MultiVoiceSeatFragment.newInstance();
        }
        transaction.replace(R.id.multi_voice_seat_fragment_fl, seatFragment);
    }

    /**
     * Goes into the animation container, which is also where onPartyMessage adds the guardian
     * panel.
     */
    private void addHorseFragment(FragmentTransaction transaction) {
        MultiVoiceHorseFragment horseFragment = MultiVoiceHorseFragment.Companion.create();
        transaction.add(R.id.multi_voice_anim_fragment_fl, horseFragment);
    }

    private void addPendantFragment(FragmentTransaction transaction) {
        MultiVoicePendantFragment pendantFragment = MultiVoicePendantFragment.newInstance();
        transaction.replace(R.id.multi_voice_pendant_fragment_fl, pendantFragment);
    }

    /**
     * Unlike the bottom and seat fragments, a fresh recharge fragment is always created, and
     * overwriting the field makes handleActivityResult reach the newest one.
     */
    private void addRechargeFragment(FragmentTransaction transaction) {
        rechargeFragment = MultiVoiceRechargeFragment.create();
        transaction.replace(R.id.multi_voice_recharge_fragment_fl, rechargeFragment);
    }

    private void addTaskPlayFragment(FragmentTransaction transaction) {
        MultiVoiceTaskPlayFragment taskPlayFragment = MultiVoiceTaskPlayFragment.newInstance();
        transaction.replace(R.id.multi_voice_taskplay_fragment_fl, taskPlayFragment);
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * When attached, the user confirms through PartyQuitDialogFragment with this fragment as
     * listener; when detached there is no UI to show, so the room is exited and the activity
     * finished at once.
     */
    public void showQuitDialog() {
        if (isAdded()) {
            PartyQuitDialogFragment.show(getFragmentManager(), this);
        } else {
            PartyManager.INSTANCE.exitRoom();
            exitParty();
        }
    }

    /**
     * Shutdown happens in two stages: loading is hidden and the presenter and seats are stopped
     * immediately, then 500 ms later loading is shown, the room exited, the caller's runnable run
     * and the activity finished, so the runnable always runs after exitRoom and before exitParty.
     */
    @Override
    public void runOnUi(Runnable runnable) {
        hideLoading();
        getPresenter().stop();
        if (seatFragment != null)
            seatFragment.runOnUi((Runnable) null);

        handler.postDelayed(() -> {
            showLoading();
            PartyManager.INSTANCE.exitRoom();

            if (runnable != null)
                runnable.run();

            exitParty();

        }, 500);
    }


    /**
     * Returns true when the back press was consumed. An open guardian panel is removed first;
     * otherwise, when the gift fragment's select-user view is visible or its presenter is showing,
     * event 700307 is sent; otherwise the child back stack is popped. A missing or destroyed
     * activity, or any exception, gives false.
     */
    public boolean handleBackPressed() {
        boolean handle = true;
        try {
            PartyBaseActivity activity = (PartyBaseActivity) getActivity();
            if (activity == null || activity.isActivityDestroyed()) {
                return false;
            }
            FragmentManager fm = getChildFragmentManager();
            Fragment guardian = fm.findFragmentByTag("fm_tag_guardian");
            if (guardian != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
                ft.remove(guardian);
                ft.commitAllowingStateLoss();
            } else if (giftFragment != null && giftFragment.getGiftSelectUserView() != null &&
                    (giftFragment.getGiftSelectUserView().getVisibility() == View.VISIBLE ||
                            (giftFragment.getPresenter() != null && giftFragment.getPresenter().isShowing()))) {
                sendEvent(700307);
            } else {
                // popBackStackImmediate returns false when the child back stack is empty, so back
                // is reported as unhandled.
                handle = getChildFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.e(TAG, e.getLocalizedMessage());
            handle = false;
        }
        return handle;
    }

    @Override
    public void exitParty() {
        // The activity comes from activityRef; when that yields null, nothing is started, set or
        // finished.
        Activity activity = activityRef.get();
        if (activity != null) {
            Intent intent = new Intent();
            // As task root, finishing would leave the task empty, so a user who is not logged out
            // is sent to the splash link and a logged-out user to LobbyActivity with the same,
            // otherwise empty, intent.
            if (activity.isTaskRoot()) {
                if (!UserManager.INSTANCE.isLoggedOut()) {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.splashLink());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            // RESULT_CODE_DONE is set whether or not this is the task root, before finishing.
            activity.setResult(PartyBaseActivity.RESULT_CODE_DONE, intent);
            activity.finish();
        }

    }


    @Override
    public void onError(String info) {
        // A showing dialog makes later calls no-ops. Before the dialog appears, event 740002 is
        // sent, voice resources are released and the room is exited; the dialog itself is posted
        // to the handler.
        if (handler == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        sendEvent(740002);
        releaseResources();
        PartyManager.INSTANCE.exitRoom();

        handler.post(() -> {
            try {
                // The cast to BaseActivity2 throws for other host types; the catch only logs, so
                // no dialog appears in that case.
                BaseActivity2 activity = (BaseActivity2) getActivity();
                if (activity != null && ActivityUtils.isActivityValid(activity)) {
                    dialog = DialogUtils.createDialog(activity, "", info, ResourceUtils.getString2(R.string.OK),
                            (dialogInterface, i) -> {
                                // Clearing the field lets a later onError pass the guard again;
                                // the dialog cannot be cancelled, so OK is the only way to close
                                // it and finish the activity.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                activity.setResult(PartyBaseActivity.RESULT_CODE_DONE);
                                activity.finish();
                            });
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, e.getLocalizedMessage());
            }
        });
    }

    /***
     * 加载房间背景
     */
    @Override
    public void refreshRoomBackground() {
        // Event 750001 is sent before the reload, which reads the background URL again from
        // partyDataManager's room.
        sendEvent(750001);
        loadRoomBackground();
    }

    /**
     * Builds the presenter on first use once a room bean exists, passing the absolute default
     * recorder latency, so a default of -120 becomes 120. Throws when there is still no room bean,
     * so createPresenter and runOnUi must run after the room is known.
     */
    public JContract.JView getPresenter() {
        if (presenter == null && getRoomBean() != null) {
            long pLatency = Math.abs(RecorderSettings.getInstance().getDefaultLatency());
            presenter = new MultiVoicePresenter(this, partyDataManager, pLatency);

        }
        if (presenter == null) {
            throw new RuntimeException("mPresenter is null");
        }
        return presenter;
    }


    private GuardianBean getGuardianBean() {
        return partyDataManager.getGuardian();
    }

    /**
     * Each branch casts msg.obj to the type its code carries, so a wrong payload type throws
     * ClassCastException; only 700204 and 700212 check with instanceof first.
     */
    @Override
    public void onPartyMessage(PartyBaseFragment mPartyBaseFragment, Message msg) {
        // 800001 adds the guardian panel under tag fm_tag_guardian when it is absent and the
        // fragment is added, or else passes the current guardian data to the existing panel;
        // handleBackPressed and refreshGuardian look up the same tag.
        if (msg.what == 800001) {
            FragmentManager fm = getChildFragmentManager();
            PartyGuardianFragment f = (PartyGuardianFragment) fm.findFragmentByTag("fm_tag_guardian");
            if (f == null && isAdded()) {
                f = PartyGuardianFragment.newInstance(getRoomBean());
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
                ft.add(R.id.multi_voice_anim_fragment_fl, f, "fm_tag_guardian");
                ft.commitAllowingStateLoss();
            } else if (f != null) {
                f.onGuardianLoaded(getGuardianBean());
            }
        } else if (msg.what == 800002) {
            refreshGuardian();
        } else if (msg.what == 700204) {
            if (msg.obj instanceof GuardianBean) {
                partyDataManager.endGuardian((GuardianBean) msg.obj);
            }

        }
        /***
         * 更新房间模式
         */
        else if (msg.what == 700212) {
            if (msg.obj instanceof RoomModeBean) {
                // The room bean is changed in place, and a RoomInfoChangedEvent carrying that
                // bean, its id and 8 is then posted.
                getRoomBean().roomMode = ((RoomModeBean) msg.obj).roomMode;
                EventBus.getInstance().post(new RoomInfoChangedEvent(getRoomBean().id, getRoomBean(), 8));
            }
        }
        /***
         * 系统命令
         */
        else if (msg.what == 700501) {
            handleSystemCommand((SystemCommand) msg.obj);
        }
        /***
         * RoomMessage 广播
         */
        else if (msg.what == 900402) {
            handleRoomMessage((RoomMessageCommand) msg.obj);
        } else if (msg.what == 700012) {
            handleJoinError((Throwable) msg.obj);
        } else if (msg.what == 720002) {
            // Each seat-error code passes its nested Message to the matching reporter method.
            logHelper.reportGetSeatsError((Message) msg.obj);
        } else if (msg.what == 720004) {
            logHelper.reportJoinSeatError((Message) msg.obj);
        } else if (msg.what == 720006) {
            logHelper.reportLeaveSeatError((Message) msg.obj);
        } else if (msg.what == 720008) {
            logHelper.reportInviteToSeatError((Message) msg.obj);
        } else if (msg.what == 720010) {
            logHelper.reportSwapSeatsError((Message) msg.obj);
        } else if (msg.what == 720012) {
            logHelper.reportSetSeatStateError((Message) msg.obj);
        } else if (msg.what == 740001) {
            PartyQuitDialogFragment.show(getFragmentManager(), this);
        } else if (msg.what == 700014) {
            // The payload must be a non-null Integer; unboxing null throws NullPointerException.
            handleSocketError(((Integer) msg.obj).intValue());
        } else if (msg.what == 700013) {
            // Resetting here means only -3 errors since the last 700013 count toward the limit in
            // handleSocketError.
            retryCount = 0;
        } else if (msg.what == 730004) {
            // 730004 and 730005 give the same login-failed text with msg.arg1 appended; arg1 of 5
            // shows the tip followed by "(" , the error-code label, " : 5)".
            onError(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip)
                    + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + msg.arg1 + ")");
        } else if (msg.what == 730005) {
            onError(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + msg.arg1 + ")");
        } else if (msg.what != 730006) {
            if (msg.what == 700006 || msg.what == 700007) {
                // For 700006 and 700007 the payload is itself a Message, whose what and String obj
                // are reported before the network error is shown.
                Message reMsg = (Message) msg.obj;
                logHelper.reportDisconnect(reMsg.what, (String) reMsg.obj);
                onError(ResourceUtils.getString2(R.string.network_error) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_NETWORK + ")");
            } else if (msg.what == 700005) {
                logHelper.reportLoginIpError((String) msg.obj);
                onError(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_SOCKET_LOGIN + ")");
            }

        }
    }


    /***
     * 销毁释放资源
     */
    @Override
    public void onDestroy() {
        // Voice chat is released before the superclass teardown.
        releaseResources();
        super.onDestroy();
    }


    private void releaseResources() {
        // VoiceChatManager is a Kotlin object, so this acts on the one process-wide instance, not
        // a per-fragment copy.
        VoiceChatManager.INSTANCE.leaveVoiceChannel();
        VoiceChatManager.INSTANCE.release();
    }

    public void refreshGuardian() {
        PartyGuardianFragment guardianFragment = (PartyGuardianFragment) getChildFragmentManager().findFragmentByTag("fm_tag_guardian");
        // Acts only when the tagged guardian panel exists and this fragment is added; it switches
        // that panel's presenter into its loading state.
        if (guardianFragment != null && isAdded()) {
            guardianFragment.getPresenter().showLoading();
        }
    }

    /***
     * 系统命令
     */
    private void handleSystemCommand(SystemCommand systemCommand) {
        // Type 1 ends the session only when the command's uid equals the current user id converted
        // to a long; commands for other users are ignored.
        if (systemCommand.type == 1 && systemCommand.uid == UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId())) {
            String showMsg = ResourceUtils.getString2(R.string.party_login_other_device);
            onError(showMsg);
        } else if (systemCommand.type == 2) {
        }
    }

    /***
     * RoomMessage 广播
     */
    private void handleRoomMessage(RoomMessageCommand roomMessageCommand) {
        // Only notify types 0, 1 and 2 act; any other value falls out of the switch unhandled.
        // Type 2 shows the server text with the type appended, so text T gives T followed by the
        // error-code label and ": 2".
        switch (roomMessageCommand.roomUserNotifyType) {
            case 0:
                onError(ResourceUtils.getString2(R.string.party_kick_out_room_tip));
                break;
            case 1:
                LogUtils2.d(TAG, "onRoomUserNotifyCommand---CLEAN_USER");
                String reasonTip = ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + roomMessageCommand.roomUserNotifyType + ")";
                onError(reasonTip);
                break;
            case 2:
                onError(roomMessageCommand.text + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + roomMessageCommand.roomUserNotifyType + ")");
                break;
        }
    }

    private void handleJoinError(Throwable error) {
        // Only KtvException errors reach the user: three known codes map to their own tips, any
        // other code shows the login-failed tip with ERROR_CODE_JOIN_ROOM, and other Throwable
        // types are ignored.
        if (error instanceof KtvException) {
            final String tip;
            int errCode = ((KtvException) error).errCode;
            switch (errCode) {
                case 102004:
                    tip = ResourceUtils.getString2(R.string.party_join_failed_no_permission);
                    break;
                case 102002:
                    tip = ResourceUtils.getString2(R.string.party_join_failed_room_full);
                    break;
                case 102001:
                    tip = ResourceUtils.getString2(R.string.party_join_failed_kick_out_7day);
                    break;
                default:
                    tip = ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip)
                            + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_JOIN_ROOM + ")";
                    break;
            }
            onError(tip);
        }
    }

    private void handleSocketError(int errorCode) {
        String log = ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip);
        // Only -3 and 100404 act. Each -3 increments retryCount, and the session ends from the
        // third one since the last reset onward: counts 1 and 2 pass silently and 3 satisfies the
        // check. 100404 reports a server clean-up and ends the session at once.
        switch (errorCode) {
            case -3:
                retryCount++;
                if (retryCount > 2) {
                    log += ("(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + errorCode + ")");
                    onError(log);
                }
                break;
            case 100404:
                logHelper.reportServerCleanUserError("User Clear By Socket Server");
                log += ("(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + errorCode + ")");
                onError(log);
                break;
        }
    }

    /**
     * The recharge fragment decides whether it consumed the result; false is returned when none
     * has been created yet.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (rechargeFragment != null) {
            return rechargeFragment.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }
}

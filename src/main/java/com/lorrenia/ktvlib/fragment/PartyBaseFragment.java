/*
 * Base class for the party room fragments. onCreate keeps a weak reference to the host
 * PartyBaseActivity and registers the fragment with its message handler; the sendEvent helpers
 * build Messages and pass them through PartyMessageDispatcher to all fragments or a chosen one.
 * partyDataManager is assigned from outside and read by getRoomBean, which never returns null. The
 * class also owns a lazily created loading dialog, a quit dialog, a CompositeDisposable cleared in
 * onDestroy and a static route path shared by every instance.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.gateway.PartyMessageDispatcher;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.utils.PartyStatusUtils;
import com.lorrenia.quasato.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间Fragment基类
 */
public class PartyBaseFragment extends BaseFragment3 implements LogPageProvider {

    /**
     * Set only in onCreate and only when a host is attached; the sendEvent helpers call get() on
     * it, so they need onCreate to have run with a host, and they return quietly once the activity
     * has been collected.
     */
    protected WeakReference<PartyBaseActivity> activityRef;

    /**
     * Public so injectors can assign it; while it is still null, getRoomBean treats the room as
     * missing.
     */
    public PartyRoomState partyDataManager;
    protected PartyQuitDialogFragment quitDialogFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a PartyBaseActivity; with no host,
        // neither the weak reference nor the registration is made.
        PartyBaseActivity mActivity = (PartyBaseActivity) getActivity();
        if (mActivity != null) {
            activityRef = new WeakReference<>(mActivity);
            mActivity.messageHandler.addFragment(this);//将当前Fragment注册到消息分发器中
        }

        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Appended by every instance, not reset in this class, and with no separator: creating
        // then destroying a subclass named A adds "A:onCreateA:onDestroy".
        routePathBuilder.append(this.getClass().getSimpleName()).append(":onCreate");

    }


    /**
     * Created on the first call and reused afterwards, so every caller gets the same dialog for
     * this fragment.
     */
    public PartyQuitDialogFragment getQuitDialogFragment() {
        if (quitDialogFragment == null) {
            quitDialogFragment = new PartyQuitDialogFragment();
        }
        return quitDialogFragment;
    }

    public void runOnUi(Runnable runnable) {
    }


    ProgressDialog progressDialog;

    protected io.reactivex.disposables.CompositeDisposable disposables;


    /**
     * 房间数据是否为空
     *
     * @return true: 空;false: 非空
     */
    protected boolean isRoomEmpty() {
        // A room with id 0 counts as empty, which includes the placeholder. getRoomBean is called
        // once here, so it triggers at most one exit and report.
        RoomBean roomBean = getRoomBean();
        return roomBean == null || roomBean.id == 0;
    }


    protected static StringBuilder routePathBuilder = new StringBuilder();

    /**
     * Looks up the room in partyDataManager. When none is found, it posts exitParty if still
     * attached, then reports an error code with the call stack and the route path and returns a
     * new RoomBean with id 0; each miss repeats the exit and the report.
     */
    protected RoomBean getRoomBean() {
        RoomBean roomBean = null;
        if (this.partyDataManager != null) {
            roomBean = this.partyDataManager.getRoom();
        }
        Activity mActivity = getActivity();
        if (roomBean == null && mActivity != null) {
            // runOnUiThread runs exitParty at once when already on the UI thread, so finishing may
            // already be requested when the placeholder is returned.
            mActivity.runOnUiThread(this::exitParty);
        }

        if (roomBean == null) {
            roomBean = new RoomBean();
            roomBean.id = 0;

            String callStack = PartyStatusUtils.getCallStack();
            Map<String, Object> params = new HashMap<>();
            params.put("RoutePath", routePathBuilder.toString());
            AppRouter.reportError("103006008", callStack, params);
        }

        return roomBean;
    }

    /**
     * 加载中动画
     */
    public void showLoading() {
        if (progressDialog == null) {
            // Only API level 21 gets the PinkProgressDialog theme; every other level uses the
            // default dialog theme.
            if (Build.VERSION.SDK_INT == 21) {
                progressDialog = new ProgressDialog(getActivity(), R.style.PinkProgressDialog);
            } else {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setTitle("");
            progressDialog.setMessage(ResourceUtils.getString2(R.string.common_loading));
            progressDialog.setCanceledOnTouchOutside(false);
            // If the activity is already destroyed the dialog is kept but not shown, so later
            // showLoading calls do nothing until hideLoading clears it.
            if (!ActivityUtils.isActivityDestroyed(getActivity())) {
                progressDialog.show();
            }
        }
    }

    /**
     * 消除动画
     */
    public void hideLoading() {
        // Any exception is printed and ignored. The reference is cleared once the dialog is
        // dismissed or is no longer showing.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     * 退出房间
     */
    public void exitParty() {
        // No-op when detached. If this activity is the task root, it opens the splash link when
        // isLoggedOut returns false and otherwise starts LobbyActivity; either way the activity
        // then sets RESULT_CODE_DONE with an empty intent and finishes.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (activity.isTaskRoot()) {
                if (!UserManager.INSTANCE.isLoggedOut()) {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.splashLink());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            activity.setResult(PartyBaseActivity.RESULT_CODE_DONE, intent);
            activity.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        routePathBuilder.append(this.getClass().getSimpleName()).append(":onDestroy");
    }

    /**
     * Empty by default; subclasses such as MultiVoicePendantFragment override it and call super.
     */
    public void onPartyMessage(PartyBaseFragment mPartyBaseFragment, Message msg) {

    }

    public UserInfoAdvanceFragment.RoomActionUser getUserInfoCallback() {
        return null;
    }

    /**
     * Takes a pooled Message from the dispatcher's handler, fills what, obj, arg1 and arg2, and
     * passes it to dispatchToAllFragments; it returns without sending when the activity is gone or
     * the dispatcher or its handler is null.
     */
    protected void sendEventMessage(int what, Object obj, int arg1, int arg2) {
        PartyBaseActivity partyBaseActivity = activityRef.get();
        //检测发送时 当前activity是否可用
        if (partyBaseActivity == null) {
            return;//如果当前activity不可用，则不发送消息
        }
        PartyMessageDispatcher partyEventManage = partyBaseActivity.getMessageHandler();
        //检测当前msgManage是否可用
        if (partyEventManage == null || partyEventManage.getHandler() == null) {
            return;//如果当前msgManage为空，则不发送消息
        }
        Handler uiHandler = partyEventManage.getHandler();
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        partyEventManage.dispatchToAllFragments(msg);
    }


    /**
     * Same checks and message building as sendEventMessage, but hands the message to
     * dispatchToFragments together with the target fragment.
     */
    protected void sendEventMessageTo(PartyBaseFragment mPartyBaseFragment, int what, Object obj, int arg1, int arg2) {
        PartyBaseActivity partyBaseActivity = activityRef.get();
        //检测发送时 当前activity是否可用
        if (partyBaseActivity == null) {
            return;//如果当前activity不可用，则不发送消息
        }
        PartyMessageDispatcher partyEventManage = partyBaseActivity.getMessageHandler();
        //检测当前msgManage是否可用
        if (partyEventManage == null || partyEventManage.getHandler() == null) {
            return;//如果当前msgManage为空，则不发送消息
        }
        Handler uiHandler = partyEventManage.getHandler();
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        partyEventManage.dispatchToFragments(mPartyBaseFragment, msg);
    }


    /**
     * These overloads fill omitted values with null for obj and 0 for the ints, e.g. sendEvent(5,
     * 2) sends what 5, obj null, arg1 2, arg2 0.
     */
    protected void sendEventMessage(int what, Object obj, int arg1) {
        sendEventMessage(what, obj, arg1, 0);
    }

    public void sendEventMessage(int what, Object obj) {
        sendEventMessage(what, obj, 0, 0);
    }

    /****
     * 发送一个无参数的事件
     *
     * @param what
     *            事件标记
     */
    protected void sendEvent(int what) {
        sendEventMessage(what, null, 0, 0);
    }

    /****
     * 发送一个带基本类型参数的事件
     *
     * @param what
     *            事件标记
     */
    protected void sendEvent(int what, int arg1) {
        sendEventMessage(what, null, arg1, 0);
    }

    protected void sendEventTo(PartyBaseFragment mPartyBaseFragment, int what) {
        sendEventMessageTo(mPartyBaseFragment, what, null, 0, 0);
    }

    /****
     * 日志页面标识，取自宿主Activity；宿主不提供时返回null
     */
    @Override
    public String getPageName() {
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null && mFragmentActivity instanceof LogPageProvider) {
            LogPageProvider params = (LogPageProvider) mFragmentActivity;
            return params.getPageName();
        }
        return null;
    }

    @Override
    public String getSourceName() {
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null && mFragmentActivity instanceof LogPageProvider) {
            LogPageProvider params = (LogPageProvider) mFragmentActivity;
            return params.getSourceName();
        }
        return null;
    }
}

/*
 * Base for party room screens. On creation it takes the current room state from PartyManager and
 * uses DeviceUtils.hasNotch to decide whether to skip immersive mode, swipe-back and the
 * navigation bar observer. It also creates the message dispatcher, all before the base class runs
 * its own creation. Messages passed to dispatchMessage fan out through that dispatcher, and
 * onDestroy disposes the observer and releases the dispatcher.
 */
package com.lorrenia.ktvlib;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.gateway.PartyMessageDispatcher;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

/**
 * Base class for party room screens. It owns the dispatcher that forwards messages to every
 * fragment. A room screen is a BaseActivity2 with a presenter (PartyFragment hands it on as a
 * BaseMvpActivity).
 */
public class PartyBaseActivity extends BaseMvpActivity {

    /**
     * Mutable statics; PartyMultiVoiceActivity passes RESULT_CODE_DONE to setResult before it
     * finishes.
     */
    public static int RESULT_CODE_DONE = 10001;
    public static int RESULT_CODE_ABORT = 10002;
    protected PartyRoomState roomInterface;
    public PartyMessageDispatcher messageHandler;
    private KeyboardUtils.NavBarObserver deviceDialogHelper = null;
    protected boolean isLowEndDevice = false;

    public PartyMessageDispatcher getMessageHandler() {
        return messageHandler;
    }

    public PartyRoomState getRoomInterface() {
        return roomInterface;
    }

    // Immersive mode is skipped when isLowEndDevice is set.
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyImmersiveMode() {
        if (isLowEndDevice) {
            return;
        }
        super.applyImmersiveMode();
    }


    @Override
    protected void onSetup() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These three are assigned before super.onCreate, so applyImmersiveMode and
        // isSwipeBackEnabled already see isLowEndDevice if the base class consults them during
        // creation.
        roomInterface = PartyManager.INSTANCE.getPartyInfo();
        isLowEndDevice = DeviceUtils.hasNotch(this);
        messageHandler = new PartyMessageDispatcher(this);
        super.onCreate(savedInstanceState);
    }


    protected void initWindow() {
        // 设备常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The navigation bar observer is created only on API 18 and up and only when
        // isLowEndDevice is false; the handle is kept so onDestroy can dispose it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!isLowEndDevice) {
                deviceDialogHelper = KeyboardUtils.observeNavBar(this);
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return !isLowEndDevice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup is null-guarded because the observer exists only when initWindow created
        // it.
        if (null != deviceDialogHelper) {
            deviceDialogHelper.dispose();
        }

        if (messageHandler != null) {
            messageHandler.release();
        }
    }


    /**
     * The message is dropped silently when no dispatcher exists.
     */
    public void dispatchMessage(Message msg) {
        if (null != messageHandler) {
            messageHandler.dispatchToAllFragments(msg);
        }
    }

}

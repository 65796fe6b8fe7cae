/*
 * Multi-voice party room screen. On creation it refuses x86 devices with an error dialog;
 * otherwise it keeps the screen on, subscribes to room events and reads the intent. When the
 * intent carries both a room bean and log extras and PartyManager holds a room, it wires the
 * dispatcher into PartyManager and VoiceChatManager, joins and enters the voice channel, and shows
 * MultiVoiceFragment. The fragment gets the first say on activity results and back presses. A
 * switch of the room back to normal mode opens PartyActivity, and a finish event for this room
 * exits it.
 */
package com.lorrenia.ktvlib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.controller.VoiceChatManager;
import com.lorrenia.ktvlib.event.RoomFinishEvent;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PartyMultiVoiceActivity extends PartyBaseActivity implements LyricSelectFragment.OnFragmentInteractionListener {

    /**
     * Kept so the OK handler can dismiss it and clear the reference.
     */
    private AlertDialog errorDialog;
    private MultiVoiceFragment multiVoiceFragment;
    /**
     * Captured from PartyManager when the room is set up, not from the intent's bean; it stays 0
     * otherwise.
     */
    private long roomId = 0;
    boolean fromWhere = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_multi_voice_room);

        final boolean isX86 = DeviceUtils.isX86();
        // Returns before subscriptions and intent handling, so on x86 the only way out is the
        // dialog's OK, which exits the room and finishes.
        if (isX86) {
            showErrorDialog(ResourceUtils.getString2(R.string.party_multi_voice_cpu_not_support));
            return;
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        subscribeEvents();
        handleIntent();
    }

    private void initKtvSdk() {
        // Order: the dispatcher is registered with PartyManager, the channel is joined with the
        // room from roomInterface, the dispatcher is registered with VoiceChatManager, and then
        // the channel is entered.
        PartyManager.INSTANCE.setPartyEvent(getMessageHandler());
        VoiceChatManager.INSTANCE.joinVoiceChannel(roomInterface.getRoom());
        VoiceChatManager.INSTANCE.setPartyEvent(getMessageHandler());
        VoiceChatManager.INSTANCE.enterVoiceChannel();
        VoiceChatManager.INSTANCE.isPublishing();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getBooleanExtra("party_room_mode_from_where", false);
            RoomBean roomBean = intent.getParcelableExtra("ktv_room_bean");
            PartyLogExtras logExtras = intent.getParcelableExtra("party_Log_Extras");
            // If either extra is missing, nothing is set up and roomId stays 0.
            if (roomBean != null && logExtras != null) {
                roomId = PartyManager.INSTANCE.getRoomId();
                // A zero id from PartyManager means there is no current room, so the screen closes
                // with RESULT_CODE_DONE instead of joining.
                if (PartyManager.INSTANCE.getRoomId() == 0) {
                    setResult(RESULT_CODE_DONE);
                    finish();
                } else {
                    initKtvSdk();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // The null check reuses an existing fragment instance if handleIntent runs
                    // again.
                    if (multiVoiceFragment == null) {
                        multiVoiceFragment = MultiVoiceFragment.newInstance();
                    }
                    ft.replace(R.id.rootContent, multiVoiceFragment);
                    // commitAllowingStateLoss lets the transaction go through even after the state
                    // has been saved, at the cost of the change not being restored.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * LyricSelectFragment callbacks are accepted and ignored here.
     */
    @Override
    public void onPartSelected(int type) {
    }

    @Override
    public void onBackClicked() {
    }

    /**
     * Both subscriptions are handed to addDisposable and deliver on the main thread, so finish and
     * startActivity run there.
     */
    private void subscribeEvents() {
        addDisposable(EventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(roomInfoChangedEvent -> {
                    // Only type 8 carrying a room that is now in ROOM_MODE_NORMAL sends the user
                    // to PartyActivity; other types or modes are ignored.
                    if (roomInfoChangedEvent.type == 8 && roomInfoChangedEvent.room != null) {
                        if (roomInfoChangedEvent.room.roomMode == PartyConstants.ROOM_MODE_NORMAL) {
                            openPartyActivity();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observe(RoomFinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(roomFinishEvent -> {
                    // The event's room id must match both the id captured at setup and
                    // PartyManager's current id. An event for another room, or one that arrives
                    // after PartyManager has moved to a different room, is therefore ignored.
                    if (roomFinishEvent.getRoomId() == roomId && roomFinishEvent.getRoomId() == PartyManager.INSTANCE.getRoomId()) {
                        PartyManager.INSTANCE.exitRoom();
                        finish();
                    }
                }));
    }

    private void openPartyActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PartyActivity.class);
        intent.putExtra("party_room_mode", PartyConstants.ROOM_MODE_NORMAL);
        // This activity does not finish itself here; with CLEAR_TOP, if a PartyActivity sits below
        // it in the task, this screen is cleared and that instance is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is asked first; super sees only a result the fragment does not handle, or
        // every result when no fragment exists.
        if (multiVoiceFragment == null || !multiVoiceFragment.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Order: pop the fragment back stack, then let the fragment handle back, and only then
        // show the quit dialog. super.onBackPressed is never called, and with no fragment (as
        // after the x86 error) back does nothing.
        if (!fm.popBackStackImmediate() && multiVoiceFragment != null && !multiVoiceFragment.handleBackPressed()) {
            multiVoiceFragment.showQuitDialog();
        }
    }

    @Override
    public PartyRoomState getRoomInterface() {
        return roomInterface;
    }

    public void showErrorDialog(String errMsg) {
        // Posted to the UI thread so callers on any thread can use it; nothing is shown once the
        // activity is no longer alive.
        runOnUiThread(() -> {
            try {
                if (ActivityUtils.isActivityAlive(PartyMultiVoiceActivity.this)) {
                    errorDialog = DialogUtils.showAlertDialog(PartyMultiVoiceActivity.this, "",
                            errMsg,
                            ResourceUtils.getString2(R.string.OK),
                            (dialog, which) -> {
                                if (null != errorDialog) {
                                    errorDialog.dismiss();
                                    errorDialog = null;
                                }
                                PartyManager.INSTANCE.exitRoom();
                                setResult(RESULT_CODE_DONE);
                                finish();
                            });
                    if (null != errorDialog) {
                        // Not cancelable, so back or an outside touch cannot close it; only OK
                        // does.
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                    }
                }
            } catch (Exception e) {
                // Any exception while building or showing the dialog is logged, and the dialog is
                // skipped.
                LogUtils2.error("PartyMultiVoiceActivity", e.getLocalizedMessage());
            }
        });
    }

}

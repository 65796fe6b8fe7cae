/*
 * Acts as the entry screen for a party room. It finds the room to join in one of two ways: for a
 * deep link it fetches the room from the KTV API, otherwise it reads the room from parcelable
 * extras. It then enters the room through PartyManager and shows a loading view. The manager
 * reports back through the message handler. dispatchMessage turns each failure code into a
 * PartyLogReporter report plus a blocking dialog that finishes the activity, while the stream-info
 * message picks the room mode and launches PartyKtvActivity or PartyMultiVoiceActivity for a
 * result. A child returning RESULT_CODE_DONE closes this screen too, and onNewIntent relaunches a
 * child when the room mode switches. On destroy it broadcasts a RoomFinishEvent for its room id
 * and resets the stream SDK.
 */
package com.lorrenia.ktvlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quavarex.url.DeepLink;
import com.lorrenia.log.AppLogger;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.event.RoomFinishEvent;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.log.PartyLogReporter;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.live.module.drawer.preload.DrawerListPreloader;
import com.lorrenia.quasato.general.event.TypeEvent;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audioprocess.ProcessFlags;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;

public class PartyActivity extends PartyBaseActivity implements LyricSelectFragment.OnFragmentInteractionListener {

  /**
   * Set only in enterRoom. It stays 0 when entry never gets that far, and the RoomFinishEvent
   * posted in onDestroy then carries 0.
   */
  private long roomId           = 0L;
  /**
   * Mode from the last stream-info message (code 700008); it is -1 until that message arrives.
   */
  private int  roomMode         = -1;
  /**
   * Dialog currently shown by showErrorDialog; its OK button dismisses it, clears this field and
   * finishes the screen.
   */
  private AlertDialog  dialog;
  private STLoadingView loadingView;
  /**
   * Created in enterRoom; the failure cases in dispatchMessage call it, so they rely on enterRoom
   * having run first.
   */
  private PartyLogReporter logger;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ktv_room);
    initWindow();
    loadingView = findViewById(R.id.lyt_loading);
    // Logging for this process follows ProcessFlags, and every AppLogger line carries the ktv tag
    // until onDestroy clears the tags.
    AppLogger.setEnabled(ProcessFlags.getFlagTwo());
    AppLogger.addTag("ktv");
    handleIntent();
    DrawerListPreloader.getInstance().preload();
  }

  private void handleIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      // A deep link carries only the room id as a string, so the room must be fetched before
      // entering. Other launches already carry both a RoomBean and a LogRecordBean.
      if(DeepLink.INSTANCE.isDeepLink(intent)){
        // The log source falls back to deeplink when no source name is set.
        final String source = TextUtils.isEmpty(getSourceName()) ? "deeplink" : getSourceName();
        int outRoomId;
        try {
          // Integer.valueOf throws NumberFormatException for a null, non-numeric or
          // out-of-int-range roomId extra, and each of those closes the screen.
          outRoomId = Integer.valueOf(getIntent().getStringExtra("roomId"));
        } catch (NumberFormatException e) {
          e.printStackTrace();
          finish();
          return;
        }
        ApiObserver<RoomExtraBean> subscriberCallback = new ApiObserver<RoomExtraBean>() {
          @Override
          public void onSuccess(RoomExtraBean model) {
            // A null response, or one without a room, closes the screen instead of entering.
            if(model==null || model.room == null){
              finish();
            }else {
              enterRoom(model.room, LogRecordBean.obtain(source,"",0));
            }
          }

          @Override
          public void onFinish() {
          }

          // Any API error or network error ends the activity; nothing retries.
          @Override
          public void onFailure(int code, String message) {
            Log.w("PartyActivity", "onApiError: code = "+ code +", message = "+ message);
            finish();
          }

          @Override
          public void onNetworkError() {
            Log.w("PartyActivity", "onNetError: ");
            finish();
          }
        };
        // The request runs on an IO thread and its results arrive on the main thread, so the
        // callbacks can call finish and enterRoom directly.
        HttpClient.KtvApiClient.getApi().getKtvRoom(outRoomId)
            .compose(CacheTransformers.<RoomExtraBean>getIoToMainTransformer())
            .subscribe(subscriberCallback);
        addDisposable(subscriberCallback.getDisposable());
      }else {
        RoomBean roomBean = intent.getParcelableExtra("ktv_room_bean");
        LogRecordBean logBean = intent.getParcelableExtra("logBean");
        // Both extras are required because enterRoom reads the page and position from the log
        // bean.
        if (roomBean == null || logBean == null) {
          LogUtils2.e("PartyActivity", "onCreate: roomBean or LogRecordBean is null");
          finish();
          return;
        }
        enterRoom(roomBean, logBean);
      }
    } else {
      LogUtils2.e("PartyActivity", "onCreate: intent is null");
      finish();
    }
  }

  private void enterRoom(RoomBean roomBean, LogRecordBean logRecordBean){
    // A room without streams cannot be joined, so the screen closes before any state is set, and
    // roomId stays 0.
    if (roomBean.streams == null || roomBean.streams.size() ==0 ) {
      finish();
      return;
    }
    roomId = roomBean.id;
    PartyLogExtras logExtras = new PartyLogExtras();
    // Rebuilds the record with party_room in the first slot (where the deep-link path puts its
    // source), keeping the incoming page and position.
    logExtras.logRecord = LogRecordBean.obtain(getLogPage(), logRecordBean.getPage(), logRecordBean.getPosition());
    // elapsedRealtime makes durations measured from this start unaffected by wall-clock changes.
    logExtras.startTime = SystemClock.elapsedRealtime();
    roomInterface = PartyManager.INSTANCE.getPartyInfo();
    roomInterface.enterRoom(roomBean, logExtras);
    logger = new PartyLogReporter(roomInterface);

    // No method of this class hides the loading view again, so it stays visible for the life of
    // this activity.
    showLoading();
    PartyManager.INSTANCE.enterRoom(roomBean);
    PartyManager.INSTANCE.setPartyEvent(getMessageHandler());
    PartyManager.INSTANCE.syncSeats();
    // The filter below compares by identity against this instance, not by type value, so any later
    // TypeEvent, even another one with type 2, passes it.
    TypeEvent entered = new TypeEvent(2);
    EventBus.getInstance().post(entered);
    // Any other TypeEvent seen by this subscription finishes the activity. Its own post above can
    // reach it too: while another thread posts on the bus, the bus queues this post and that thread
    // hands it on later, to this subscription as well.
    addDisposable(EventBus.getInstance().observe(TypeEvent.class)
        .filter(party -> party != entered)
        .subscribe(
            party -> {
              finish();
            }
        ));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // PartyKtvActivity.returnToPartyActivity sends this intent with CLEAR_TOP and SINGLE_TOP. A
    // missing mode extra yields -1, which takes the KTV branch.
    int mode = intent.getIntExtra("party_room_mode", -1);
    GetSingerStreamInfoRes info = PartyManager.INSTANCE.getPartyInfo().getSingerInfo();
    if(info!=null){
      // Writes the new mode into the shared singer info and blanks its stream info and type, so no
      // earlier stream values are kept.
      info.roomMode = mode;
      info.streamInfo = "";
      info.streamType = 0;
    }
    // roomInterface is set only by enterRoom, so this path relies on the room having been entered.
    RoomBean mRoomBean = roomInterface.getRoom();
    PartyLogExtras extras = roomInterface.getLogExtras();
    if (mRoomBean != null) {
      if (mode == PartyConstants.ROOM_MODE_MULTI_VOICE) {
        //Multi voice room
        AppConfig.LanguagePrefs.setMultiVoiceTipsShown(false);
        AppConfig.LanguagePrefs.setKtvEndMessageShown(false);
        // Passing true adds the party_room_mode_from_where extra, which the first-entry path in
        // dispatchMessage leaves out.
        openMultiVoiceRoom(mRoomBean, extras, true);
      } else {
        //KTV room
        openKtvRoom(mRoomBean, extras, true);
      }
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Posted before teardown. PartyKtvActivity exits the room and finishes when this id matches
    // both its own room id and the manager's current one.
    EventBus.getInstance().post(new RoomFinishEvent(roomId));
    StreamSdk.reset();
    super.onDestroy();
    AppLogger.clearTags();

    // The headphone tip flag is set back to true on every exit from this screen.
    AppConfig.LanguagePrefs.getPreferences().putBoolean("multi_voice_wearing_headphones_tips", true);
  }



  @Override
  public String getLogPage() {
    return "party_room";
  }

  @Override
  protected void onSetup() {
  }

  @Override
  protected boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  public void onPartSelected(int player) {
    if (isActivityDestroyed())
      return;

    getSupportFragmentManager().popBackStack();
    roomInterface.setCurrentPart(player);
    if (roomInterface.getCurrentMedia() == null) {
    }
  }

  @Override
  public void onBackClicked() {
    if (isActivityDestroyed())
      return;
    try {
      getSupportFragmentManager().popBackStack();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (roomInterface.getCurrentMedia() == null) {
    }
  }

  public static String buildRoomUrl(long roomId) {
    return String.format("sm://party_room?roomId=%s", String.valueOf(roomId));
  }

  private void openMultiVoiceRoom(RoomBean mRoomBean, PartyLogExtras logExtras, boolean fromWhereUI) {
    Intent intent = new Intent();
    intent.setClass(this, PartyMultiVoiceActivity.class);
    intent.putExtra("ktv_room_bean", mRoomBean);
    intent.putExtra("party_Log_Extras", logExtras);
    if (fromWhereUI){
      intent.putExtra("party_room_mode_from_where", fromWhereUI);
    }
    // Request code 0 sends the child's result to onActivityResult, where RESULT_CODE_DONE closes
    // this screen as well.
    startActivityForResult(intent, 0);
    overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
  }

  private void openKtvRoom(RoomBean mRoomBean, PartyLogExtras logExtras, boolean fromWhereUI) {
    Intent intent = new Intent();
    intent.setClass(this, PartyKtvActivity.class);
    if (fromWhereUI){
      intent.putExtra("party_room_mode_from_where", fromWhereUI);
    }
    intent.putExtra("party_Log_Extras", logExtras);
    intent.putExtra("ktv_room_bean", mRoomBean);
    startActivityForResult(intent, 0);
    overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other result code keeps this screen open; requestCode and data are not read.
    if (resultCode == RESULT_CODE_DONE) finish();
  }

  public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  public void showErrorDialog(final String errMsg) {
    // Posts to the UI thread so the dialog can be requested from any thread.
    runOnUiThread(() -> {
        try {

          // Nothing is shown unless ActivityUtils.isAlive accepts this activity.
          if (ActivityUtils.isAlive(this)) {
            dialog = DialogUtils.createAlertDialog(this, "",
                errMsg, ResourceUtils.getString2(R.string.OK), (dialogInterface, which) -> {
                  if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                  }
                  finish();
                }
            );
            if (dialog != null) {
              // Not cancelable, so back and outside taps do nothing; the OK button, which also
              // finishes the screen, is the way out.
              dialog.setCancelable(false);
              dialog.show();
            }
          }
        } catch (Exception e) {
          // A failure while building or showing the dialog is only logged, leaving the screen open
          // with no dialog.
          LogUtils2.e("PartyActivity", e.getLocalizedMessage());
        }
      }
    );
  }

  @Override
  public void dispatchMessage(Message msg) {
    super.dispatchMessage(msg);
    // Each case except 700008 logs the failure and shows a blocking error dialog whose button
    // finishes this screen. Several append a PartyConstants error code in parentheses. Codes not
    // listed get only the base handling.
    switch (msg.what) {
      case 700005:
        // The payload is cast to String here; a payload of another type would throw
        // ClassCastException.
        logger.reportLoginIpError((String) msg.obj);
        showErrorDialog(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_SOCKET_CONNECT + ")");
        break;

      case 700004:
        // String concatenation accepts any payload type, including null.
        logger.reportLoginIpError("login open socket exception: " + msg.obj);
        showErrorDialog(ResourceUtils.getString2(R.string.party_error_later_retry));
        break;

      case 700003:
        logger.reportLoginError((String) msg.obj);
        showErrorDialog(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_SOCKET_LOGIN + ")");
        break;

      case 700002:
        logger.reportLoginError("live uid sdk exception: " + msg.obj);
        showErrorDialog(ResourceUtils.getString2(R.string.tip_unknown_error));
        break;

      case 700006:
      case 700007:
        // For these two codes the payload is a wrapped Message; its what and its String obj go to
        // the disconnect report.
        Message reMsg = (Message) msg.obj;
        logger.reportDisconnect(reMsg.what, (String) reMsg.obj);
        showErrorDialog(ResourceUtils.getString2(R.string.network_error) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_NETWORK + ")");
        break;

      case 700008:
        GetSingerStreamInfoRes getSingerStreamInfoRes =  (GetSingerStreamInfoRes) msg.obj ;
        // Missing stream info or a room that was never entered ends the screen.
        if (getSingerStreamInfoRes == null || roomInterface == null || roomInterface.getRoom() == null) {
          finish();
        } else {
          // The mode is stored here, in the shared singer info and on the room bean, so the child
          // started next reads it from the room it is given.
          roomMode = getSingerStreamInfoRes.roomMode;
          PartyManager.INSTANCE.getPartyInfo().setSingerInfo(getSingerStreamInfoRes);
          roomInterface.getRoom().roomMode = roomMode;
          // Any mode other than multi voice opens the KTV room; false leaves out the from-where
          // extra.
          if (roomMode != PartyConstants.ROOM_MODE_MULTI_VOICE){
            openKtvRoom(roomInterface.getRoom(), roomInterface.getLogExtras(), false);
          }else {
            openMultiVoiceRoom(roomInterface.getRoom(), roomInterface.getLogExtras(), false);
          }
        }
        break;
      case 700009:
        // The payload must be a Throwable; a null message is printed as null by the concatenation.
        Throwable exception = (Throwable) msg.obj;
        logger.reportLoginFailure("get stream exception : " + exception.getMessage());
        showErrorDialog(ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.ERROR_CODE_STREAM_INFO  + ")");
        break;
    }
  }

}

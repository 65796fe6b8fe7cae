/*
 * Runs the KTV party room. It places PartyFragment in the root container for the room PartyManager
 * currently holds, and routes the lyric part picker's callbacks, new song intents and back presses
 * to that fragment. On the bus it watches for two things: a switch to multi-voice mode, which
 * sends the user back to PartyActivity, and a RoomFinishEvent for its own room, which exits the
 * room in PartyManager and closes this screen. When PartyManager holds no room, it returns
 * RESULT_CODE_DONE so the launching PartyActivity closes as well.
 */
package com.lorrenia.ktvlib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.event.RoomFinishEvent;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class PartyKtvActivity extends PartyBaseActivity implements LyricSelectFragment.OnFragmentInteractionListener {


  /**
   * Created once in initRoom; it stays null when no room is held, and onNewIntent then finishes
   * the screen.
   */
  private PartyFragment partyFragment;

  /**
   * Captured at creation; a RoomFinishEvent closes this screen only if it matches this id and the
   * manager's current id.
   */
  private long roomId = 0L;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_party_ktv_room);
    initWindow();
    subscribeEvents();
    initRoom();
  }

  public PartyFragment getPartyFragment() {
    return partyFragment;
  }

  private void initRoom() {
    roomId = PartyManager.INSTANCE.getRoomId();
    // An id of 0 means the manager holds no room, so the done result closes PartyActivity as well.
    if (roomId == 0) {
      setResult(RESULT_CODE_DONE);
      finish();
    } else {
      // Registers this screen's handler with the manager, as PartyActivity does on entry.
      PartyManager.INSTANCE.setPartyEvent(getMessageHandler());
      FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
      if (partyFragment == null) partyFragment = PartyFragment.newInstance();
      manager.replace(R.id.rootContent, partyFragment);
      // commitAllowingStateLoss still commits after state has been saved, at the risk of losing
      // this transaction if the state is later restored.
      manager.commitAllowingStateLoss();
    }
  }

  @Override
  public void onPartSelected(int player) {
    if (isActivityDestroyed())
      return;
    getSupportFragmentManager().popBackStack();
    roomInterface.setCurrentPart(player);
    if (roomInterface.getCurrentMedia() == null) {
    } else {
      // A chorus join sends an invite. Other media are queued and logged as a singing_part click
      // with result singing.
      if (roomInterface.getCurrentMedia().isChorusJoin()) {
        partyFragment.sendChorusInvite();
      } else {
        partyFragment.queueSingWithMedia();
        Map<String, Object> params = getRoomInterface().getBaseLogParams();
        params.put("room_id", getRoomInterface().getRoom().id);
        params.put("result", "singing");
        EventLogger.getInstance().logClick(getLogPage(), "singing_part", getRoomInterface().getLogExtras().logRecord.getSource(), params);
      }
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
    } else {
      if (roomInterface.getCurrentMedia().isChorusJoin()) {
        // Backing out of a chorus join refreshes the queue; otherwise the same singing_part click
        // is logged with result none.
        partyFragment.refreshSingQueue();
      } else {
        Map<String, Object> params = getRoomInterface().getBaseLogParams();
        params.put("room_id", getRoomInterface().getRoom().id);
        params.put("result", "none");
        EventLogger.getInstance().logClick(getLogPage(), "singing_part", getRoomInterface().getLogExtras().logRecord.getSource(), params);
      }
    }
  }

  private void subscribeEvents() {
    addDisposable(EventBus.getInstance().observe(RoomInfoChangedEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> {
          // type 8: the room mode changed
          if (event.type == 8) {
            if (event.room != null) {
              if (event.room.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) {
                // Only a switch to multi-voice mode leaves this screen; other modes or a null room
                // are ignored.
                returnToPartyActivity();
              }
            }
          }
        }));

    addDisposable(EventBus.getInstance().observe(RoomFinishEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            event -> {
              // Both checks must hold: if the manager has moved on to another room, an event for
              // this screen's old room leaves it open.
              if (event.getRoomId() == roomId && event.getRoomId() == PartyManager.INSTANCE.getRoomId()) {
                PartyManager.INSTANCE.exitRoom();
                finish();
              }
            }
        ));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void returnToPartyActivity() {
    Intent intent = new Intent();
    intent.setClass(this, PartyActivity.class);
    intent.putExtra("party_room_mode", PartyConstants.ROOM_MODE_MULTI_VOICE);
    // CLEAR_TOP with SINGLE_TOP brings back the existing PartyActivity, finishes the activities
    // above it (this one included) and delivers this intent to its onNewIntent.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    FragmentManager fm = getSupportFragmentManager();
    try {
      // During a chorus join, back acts like the picker's back button. Otherwise it pops a
      // fragment, then lets PartyFragment handle it, and shows the quit dialog only when the
      // fragment declines.
      if (roomInterface.getCurrentMedia() != null
          && roomInterface.getCurrentMedia().isChorusJoin()) {
        onBackClicked();
      } else {
        if (!fm.popBackStackImmediate()) {
          if (partyFragment != null && !partyFragment.onBackPressed()) {
            partyFragment.showQuitDialog();
          }
        }
      }
    } catch (Exception e) {
      // Any exception is swallowed with a warning, so that back press does nothing.
      Log.w("PartyKtvActivity", "onBackPressed Exception");
    }
  }

  @Override
  public PartyRoomState getRoomInterface() {
    return roomInterface;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without a song extra the intent is ignored.
    SMMediaBean media = intent.getParcelableExtra("song");
    if (media != null) {
      if (partyFragment != null) {
        LogRecordBean logBean = intent.getParcelableExtra("logBean");
        // A chorus join skips the queue click log and keeps the current singing id.
        if (!media.isChorusJoin()) {
          PartyLogger.logPartyClickQueue(media.getSongId(), getRoomInterface(), logBean);
          getRoomInterface().setCurrentSingingId(0L);

          Map<String, Object> chooseParams = new HashMap<>();
          chooseParams.put("room_id", getRoomInterface().getRoom().id);
          chooseParams.put("room_index", getRoomInterface().getRoom().index);
          chooseParams.put("media_type", media.isChorus() ? "collab" : "solo");
          EventLogger.getInstance()
              .logClick(getLogPage(), "choose_type", logBean.getPage(), chooseParams);
        }

        getRoomInterface().setCurrentMedia(media);
        getRoomInterface().setCurrentLog(logBean);
        // Chorus songs first open the lyric download fragment; solo songs are queued at once.
        if (media.isChorus()) {
          PartyLyricDownloadFragment.showDownloadFragment(getSupportFragmentManager(), media);
        } else {
          partyFragment.queueSingWithMedia();
        }

      } else {
        finish();
      }
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The fragment gets the first chance; the base handler runs only when there is no fragment or
    // the fragment reports the result as not handled.
    if(partyFragment == null || !partyFragment.handleActivityResult(requestCode, resultCode, data)){
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}

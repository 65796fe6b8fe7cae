/*
 * Shows a modal prompt asking whether to join a chorus that the named user is ready to sing, and
 * logs its showing and its outcome. Confirm posts a ChorusJoinEvent on the bus, starts the KTV
 * singing screen and closes. Cancel, or any SingCommandNotifyEvent received while the prompt is
 * open, closes it and logs a cancel. Each log entry uses the join_collab_window name with the
 * current room's id and index, or empty strings when there is no current room.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.event.ChorusJoinEvent;
import com.lorrenia.ktvlib.event.SingCommandNotifyEvent;
import com.lorrenia.ktvlib.utils.PartyStatusUtils;

import java.util.HashMap;
import java.util.Map;

public class PartyChorusJoinDialogActivity extends BaseActivity2 {

  @BindView(R.id.sing_tips)
  TextView singTips;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Outside taps don't dismiss, and onBackPressed is empty, so only the buttons or a
    // SingCommandNotifyEvent close this screen.
    setFinishOnTouchOutside(false);
    setContentView(R.layout.dialog_ktv_chorus_join_layout);
    ButterKnife.bind(this);
    // A missing name extra is formatted into the tip text as null.
    String name = getIntent().getStringExtra("EXTRA_USER_NAME");
    singTips.setText(getString(R.string.party_chorus_singer_ready_tips, name));

    // Events are moved to the main thread so cancelJoin can finish the activity from the
    // subscriber.
    addDisposable(EventBus.getInstance().observe(SingCommandNotifyEvent.class)
        .compose(CacheTransformers.<SingCommandNotifyEvent>getIoToMainTransformer())
        .subscribe(singerUpdateEvent -> cancelJoin()));

    Map<String, Object> params = new HashMap<>();
    RoomBean roomBean = PartyStatusUtils.getCurrentRoom();
    params.put("room_id", roomBean != null ? roomBean.id : "");
    params.put("room_index", roomBean != null ? roomBean.index : "");
    // With no status key, this entry marks the window appearing; the button paths reuse the same
    // name and add confirm or cancel.
    EventLogger.getInstance().logShow(getLogPage(), "join_collab_window", getSourceName(), params);
  }

  @OnClick(R.id.join_sing_start)
  public void clickSingStart(View view) {
    postJoinEvent();
    startSinging();
    closeDialog();

    Map<String, Object> params = new HashMap<>();
    RoomBean roomBean = PartyStatusUtils.getCurrentRoom();
    params.put("room_id", roomBean != null ? roomBean.id : "");
    params.put("room_index", roomBean != null ? roomBean.index : "");
    params.put("status", "confirm");
    EventLogger.getInstance().logShow(getLogPage(), "join_collab_window", getSourceName(), params);
  }

  @OnClick(R.id.join_sing_cancel)
  public void clickCancel(View view) {
    cancelJoin();
  }

  /**
   * The bus subscription calls this too, so each SingCommandNotifyEvent that arrives while open
   * logs another cancel.
   */
  public void cancelJoin() {
    closeDialog();

    Map<String, Object> params = new HashMap<>();
    RoomBean roomBean = PartyStatusUtils.getCurrentRoom();
    params.put("room_id", roomBean != null ? roomBean.id : "");
    params.put("room_index", roomBean != null ? roomBean.index : "");
    params.put("status", "cancel");
    EventLogger.getInstance().logShow(getLogPage(), "join_collab_window", getSourceName(), params);
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public String getLogPage() {
    return "party_room";
  }

  private void startSinging() {
    ActivityJumpUtil.startKtvSing(this, null, null);
  }

  private void closeDialog() {
    finish();
  }

  private void postJoinEvent() {
    EventBus.getInstance().post(new ChorusJoinEvent());
  }
}

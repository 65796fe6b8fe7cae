/*
 * Binds LiveChatActionHolder's name, content and follow-button fields to views in the item layout
 * by id, through ButterKnife's Unbinder. unbind nulls those fields and the target so the holder
 * drops its view references.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatActionHolder_ViewBinding implements Unbinder {
  private LiveChatActionHolder target;

  public LiveChatActionHolder_ViewBinding(LiveChatActionHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is missing or the view is
    // not a TextView.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.normal_chat_user_name, "field 'tvUsername'", TextView.class);
    target.tvActionContent = Utils.findRequiredViewAsType(source, R.id.live_chat_txv_content, "field 'tvActionContent'", TextView.class);
    target.tvBtnFollow = Utils.findRequiredViewAsType(source, R.id.live_room_chat_btn_follow, "field 'tvBtnFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind stops here because the target was nulled the first time.
    if (target == null) {
      return;
    }
    target.tvUsername = null;
    target.tvActionContent = null;
    target.tvBtnFollow = null;
    target = null;
  }

}

/*
 * Connects a LiveChatActionGiftHolder to its item layout through ButterKnife's Unbinder contract.
 * The constructor looks up the four views by id and assigns them to the holder's fields. unbind
 * clears those fields so the holder no longer references the view tree.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatActionGiftHolder_ViewBinding implements Unbinder {
  private LiveChatActionGiftHolder target;

  public LiveChatActionGiftHolder_ViewBinding(LiveChatActionGiftHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.tvFromUsername = Utils.findRequiredViewAsType(source, R.id.normal_chat_user_name, "field 'tvFromUsername'", TextView.class);
    target.tvActionContent = Utils.findRequiredViewAsType(source, R.id.live_chat_txv_content, "field 'tvActionContent'", TextView.class);
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.action_gift_icon, "field 'ivGiftIcon'", ImageView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared at the end of unbind, so a second call returns here.
    if (target == null) {
      return;
    }
    target.tvFromUsername = null;
    target.tvActionContent = null;
    target.ivGiftIcon = null;
    target.tvGiftCount = null;
    target = null;
  }

}

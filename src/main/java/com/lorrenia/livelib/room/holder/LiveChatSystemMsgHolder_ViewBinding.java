/*
 * Assigns LiveChatSystemMsgHolder's single TextView from the item view by id, throwing if it is
 * missing or of another type. unbind nulls that field and the target, and returns early on a
 * second call.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatSystemMsgHolder_ViewBinding implements Unbinder {
  private LiveChatSystemMsgHolder target;

  public LiveChatSystemMsgHolder_ViewBinding(LiveChatSystemMsgHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.live_room_chat_sys_content, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.textView = null;
    target = null;
  }

}

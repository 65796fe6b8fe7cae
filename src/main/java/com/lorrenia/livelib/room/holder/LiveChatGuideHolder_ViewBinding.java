/*
 * Works as an Unbinder for LiveChatGuideHolder. The constructor assigns the hint, content and
 * guide-button TextViews found by id in the item view, and unbind sets them and the target to
 * null. A repeated unbind returns at the null check.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatGuideHolder_ViewBinding implements Unbinder {
  private LiveChatGuideHolder target;

  public LiveChatGuideHolder_ViewBinding(LiveChatGuideHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view is not a TextView.
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.system_hint_name, "field 'textViewHint'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.live_chat_txv_content, "field 'textView'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.live_chat_guide_action, "field 'tvGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.textViewHint = null;
    target.textView = null;
    target.tvGuide = null;
    target = null;
  }

}

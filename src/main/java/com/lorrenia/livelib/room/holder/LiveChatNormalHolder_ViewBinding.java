/*
 * Wires LiveChatNormalHolder's six view fields to the item layout through ButterKnife's Unbinder.
 * The constructor finds each view by id and checks its type, except rootView, which is taken as a
 * plain View. unbind clears all six fields and the target. The holder reads these fields in bind
 * and compares the same ids in onLongClick, so the ids here must match those checked there.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.view.GradeLabelView;

public class LiveChatNormalHolder_ViewBinding implements Unbinder {
  private LiveChatNormalHolder target;

  public LiveChatNormalHolder_ViewBinding(LiveChatNormalHolder target, View source) {
    this.target = target;

    target.tvComment = Utils.findRequiredViewAsType(source, R.id.live_chat_txv_content, "field 'tvComment'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.normal_chat_user_avatar, "field 'ivAvatar'", BadgeAvatarView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.normal_chat_user_name, "field 'tvUsername'", LinearGradientTextView.class);
    // No type check is needed because the field is a plain View, but the lookup still throws if
    // the id is missing.
    target.rootView = Utils.findRequiredView(source, R.id.live_room_chat_lyt_item, "field 'rootView'");
    target.labelView = Utils.findRequiredViewAsType(source, R.id.normal_chat_tv_title, "field 'labelView'", GradeLabelView.class);
    target.tvGuardianComment = Utils.findRequiredViewAsType(source, R.id.live_chat_guardian_txv_content, "field 'tvGuardianComment'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled at the end, so later unbind calls return here without touching the
    // fields.
    if (target == null) {
      return;
    }
    target.tvComment = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.rootView = null;
    target.labelView = null;
    target.tvGuardianComment = null;
    target = null;
  }

}

/*
 * Binds the five views of a room level reward row to RoomLevelRewardAdapter.RewardViewHolder. The
 * constructor finds each required view by id and sets the matching holder field, and unbind nulls
 * those fields again. The holder's reward bean field is touched by neither. unbind works once,
 * since it clears target first and a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class RoomLevelRewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private RoomLevelRewardAdapter.RewardViewHolder target;

  /**
   * A missing id or a wrong view class makes the lookup fail at construction, naming the quoted
   * field in its message.
   */
  public RoomLevelRewardAdapter$RewardViewHolder_ViewBinding(RoomLevelRewardAdapter.RewardViewHolder target, View source) {
    this.target = target;
    target.divider = Utils.findRequiredViewAsType(source, R.id.txv_divider, "field 'divider'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.igv_level_reward_icon, "field 'icon'", ImageView.class);
    target.rewardContent = Utils.findRequiredViewAsType(source, R.id.txv_level_reward_content, "field 'rewardContent'", TextView.class);
    target.rewardExpectedLayout = Utils.findRequiredViewAsType(source, R.id.llyt_level_reward_expected, "field 'rewardExpectedLayout'", LinearLayout.class);
    target.rewardExpectedContent = Utils.findRequiredViewAsType(source, R.id.txv_level_reward_expected, "field 'rewardExpectedContent'", TextView.class);
  }

  public void unbind() {
    RoomLevelRewardAdapter.RewardViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.divider = null;
      target.icon = null;
      target.rewardContent = null;
      target.rewardExpectedLayout = null;
      target.rewardExpectedContent = null;
    }
  }
}

/*
 * Renders a play detail row that holds a single user info block. createViewHolder inflates
 * item_playdetail_info, and the holder's constructor fills mVUserInfo through ButterKnife.
 * bindViewHolder then either shows that block with the bean's mediaSrc and extra, or hides it.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.playdetail.adapter.PlayDetailItemBean;
import com.lorrenia.quasato.playdetail.view.UserInfoItemView;
import com.lorrenia.quasato.player.MediaSrc;

public class PlayDetailInfoBinder extends ItemViewBinder<PlayDetailItemBean, PlayDetailInfoBinder.PlayDetailInfoViewHolder> {
  private Activity activity;

  public PlayDetailInfoBinder(Activity mActivity) {
    activity = mActivity;
  }

  @Override protected PlayDetailInfoViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // The inflater argument is not used; a new inflater from the parent's context inflates the row
    // with attachToRoot false, because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_playdetail_info,
            parent, false);
    PlayDetailInfoViewHolder viewHolder = new PlayDetailInfoViewHolder(view);
    return viewHolder;
  }

  @Override protected void bindViewHolder(PlayDetailInfoViewHolder holder, PlayDetailItemBean bean) {
    MediaSrc entity = bean.mediaSrc;
    // If mediaSrc is null the user info view is hidden, so a recycled holder does not show the
    // user from its last row.
    if (entity != null) {
      holder.mVUserInfo.setVisibility(View.VISIBLE);
      // The type is set on every bind, before setData, so a recycled holder does not keep a type
      // set elsewhere.
      holder.mVUserInfo.setType(0);
      holder.mVUserInfo
          .setData(entity,bean.extra);
    } else {
      holder.mVUserInfo.setVisibility(View.GONE);
    }
  }

  static class PlayDetailInfoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_info) UserInfoItemView mVUserInfo;

    public PlayDetailInfoViewHolder(View view) {
      super(view);
      // This runs the holder's ViewBinding and fills mVUserInfo; without it the field stays null
      // and bindViewHolder throws a NullPointerException.
      ButterKnife.bind(this, view);
    }
  }

}

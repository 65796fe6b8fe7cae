/*
 * Renders the star ranking row of the play detail list. createViewHolder inflates the row, gives
 * its users list a horizontal LinearLayoutManager and a PlayDetailGiftRankingAdapter, and attaches
 * click listeners. Each of those listeners forwards to the StarRankingListener only if it is
 * non-null. Because the adapter is installed once per holder, bindViewHolder only casts it back
 * and feeds it bean.users. When starlight is zero or less, the count and users are hidden and the
 * no-data layout is shown instead. Both fields are set in the constructor and read when rows are
 * built or clicked.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.playdetail.adapter.PlayDetailGiftRankingAdapter;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class PlayDetailStarRankingBinder extends ItemViewBinder<Recordings.StarBean, PlayDetailStarRankingBinder.StarRankingViewHolder> implements View.OnClickListener {

  public PlayDetailStarRankingBinder(Activity mActivity, StarRankingListener playDetailStarRankingItemCallback) {
    activity = mActivity;
    callback = playDetailStarRankingItemCallback;
  }

  @Override
  public void onClick(View v) {

  }

  @Override protected StarRankingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_gift_ranking_playdetail,
            parent, false);
    StarRankingViewHolder viewHolder = new StarRankingViewHolder(view);
    // The activity is the context for the layout manager and the adapter; both are made once per
    // holder, not on each bind.
    viewHolder.rcUsers.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    PlayDetailGiftRankingAdapter adapter = new PlayDetailGiftRankingAdapter(activity, new AdapterListeners.OnItemClickListener() {
      @Override public void onItemClick(List datas, int position) {
        // The callback field is read when the click happens, so a null listener just ignores the
        // click.
        if(callback != null){
          callback.onUserSelected(datas, position);
        }
      }
    });
    viewHolder.rcUsers.setAdapter(adapter);
    // Disabling nested scrolling keeps the horizontal users list out of its parent's nested scroll
    // handling.
    viewHolder.rcUsers.setNestedScrollingEnabled(false);
    viewHolder.rlUsers.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(callback != null){
          callback.onUsersClick();
        }
      }
    });
    viewHolder.lyNoData.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(callback != null){
          callback.onNoDataClick();
        }
      }
    });
    return viewHolder;
  }

  @Override protected void bindViewHolder(StarRankingViewHolder holder, Recordings.StarBean bean) {
    // For example, starlight 25 shows the text "25" and the users list, while starlight 0 or a
    // negative value shows only the no-data layout.
    if(bean.starlight > 0){
      holder.tvStarNum.setText(String.valueOf(bean.starlight));

      // The cast holds because createViewHolder installed this adapter type on every holder.
      PlayDetailGiftRankingAdapter adapter = (PlayDetailGiftRankingAdapter) holder.rcUsers.getAdapter();
      adapter.setData(bean.users);

      // Both branches set all three visibilities, so a recycled holder never keeps the state of
      // its last row.
      holder.lyNoData.setVisibility(View.GONE);
      holder.rlUsers.setVisibility(View.VISIBLE);
      holder.tvStarNum.setVisibility(View.VISIBLE);
    }else{
      holder.tvStarNum.setVisibility(View.GONE);
      holder.rlUsers.setVisibility(View.GONE);
      holder.lyNoData.setVisibility(View.VISIBLE);
    }


  }

  static class StarRankingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_root_item_gift_ranking_playdetail) LinearLayout llRoot;
    @BindView(R.id.tv_starnum_item_gift_ranking_playdetail) TextView tvStarNum;
    @BindView(R.id.rv_users_item_gift_ranking_playdetail) RecyclerView rcUsers;
    @BindView(R.id.rl_users_item_gift_ranking_playdetail) RelativeLayout rlUsers;
    @BindView(R.id.ly_no_data) LinearLayout lyNoData;

    public StarRankingViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  private Activity activity;
  /**
   * May be null; every listener above checks it before calling.
   */
  private StarRankingListener callback;

  public interface StarRankingListener{
    /**
     * The list and position come straight from the adapter's item click.
     */
    void onUserSelected(List<UserModel> userModels, int position);
    void onUsersClick();
    void onNoDataClick();
  }
}

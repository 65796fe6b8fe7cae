/*
 * Shows a list of room level rewards, each row with an icon, HTML content and a divider, plus
 * extra text on the last row about further levels. setRewards replaces the list and refreshes
 * every row. setMoreLevelContent only stores its text and does not notify, so it shows only on
 * rows bound afterward. onBindViewHolder stores the row's bean on the holder, loads the icon
 * through GlideImageLoader and fills the text from that bean.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomLevelRewardBean;

import java.util.ArrayList;
import java.util.List;

public class RoomLevelRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RoomLevelRewardBean> rewards;
    private Context context;
    private String moreLevelContent;

    public RoomLevelRewardAdapter(Context mContext) {
        this.context = mContext;
        // Starts as an empty list rather than null. setRewards may still pass null, which
        // getItemCount reports as 0 rows.
        rewards = new ArrayList<>();
    }

    public void setRewards(List<RoomLevelRewardBean> data) {
        this.rewards = data;
        notifyDataSetChanged();
    }

    public void setMoreLevelContent(String moreLevelContent) {
        this.moreLevelContent = moreLevelContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ktv_room_level_reward, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder rewardHolder = (RewardViewHolder) holder;
        rewardHolder.rewardBean = rewards.get(position);
        // Only the first row hides its divider, so dividers appear between rows only.
        rewardHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The same placeholder image is shown while loading and when loading fails.
        GlideImageLoader.with(context).load(rewardHolder.rewardBean.icon)
                .placeholder(R.drawable.icon_level_reward_unknow)
                .error(R.drawable.icon_level_reward_unknow).dontAnimate()
                .into(rewardHolder.icon);
        if(rewardHolder.rewardBean == null || StringUtils.isEmpty(rewardHolder.rewardBean.content)){
            rewardHolder.rewardContent.setText("");
        }else {
            // Content is parsed as HTML, so markup in it renders as styled text.
            rewardHolder.rewardContent.setText(Html.fromHtml(rewardHolder.rewardBean.content));
        }

        // the last item also shows the text about further levels
        if(rewards.size() - 1 == position && !TextUtils.isEmpty(moreLevelContent)){
            rewardHolder.rewardExpectedLayout.setVisibility(View.VISIBLE);
            rewardHolder.rewardExpectedContent.setText(moreLevelContent);
        }else {
            // Hidden in every other case, including the last row when no text was set, so recycled
            // rows do not keep it.
            rewardHolder.rewardExpectedLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return rewards != null ? rewards.size() : 0;
    }


    /**
     * Static, so holders hold no reference to the adapter. rewardBean keeps the bean from the
     * latest bind.
     */
    static class RewardViewHolder extends RecyclerView.ViewHolder{
        public RoomLevelRewardBean rewardBean;
        @BindView(R.id.txv_divider)
        TextView divider;
        @BindView(R.id.igv_level_reward_icon)
        ImageView icon;
        @BindView(R.id.txv_level_reward_content)
        TextView rewardContent;
        @BindView(R.id.llyt_level_reward_expected)
        LinearLayout rewardExpectedLayout;
        @BindView(R.id.txv_level_reward_expected)
        TextView rewardExpectedContent;

        public RewardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

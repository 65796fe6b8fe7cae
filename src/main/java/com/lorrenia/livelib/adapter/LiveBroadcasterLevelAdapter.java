/*
 * Shows a list of today's experience entries, one row per entry with its text, a current/total
 * label and an animated progress bar. setLevels swaps in the list and refreshes all rows. Each
 * bind stores the entry in the holder, and the holder's bind method then styles the bar and fills
 * the row.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.quasato.user.level.UserExperienceBar;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcasterLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserLevelResponse.TodayLevelExp> levels;

    private String titleColor = "#FAFAFA";
    private String expColor = "#C8CDE9";
    private String accentColor = "#EFC15E";
    private String shadowColor = "#4C000000";
    private String barColor = "#26FFFFFF";
    public LiveBroadcasterLevelAdapter (Context mContext){
        this.context = mContext;
        this.levels = new ArrayList<>();
    }
    public void setLevels(List<UserLevelResponse.TodayLevelExp> data){
        // Keeps the caller's list reference rather than a copy; a null list is allowed and shows
        // zero rows through getItemCount.
        this.levels = data;
        this.notifyDataSetChanged();
    }
    static class LevelViewHolder extends RecyclerView.ViewHolder {
        public UserLevelResponse.TodayLevelExp level;
        public LevelViewHolder (View view){
            super(view);
            ButterKnife.bind (this, view);
        }
        @BindView(R.id.tv_today)
        TextView mTxtTitle;
        @BindView(R.id.tv_experience)
        TextView mTxtExp;
        @BindView(R.id.view_experience)
        UserExperienceBar mUserExperienceBar;
        public void bind(){
            // The bar style is set on every bind, before the null check, so even a row with no
            // entry gets it.
            mUserExperienceBar.setBarStyle (Color.parseColor ("#9CE1FF"),Color.parseColor ("#1CE6CD"),Color.parseColor ("#E0E0E0"),ResourceUtils.dipToPx (10.0F));
            if(level != null){
                mTxtTitle.setText (level.content);
                mTxtExp.setText (level.curexp + "/" + level.totalexp);
                // A maximum of 100 turns the progress into a percentage.
                mUserExperienceBar.setMax (100);
                // The guard keeps a zero or negative total from reaching the division below.
                if(StringUtils.toInt (level.totalexp) > 0){
                    // Integer arithmetic truncates: curexp "37" and totalexp "120" give 3700 / 120
                    // = 30.
                    mUserExperienceBar.setProgressWithAnim (StringUtils.toInt (level.curexp) * 100 / StringUtils.toInt (level.totalexp));
                }
            }

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (context).inflate (R.layout.live_broadcaster_level_today_item, parent, false);
        return new LevelViewHolder (view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder viewHolder = (LevelViewHolder) holder;
        // Stores the entry before bind because bind reads it from the holder field.
        viewHolder.level = levels.get (position);
        viewHolder.bind ();
    }

    @Override
    public int getItemCount () {
        return levels != null ? levels.size () : 0;
    }
}

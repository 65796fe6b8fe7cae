/*
 * Lists level privileges from a UserLevelResponse, and each row shows a name, a formatted level
 * number and an icon with a fallback drawable. setData replaces the list and records one level
 * value, which is passed unchanged to every row's bind call. There it picks the background behind
 * the level text. Rows therefore differ in name, level and icon, while all of them share the
 * background chosen from that single value.
 */
package com.lorrenia.livelib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;

import java.util.ArrayList;
import java.util.List;

public class LiveLevelUpgradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<UserLevelResponse.LevelPrivilege> levels;

    /**
     * Set only by setData. It stays 0 until then, which selects the first background.
     */
    private int currentLevel;

    public LiveLevelUpgradeAdapter(Context context) {
        this.context = context;
        levels = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_broadcaster_level_upgrade_page_item_layout, parent, false);
        RecyclerView.ViewHolder holder = new LevelViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (levels == null || levels.isEmpty()) {
            return;
        }
        LevelViewHolder viewHolder = (LevelViewHolder) holder;
        // Every row receives the same currentLevel value, not its own position.
        viewHolder.bind(levels.get(position) , currentLevel);
    }

    @Override
    public int getItemCount() {
        return levels != null ? levels.size() : 0;
    }

    /**
     * Keeps the caller's list reference rather than a copy. The log line calls data.size(), so
     * data must not be null here, even though the binding methods accept a null list.
     */
    public void setData(List<UserLevelResponse.LevelPrivilege> data,int index) {
        this.levels = data;
        this.currentLevel = index;
        LogUtils2.log("","setData LiveLevelBean data->"+ JsonUtils.toJson(data)+"; data.size->"+data.size());
        notifyDataSetChanged();
    }

    private static class LevelViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView levelView;

        @SuppressLint("WrongViewCast")
        LevelViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.image_icon);
            nameView = view.findViewById(R.id.txt_name);
            levelView = view.findViewById(R.id.txt_level);
        }

        public void bind(UserLevelResponse.LevelPrivilege levelBean , int mIndex){
            // An empty name clears whatever text a recycled holder showed before.
            if(!TextUtils.isEmpty(levelBean.name)) {
                nameView.setText(levelBean.name);
            } else {
                nameView.setText("");
            }
            // The level arrives as a string and is converted to an int by StringUtils.parseInt
            // before it fills the user_text_level format.
            levelView.setText(ResourceUtils.getFormattedString(R.string.user_text_level,
                            StringUtils.parseInt(levelBean.level)));
            // Loads through the application-wide App.INSTANCE context rather than the adapter's
            // context. The same unknown-level drawable shows while the icon loads and if loading
            // fails.
            GlideImageLoader.with(App.INSTANCE)
                .load(levelBean.icon)
                .placeholder(R.drawable.icon_level_unknown)
                .error(R.drawable.icon_level_unknown)
                .circleCrop()
                .into(iconView);
            // Background depends on the item's position in the level list.
            int bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_1;
                // Values 0 to 4 pick the five backgrounds in order, and any other value, including
                // negatives and values above 4, keeps the level_1 default set above. Example:
                // setData(list, 2) gives every row the level_3 background.
                switch (mIndex) {
                    case 0:
                        bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_1;
                        break;
                    case 1:
                        bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_2;
                        break;
                    case 2:
                        bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_3;
                        break;
                    case 3:
                        bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_4;
                        break;
                    case 4:
                        bgResId = R.drawable.live_broadcaster_level_upgrade_page_item_level_5;
                        break;
                    default:
                        break;
                }
            levelView.setBackgroundResource(bgResId);
        }
    }
}

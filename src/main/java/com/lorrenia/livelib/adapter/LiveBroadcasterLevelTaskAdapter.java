/*
 * Lists level tasks, each row showing a remotely loaded icon, a title, a content line and a
 * completion mark. setTasks replaces the list and redraws every row. onBindViewHolder fills a
 * recycled holder straight from the task at that position and logs its title.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LevelTaskResponse;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcasterLevelTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LevelTaskResponse.LevelTask> tasks;

    public LiveBroadcasterLevelTaskAdapter (Context mContext){
        this.context = mContext;
        this.tasks = new ArrayList<>();
    }

    /**
     * Stores the given list itself, not a copy; a null list shows zero rows.
     */
    public void setTasks(List<LevelTaskResponse.LevelTask> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        public LevelTaskResponse.LevelTask task;
        public LevelViewHolder (View view){
            super(view);
            ButterKnife.bind (this, view);
        }
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_content)
        TextView mTxtContent;
        @BindView(R.id.complete)
        ImageView complete;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (context).inflate (R.layout.live_broadcaster_level_task_item, parent, false);
        return new LevelViewHolder (view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder viewHolder = (LevelViewHolder) holder;
        viewHolder.task = tasks.get (position);

        // Loads with the application context, so the request is not tied to the hosting activity.
        // The same drawable stands in while loading and on failure, and dontAnimate skips the fade
        // so recycled rows switch images at once.
        GlideImageLoader.with (context.getApplicationContext ()).load (viewHolder.task.icon).placeholder (R.drawable.icon_level_reward_unknow).error (R.drawable.icon_level_reward_unknow).dontAnimate ().into (viewHolder.icon);
        viewHolder.mTxtTitle.setText (viewHolder.task.title);
        viewHolder.mTxtContent.setText (viewHolder.task.content);
        // Both branches set visibility because holders are reused: without the GONE branch a row
        // would keep the mark from a completed task it showed before. Only the exact string "1"
        // counts as complete.
        if(viewHolder.task.complete.equals ("1")){
            viewHolder.complete.setVisibility (View.VISIBLE);
        }else{
            viewHolder.complete.setVisibility (View.GONE);
        }
        LogUtils2.debug ("LiveBroadcasterLevelTaskAdapter","title="+viewHolder.task.title);
    }

    @Override
    public int getItemCount () {
        return tasks != null ? tasks.size () : 0;
    }
}

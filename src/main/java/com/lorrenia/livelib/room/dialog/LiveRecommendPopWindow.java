/*
 * A right-aligned popup panel that lists recommended live rooms in a vertical RecyclerView. The
 * constructor inflates the layout, wires the adapter with the caller's click listener, and sets
 * the popup's size, focus, outside-touch dismissal and animation. setLiveList only stores a list,
 * which reaches the adapter the next time togglePopup opens the panel. Calling togglePopup while
 * the panel is showing closes it.
 */
package com.lorrenia.livelib.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveSmallRecommendAdapter;

import java.util.List;

public class LiveRecommendPopWindow extends PopupWindow {
    
    private String TAG;
    private View contentView;
    private RecyclerView recyclerView;
    private LiveSmallRecommendAdapter adapter;
    /**
     * The latest list from setLiveList; while it is null, opening the popup leaves the adapter
     * untouched.
     */
    private List<LiveModel> liveModels;
    
    @SuppressLint("InflateParams")
    public LiveRecommendPopWindow(Activity context, LiveSmallRecommendAdapter.SmallRecommendClickListener clickListener) {
        TAG = "LiveRecommendPopWindow";
    
        // 加载弹出框的布局
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because there is no parent view yet; the InflateParams lint
        // warning for this is suppressed on the constructor.
        contentView = layoutInflater.inflate(R.layout.live_room_recommend_popup, null);
        recyclerView = contentView.findViewById(R.id.live_list);
    
        adapter = new LiveSmallRecommendAdapter(context, clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        // 点击外部消失
        this.setOutsideTouchable(true);
    
        this.update();
    
        // 设置动画
        this.setAnimationStyle(R.style.AnimationPage);
        LogUtils2.i(TAG, "LiveRecommendPopWindow");
    }
    
    public void setLiveList(List<LiveModel> models) {
        liveModels = models;
    }
    
    public void togglePopup(View view) {
        // 判断是否正在显示
        if (!this.isShowing()) {
            // 第一个参数指定PopupWindow依附的父View，第二个参数为对齐方式
            // 第3、4个参数用于设置相对于x轴和y轴的偏移量
            this.showAtLocation(view, Gravity.RIGHT, 0, 0);
            // Binding after showAtLocation means each opening pushes the last stored list,
            // including changes made while the popup was hidden.
            bindAdapter();
            LogUtils2.i(TAG, "showPopupWindow LiveRecommendPopWindow");
        } else {
            this.dismiss();
        }
    }
    
    private void bindAdapter() {
        if (adapter != null && liveModels != null) {
            adapter.setModels(liveModels);
        }
    }
}

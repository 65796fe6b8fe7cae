/*
 * A recommendation panel that reuses RoomSwitchLayout's vertical swipe handling and adds a list of
 * live rooms with three display states. The constructor lets the base class inflate the layout,
 * then wires up the list and state views. showLoading, showError and showContent each leave
 * exactly one of the list, the error view and the loading view visible. Taps on a list item arrive
 * through onItemClick and are passed to the listener set by setListener.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveRecommendAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class RoomRecommendView extends RoomSwitchLayout implements LiveRecommendAdapter.LiveRecommendClickListener {

    private static final String logTag = RoomRecommendView.class.getSimpleName();

    private XRecyclerView recyclerView;
    public LiveRecommendAdapter recommendAdapter;
    private Context context;
    private View errorView;
    private STLoadingView loadingView;
    private ImageView recommendBgView;

    public RoomRecommendView(Context context) {
        super(context);
        this.context = context;
        // This can only run after super() returns, because the base constructor is what inflates
        // getLayoutResId into this view and adds the drag overlay.
        initRecommendViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_layout_room_recommend;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    public interface OnItemClickListener {
        void onItemClick(LiveModel item);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list lays items out vertically and has both pull refresh and loading more switched off.
     * It therefore shows only what is put into recommendAdapter.
     */
    private void initRecommendViews() {
        recyclerView = findViewById(R.id.recycler_recommend);
        loadingView = findViewById(R.id.lyt_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recommendAdapter = new LiveRecommendAdapter(context, this);
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        errorView = findViewById(R.id.lyt_error);
        recommendBgView = findViewById(R.id.iv_recommend_bg);
    }

    public void setBlurBackground(String backgroundUrl) {
        if (!TextUtils.isEmpty(backgroundUrl)) {
        }
    }

    public void showError() {
        recyclerView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    public void showLoading() {
        recyclerView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        recyclerView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onItemClick(LiveModel itemBean) {
        // Clicks that arrive before setListener has been called are dropped.
        if (listener != null) {
            listener.onItemClick(itemBean);
        }
    }
}

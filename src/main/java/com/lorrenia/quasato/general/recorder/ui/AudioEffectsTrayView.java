/*
 * Wraps the effect adapter in a titled horizontal list and exposes its selection, row size,
 * dimming and list updates to the screens that host it. Each of the three constructors inflates
 * the same layout and builds the adapter. Selection events travel from the adapter through a
 * forwarding listener to the listener the host sets. The view can also find the on-screen row of
 * the CUSTOM effect for callers that need to point at it.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.OnEffectSelectListener;

public class AudioEffectsTrayView extends RelativeLayout{
    private OnEffectSelectListener onSelectListener;
    public TextView titleView;
    public RecyclerView recyclerView;
    private AudioEffectAdpter effectAdapter;
    private int viewLocation = 0;    //0: 使用小尺寸条目布局

    public AudioEffectsTrayView(Context context) {
        super(context);
        initViews();
    }

    public AudioEffectsTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioEffectsTrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.common_grid_tray_layout, this);
        titleView = (TextView) findViewById(R.id.trayTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView.setText(getContext().getString(R.string.audio_effect_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new AudioEffectAdpter(getContext());
        // The forwarder reads onSelectListener at click time, so the host may set or replace its
        // listener at any point after construction.
        effectAdapter.setOnSelectListener(new OnEffectSelectListener() {
            @Override
            public void onEffectSelected(EffectType selectVal,int idx) {
                if(onSelectListener != null){
                    onSelectListener.onEffectSelected(selectVal, idx);
                }
            }
        });
        recyclerView.setAdapter(effectAdapter);
    }

    public int getSelectIndex() {
        return effectAdapter.getSelectedIndex();
    }

    public void setSelectIndex(int selectIndex) {
        effectAdapter.setSelectedIndex(selectIndex);
    }

    public void setOnSelectListener(OnEffectSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    /**
     * Forwarded to the adapter, where it changes only rows created after this call.
     */
    public void setViewLocation(int locationValue){
        this.viewLocation = locationValue;
        effectAdapter.setViewLocation(locationValue);
    }

    public void setIsHaveEffectForbidden(boolean isHaveEffectForbidden) {
        effectAdapter.setEffectForbidden(isHaveEffectForbidden);

    }

    public void updateEffectList(String effecsListStr) {
        effectAdapter.updateEffectList(effecsListStr);
    }

    public View getCustomEffectItemView() {
        View view = null;
        // Returns null when CUSTOM is not in the effect list or its item is not laid out on screen.
        int index = effectAdapter.indexOfEffect(EffectType.CUSTOM);
        if (index >= 0) {
            view = recyclerView.getLayoutManager().findViewByPosition(index); // 条目不在屏幕上时为null
        }

        return view;
    }
}

/*
 * Feeds a horizontal effect tray with one row per audio effect and tracks which row is selected.
 * Selection lives in selectedIndex. Each bind recomputes the row's highlight, bold title, image
 * and dimming from that index and from effectForbidden. A click updates the index, tells the
 * listener and redraws every row. The effect list comes from AudioEffectManager, which the
 * constructor first loads with a fixed list of names, and rows use a small or full-size layout
 * depending on viewLocation.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.audio.AudioEffectItem;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.recorder.audioprocess.AudioEffectManager;
import com.lorrenia.quasato.general.view.OnEffectSelectListener;

import java.util.ArrayList;

public final class AudioEffectAdpter extends BaseListAdapter<AudioEffectItem> {
    /**
     * Position of the selected row; starts on the first item.
     */
    private int selectedIndex = 0;
    private OnEffectSelectListener onSelectListener;
    /**
     * Holder clicked last, so its highlight can be cleared at once when another row is clicked,
     * before the full redraw.
     */
    private EffectHolderView selectedHolder;

    private int viewLocation = 0;      //0: 使用小尺寸条目布局, 默认为0
    private boolean effectForbidden = false;    //当前是否有禁用的特效设置,默认没有禁用特效
    /**
     * Captured in the constructor and searched by indexOfEffect.
     */
    private ArrayList<AudioEffectItem> effects;

    public OnEffectSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnEffectSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public AudioEffectAdpter(Context context) {
        super(context);
        // Each construction overwrites the manager's valid effects with this fixed list before the
        // list is read and handed to the base adapter.
        AudioEffectManager.getInstance().updateValidEffects("NONE,PARTY,HALL,DISTANT,AUTO TUNE,WARM,VINYL,FASCINATING,DREAMLIKE,PSY");
        effects = AudioEffectManager.getInstance().getValidEffects();
        setItems(effects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Read only when a holder is created, so setViewLocation changes only holders created
        // after it is called.
        if(viewLocation == 0){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_effect_tray_small, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_effect_tray, parent, false);
        }
        return new EffectHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final EffectHolderView effectHolderView = (EffectHolderView) holder;
        AudioEffectItem effectItem = getItems().get(position);
        // The image depends on selection: a selected CUSTOM row shows its edit image, while every
        // other row, including an unselected CUSTOM one, shows the normal image.
        effectHolderView.tvEffect.setText(effectItem.getEffectName());
        //需要把用户设置的自定义参数展示出来.
        if(selectedIndex == position && effectItem.getEffectType() == EffectType.CUSTOM){
            effectHolderView.ivEffect.setImageResource(effectItem.getEditImageResource());
        }else{
            effectHolderView.ivEffect.setImageResource(effectItem.getImageResource());
        }


        // Alphas are set on every branch because holders are reused; without the resets, a dimmed
        // AUTOTUNE row's views would carry their low alpha onto the next item bound to them. With
        // effectForbidden on, only AUTOTUNE is dimmed, to 0.3 for the text and 0.2 for the icon.
        if(effectForbidden) {
            if (effectItem.getEffectType() == EffectType.AUTOTUNE) {
                effectHolderView.tvEffect.setAlpha(0.3f);
                effectHolderView.ivEffect.setAlpha(0.2f);
            }else{
                effectHolderView.tvEffect.setAlpha(1.0f);
                effectHolderView.ivEffect.setAlpha(1.0f);
            }
        }else{
            effectHolderView.tvEffect.setAlpha(1.0f);
            effectHolderView.ivEffect.setAlpha(1.0f);
        }

        // 显示vip标签
        if (effectItem.isSelected()) {
            // The tag's visibility follows the item's own selected flag, not whether the row
            // matches selectedIndex.
            effectHolderView.tvVip.setVisibility(View.VISIBLE);
        } else {
            effectHolderView.tvVip.setVisibility(View.GONE);
        }
        // The lambda captures this bind's position, which is why the parameter carries the
        // RecyclerView lint suppression.
        effectHolderView.itemView.setOnClickListener(v -> {
            selectedIndex = position;
            if (selectedHolder != null) {
                selectedHolder.flEffect.setSelected(false);
                selectedHolder.tvEffect.setSelected(false);
            }
            effectHolderView.flEffect.setSelected(true);
            effectHolderView.tvEffect.setSelected(true);
            selectedHolder = effectHolderView;
            if (getOnSelectListener() != null) {
                EffectType effect = EffectType.NONE;
                // If the index is out of range for the current list, the listener is still called,
                // with NONE.
                try {
                    effect = getItems().get(selectedIndex).getEffectType();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                getOnSelectListener().onEffectSelected(effect, selectedIndex);
            }
            // Rebinds every row so the highlight and bold title are reapplied from selectedIndex.
            notifyDataSetChanged();
        });
        effectHolderView.flEffect.setSelected((selectedIndex == position));
        effectHolderView.tvEffect.setSelected((selectedIndex == position));
        if(selectedIndex == position){
            effectHolderView.tvEffect.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            effectHolderView.tvEffect.setTypeface(Typeface.DEFAULT);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws the rows without calling the select listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setEffectForbidden(boolean mIsHaveEffectForbidden) {
        effectForbidden = mIsHaveEffectForbidden;
        notifyDataSetChanged();
    }

    public void updateEffectList(String effecsListStr) {
        AudioEffectManager audioEffectManager = AudioEffectManager.getInstance();

        // Redraws only when updateValidEffects returns true.
        if (audioEffectManager.updateValidEffects(effecsListStr)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public class EffectHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_effect_item_effect_tray)
        RelativeLayout flEffect;
        @BindView(R.id.iv_effect_item_effect_tray)
        ImageView ivEffect;
        @BindView(R.id.tv_effect_item_effect_tray)
        TextView tvEffect;
        @BindView(R.id.tv_vip)
        TextView tvVip;

        public EffectHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setViewLocation(int locationValue){
        this.viewLocation = locationValue;
    }

    public int indexOfEffect(EffectType effectType) {
        // Searches the list in order by type; returns the first match, or -1 when the type is
        // absent.
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getEffectType() == effectType) {
                return i;
            }
        }
        return -1;
    }
}

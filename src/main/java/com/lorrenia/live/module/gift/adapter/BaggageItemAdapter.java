/*
 * Binds one backpack gift cell: the icon, the owned count, an expiry countdown, and either a
 * day-count label or a starlight bonus. GenericListAdapter creates the row and passes its cached
 * ViewHolder2, and GiftBagPagerAdapter builds one of these adapters for each page.
 */
package com.lorrenia.live.module.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.animation.RemainingTimeFormatter;
import com.lorrenia.live.model.GiftInfoModel;

import java.util.List;

/**
 * 背包礼物适配器
 */
public class BaggageItemAdapter extends GenericListAdapter<GiftInfoModel> {

    BaggageItemAdapter(Context context, List<GiftInfoModel> data) {
        super(context, data);
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The cell is inflated without a parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.room_baggage_item, null);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bindView(View view, GiftInfoModel model, ViewHolder2 holder) {
        super.bindView(view, model, holder);
        TextView countDownTime = holder.findView(R.id.stgift_count_down_tv);
        TextView ownNum = holder.findView(R.id.stgift_own_nub_tv);
        ImageView gift = holder.findView(R.id.img_gift_icon);
        TextView useTime = holder.findView(R.id.stgift_use_time_tv);
        TextView starTv = holder.findView(R.id.txt_star);

        // remaining_time is in seconds and is compared in milliseconds as long values. 30 days is
        // 2,592,000,000 ms, so 31 days hides the countdown while 1 day shows it.
        if (model.remaining_time * 1000L > 30 * 24 * 60 * 60 * 1000L) {
            countDownTime.setVisibility(View.GONE);
        } else {
            countDownTime.setVisibility(View.VISIBLE);
            countDownTime.setText(RemainingTimeFormatter.formatRemainingTime(model.remaining_time));
        }

        ownNum.setText(getContext().getString(R.string.stgift_own_free_gift,model.gift_num));

        // For backpack items, the label is value_time divided by 24 using integer division: 72
        // gives "3d" and 30 gives "1d". No label is set when getPropsFormat() is null.
        if (model.isBackPack()) {
            useTime.setVisibility(View.GONE);
            if (model.getPropsFormat() != null) {
                starTv.setText(String.format("%dd", model.getPropsFormat().getValue_time() / 24));
            }

        } else {
            useTime.setVisibility(View.VISIBLE);
            useTime.setText(String.format("+%d", model.starlight));
            // The plural label is used only when starlight is above 1.
            if (model.starlight > 1) {
                starTv.setText(String.format("%s", ResourceUtils.getString2(R.string.stgift_stars)));
            } else {
                starTv.setText(String.format("%s", ResourceUtils.getString2(R.string.stgift_star)));
            }
        }
        GlideImageLoader.loadImageWithPlaceholder(gift, model.icon, android.R.color.transparent);
    }
}

/*
 * Binds a gift box cell with its icon and gold price, using the row creation and holder cache from
 * GenericListAdapter.
 */
package com.lorrenia.live.module.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.live.R;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.model.GiftInfoModel;

import java.util.List;

public final class GiftBoxAdapter extends GenericListAdapter<GiftInfoModel> {

    public GiftBoxAdapter(Context context, List<GiftInfoModel> data) {
        super(context, data);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The cell is inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.room_gift_box_item, null);
        return view;
    }

    @Override
    public void bindView(View view, GiftInfoModel model, ViewHolder2 holder) {
        // The base call changes nothing here unless the cell root is a TextView.
        super.bindView(view, model, holder);
        TextView txvGold = holder.findView(R.id.gift_gold);
        ImageView imgIcon = holder.findView(R.id.img_gift_icon);
        // The gold price is shown as a bare number.
        txvGold.setText(String.valueOf(model.gold));
        GlideImageLoader.loadImageWithPlaceholder(imgIcon, model.icon, android.R.color.transparent);
    }
}

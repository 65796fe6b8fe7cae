/*
 * Binds a purchasable gift cell: the starlight bonus, either a gold price or an owned free count,
 * a star or vote label, and the icon.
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

/**
 * 礼物列表适配器
 */

public class GiftGridAdapter extends GenericListAdapter<GiftInfoModel> {

    public GiftGridAdapter(Context context, List<GiftInfoModel> data) {
        super(context, data);
    }

    /**
     * Switches the label wording from stars to votes; setVoting requests no redraw, so visible
     * cells change only when they are next bound.
     */
    private boolean voting = false;

    public void setVoting(boolean voting) {
        this.voting = voting;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.room_gift_item, null);
    }

    @Override
    public void bindView(View view, GiftInfoModel model, ViewHolder2 holder) {
        super.bindView(view, model, holder);
        TextView giftExperience = holder.findView(R.id.gift_experience);
        TextView balance = holder.findView(R.id.gift_balance);
        ImageView gift = holder.findView(R.id.img_gift_icon);
        ImageView giftGoldIcon = holder.findView(R.id.gift_item_gold_icon);
        TextView freeIcon = holder.findView(R.id.icon_free_gold);
        TextView txtStar = holder.findView(R.id.txt_star);

        giftExperience.setText("+" + model.starlight);

        //余额
        if (model.gold != 0 && model.gift_num <= 0) {
            // Reached when the gift has a gold price and none are owned: gold 10 with gift_num 0
            // shows "10" and the gold icon.
            freeIcon.setVisibility(View.GONE);
            giftGoldIcon.setVisibility(View.VISIBLE);
            balance.setText("" + model.gold);
        } else {
            // Free gifts and gifts with owned copies land here: gold 10 with gift_num 2 shows the
            // owned count 2 and the free icon.
            freeIcon.setVisibility(View.VISIBLE);
            giftGoldIcon.setVisibility(View.GONE);
            balance.setText(getContext().getString(R.string.stgift_own_free_gift, model.gift_num ));
        }

        // Plural wording is used only for starlight above 1, so 0 and 1 both take the singular.
        if(!voting) {
            if (model.starlight > 1) {
                txtStar.setText(getContext().getString(R.string.stgift_stars));
            } else {
                txtStar.setText(getContext().getString(R.string.stgift_star));
            }
        }else {
            if (model.starlight > 1) {
                txtStar.setText(getContext().getString(R.string.stgift_votes));
            } else {
                txtStar.setText(getContext().getString(R.string.stgift_vote));
            }

        }

        GlideImageLoader.loadImageWithPlaceholder(gift, model.icon, android.R.color.transparent);
    }
}

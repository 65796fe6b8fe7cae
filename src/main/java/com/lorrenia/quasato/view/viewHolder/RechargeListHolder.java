/*
 * Declares two text fields of a row that stay null here, as no bind call is made, until a
 * RechargeListHolder_ViewBinding assigns them.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.quasato.R;

/**
 * Recharge item view holder
 */
public class RechargeListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_description)
    public TextView mBtnRecharge;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    protected RechargeListHolder() {
        super(null);
    }
}

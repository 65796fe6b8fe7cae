package com.lorrenia.quasato.online.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.quasato.online.bean.RechargeParticularData;
import com.lorrenia.quasato.online.bean.Reward;
import com.lorrenia.quasato.online.recharge.RechargePurchaseHelper;
import com.lorrenia.quasato.online.view.RechargeParticularGiftItemView;
import com.lorrenia.quasato.onlinelib.R;

/**
 * A room's recharge offer: its banner, the gifts it gives, and a button that buys it through the
 * purchase helper. When the purchase has gone through, the listener hears of it and the dialog
 * closes.
 */
public class RechargeParticularDialog extends DialogFragment {

    public interface RechargeDialogListener {
        void onRechargeFinished();
    }

    public static final Companion Companion = new Companion();

    private static final String KEY_DATA = "recharge_data";
    private static final String KEY_MODULE = "module";
    private static final String KEY_WORK_ID = "work_id";

    private RechargeDialogListener rechargeDialogListener;
    private RechargePurchaseHelper purchaseHelper;

    public static final class Companion {
        private Companion() {
        }

        public RechargeParticularDialog newInstance(RechargeParticularData data, String module, String workId) {
            RechargeParticularDialog dialog = new RechargeParticularDialog();
            Bundle args = new Bundle();
            args.putSerializable(KEY_DATA, data);
            args.putString(KEY_MODULE, module);
            args.putString(KEY_WORK_ID, workId);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public void setRechargeDialogListener(RechargeDialogListener listener) {
        this.rechargeDialogListener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RechargeParticularData data = (RechargeParticularData) getArguments().getSerializable(KEY_DATA);
        final String module = getArguments().getString(KEY_MODULE);
        final String workId = getArguments().getString(KEY_WORK_ID);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        if (data == null) {
            return root;
        }
        ImageView banner = new ImageView(getContext());
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GlideImageLoader.loadImage(banner, data.getBanner());
        LinearLayout gifts = new LinearLayout(getContext());
        gifts.setOrientation(LinearLayout.HORIZONTAL);
        if (data.getRewards() != null) {
            for (Reward reward : data.getRewards()) {
                RechargeParticularGiftItemView item = new RechargeParticularGiftItemView(getContext());
                item.setGift(reward);
                gifts.addView(item);
            }
        }
        root.addView(gifts);
        Button buy = new Button(getContext());
        buy.setText(R.string.recharge_particular_buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(data, module, workId);
            }
        });
        root.addView(buy);
        return root;
    }

    private void buy(RechargeParticularData data, String module, String workId) {
        if (purchaseHelper == null) {
            purchaseHelper = new RechargePurchaseHelper(getActivity());
            purchaseHelper.setCallback(new RechargePurchaseHelper.PurchaseCallback() {
                @Override
                public void onPurchaseSucceeded() {
                    if (rechargeDialogListener != null) {
                        rechargeDialogListener.onRechargeFinished();
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        purchaseHelper.purchase(data.getProductId(), module, workId, data.getActivityId(), data.getChannel(), data.getChannelUrl());
    }

    /** Hands a billing result to the purchase under way; false when there is none. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return purchaseHelper != null && purchaseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (purchaseHelper != null) {
            purchaseHelper.onDestroy();
        }
    }
}

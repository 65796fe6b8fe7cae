package com.lorrenia.quasato.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrenia.quasato.R;

import java.util.List;

/**
 * The bottom share panel: the channels, a line that promotes VIP when asked, and cancel.
 */
public class BottomShareView extends LinearLayout {
    public final ShareRecordGridLayout shareAppList;
    public final View bottomCancel;
    private final View vipPromotion;

    public BottomShareView(Context context) {
        this(context, null);
    }

    public BottomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_share, this, true);
        shareAppList = findViewById(R.id.share_app_list);
        bottomCancel = findViewById(R.id.bottom_cancel);
        vipPromotion = findViewById(R.id.txt_vip_promotion);
    }

    public ShareRecordGridLayout getShareAppList() {
        return shareAppList;
    }

    public View getBottomCancel() {
        return bottomCancel;
    }

    public void setShareList(List<ShareItemModel> list) {
        shareAppList.setShareList(list);
    }

    public void setVipPromotion(boolean vip) {
        vipPromotion.setVisibility(vip ? VISIBLE : GONE);
    }
}

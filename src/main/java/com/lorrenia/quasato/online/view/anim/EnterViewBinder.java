package com.lorrenia.quasato.online.view.anim;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Makes the view of one entry line: "name text" on a dark pill.
 */
public class EnterViewBinder {

    private final Context context;

    public EnterViewBinder(Context context) {
        this.context = context;
    }

    public View createView(DanMuItem item) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        DanMuBean bean = item.getDanMuBean();
        UserInfo user = bean != null ? bean.getUserInfo() : null;
        String name = user != null && user.nickName != null ? user.nickName + " " : "";
        view.setText(name + item.getText());
        return view;
    }
}

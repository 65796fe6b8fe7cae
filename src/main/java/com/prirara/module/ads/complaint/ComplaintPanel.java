package com.prirara.module.ads.complaint;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.adv.help.AdvReportHelper;
import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.R;
import com.prirara.module.ads.keep.Complain;

/**
 * The reasons a user may give against an ad, shown over the card. Picking one reports the ad with
 * that reason and hides the card (root); the panel closes either way.
 */
public class ComplaintPanel {

    private static final int[] REASONS = {R.string.ads_complaint_not_interested,
            R.string.ads_complaint_repeated, R.string.ads_complaint_offensive};
    private static final String[] TYPES = {"not_interested", "repeated", "offensive"};

    private final Context context;
    private final View root;
    private final AdvData advData;

    public ComplaintPanel(Context context, View root, AdvData advData, Complain.ComplainListener listener) {
        this.context = context;
        this.root = root;
        this.advData = advData;
    }

    public void show(final FrameLayout layer) {
        if (layer == null) {
            return;
        }
        final LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(context.getResources().getColor(R.color.ads_complaint_panel_bg));
        for (int i = 0; i < REASONS.length; i++) {
            final String type = TYPES[i];
            TextView reason = new TextView(context);
            reason.setText(REASONS[i]);
            reason.setTextColor(context.getResources().getColor(R.color.ads_complaint_text));
            reason.setGravity(Gravity.CENTER);
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            reason.setPadding(padding, padding, padding, padding);
            reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvReportHelper.doAdvComplainReport(context.getApplicationContext(), advData, type);
                    layer.removeView(panel);
                    if (root != null) {
                        root.setVisibility(View.GONE);
                    }
                }
            });
            panel.addView(reason);
        }
        layer.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layer.setVisibility(View.VISIBLE);
    }
}

/*
 * A custom layout that lists level privileges. showPrivileges clears the inner LinearLayout and
 * inflates one row per privilege, showing its content, expearned and limittoday texts.
 * Construction inflates the layout into this view and binds mPrivilegesView through ButterKnife
 * before showPrivileges can be called.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;

public class BroadcasterLevelPrivilegesView extends RelativeLayout {
    @BindView(R.id.ly_privileges)
    LinearLayout mPrivilegesView;

    public BroadcasterLevelPrivilegesView(Context context) {
        this(context, null);
    }

    public BroadcasterLevelPrivilegesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcasterLevelPrivilegesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors reach this call, so the layout is inflated and the views are
        // bound however the view is created.
        init();
    }

    private void init() {
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        // Adds the inflated layout as children of this view, which lets bindViews find
        // R.id.ly_privileges inside it.
        inflate(getContext(), getLayoutResId(), this);
    }


    /**
     * A subclass may return another layout, but it must still contain R.id.ly_privileges, because
     * binding throws when that view is missing.
     */
    protected int getLayoutResId() {
        return R.layout.live_broadcaster_level_privileges;
    }

    protected void bindViews() {
        ButterKnife.bind(this, this);
    }

    public void showPrivileges(UserLevelResponse bean) {
        // Rows are cleared before the null checks, so a null or empty bean leaves the list empty
        // instead of showing the previous rows.
        if (mPrivilegesView != null && mPrivilegesView.getChildCount() > 0) {
            mPrivilegesView.removeAllViews();
        }
        if (bean == null || bean.data == null || bean.data.privileges == null || bean.data.privileges.isEmpty())
            return;

        for (int i = 0; i < bean.data.privileges.size(); i++) {

            UserLevelResponse.LevelUpgradeTask level = bean.data.privileges.get(i);
            // Inflated with no parent, so the root layout attributes in the item XML are not
            // applied when the row is added.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.live_level_privileges_item, null, false);

            TextView txtBehaviours = (TextView) view.findViewById(R.id.txt_behaviours);
            TextView txtExp = (TextView) view.findViewById(R.id.txt_exp);
            TextView txtLimit = (TextView) view.findViewById(R.id.txt_limit);

            txtBehaviours.setText(level.content);
            txtExp.setText(level.expearned);
            txtLimit.setText(level.limittoday);

            // Gravity and colours are set in code on every row, overriding whatever the item
            // layout declares.
            txtBehaviours.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            txtBehaviours.setTextColor(ResourceUtils.getColor2(R.color.text_color9));
            txtExp.setTextColor(ResourceUtils.getColor2(R.color.text_color9));
            txtLimit.setTextColor(ResourceUtils.getColor2(R.color.text_color9));

            mPrivilegesView.addView(view);
        }
        // Requested once after all rows are added rather than once per row.
        mPrivilegesView.requestLayout();
    }
}

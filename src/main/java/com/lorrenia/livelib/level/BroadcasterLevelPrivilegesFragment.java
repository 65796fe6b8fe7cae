/*
 * Lists the broadcaster level privileges as one inflated row per entry inside a bound linear
 * layout. The parent fragment calls showPrivileges with the whole level response; each call first
 * clears the earlier rows and then adds a row for each entry in the response's privileges list.
 * Views are bound in onViewCreated, so the layout field is null before that.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.UserLevelResponse;

public class BroadcasterLevelPrivilegesFragment extends BaseFragment3 {
    @BindView(R2.id.ly_privileges)
    LinearLayout mPrivilegesView;

    /**
     * The last response passed to showPrivileges.
     */
    private UserLevelResponse data;

    public BroadcasterLevelPrivilegesFragment() {
    }

    /**
     * 创建 BroadcasterLevelPrivilegesFragment 的新实例
     */
    public static BroadcasterLevelPrivilegesFragment newInstance() {
        Bundle args = new Bundle();
        final BroadcasterLevelPrivilegesFragment fragment = new BroadcasterLevelPrivilegesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_broadcaster_level_privileges, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showPrivileges(UserLevelResponse data) {
        this.data = data;
        // Clearing first keeps repeated calls from stacking rows: two calls with three entries
        // each leave three rows, not six.
        if (mPrivilegesView != null && mPrivilegesView.getChildCount() > 0) {
            mPrivilegesView.removeAllViews();
        }
        // A null response, null inner data, or a null or empty privileges list leaves the layout
        // empty after the clear.
        if (data != null && data.data != null && data.data.privileges != null && !data.data.privileges.isEmpty()) {
            for (UserLevelResponse.LevelUpgradeTask level : data.data.privileges) {
                // Inflating with a null parent drops the row root's layout attributes, so addView
                // gives the row the LinearLayout's default layout params.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_level_privileges_item, null, false);
                TextView txtBehaviours = (TextView) itemView.findViewById(R.id.txt_behaviours);
                TextView txtExp = (TextView) itemView.findViewById(R.id.txt_exp);
                TextView txtLimit = (TextView) itemView.findViewById(R.id.txt_limit);
                // The three columns show the content, the earned experience and today's limit, all
                // in the same text colour.
                txtBehaviours.setText(level.content);
                txtExp.setText(level.expearned);
                txtLimit.setText(level.limittoday);

                txtBehaviours.setTextColor(ResourceUtils.getColor2(R.color.text_color9));
                txtExp.setTextColor(ResourceUtils.getColor2(R.color.text_color9));
                txtLimit.setTextColor(ResourceUtils.getColor2(R.color.text_color9));
                mPrivilegesView.addView(itemView);

            }
            mPrivilegesView.requestLayout();
        }

    }
}

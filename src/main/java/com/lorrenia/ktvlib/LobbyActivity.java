/*
 * Shows the party lobby under a title bar, logs a visit with its source, and opens room search
 * from the search icon. Views are bound in onContentChanged once the layout is installed; back
 * closes the screen and search hands off to ActivityJumpUtil.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;

public class LobbyActivity extends BaseActivity2 {
    @BindView(R.id.back_iv)
    ImageView mImgBackward;

    @BindView(R.id.search_iv)
    ImageView mImgSearch;

    @BindView(R.id.title_tv)
    TextView mTxtTitle;
    /**
     * The source comes from the "source" extra and is null when the launcher did not set it.
     */
    @Override
    public String getSourceName() {
        return getIntent().getStringExtra("source");
    }
    @Override
    public String getPageName() {
        return "party_home";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_lobby);
        // The visit log uses the page name and the source from the launch intent.
        EventLogger.getInstance().logVisit(getPageName(), null, getSourceName(), null);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here works because onContentChanged runs after setContentView has installed the
        // layout.
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.party_lobby_title);
    }


    @OnClick(R.id.back_iv)
    public void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.search_iv)
    public void clickSearch(View v) {
        ActivityJumpUtil.startSearchRoom(LobbyActivity.this);
    }
}

/*
 * Shows the party history screen under a simple title bar and logs a page visit on creation. Views
 * are bound in onContentChanged once the layout is installed; the back button closes the screen.
 * The static start opens it for a result, with a "type" extra of 2.
 */
package com.lorrenia.ktvlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;

public class HistoryActivity extends BaseActivity2 {
    @BindView(R.id.back_iv)
    ImageView mImgBackward;

    @BindView(R.id.search_iv)
    ImageView mImgSearch;

    @BindView(R.id.title_tv)
    TextView mTxtTitle;
    @Override
    public String getPageName() {
        return "party_history";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_history);
        // One visit is logged per creation, including recreation after a configuration change.
        EventLogger.getInstance().logVisit(getPageName(), null, null, null);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here works because onContentChanged runs after setContentView has installed the
        // layout, so the bound views exist.
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the search icon's space in the title bar.
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(R.string.party_quickentry_history);
    }

    @OnClick(R.id.back_iv)
    public void onClick(View v) {
        finish();
    }

    /**
     * A null context does nothing; the result comes back to the caller's onActivityResult with the
     * given request code.
     */
    public static void start(Activity context, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, HistoryActivity.class);
            intent.putExtra("type", 2);
            context.startActivityForResult(intent, requestCode);
        }
    }
}

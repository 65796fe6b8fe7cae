/*
 * Base for screens made of a title bar and one content fragment: onCreate sets the shared layout,
 * binds the back, title and search views, begins a fragment transaction and then calls
 * initContent, where a subclass can call showTitle and addContentFragment. Back closes the
 * activity, and search defers to the subclass's openSearch.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.R;

public abstract class BaseSingActivity extends BaseActivity2 {
    /**
     * Begun in onCreate before initContent and committed by addContentFragment; a
     * FragmentTransaction can be committed only once, so addContentFragment works a single time
     * per activity.
     */
    private FragmentTransaction transaction;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_base);
        ButterKnife.bind(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        initContent();
    }

    protected abstract void initContent();

    protected void showTitle(String activityTitle) {
        titleTv.setText(activityTitle);
    }

    protected void addContentFragment(BaseFragment3 contentFragment) {
        transaction.add(R.id.singBaseContent, contentFragment);
        transaction.commit();
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @OnClick(R.id.search_iv)
    public void search() {
        openSearch();
    }

    protected abstract void openSearch();
}

package com.lorrenia.quasato.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.adapter.CollabChartListAdapter;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;

import java.util.List;

/**
 * The collab chart: the collab invitations people join most, first the ones the discover card showed,
 * then the rest page by page. Tapping one offers to join it.
 */
public class CollabChartActivity extends BaseActivity2 implements RegionsContract.RegionsView<Recordings> {

    private XRecyclerView list;
    private View lytLoading;
    private View lytError;
    private TextView txtTitle;
    private CollabChartListAdapter adapter;
    private ChartPresenter<Recordings> presenter;
    private String pageName = "chart_collab";
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_collab);
        list = findViewById(R.id.rcc_list);
        lytLoading = findViewById(R.id.lyt_loading);
        lytError = findViewById(R.id.lyt_error);
        txtTitle = findViewById(R.id.txt_title);
        findViewById(R.id.imb_backward).setOnClickListener(v -> finish());
        lytError.setOnClickListener(v -> presenter.loadContent());

        adapter = new CollabChartListAdapter(this, (bean, position) -> CollabDialogHelper.showCollabDialog(this, bean, position, this));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.setPullRefreshEnabled(false);
        list.setLoadingMoreEnabled(true);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                presenter.refreshRegions();
            }
        });

        CollabChartEntity chart = getIntent().getParcelableExtra("data");
        LogRecordBean logBean = getIntent().getParcelableExtra("logBean");
        if (logBean != null) {
            source = logBean.getSource();
        }
        if (chart == null) {
            finish();
            return;
        }
        pageName = "chart_" + chart.id;
        showTitle(chart.title);
        presenter = new ChartPresenter<>(this, chart);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getSourceName() {
        return source;
    }

    @Override
    public void showRegions(List<Recordings> recordings) {
        lytLoading.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        adapter.setRecordings(recordings);
    }

    @Override
    public void setLoading(boolean more) {
        list.loadMoreComplete();
        list.setLoadingMoreEnabled(more);
    }

    @Override
    public void showEmpty() {
        lytLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        lytLoading.setVisibility(View.GONE);
        list.loadMoreComplete();
    }

    @Override
    public void showRetry() {
        lytLoading.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        txtTitle.setText(title);
    }

    @Override
    public void showRegionPair(String title, String content) {
    }

    @Override
    public void showRegion(RegionsBean regionsBean) {
    }

    @Override
    public void showError(int code, String error) {
        showRetry();
    }

    @Override
    public void showContent() {
        lytError.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows a paged chart of hashtag items. parseIntent picks the chart source from a deep link or a
 * parcelled HashtagEntity, names the page and creates a ChartPresenter that calls back through the
 * RegionsView methods. The presenter runs between onStart and onStop, load-more requests the next
 * page, and a hasMore of false turns load-more off. The title bar is kept fully opaque, the period
 * label is hidden, and there is no invite entry.
 */
package com.lorrenia.quasato.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavarex.url.DeepLink;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.IntentLogParser;
import com.lorrenia.quasato.discover.adapter.HashTagListAdapter;
import com.lorrenia.quasato.discover.bean.HashItemBean;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public class HotHashActivity extends BaseActivity2
        implements RegionsContract.RegionsView<HashItemBean> {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.period_tv)
    TextView periodTv;


    /**
     * Created in onContentChanged and filled through setItems in showRegions.
     */
    private HashTagListAdapter adapter;
    /**
     * Assigned in parseIntent; onStart and onStop guard against it being null.
     */
    private RegionsContract.RegionsPresenter presenter;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.chart_reason_iv)
    View reasonIv;
    @BindView(R.id.lyt_title)
    View lytTitle;
    @BindDimen(R.dimen.margin_normal_100)
    int mTitleScrollMax;
    /**
     * Set in parseIntent from the chart id and the launching log bean, and returned for event
     * logging.
     */
    private String pageName;
    private String source;
    /**
     * Last list passed to showRegions.
     */
    private List<HashItemBean> hashItems;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_tag);
        // lytTitle is already bound here because setContentView runs onContentChanged. The bar is
        // set opaque because this screen registers no scroll callback to fade it in.
        lytTitle.setAlpha(1f);
        // Must follow setContentView, because showTitle writes to titleTv.
        parseIntent();

        // Logged after parseIntent so that pageName and source are set.
        EventLogger.getInstance().logVisit(pageName, null, source, null);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        // The period label is hidden on this screen.
        periodTv.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HashTagListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, and paging happens only through load-more, which calls
        // refreshRegions.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.refreshRegions();
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        intent.getAction();
        // A URL intent supplies the chart id and title as strings. Otherwise a HashtagEntity comes
        // under "data" and a LogRecordBean under "logBean".
        if (DeepLink.Companion.isUrlIntent(intent)) {
            String id = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            // A link gives only the id and title, so the other two parameters are null.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(id, title, null, null);
            showTitle(title);
            presenter = new ChartPresenter<HashItemBean>(this, chartParamsEntity);
            LogRecordBean logBean = IntentLogParser.parseLogBean(intent);
            pageName = "chart_" + id;
            source = logBean.getSource();
        } else {
            HashtagEntity entity = intent.getParcelableExtra("data");
            showTitle(entity.title);
            presenter = new ChartPresenter<HashItemBean>(this, entity);
            LogRecordBean logBean = intent.getParcelableExtra("logBean");

            // For example, rankId 7 gives the page name chart_7.
            pageName = "chart_" + entity.rankId;
            source = logBean.getSource();
        }
    }

    @OnClick({R.id.chart_reason_iv, R.id.ll_nodata_refresh, R.id.back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.chart_reason_iv:
                // The reason icon stops the presenter's pending requests and logs a prompt click.
                presenter.cancelRequests();
                EventLogger.getInstance().logClick(getPageName(), "prompt", getPageName(), null);
                break;
            case R.id.ll_nodata_refresh:
                // Retry from the error layout restarts the presenter, which is the same call
                // onStart makes.
                presenter.start();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void showTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showRegionPair(String title, String content) {
        // Nothing is shown unless both strings are non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content))
            return;
        final AlertDialog alertDialog = DialogUtils.createAlertDialog(this, title, content, ResourceUtils.getString2(R.string.OK), (dialog, which) -> dialog.dismiss());
        if (alertDialog == null) return;
        // The dialog is shown only while the activity is alive.
        if (ActivityUtils.isActivityAlive(this)) {
            alertDialog.show();
        }
    }

    @Override
    public void showRegion(RegionsBean regionsBean) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Turns on the refresh indicator; hideLoading and setLoading end it with refreshComplete.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void setLoading(boolean hasMore) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // With no more pages, load-more is switched off. Only onContentChanged turns it on, so it
        // stays off for the rest of this activity's life.
        if (!hasMore) {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void showRegions(List<HashItemBean> dataList) {
        // Kept alongside the adapter's copy of the list.
        hashItems = dataList;
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(dataList);
    }

    @Override
    public void showError(int code, String errMsg) {
        // The list is hidden but keeps its layout space, and the error layout is shown; showRetry
        // does the same.
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
    }


}

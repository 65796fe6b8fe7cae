/*
 * Shows a paged chart of users in a list. parseIntent reads either deep-link string extras or a
 * parcelled FriendChartEntity, sets the title and page name, and builds a ChartPresenter that
 * drives the screen back through the RegionsView callbacks. The presenter is started in onStart
 * and stopped in onStop, and it pushes state through showContent, showRegions, setLoading,
 * hideLoading, showError and showRetry. Scrolling to the end of the list asks it for the next page
 * via refreshRegions. The last delivered user list is kept so the invite button can report its
 * size, and the title bar fades in with scroll distance.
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
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.IntentLogParser;
import com.lorrenia.quasato.discover.adapter.UserChartListAdapter;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.ScrollCallback;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view field is bound in onContentChanged, which runs inside setContentView, so any code
 * that touches views must come after that call.
 */
public class FriendChartActivity extends BaseActivity2
        implements RegionsContract.RegionsView<UserModel> {


    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.period_tv)
    TextView periodTv;

    /**
     * Built in onContentChanged; showRegions hands it each new list.
     */
    private UserChartListAdapter adapter;
    /**
     * Assigned in parseIntent and null before it, which is why onStart and onStop check it.
     */
    private RegionsContract.RegionsPresenter presenter;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.invite_tv)
    View inviteTv;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque.
     */
    @BindDimen(R.dimen.margin_normal_100)
    int mTitleScrollMax;
    @BindView(R.id.lyt_title)
    View lytTitle;
    /**
     * Both are set in parseIntent and returned by getPageName and getSource for every logged event
     * on this screen.
     */
    private String pageName;
    private String source;
    /**
     * Last list passed to showRegions; the invite click logs its size.
     */
    private List<UserModel> users;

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
        // setContentView triggers onContentChanged, which binds the views, and parseIntent needs
        // titleTv bound because it calls showTitle.
        setContentView(R.layout.activity_chart_friend);
        parseIntent();

        // Logged after parseIntent so that pageName and source are already filled in.
        EventLogger.getInstance().logVisit(pageName, null, source, null);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding comes first because every following line uses a bound field.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserChartListAdapter(this, new UserChartListAdapter.UserChartItemListener() {
            @Override
            public void onItemClick(UserModel item, int position) {
                // Tapping a row opens that user's profile, tagged with this page's name and
                // source.
                LogRecordBean logBean = new LogRecordBean(getPageName(), getSource(), 0);
                ActivityJumpUtil.openProfile(FriendChartActivity.this, item.userID, logBean);
            }

            @Override
            public void onFollowClick(UserModel item) {

            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more is used; each load-more asks the presenter for
        // another page.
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

        recyclerView.setObservableRecyclerViewCallback(new ScrollCallback() {
            @Override
            public void onScroll(int scrollY) {
                // Fade the title bar in over the first mTitleScrollMax pixels of scrolling
                if (scrollY < 0) {
                    lytTitle.setAlpha(0);
                } else if (scrollY >= 0 && scrollY < mTitleScrollMax) {
                    // Example: with mTitleScrollMax at 200 px, a scrollY of 50 gives alpha 0.25,
                    // and at 200 or more the bar is fully opaque.
                    lytTitle.setAlpha(scrollY * 1.0f / mTitleScrollMax);
                } else {
                    lytTitle.setAlpha(1.0f);
                }
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A URL intent carries the chart id and title as string extras. Otherwise the launcher
        // passed a FriendChartEntity under "data" and a LogRecordBean under "logBean".
        if (DeepLink.Companion.isUrlIntent(intent)) {
            String id = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            // Only the id and title come from a link, so the other two parameters are null.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(id, title, null, null);
            showTitle(title);
            presenter = new ChartPresenter<UserModel>(this, chartParamsEntity);
            LogRecordBean logBean = IntentLogParser.parseLogBean(intent);
            // For example, chart id 42 gives the page name chart_42.
            pageName = "chart_" + id;
            source = logBean.getSource();
        } else {
            FriendChartEntity entity = intent.getParcelableExtra("data");
            showTitle(entity.title);
            presenter = new ChartPresenter<UserModel>(this, entity);
            LogRecordBean logBean = intent.getParcelableExtra("logBean");

            pageName = "chart_" + entity.rankId;
            source = logBean.getSource();
        }
    }

    @OnClick({R.id.back_iv, R.id.chart_reason_iv, R.id.invite_tv, R.id.ll_nodata_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.invite_tv:
                Map<String, Object> map = new HashMap<>();
                // The click is logged with the number of users now shown, and then the
                // find-friends link opens.
                map.put("number", users.size());
                EventLogger.getInstance().logClick(getPageName(), "invite", getPageName(), map);
                DeepLinkHandler.INSTANCE.openUrl(this, SmLinks.findFriendLink());
                break;
            case R.id.chart_reason_iv:
                // The reason icon stops the presenter's pending requests and logs a prompt click.
                presenter.cancelRequests();
                EventLogger.getInstance().logClick(getPageName(), "prompt", getPageName(), null);
                break;
            case R.id.ll_nodata_refresh:
                // Retry from the error layout loads the chart again (start loads only once).
                ((ChartPresenter<?>) presenter).loadContent();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starting here means the presenter runs again when the screen returns after onStop
        // stopped it.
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

    public void updateInviteVisibility(List<UserModel> dataList) {
        // The invite entry is only offered while the chart has fewer than 10 users
        if (dataList != null && dataList.size() >= 10) {
            inviteTv.setVisibility(View.GONE);
        } else {
            inviteTv.setVisibility(View.VISIBLE);

            Map<String, Object> map = new HashMap<>();
            // A null list counts as 0 users, so the entry shows and is logged with number 0. A
            // list of 3 users logs number 3.
            map.put("number", dataList == null ? 0 : dataList.size());
            EventLogger.getInstance().logShow(getPageName(), "invite", getPageName(), map);
        }
    }

    @Override
    public void showRegionPair(String title, String content) {
        // Nothing is shown unless both the title and the content are non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content))
            return;
        final AlertDialog alertDialog = DialogUtils.createAlertDialog(this, title, content, ResourceUtils.getString2(R.string.OK), (dialog, which) -> dialog.dismiss());
        if (alertDialog == null) return;
        // The dialog is shown only while the activity is alive, so no dialog is attached to a
        // finishing or destroyed activity.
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
        // Turns on the list's refresh indicator; hideLoading and setLoading end it through
        // refreshComplete.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.refreshComplete();
        // Ends both the refresh and the load-more indicator, whichever one the last request
        // started.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void setLoading(boolean hasMore) {
        // Without more data the list asks for no further page; the next chart load (hideLoading)
        // allows it again.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(hasMore);
    }

    @Override
    public void showRegions(List<UserModel> dataList) {
        // Kept for the invite click; the adapter receives the same list.
        users = dataList;
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(dataList);
        updateInviteVisibility(dataList);
    }

    @Override
    public void showError(int code, String errMsg) {
        // The list is hidden but keeps its place in the layout while the error layout is shown.
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        // Leaves the screen in the same state as showError.
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
    }
}

/*
 * Screen that lists a chart's recordings in a six-column grid and lets the user switch region.
 * onCreate reads the launch parameters from the intent, builds a ChartPresenter, logs the visit
 * and starts the presenter. The presenter then answers through the RegionsView callbacks, which
 * swap between the list, error and loading layouts. A DiscoverUpdateNewEvent on the EventBus
 * stores the chosen country in the static selectedCountry and reloads the chart for that code;
 * showRegion later hands that country to CountryActivity. Tapping a recording plays recordingList
 * from that position.
 */
package com.lorrenia.quasato.discover;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavarex.url.DeepLink;
import com.lorrenia.common.view.PopMenu;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.IntentLogParser;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.binder.WorkChartDetailBinder;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;

import java.util.List;

public class WorkChartActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, RegionsContract.RegionsView<Recordings>, WorkChartDetailBinder.RecordingClickListener {

    /**
     * Static, so the country set by DiscoverUpdateNewEvent outlives this activity and is shared by
     * every instance; it stays null until the first event arrives.
     */
    private static CountryBean selectedCountry = null;//历史选中的国家
    @BindView(R.id.txt_title)
    protected TextView mTxtTitle;
    @BindView(R.id.imb_backward)
    protected ImageButton mImbBackward;
    @BindView(R.id.txt_switch_province)
    protected ImageView txtSwitchProvince;
    @BindView(R.id.lyt_error)
    protected View mLytError;
    @BindView(R.id.lyt_loading)
    protected View mLytLoading;
    @BindView(R.id.ll_nodata_refresh)
    protected View mLytRefresh;
    @BindView(R.id.rcc_list)
    protected TypeRecyclerView mRccList;
    /**
     * Set from the ChartEntity on a normal launch and replaced by showRegions; on a deep-link
     * launch it stays null until showRegions runs.
     */
    private List<Recordings> recordingList;
    private String pageName;
    private String source;
    //request
    private String province = "";
    //view
    protected PopMenu popMenu;
    private ChartPresenter<Recordings> presenter;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getSource() {
        return source;
    }

    public ChartPresenter<Recordings> getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which binds the views, so mTxtTitle and
        // txtSwitchProvince exist before initParams calls showTitle and showProvince.
        setContentView(R.layout.activity_work_chart);
        initParams();
        // initParams must come first: it sets pageName and source and creates the presenter that
        // the next line starts.
        EventLogger.getInstance().logVisit(pageName, null, source, null);
        getPresenter().start();
        addDisposable(EventBus.getInstance().observe(DiscoverUpdateNewEvent.class).subscribe(discoverUpdateEvent -> {
            //更新当前选中的国家
            if (selectedCountry == null) {
                selectedCountry = new CountryBean();
            }
            // Only code and name are overwritten, so any other fields of a CountryBean kept from
            // an earlier event stay as they were.
            selectedCountry.code = discoverUpdateEvent.getCode();
            selectedCountry.name = discoverUpdateEvent.getName();
            getPresenter().loadChartByProvince(discoverUpdateEvent.getCode());
        }));
    }

    /**
     * Two launch shapes. If DeepLink.Companion.isDeepLink(intent) is true, plain string extras are used. Otherwise a
     * parcelable ChartEntity comes under "data" and a LogRecordBean under "logBean". Either way
     * the page name is "chart_" plus the chart id, so id "12" gives "chart_12".
     */
    private void initParams() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (DeepLink.Companion.isDeepLink(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            String period = intent.getStringExtra("period");
            // Only the id, title and period come from the link; the third argument is null on this
            // path.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartId, title, null, period);
            showTitle(title);
            presenter = new ChartPresenter<>(this, chartParamsEntity);
            // On a deep link the log details are parsed from the intent itself rather than read
            // from a logBean extra.
            LogRecordBean recordBean = IntentLogParser.parse(intent);
            pageName = "chart_" + chartId;
            source = recordBean.getSource();
        } else {
            // On this path both the "data" and "logBean" extras are required; each is dereferenced
            // without a null check.
            ChartEntity chartEntity = intent.getParcelableExtra("data");
            showTitle(chartEntity.title);
            // showProvince runs only on this path, so after a deep link txtSwitchProvince keeps
            // the visibility it was bound with.
            showProvince(chartEntity.province);
            presenter = new ChartPresenter<Recordings>(this, chartEntity);
            recordingList = chartEntity.list;
            LogRecordBean recordBean = intent.getParcelableExtra("logBean");
            pageName = "chart_" + chartEntity.id;
            source = recordBean.getSource();
        }
    }

    private void showProvince(String province) {
        // Null or empty hides the switch button and leaves this.province unchanged; for example,
        // "" keeps the earlier value.
        if (province != null && !province.isEmpty()) {
            this.province = province;
            txtSwitchProvince.setVisibility(View.VISIBLE);
        } else {
            txtSwitchProvince.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binds the @BindView fields; every listener below uses them, so this line must stay
        // first.
        ButterKnife.bind(this);
        mImbBackward.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
        txtSwitchProvince.setOnClickListener(this);
        popMenu = createPopMenu();
        popMenu.setOnItemClickListener(this);
        mLytRefresh.setOnClickListener(this);
        setupRecyclerView(mRccList);
        // Pull-to-refresh reloads the content, while reaching the end of the list calls
        // refreshRegions instead of loading a next page.
        mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().loadContent();
            }

            @Override
            public void onLoadMore() {
                getPresenter().refreshRegions();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the base class tears down.
        getPresenter().stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_period:
                // popMenu holds the weekly and monthly entries built by createPopMenu.
                popMenu.show(v);
                break;
            case R.id.imb_backward:
                finish();
                break;
            case R.id.ll_nodata_refresh:
                getPresenter().loadContent();
                break;
            case R.id.txt_title:
                // Tapping the title cancels pending requests and logs a click that uses the page
                // name as both page and source.
                getPresenter().cancelRequests();
                EventLogger.getInstance().logClick(getPageName(), "prompt", getPageName(), null);
                break;
            case R.id.txt_switch_province:
                // The loading layout shown here is hidden again by showRegion or showEmpty.
                mLytLoading.setVisibility(View.VISIBLE);
                EventLogger.getInstance().logClick(pageName, "change_region", source, null);
                presenter.loadRegions(province);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                break;
            case 1:
                break;
        }
        popMenu.dismiss();
    }

    @Override
    public void onRecordingClick(Recordings item, int position) {
        // The log bean uses the page name for both page and source, plus the tapped position.
        PlayerExtras extras = PlayerExtras.of(LogRecordBean.obtain(getPageName(), getPageName(), position));
        // Plays the whole recordingList starting at the tapped position, so the list must match
        // what the adapter shows; showRegions keeps the two in step.
        PlayerFacader.playList(recordingList, position, extras, getPageName());
    }

    @Override
    public void showContent() {
        mRccList.setNoMore(true);
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-refresh and the load-more indicator, whichever one started the
        // request.
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    @Override
    public void setLoading(boolean showRetry) {
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    @Override
    public void showRegions(List<Recordings> regions) {
        this.recordingList = regions;
        mLytError.setVisibility(View.GONE);
        mRccList.setVisibility(View.VISIBLE);
        // The cast holds because setupRecyclerView installs a MultiTypeAdapter.
        MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) mRccList.getAdapter();
        // Items are replaced rather than appended, so the span and offset rules in
        // setupRecyclerView count from position 0 again.
        multiTypeAdapter.setItems(regions);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Any error swaps the list for the error layout, whose ll_nodata_refresh view calls
        // loadContent through onClick.
        mLytError.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        mLytError.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title) {
        mTxtTitle.setText(title);
    }

    @Override
    public void showRegionPair(String title, String content) {
        // The dialog is shown only when both strings are non-empty and the activity is still
        // valid, so a response that arrives after the activity has finished shows nothing.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            AlertDialog alertDialog = DialogUtils.createAlertDialog(this, title, content, ResourceUtils.getString2(R.string.OK),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            if (alertDialog != null && ActivityUtils.isActivityValid(this)) {
                alertDialog.show();
            }
        }
    }

    @Override
    public void showRegion(RegionsBean regionsBean) {
        // Attaches the remembered country so CountryActivity receives it; if no event has arrived
        // yet, the bean is passed on unchanged.
        if (regionsBean != null && selectedCountry != null) {
            regionsBean.selectedBean = selectedCountry;
        }
        mLytLoading.setVisibility(View.GONE);
        Intent intent = new Intent(this, CountryActivity.class);
        intent.putExtra("title", ResourceUtils.getString2(R.string.select_country_title_check_other_regions));
        intent.putExtra("region_bean", regionsBean);
        startActivity(intent);
    }

    @Override
    public void showEmpty() {
        mLytLoading.setVisibility(View.GONE);
    }

    private PopMenu createPopMenu() {
        // The menu width is the margin_normal_120 dimension in pixels.
        PopMenu popMenu = new PopMenu(this, getResources().getDimensionPixelSize(R.dimen.margin_normal_120));
        popMenu.addItem(new PopMenu.Item(ResourceUtils.getString2(R.string.discover_period_weekly)));
        popMenu.addItem(new PopMenu.Item(ResourceUtils.getString2(R.string.discover_period_monthly)));
        return popMenu;
    }

    private void setupRecyclerView(TypeRecyclerView mRccList) {
        mRccList.setPullRefreshEnabled(true);
        mRccList.setLoadingMoreEnabled(true);
        mRccList.setLoadMoreBesideNum(8);
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        // WorkChartDetailBinder draws each Recordings item and reports taps back to this
        // activity's onRecordingClick.
        adapter.register(Recordings.class, new WorkChartDetailBinder(this, this));
        mRccList.setAdapter(adapter);
        //need a 6 column gridview
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 1 and the last take all six columns, positions 2 to 9 take three
                // (two per row) and the rest take two (three per row). For example, position 5
                // gets 3 and position 12 gets 2.
                if (position == 0 || position == adapter.getItemCount() - 1 || position == 1) {
                    return 6;
                } else if (position < 10) {
                    return 3;
                } else {
                    return 2;
                }
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(sizeLookup);
        mRccList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration author_tv = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The pixel offsets follow the span layout: full-width rows get none, except a 1px
                // bottom under position 1. Every grid cell gets 1px top and bottom, and side
                // offsets that make the inner gaps equal.
                int index = parent.getChildLayoutPosition(view);
                if (index == 0 || index == adapter.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else if (index == 1) {
                    outRect.set(0, 0, 0, 1);
                } else {
                    outRect.set(0, 1, 0, 1);
                    if (index < 10) {
                        // Half-width cells start at position 2 in the left column, so even indexes
                        // get right 1 and odd indexes get left 1, which gives a 2px gap between
                        // them.
                        if (index % 2 == 0) {
                            outRect.right = 1;
                        } else {
                            outRect.left = 1;
                        }
                    } else {
                        // Third-width rows start at 10, so index%3 of 1 is left, 2 is middle and 0
                        // is right. For example, 10 gets right 2, 11 gets 1 on each side and 12
                        // gets left 2, so both gaps are 3px and each cell loses 2px.
                        if (index % 3 == 1) {
                            outRect.right = 2;
                        } else if (index % 3 == 0) {
                            outRect.left = 2;
                        } else {
                            outRect.left = 1;
                            outRect.right = 1;
                        }
                    }
                }
            }
        };
        mRccList.addItemDecoration(author_tv);
    }
}

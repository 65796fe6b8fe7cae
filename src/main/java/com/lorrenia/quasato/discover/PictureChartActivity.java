/*
 * Shows a chart of pictures in a two-column grid and responds to the presenter through the
 * RegionsView callbacks. setContentView in onCreate makes Android call onContentChanged, which
 * binds views and wires the listeners. After that, parseIntent builds the ChartPresenter from
 * either deep-link extras or a parcelled ChartEntity, and the presenter is started. Results come
 * back in showRegions, which swaps both the adapter items and the pictures list that taps read
 * from. A province switch goes through loadChartByProvince and showRegion, which opens
 * CountryActivity. A DiscoverUpdateNewEvent on the event bus stores the chosen country and asks
 * for regions again.
 */
package com.lorrenia.quasato.discover;

import android.content.DialogInterface;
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
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.discover.binder.PictureItemBinder;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;

import java.util.List;

public class PictureChartActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, RegionsContract.RegionsView<PictureItemBean>, PictureItemBinder.Listener {

    /**
     * Static, so one chosen country is shared by every instance of this activity and outlives it.
     * It is created on the first DiscoverUpdateNewEvent and attached to the RegionsBean in
     * showRegion.
     */
    private static CountryBean selectedCountry = null;

    /**
     * List read by onPictureClick to find the tapped picture by position. The parcel path in
     * parseIntent fills it from the entity, while the deep-link path leaves it null until
     * showRegions runs.
     */
    private List<PictureItemBean> pictures;

    @BindView(R.id.txt_title)
    protected TextView mTxtTitle;
    @BindView(R.id.txt_switch_province)
    protected ImageView txtSwitchProvince;
    /**
     * Built in onContentChanged with a weekly and a monthly entry, and choosing either one only
     * closes it.
     */
    protected PopMenu popMenu;
    /**
     * pageName and source are set in parseIntent and feed every EventLogger call here. pageName is
     * "chart_" plus the chart id, so id 42 gives "chart_42".
     */
    private String pageName;
    private String source;
    /**
     * Region passed to loadChartByProvince. It stays empty unless showProvince received a
     * non-empty value from the parcelled entity.
     */
    private String province = "";

    @BindView(R.id.lyt_error)
    protected View mLytError;

    @BindView(R.id.lyt_loading)
    protected View mLytLoading;

    @BindView(R.id.ll_nodata_refresh)
    protected View mLytRefresh;

    @BindView(R.id.rcc_list)
    protected TypeRecyclerView mRccList;

    @BindView(R.id.imb_backward)
    protected ImageButton mImbBackward;

    /**
     * Created in parseIntent. The listeners wired earlier in onContentChanged only reach it
     * through getPresenter when they fire, so they see the instance built later.
     */
    private ChartPresenter<PictureItemBean> presenter;


    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getSource() {
        return source;
    }

    public ChartPresenter<PictureItemBean> getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView makes Android call onContentChanged, so the views are already bound when
        // parseIntent calls showTitle and showProvince.
        setContentView(R.layout.activity_work_chart);
        parseIntent();
        EventLogger.getInstance().logPageOpen(pageName, null, source, null);
        // Started only after parseIntent, which is where the presenter is created.
        getPresenter().start();

        // The subscription goes to addDisposable so it is tied to the activity. Each event
        // overwrites the shared country's code and name, then requests regions for that code.
        addDisposable(EventBus.getInstance().observe(DiscoverUpdateNewEvent.class).subscribe(event -> {
            if (null == selectedCountry) {
                selectedCountry = new CountryBean();
            }
            selectedCountry.code = event.getCode();
            selectedCountry.name = event.getName();
            getPresenter().requestRegions(event.getCode());
        }));
    }


    private void parseIntent() {
        Intent intent = getIntent();
        intent.getAction();
        // Deep links carry the chart fields as string extras, and the log source is parsed from
        // the intent itself. Otherwise a ChartEntity and a LogRecordBean arrive as parcelables
        // under "data" and "logBean".
        if (DeepLink.Companion.isDeepLink(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            String period = intent.getStringExtra("period");
            // No province is given on this path, so showProvince is not called and the switch
            // button keeps the visibility set in its layout.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartId, title, null, period);
            showTitle(title);
            presenter = new ChartPresenter<>(this, chartParamsEntity);
            LogRecordBean logRecordBean = com.lorrenia.quasato.common.log.IntentLogParser.parse(intent);
            pageName = "chart_" + chartId;
            source = logRecordBean.getSource();
        } else {
            ChartEntity data = intent.getParcelableExtra("data");
            showTitle(data.title);
            showProvince(data.province);
            presenter = new ChartPresenter<>(this, data);

            // Seeds the list that onPictureClick reads before the presenter has delivered
            // anything.
            pictures = data.list;
            LogRecordBean logRecordBean = intent.getParcelableExtra("logBean");
            pageName = "chart_" + data.id;
            source = logRecordBean.getSource();
        }
    }

    /**
     * A null or empty province hides the switch button and leaves the field unchanged. A non-empty
     * one is stored for the switch click and shows the button.
     */
    private void showProvince(String province) {
        if (province == null || province.isEmpty()) {
            txtSwitchProvince.setVisibility(View.GONE);
        } else {
            this.province = province;
            txtSwitchProvince.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Fills the BindView fields here, before any of the listener wiring below touches them.
        ButterKnife.bind(this);
        mImbBackward.setOnClickListener(this);
        txtSwitchProvince.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);

        popMenu = createPopMenu();
        popMenu.setOnItemClickListener(this);

        mLytRefresh.setOnClickListener(this);
        setupRecyclerView(mRccList);

        // Pull-to-refresh reloads the chart content, while reaching the end of the list calls
        // refreshRegions.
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
        getPresenter().stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title cancels pending presenter requests and logs a "prompt" click, with
            // the page name as both page and source.
            case R.id.txt_title:
                getPresenter().cancelRequests();
                EventLogger.getInstance().logClick(getPageName(), "prompt", getPageName(), null);
                break;
            case R.id.imb_backward:
                finish();
                break;
            case R.id.ll_nodata_refresh:
                getPresenter().loadContent();
                break;
            // The loading overlay shown here is hidden again by showRegion and by showEmpty.
            case R.id.txt_switch_province:
                mLytLoading.setVisibility(View.VISIBLE);
                EventLogger.getInstance().logClick(getPageName(), "change_region", getSource(), null);
                presenter.loadChartByProvince(province);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Period entries from the pop menu are not acted on beyond closing the menu.
        popMenu.dismiss();
    }

    @Override
    public void onPictureClick(PictureItemBean item, int position) {
        // The picture is read from pictures at the given position. An empty image id opens no
        // detail screen.
        PictureItemBean picture = pictures.get(position);
        String id = picture.image.id;
        if (!TextUtils.isEmpty(id)) {
            PictureDetailActivity.launch(this, id);
        }
    }


    @Override
    public void showContent() {
        // Starts the list's refresh indicator, which hideLoading and setLoading later close.
        mRccList.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    @Override
    public void setLoading(boolean more) {
        // Closes both indicators whatever the value of more, the same as hideLoading.
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    @Override
    public void showRegions(List<PictureItemBean> dataList) {
        // Stores the new list first so later taps index into the data now shown. It then hides the
        // error view and redraws all items.
        pictures = dataList;
        mLytError.setVisibility(View.GONE);
        mRccList.setVisibility(View.VISIBLE);

        // The cast holds because setupRecyclerView installs a MultiTypeAdapter on this list.
        com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter adapter = (com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter) mRccList.getAdapter();

        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Error and retry both swap the list for the error layout, whatever the code and message.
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
    public void showRegionPair(String tip, String period) {
        // Nothing is shown unless both tip and period are non-empty.
        if (TextUtils.isEmpty(tip) || TextUtils.isEmpty(period)) {
            return;
        }
        AlertDialog alertDialog = DialogUtils.createDialog(this, tip, period, ResourceUtils.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog appears only when it was created and the activity is still valid. Its OK
        // button just dismisses it.
        if (alertDialog != null && ActivityUtils.isValid(this)) {
            alertDialog.show();
        }
    }

    @Override
    public void showRegion(RegionsBean regionsBean) {
        // The shared country from the last DiscoverUpdateNewEvent, if any, replaces the bean's
        // location before the bean goes to CountryActivity.
        if (regionsBean != null && selectedCountry != null) {
            regionsBean.location = selectedCountry;
        }
        // Hides the overlay the province switch showed. It then opens CountryActivity with a fixed
        // title and the bean under "region_bean".
        mLytLoading.setVisibility(View.GONE);
        Intent intent = new Intent(PictureChartActivity.this, CountryActivity.class);
        intent.putExtra("title", ResourceUtils.getString(R.string.select_country_title_check_other_regions));
        intent.putExtra("region_bean", regionsBean);
        PictureChartActivity.this.startActivity(intent);
    }

    @Override
    public void showEmpty() {

        mLytLoading.setVisibility(View.GONE);
    }

    private PopMenu createPopMenu() {
        // The menu width comes from the margin_normal_120 dimension resource.
        PopMenu popMenu = new PopMenu(this, getResources()
                .getDimensionPixelSize(R.dimen.margin_normal_120));
        popMenu.addItem(new PopMenu.MenuItem(ResourceUtils.getString(R.string.discover_period_weekly)));
        popMenu.addItem(new PopMenu.MenuItem(ResourceUtils.getString(R.string.discover_period_monthly)));
        return popMenu;
    }


    private void setupRecyclerView(TypeRecyclerView recyclerView) {
        // At the only call site the parameter and mRccList are the same list, so both names refer
        // to one view.
        mRccList.setPullRefreshEnabled(true);
        mRccList.setLoadingMoreEnabled(true);
        mRccList.setLoadMoreBesideNum(8);
        com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter adapter = new com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter();
        // Every PictureItemBean row is drawn by PictureItemBinder, which reports taps back to this
        // activity through onPictureClick.
        adapter.register(PictureItemBean.class, new PictureItemBinder(this, this));
        recyclerView.setAdapter(adapter);

        // first and last rows span the full width, pictures take half each
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // On a 6-span grid a full row is 6 and a picture is 3. With 10 items, positions 0
                // and 9 fill whole rows and positions 1 to 8 sit two per row.
                int spanSize = position == 0 || position == adapter.getItemCount() - 1 ? 6 : 3;
                return spanSize;
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 takes a row of its own, so odd positions fall in the left column.
                // Each left picture gets a 1 px gap on its right, and full-width rows get no
                // offset.
                int dividerWidth = 1;

                int position = parent.getChildLayoutPosition(view);
                if (position == 0 || position == adapter.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (position % 2 == 1) {
                        outRect.right = dividerWidth;
                    }
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }
}

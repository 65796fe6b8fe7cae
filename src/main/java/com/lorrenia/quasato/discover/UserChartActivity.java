/*
 * Shows a chart of users as a list with follow buttons, a title bar that fades in on scroll, and a
 * country picker. setContentView in onCreate triggers onContentChanged, which binds views and
 * builds the adapter. Then parseIntent builds a ChartPresenter from deep-link extras or a
 * parcelled UserChartEntity and starts it, and results return through the RegionsView callbacks,
 * chiefly showRegions. Follow changes update the adapter at once and are also mirrored from
 * FollowEvents on the event bus. A country picked in LocationActivity comes back through
 * onActivityResult and changeCountry, which asks the presenter for that country.
 */
package com.lorrenia.quasato.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.RegionUtils;
import com.lorrenia.quasato.discover.adapter.UserChartListAdapter;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.event.ProvinceEvent;
import com.lorrenia.quasato.discover.presenter.ChartPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.NavigationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UserChartActivity extends BaseActivity2 implements RegionsContract.RegionsView<UserModel> {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.period_tv)
    TextView periodTv;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.lyt_title)
    View lytTitle;
    /**
     * Scroll distance in pixels at which the title bar reaches full opacity.
     */
    @BindDimen(R.dimen.discover_student_title_percent_scroll_max)
    int mTitleScrollMax;


    private UserChartListAdapter adapter;
    /**
     * Declared as the contract interface, but parseIntent only ever assigns a ChartPresenter, and
     * the ll_nodata_refresh case relies on that.
     */
    private RegionsContract.RegionsPresenter presenter;
    /**
     * mBus and countryHistory are used in changeCountry but assigned nowhere in this class, so
     * they must be set before a country result arrives.
     */
    EventBus mBus;
    AppDataUtils countryHistory;
    private String pageName;
    private String source;
    /**
     * Set when the user follows or unfollows from this screen. While it is true, onStop posts a
     * ProvinceEvent with an empty string.
     */
    private boolean followChanged = false;
    /**
     * Country code the chart opened with, from the deep link's location extra or the entity's
     * countryCode. changeCountry does not update it, so its "originally" log value stays the
     * opening one.
     */
    private String location;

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
        setContentView(R.layout.activity_chart_user);

        // parseIntent runs after setContentView, so titleTv and periodTv are already bound when it
        // sets them.
        parseIntent();
        observeFollowEvents();

        EventLogger.getInstance().logPageOpen(pageName, null, source, null);
    }

    private void observeFollowEvents() {
        Disposable mFollowStateEvent = EventBus.getInstance().observe(FollowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followEvent -> {
                    // Events with no user id, or arriving before the adapter exists, are skipped.
                    // Others set that user's follow state in the list, observed on the main thread
                    // because they touch the adapter.
                    if (followEvent != null && !TextUtils.isEmpty(followEvent.userID) && adapter != null) {
                        boolean isFollow = followEvent.isFollow;
                        adapter.updateFollowStateById(isFollow, followEvent.userID);
                    }
                });
        // Handing the subscription to addDisposable ties its lifetime to the activity.
        addDisposable(mFollowStateEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void parseIntent() {
        QuasaToApplication.getAppComponent().injectUserChartActivity(this);
        Intent intent = getIntent();
        // Reset first so that a deep link without a location extra leaves it null.
        location = null;
        if (com.quavarex.url.DeepLink.Companion.isDeepLink(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            location = intent.getStringExtra("location");
            // The location goes in as the third entity field, and no period is given.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartId, title, location, null);
            showTitle(title);
            presenter = new ChartPresenter<>(this, chartParamsEntity);
            LogRecordBean logRecordBean = com.lorrenia.quasato.common.log.IntentLogParser.parse(intent);
            pageName = "chart_" + chartId;
            source = logRecordBean.getSource();
        } else {
            UserChartEntity data = intent.getParcelableExtra("data");
            location = data.countryCode;
            showTitle(data.title);
            // The period label shows the country name, and tapping it opens the country picker.
            periodTv.setText(data.countryName);
            presenter = new ChartPresenter<>(this, data);
            LogRecordBean logRecordBean = intent.getParcelableExtra("logBean");
            pageName = "chart_" + data.id;
            source = logRecordBean.getSource();
        }
        // Started for both kinds of intent, once the presenter exists.
        presenter.start();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        // The adapter is built here, before parseIntent starts the presenter, so presenter results
        // and follow events find it already set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserChartListAdapter(this, new UserChartListAdapter.UserChartItemListener() {
            @Override
            public void onItemClick(UserModel user, int position) {
                // Opens the tapped user's profile, logged with this page's name and source.
                LogRecordBean logRecordBean = new LogRecordBean(getPageName(), getSource(), 0);
                NavigationUtils.openUserProfile(UserChartActivity.this, user.userID, logRecordBean);
            }

            @Override
            public void onFollowClick(UserModel user) {
                toggleFollow(user);
            }
        });

        // With a signed-in user the adapter gets their id; with none, no id is set.
        UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            adapter.setCurrentUserId(currentUser.userID);
        }

        recyclerView.setAdapter(adapter);
        adapter.setShowFollowButton(true);
        // Pull-to-refresh is disabled and onRefresh does nothing; only load-more is wired, to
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

        // fade the title bar in while the list scrolls
        recyclerView.setObservableRecyclerViewCallback(scrollY -> {
            // With mTitleScrollMax 200 and scrollY 50, the alpha is 50 / 200 = 0.25. Negative
            // scroll gives 0, and any value at or past the maximum gives 1.
            if (scrollY < 0) {
                lytTitle.setAlpha(0);
            } else if (scrollY < mTitleScrollMax) {
                lytTitle.setAlpha((scrollY * 1.f) / mTitleScrollMax);
            } else {
                lytTitle.setAlpha(1);
            }
        });
    }


    private void toggleFollow(final UserModel userBean) {
        // Nothing happens without both a target user and a signed-in user.
        final UserModel currentUser = UserManager.INSTANCE.getCurrentUser();

        if (userBean == null || currentUser == null) {
            return;
        }

        // Unfollowing asks for confirmation in a custom dialog first, while following is sent
        // straight away.
        if (userBean.isFollowed) {
            // 如果已关注，取消关注
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_profile_unfollow, null);
            final AlertDialog dialogs = new AlertDialog.Builder(this).create();
            dialogs.setView(view);

            //设置头像名称
            ImageView imgAvatar = view.findViewById(R.id.avatar);
            TextView textName = view.findViewById(R.id.text_unfollow_name);

            // The stage name is placed into an HTML format string and rendered, so markup in the
            // resource styles the name.
            textName.setText(Html.fromHtml(String.format(getString(R.string.dialog_unfollow_name_format), userBean.stageName)));

            GlideImageLoader.with(getApplicationContext()).load(userBean.avatar).transform(new CircleCrop()).dontAnimate().into(imgAvatar);

            view.findViewById(R.id.btn_unfollow).setOnClickListener(v -> {
                // If the activity is finishing, the request and list update are skipped, but the
                // click is still logged below.
                if (!ActivityUtils.isFinishing(UserChartActivity.this)) {
                    dialogs.dismiss();
                    UnfollowCallback unfollowCallback = new UnfollowCallback(false);
                    UserManager.INSTANCE.unfollowUser(TAG, userBean.userID)
                            .subscribe(unfollowCallback);
                    if (adapter != null) {
                        // The list flips to the opposite state right away, before the unfollow
                        // request answers. A failure shows a toast through UnfollowCallback and
                        // does not touch the list.
                        adapter.updateFollowState(!userBean.isFollowed, userBean);
                        followChanged = true;
                    }
                }

                // The log records "success" on every confirm tap, with the signed-in user and the
                // target user.
                Map<String, Object> map = new HashMap<>();
                map.put("result", "success");
                map.put("user_id", currentUser.userID);
                map.put("target_id", userBean.userID);
                EventLogger.getInstance().logClick(getPageName(), "unfollow", getPageName(), map);
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                // Cancel only dismisses the dialog, and does nothing while the activity is
                // finishing.
                if (ActivityUtils.isFinishing(UserChartActivity.this)) {
                    return;
                }
                dialogs.dismiss();
            });
            dialogs.show();
        } else {
            // 如果未关注，加入关注
            FollowCallback followCallback = new FollowCallback(true);
            // The follow request names "discover_top_stars" as its source. The list flips to
            // followed at once, as in the unfollow path.
            io.reactivex.Observable<FollowResponse> observable = UserManager.INSTANCE.follow("discover_top_stars", userBean.userID);
            observable.subscribe(followCallback);
            adapter.updateFollowState(!userBean.isFollowed, userBean);
            followChanged = true;

            Map<String, Object> map = new HashMap<>();
            map.put("result", "success");
            map.put("user_id", currentUser.userID);
            map.put("target_id", userBean.userID);
            EventLogger.getInstance().logClick(getPageName(), "follow", getPageName(), map);
        }
    }

    /**
     * ll_nodata_refresh loads the chart again. period_tv opens LocationActivity with request code
     * 1, which onActivityResult handles.
     */
    @OnClick({R.id.back_iv, R.id.chart_reason_iv, R.id.ll_nodata_refresh, R.id.period_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.chart_reason_iv:
                // The reason icon cancels pending presenter requests and logs a "prompt" click.
                presenter.cancelRequests();
                EventLogger.getInstance().logClick(getPageName(), "prompt", getPageName(), null);
                break;
            // The cast to ChartPresenter reaches loadContent, and it holds because parseIntent
            // assigns only ChartPresenter instances.
            case R.id.ll_nodata_refresh:
                ((ChartPresenter<?>) presenter).loadContent();
                break;
            case R.id.period_tv:
                LocationActivity.start(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The presenter is stopped each time the activity stops, not only when it is destroyed.
        if (null != presenter) {
            presenter.stop();
        }

        // The ProvinceEvent is posted only if a follow changed here. The flag is never reset, so
        // later stops post again.
        if (followChanged) {
            EventBus.getInstance().post(new ProvinceEvent(""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for that request code is handled, and the picked CountryBean is read from
        // the "data" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CountryBean countryBean = data.getParcelableExtra("data");
            changeCountry(countryBean);
        }
    }


    private void changeCountry(CountryBean countryBean) {
        // A missing country returns here, without saving, relabelling or requesting.
        if (null == countryBean) {
            return;
        }
        // Saves the pick to the country history, shows its name, asks the presenter for that
        // country's regions and posts the bean on mBus.
        countryHistory.saveCountry(countryBean);
        periodTv.setText(countryBean.name);
        presenter.requestRegions(countryBean.code);
        mBus.post(countryBean);

        Map<String, Object> extData = new HashMap<>();
        // The log pairs the device region code in upper case with the opening location and the new
        // code.
        extData.put("location", RegionUtils.getCountryCode().toUpperCase());
        extData.put("originally", location);
        extData.put("replace", countryBean.code);
        EventLogger.getInstance().logClick(getPageName(), "country", getPageName(), extData);

    }

    @Override
    public void showTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showRegionPair(String tip, String period) {
        // Nothing shows unless both tip and period are non-empty. The dialog opens only while the
        // activity is valid, and OK just dismisses it.
        if (TextUtils.isEmpty(tip) || TextUtils.isEmpty(period)) {
            return;
        }
        AlertDialog alertDialog = DialogUtils.createDialog(this, tip, period, ResourceUtils.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (alertDialog != null && ActivityUtils.isValid(this)) {
            alertDialog.show();
        }
    }

    /**
     * Region and empty results need nothing on this screen, so both callbacks are left empty.
     */
    @Override
    public void showRegion(RegionsBean regionsBean) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {
        // Hides the error layout, shows the list and starts its refresh indicator.
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void setLoading(boolean more) {
        // Closes both indicators whatever the value of more, the same as hideLoading.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showRegions(List<UserModel> dataList) {
        // Shows the list and gives the adapter the new data, but leaves the error layout as it
        // was.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(dataList);
    }

    @Override
    public void showError(int errorCode, String message) {
        // Error and retry both swap the list for the error layout, whatever the code and message.
        lytError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        lytError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Handles unfollow requests. Success and finish do nothing, while a failure shows a toast and
     * is logged.
     */
    private class UnfollowCallback extends ApiObserver<BaseResponse2> {
        boolean follow;

        public UnfollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(BaseResponse2 resp) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int errorCode, String operation) {
            // Uses the operation text when it is non-empty, otherwise the follow_fail string.
            ToastUtilsKt.showToast(StringUtils.isEmpty(operation) ? ResourceUtils.getString(R.string.follow_fail) : operation);
            LogUtils2.d(TAG, "Follow/Unfollow onApiError: " + errorCode + operation);
        }

        @Override
        public void onNetworkError() {
            LogUtils2.d(TAG, "Follow/Unfollow onNetError");
        }
    }


    /**
     * Same failure handling as UnfollowCallback, for follow requests that answer with a
     * FollowResponse.
     */
    private class FollowCallback extends ApiObserver<FollowResponse> {
        boolean follow;

        public FollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(FollowResponse response) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int errorCode, String operation) {
            ToastUtilsKt.showToast(StringUtils.isEmpty(operation) ? ResourceUtils.getString(R.string.follow_fail) : operation);
            LogUtils2.d(TAG, "Follow/Unfollow onApiError: " + errorCode + operation);
        }

        @Override
        public void onNetworkError() {
            LogUtils2.d(TAG, "Follow/Unfollow onNetError");
        }
    }
}

/*
 * Shows a ranking screen for one of two ranking kinds, chosen by the "rank_type" intent extra (1
 * for starlight, anything else for wealth), together with a summary of one user's own standing.
 * setContentView triggers onContentChanged, so view binding, adapter setup and any list passed in
 * the intent's "data" extra are all handled before initTitle and the network calls in onCreate
 * run. onCreate starts both requests: RankCallback hands the ranking list to showRankModel, and
 * the user rank info fills either a header row (when "from" is 2) or a sliding bottom bar. Follow
 * state lives on the StarModel items and is mirrored into FollowManager. Taps change it at once
 * and revert on failure, while FollowEvents from the event bus update the matching item and
 * refresh the adapter through the handler.
 */
package com.lorrenia.quasato.live.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.ext.ParseUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.animation.ViewAnimationUtils;
import com.lorrenia.live.model.RankModel;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.event.ProvinceEvent;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ScrollCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.RankAdapter;
import com.lorrenia.quasato.live.bean.RankResp;
import com.lorrenia.quasato.live.bean.UserRankInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.follow.FollowManager;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星光榜/财富榜排行页面.
 */
public class StarLightRankActivity extends BaseActivity2 implements RankAdapter.RankItemListener {

    @BindView(R.id.bottom_lyt) protected View bottomLayout;
    @BindView(R.id.icon_iv) protected CircleImageView iconIv;
    @BindView(R.id.lyt_error) protected View lytError;
    @BindView(R.id.lyt_loading) protected STLoadingView lytLoading;
    @BindView(R.id.lyt_title) protected View lytTitle;
    /**
     * Scroll distance, in pixels, over which the title bar fades from transparent to opaque when
     * no header row is shown.
     */
    @BindDimen(R.dimen.margin_normal_100) protected int mTitleScrollMax;
    @BindView(R.id.period_tv) protected TextView periodTv;
    @BindView(R.id.recycler_view) protected XRecyclerView recyclerView;
    @BindView(R.id.title_tv) protected TextView titleTv;
    @BindView(R.id.txt_content) protected TextView txtContent;
    @BindView(R.id.txt_jump) protected TextView txtJump;
    private final int initialMode = 1;
    /**
     * 1 selects the starlight ranking and any other value the wealth ranking; it is re-read from
     * the intent in initTitle and onContentChanged.
     */
    private int rankType = 1;
    /**
     * A value of 2 switches to header mode: a header row shows the user's rank text, and the title
     * does not fade on scroll.
     */
    private int fromType = 1;
    /**
     * Filled from the intent's "data" entity when present. The rule dialog and the title only use
     * them when they are non-empty.
     */
    private String listTitle = "", ruleTitle = "", ruleContent = "";
    /**
     * The user whose standing is looked up and marked in the list. It is null when the intent
     * carries no "userId".
     */
    private String userId;
    /**
     * The list currently on screen. It can come from the intent data, the network result or follow
     * updates, and it decides whether the loading and empty states may replace the list.
     */
    private RankModel rankModel;
    private UserModel currentUser;
    /**
     * Ranking id sent with the user rank request: 6 for starlight and 7 for wealth, matching the
     * ids in starlightRankObservable and wealthRankObservable.
     */
    private int rankId;
    /**
     * Main-looper handler whose message 1 redraws the whole adapter. It is set to null in
     * onDestroy, so senders must check for null first.
     */
    private Handler handler = null;
    private RankAdapter adapter;
    /**
     * Inflated only in header mode. loadUserRankInfo looks up the avatar and rank text views
     * inside it.
     */
    private View headerView = null;
    private boolean followChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_rank_starlight_activity);
        initTitle();
        subscribeFollowEvents();
        initHandler();
        loadRankList();
        loadUserRankInfo();
        trackPageVisit();
    }

    /**
     * Keeps the list in step with follow changes made elsewhere. Only the first item whose uid
     * matches the event is updated; it is also written back to FollowManager, and the adapter is
     * redrawn through message 1.
     */
    private void subscribeFollowEvents() {
        addDisposable(EventBus.getInstance().observe(
                FollowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(followEvent -> {
            if (followEvent != null && !TextUtils.isEmpty(followEvent.userID) && rankModel != null && rankModel.lists != null) {
                for (StarModel model : rankModel.lists) {
                    if (model != null && model.uid != null && model.uid.equals(followEvent.userID)) {
                        model.isFollow = followEvent.isFollow;
                        syncFollowState(model);
                        // The handler is created after this subscription and cleared in onDestroy,
                        // so it may be null when an event arrives.
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                        return;
                    }
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lytLoading.stopAnimation();
        if (handler != null) {
            // Drops any pending redraw so it cannot reach the adapter after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Posts a ProvinceEvent with an empty string on the bus when the screen closes.
        EventBus.getInstance().post(new ProvinceEvent(""));
    }

    /**
     * Accepts "rank_type" as a string or an int extra. If the string lookup yields nothing, the
     * int extra is used with a default of 1; a non-empty string is parsed instead. For example,
     * "2" gives 2, and an unparsable string goes through ParseUtils.toIntOrZero.
     */
    private int parseRankType() {
        String rankTypeStr = null;
        try {
            rankTypeStr = getIntent().getStringExtra("rank_type");
        } catch (Throwable e) {
        }
        int rankType = 0;
        if (TextUtils.isEmpty(rankTypeStr)) {
            rankType = getIntent().getIntExtra("rank_type", 1);
        } else {
            rankType = ParseUtils.toIntOrZero(rankTypeStr);
        }
        return rankType;
    }

    /**
     * Same string-then-int lookup as parseRankType, but for the "from" extra, with a default of 2
     * when neither form is present.
     */
    private int parseFromType() {
        int from = 0;
        String rankTypeStr = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(rankTypeStr)) {
            from = getIntent().getIntExtra("from", 2);
        } else {
            from = ParseUtils.toIntOrZero(rankTypeStr);
        }
        return from;
    }

    /**
     * True only when someone is logged in and their id equals the target userId. It is false when
     * userId is null, because equals(null) returns false.
     */
    private boolean isOwnProfile() {
        return currentUser != null && currentUser.userID.equals(userId);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        periodTv.setVisibility(View.GONE);
        userId = getIntent().getStringExtra("userId");
        fromType = parseFromType();
        currentUser = UserManager.INSTANCE.getCurrentUser();
        // In header mode the list is placed below the title layout instead of under a fading
        // title. The rule icon stays visible only for a logged-out user or for someone viewing
        // their own id.
        if (fromType == 2) {
            headerView = LayoutInflater.from(this).inflate(R.layout.live_item_rank_user_first_header, null, false);
            recyclerView.addHeaderView(headerView);
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_lyt);
            if (currentUser == null || currentUser.userID.equals(userId)) {
            } else {
                findViewById(R.id.chart_reason_iv).setVisibility(View.GONE);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankType = parseRankType();
        adapter = new RankAdapter(this, rankType, fromType, StarLightRankActivity.this);
        if (currentUser != null) {
            adapter.setCurrentUid(currentUser.userID);
        }
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the empty listener callbacks are never
        // meant to do any work; the list is a single fixed page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }

        });

        if (fromType != 2) {
            recyclerView.setObservableRecyclerViewCallback(new ScrollCallback() {

                @Override
                public void onScroll(int scrollY) {
                    if (scrollY < 0) {
                        lytTitle.setAlpha(0);
                    } else if (scrollY >= 0 && scrollY < mTitleScrollMax) {
                        lytTitle.setAlpha(scrollY * 1.0f / mTitleScrollMax);
                    } else {
                        lytTitle.setAlpha(1);
                    }
                }
            });
        }

        // A list passed by the caller is shown at once, before the network result arrives. Its
        // entity type depends on rankType, so a rankType other than 1 or 2 leaves list null and
        // nothing is shown here.
        if (getIntent().getParcelableExtra("data") != null) {

            List<UserModel> list = null;
            if (rankType == 1) {
                StarRankingEntity data = getIntent().getParcelableExtra("data");
                list = data.list;
                this.listTitle = data.title;
                this.ruleTitle = data.ruleTitle;
                this.ruleContent = data.ruleContent;
            } else if (rankType == 2) {
                WealthRankingEntity data = getIntent().getParcelableExtra("data");
                list = data.list;
                this.listTitle = data.title;
                this.ruleTitle = data.ruleTitle;
                this.ruleContent = data.ruleContent;
            }
            if (list != null && !list.isEmpty()) {
                rankModel = new RankModel();
                rankModel.lists = toStarModels(list);
                // Locally recorded follow state overrides whatever the passed entity carried.
                syncFollowStatus(rankModel.lists);
                // The model's top-level fields describe the logged-in user, not the list entries.
                if (currentUser != null) {
                    rankModel.portrait = currentUser.avatar;
                    rankModel.nick = currentUser.stageName;
                    rankModel.uid = currentUser.userID;
                    rankModel.starlight = currentUser.starlight;
                    rankModel.send_gold = currentUser.wealth;
                    rankModel.sl_abbr = currentUser.getStarlightStr();
                    rankModel.sg_abbr = currentUser.getWealthStr();
                }
                showRankModel(rankModel);
            }
        }
    }

    @OnClick({R.id.txt_jump, R.id.back_iv, R.id.chart_reason_iv, R.id.ll_nodata_refresh})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.chart_reason_iv) {
            // Rule text from the intent is used only when both the title and the content are
            // present. Otherwise the built-in text for the current ranking kind is shown.
            if (!TextUtils.isEmpty(ruleTitle) && !TextUtils.isEmpty(ruleContent)) {
                showRuleDialog(ruleTitle, ruleContent);
            } else {
                if (rankType == 1) {
                    showRuleDialog(getResources().getString(R.string.stgift_starlight_ranking),
                            getResources().getString(R.string.stgift_rule_starlight_ranking));
                } else {
                    showRuleDialog(getResources().getString(R.string.stgift_wealth_ranking), getResources()
                            .getString(R.string.stgift_rule_wealth_ranking));
                }
            }

        } else if (i == R.id.ll_nodata_refresh) {
            loadRankList();
        } else if (i == R.id.txt_jump) {
            // The jump button only opens the wallet on the wealth ranking. On the starlight
            // ranking it is hidden by default and does nothing when tapped.
            if (rankType != 1) {
                ActivityJumpUtil.openWallet(getApplicationContext());
            }
        }
    }

    private void showRuleDialog(String title,String content) {
        AlertDialog alertDialog = DialogUtils.createDialog(this, title, content,
                ResourceUtils.getString(R.string.OK), (dialog, which) -> dialog.dismiss());
        // Showing a dialog on a finishing activity would fail, so the activity's alive state is
        // checked first.
        if (alertDialog != null && ActivityUtils.isAlive(this)) {
            alertDialog.show();
        }
    }

    private void initTitle() {
        // rankType is read again here because onContentChanged may have run with the intent first;
        // both parse the same extra.
        rankType = parseRankType();
        rankId = rankType == 1 ? 6 : 7;
        bottomLayout.setVisibility(View.GONE);
        currentUser = UserManager.INSTANCE.getCurrentUser();
        if (rankType == 1) {
            titleTv.setText(R.string.stgift_starlight_ranking);
            txtJump.setText(R.string.stgift_button_withdraw);
            txtJump.setVisibility(View.GONE);
        } else {
            titleTv.setText(R.string.stgift_wealth_ranking);
            txtJump.setText(R.string.stgift_button_recharge);
        }
        // listTitle may already be set from the intent data by onContentChanged, which ran during
        // setContentView, so a caller-supplied title overrides the default.
        if (!TextUtils.isEmpty(listTitle)) {
            titleTv.setText(listTitle);
        }
    }

    private void initHandler() {
        if (handler == null) {
            // Created without an explicit Looper, so it uses the looper of the calling thread,
            // which is the main thread here since onCreate calls it.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * 显示排行列表
     */
    private void showRankModel(RankModel model) {
        // Finds which user to mark. The logged-in user's own id is used when they view themselves;
        // otherwise the passed userId is used, which may be null.
        String userID = null;
        if (isOwnProfile()) {
            userID = currentUser.userID;
        } else {
            userID = userId;
        }

        if (model != null && model.lists != null) {
            int len = model.lists.size();
            for (int i = 0; i < len; i++) {
                // Stores the zero-based position of the first matching entry. For example, a user
                // in third place gives ranking 2. If nobody matches, ranking keeps its earlier
                // value.
                if (userID != null && userID.equals(model.lists.get(i).uid)) {
                    model.ranking = i;
                    break;
                }
            }
        }
        // The list view is made visible before the empty check below, so an empty model ends up
        // showing both the list view and the error layout.
        showRankList();
        rankModel = model;
        List<StarModel> list = null;
        if (model != null) {
            list = model.lists;
        }

        if (list != null && !list.isEmpty()) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {
            lytError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载用户排行信息
     */
    private void loadUserRankInfo() {
        // Same target-user choice as in showRankModel. The final copy uid is what the observer
        // writes into the result.
        String userID = null;
        if (isOwnProfile()) {
            userID = currentUser.userID;
        } else {
            userID = userId;
        }
        String uid = userID;
        addDisposable(QuasaToApplication.getInstance().getComponent().getApiService().getUserRankInfo(rankId, userID)
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer(String.format("KEY_USER_RANK_INFO%d%s", rankId, userID), UserRankInfo.class))
                .subscribeWith(new ApiObserver<UserRankInfo>() {

                    @Override
                    public void onNetworkError() {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(UserRankInfo model) {
                        // Header mode renders into headerView. uid is set because
                        // buildStarlightRankText compares it with the current user to decide
                        // whether to show the jump button.
                        if (fromType == 2) {
                            model.uid = uid;
                            if (headerView != null) {
                                ImageView iconIv = (ImageView) headerView.findViewById(R.id.icon_iv);
                                if (!TextUtils.isEmpty(model.profileImage)) {
                                    GlideImageLoader.with(getApplicationContext()).load(
                                            model.profileImage).placeholder(R.drawable.singer_place_holder).error(
                                            R.drawable.singer_place_holder).dontAnimate().into(iconIv);
                                }
                                TextView rankTv = (TextView) headerView.findViewById(R.id.rank_tv);
                                SpannableStringBuilder stringBuilder = null;
                                // Both builders return text with the numbers coloured and, for
                                // other users, the placeholder replaced by their nickname.
                                if (rankType == 1) {
                                    stringBuilder = buildStarlightRankText(model);
                                } else {
                                    stringBuilder = buildWealthRankText(model);
                                }
                                rankTv.setText(stringBuilder);
                            }
                        } else {
                            // Bottom-bar mode: the bar is revealed once the avatar is ready, and
                            // also right after the description is set. The visibility check in
                            // showBottomLayout stops the slide from starting again once the bar is
                            // visible.
                            if (!TextUtils.isEmpty(model.profileImage)) {
                                GlideImageLoader.with(getApplicationContext()).load(
                                        model.profileImage).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        showBottomLayout();
                                        return false;
                                    }
                                }).dontAnimate().centerCrop().into(iconIv);
                            }
                            if (!TextUtils.isEmpty(model.description)) {
                                // The description is treated as HTML. If parsing throws, the text
                                // view is blanked instead of failing the callback.
                                try {
                                    txtContent.setText(Html.fromHtml(model.description));
                                } catch (Exception e) {
                                    txtContent.setText("");
                                }
                            }
                            showBottomLayout();
                        }
                    }
                }).getDisposable());
    }

    /**
     * Picks a guide sentence by rank band (1 to 100, or outside that range) and by value (0, 1, or
     * more), using the own-profile variant when isOwnProfile holds. Other-user variants carry the
     * "####" placeholder for the nickname; own variants do not. The formatted value and the
     * ranking digits are then coloured at their first occurrence in the text.
     */
    private SpannableStringBuilder buildStarlightRankText(UserRankInfo user) {
        String nick = user.stageName;
        if (TextUtils.isEmpty(nick)) {
            nick = "";
        }
        final String fix = "####";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String guideText = null;
        String starlight = StringUtils.formatNumber(user.value);
        // Only this band passes the ranking number into the string, so only here is a second span
        // searched for.
        if (user.ranking > 0 && user.ranking <= 100) {
            if (user.value == 0) {
                guideText = getResources()
                        .getString(R.string.stgift_guide3_starlight_ranking, fix);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide5_starlight_ranking, starlight);
                }
            } else if (user.value == 1) {
                guideText = getResources()
                        .getString(R.string.stgift_guide1_starlight_ranking, fix, starlight);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide6_starlight_ranking, starlight);
                }
            } else {
                guideText = getResources().getString(R.string.stgift_guide2_starlight_ranking, fix,
                        starlight, user.ranking);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide7_starlight_ranking, starlight, user.ranking);
                }
            }
            stringBuilder.append(guideText);
            // Span offsets are taken from guideText, which equals the builder contents at this
            // point because it was the only thing appended.
            int start = guideText.indexOf(starlight);
            int end;
            if (start >= 0) {
                end = start + starlight.length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
            // indexOf returns the first match, so the span covers the first place the ranking
            // digits appear anywhere in the text.
            start = guideText.indexOf(String.valueOf(user.ranking));
            if (start >= 0) {
                end = start + String.valueOf(user.ranking).length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
        } else {
            if (user.value == 0) {
                guideText = getResources()
                        .getString(R.string.stgift_guide3_starlight_ranking, fix);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide5_starlight_ranking, starlight);
                }
            } else if (user.value == 1) {
                guideText = getResources()
                        .getString(R.string.stgift_guide1_starlight_ranking, fix, starlight);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide6_starlight_ranking, starlight);
                }
            } else {
                guideText = getResources()
                        .getString(R.string.stgift_guide4_starlight_ranking, fix, starlight);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide8_starlight_ranking, starlight);
                }
            }
            stringBuilder.append(guideText);
            int start = guideText.indexOf(starlight);
            if (start >= 0) {
                int end = start + starlight.length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
        }
        // The jump button appears only when the shown info belongs to the logged-in user and their
        // value is positive.
        if (currentUser != null && currentUser.userID.equals(user.uid) && user.value > 0) {
            txtJump.setVisibility(View.VISIBLE);
        }
        // For a logged-in user viewing someone else, the placeholder is swapped for the nickname.
        // replace shifts the spans that follow by the length difference. For example, a
        // 3-character nickname in place of the 4-character "####" moves later spans one position
        // left.
        if (currentUser == null || isOwnProfile()) {
        } else {
            int start = guideText.indexOf(fix);
            if (start < 0) {
                start = 0;
            }
            int end = start + fix.length();
            stringBuilder.replace(start, end, nick);
        }
        return stringBuilder;
    }

    /**
     * Mirrors buildStarlightRankText with the wealth strings, and does not touch the jump button.
     */
    private SpannableStringBuilder buildWealthRankText(UserRankInfo user) {
        String nick = user.stageName;
        if (TextUtils.isEmpty(nick)) {
            nick = "";
        }
        final String fix = "####";
        String send_gold = StringUtils.formatNumber(user.value);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String guideText = null;
        // Ranks 1 to 100 include the ranking number in the sentence and colour it; other ranks
        // only colour the amount.
        if (user.ranking > 0 && user.ranking <= 100) {
            if (user.value == 0) {
                guideText = getResources()
                        .getString(R.string.stgift_guide3_wealth_ranking, fix);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide5_wealth_ranking, send_gold);
                }
            } else if (user.value == 1) {
                guideText = getResources()
                        .getString(R.string.stgift_guide1_wealth_ranking, fix, send_gold);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide6_wealth_ranking, send_gold);
                }
            } else {
                guideText = getResources().getString(R.string.stgift_guide2_wealth_ranking, fix,
                        send_gold, user.ranking);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide7_wealth_ranking, send_gold, user.ranking);
                }
            }

            stringBuilder.append(guideText);
            int start = guideText.indexOf(send_gold);
            int end = 0;
            if (start >= 0) {
                end = start + send_gold.length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
            start = guideText.indexOf(String.valueOf(user.ranking));
            if (start >= 0) {
                end = start + String.valueOf(user.ranking).length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
        } else {
            if (user.value == 0) {
                guideText = getResources()
                        .getString(R.string.stgift_guide3_wealth_ranking, fix);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide5_wealth_ranking, send_gold);
                }
            } else if (user.value == 1) {
                guideText = getResources()
                        .getString(R.string.stgift_guide1_wealth_ranking, fix, send_gold);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide6_wealth_ranking, send_gold);
                }
            } else {
                guideText = getResources()
                        .getString(R.string.stgift_guide4_wealth_ranking, fix, send_gold);
                if (isOwnProfile()) {
                    guideText = getResources()
                            .getString(R.string.stgift_guide8_wealth_ranking, send_gold);
                }
            }
            stringBuilder.append(guideText);
            int start = guideText.indexOf(send_gold);
            if (start >= 0) {
                int end = start + send_gold.length();
                stringBuilder
                        .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_number_color)), start, end,
                                0);
            }
        }
        // Same placeholder-to-nickname replacement as in the starlight builder, with spans after
        // it shifted by replace.
        if (currentUser == null || isOwnProfile()) {
        } else {
            int start = guideText.indexOf(fix);
            if (start < 0) {
                start = 0;
            }
            int end = start + fix.length();
            stringBuilder.replace(start, end, nick);
        }
        return stringBuilder;
    }

    /**
     * Starts the request for the current ranking kind. While it runs, an already shown list stays
     * visible; otherwise the loading view is shown. The title is forced opaque in either case.
     */
    private void loadRankList() {
        if (rankType == 1) {
            addDisposable(starlightRankObservable().subscribeWith(new RankCallback()).getDisposable());
        } else {
            addDisposable(wealthRankObservable().subscribeWith(new RankCallback()).getDisposable());
        }
        // This check runs right after subscribing, so a cached emission delivered synchronously
        // may already have set rankModel.
        if (rankModel != null && rankModel.lists != null && !rankModel.lists.isEmpty()) {
            showRankList();
        } else {
            showLoadingState();
        }
        lytTitle.setAlpha(1);
    }

    private Observable<RankModel> starlightRankObservable() {
        return buildRankObservable(6);
    }

    private Observable<RankModel> wealthRankObservable() {
        return buildRankObservable(7);
    }

    /**
     * Requests the ranking with arguments 1 and 100 and caches the response under "keyLightRank"
     * plus the id, for example "keyLightRank7". The response is then mapped into a RankModel.
     */
    private Observable<RankModel> buildRankObservable(int rankID) {
        final long requestTime = System.currentTimeMillis();
        return QuasaToApplication.getInstance().getComponent().getApiService().getRankList(rankID, null, 1, 100)
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer("keyLightRank" + rankID, RankResp.class))
                .map(new Function<RankResp, RankModel>() {

                    @Override
                    public RankModel apply(RankResp resp) throws Exception {
                        LogUtils2.logDebug("request cost = " + (System.currentTimeMillis() - requestTime));
                        RankModel rankModel = new RankModel();
                        // A missing chart or user list yields a RankModel with null lists, which
                        // RankCallback treats as empty.
                        if (resp.getChart() != null) {
                            List<UserModel> infos = resp.getChart().userList;
                            if (infos != null) {
                                rankModel.lists = toStarModels(resp.getChart().userList);
                                // Local follow state is applied only if the mapping finishes
                                // within 300 ms of the request. Otherwise the server's isFollowed
                                // values are kept.
                                if ((System.currentTimeMillis() - requestTime) < 300) {
                                    syncFollowStatus(rankModel.lists);
                                }
                            }
                        }
                        return rankModel;
                    }
                });
    }

    /**
     * 用本地记录的关注状态更新列表中的关注信息.
     */
    private void syncFollowStatus(List<StarModel> list) {
        for (StarModel model : list) {
            // A null result means no local record exists, so the server's value is left in place.
            Boolean isFollow = FollowManager.INSTANCE
                    .isFollowing(UserManager.INSTANCE.getCurrentUserId(), model.uid);
            if (isFollow != null) { // 不以后台返回的值为准
                model.isFollow = isFollow;
            }
        }
    }

    /**
     * 将UserModel列表转换为StarModel列表.
     */
    private List<StarModel> toStarModels(List<UserModel> list) {
        // Copies the display fields one-to-one. A null input gives Collections.EMPTY_LIST, which
        // is immutable, so callers must not add to it.
        List<StarModel> models = null;
        if (list != null) {
            models = new ArrayList<>(list.size());
            for (UserModel userModel : list) {
                StarModel model = new StarModel();
                model.uid = userModel.userID;
                model.portrait = userModel.avatar;
                model.nick = userModel.stageName;
                model.starlight = userModel.starlight;
                model.send_gold = userModel.wealth;
                model.isFollow = userModel.isFollowed;
                model.verifiedInfoModel = userModel.verifiedInfo;
                model.isVip = userModel.isVip;
                model.vipLevel = userModel.vipLevel;
                model.userLevel = userModel.userLevel;
                model.isNoble = userModel.isNoble;
                model.isNobleVisiable = userModel.isNobleVisiable;
                model.nobleUserModel = userModel.nobleUserModel;
                model.userNameColorModel = userModel.userNameColorModel;
                model.portraitPendantInfo = userModel.portraitPendantInfo;
                models.add(model);
            }
        } else {
            models = Collections.EMPTY_LIST;
        }
        return models;
    }

    private void trackPageVisit() {
        // Reads "from" only as an int extra with a default of 1, separately from parseFromType.
        int from = getIntent().getIntExtra("from", 1);
        String page = null;
        if (rankType == 1) {
            page = "stars_ranking";
        } else {
            page = "gift_ranking";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("userid", UserManager.INSTANCE.getCurrentUserId());
        EventLogger.getInstance()
                .sendLog(page, "visit", "", UserManager.INSTANCE.getCurrentUserId(), params);
    }


    /**
     * Opens the profile of the tapped entry; no log record is passed.
     */
    @Override
    public void onItemClick(StarModel item, int position) {
        if (item != null) {
            ActivityJumpUtil.openProfile(getApplicationContext(),
                    String.valueOf(item.uid),
                    (LogRecordBean) null);
        }
    }

    @Override
    public void onFollowClick(final StarModel item) {
        if (item != null && currentUser != null) {
            if (item.isFollow) {
                View view = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.dialog_profile_unfollow, null);
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setView(view);
                ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
                TextView title = (TextView) view.findViewById(R.id.text_unfollow_name);
                title.setText(Html.fromHtml(String.format(getString(R.string.dialog_unfollow_name_format),
                        item.nick)));

                GlideImageLoader.with(getApplicationContext()).load(
                        item.portrait).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).dontAnimate().into(avatar);

                view.findViewById(R.id.btn_unfollow)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing on a destroyed activity would throw, so it is
                                // skipped, but the unfollow request is still sent.
                                if (!ActivityUtils.isDestroyed(StarLightRankActivity.this)) {
                                    dialog.dismiss();
                                }
                                // Creating the callback flips the item to not-followed at once and
                                // records that in FollowManager, before the request is subscribed.
                                FollowApiCallback callback = new FollowApiCallback(false, item);
                                UserManager.INSTANCE.unfollowUser(
                                        "StarLightRankActivity",
                                        item.uid)
                                        .subscribe(callback);
                                logFollowAction("unfollow", currentUser.userID, item.uid);
                            }
                        });
                view.findViewById(R.id.btn_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ActivityUtils.isDestroyed(StarLightRankActivity.this)) {
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog.show();
            } else {
                // Same immediate update as the unfollow path: the item becomes followed before the
                // response, and the callback reverts it on error.
                FollowUserCallback callback = new FollowUserCallback(true, item);
                Observable<FollowResponse> observable = UserManager.INSTANCE.follow(
                        "StarLightRankActivity",
                        item.uid);
                observable.subscribe(callback);
                // Logged when the request is sent, so the "success" result in the log does not
                // wait for the response.
                logFollowAction("follow", currentUser.userID, item.uid);
            }
            this.followChanged = true;
        }
    }

    /**
     * The page name reuses the ranking ids, chart_6 for starlight and chart_7 for wealth, and
     * records who followed whom.
     */
    private void logFollowAction(String obj, String userId, String followId) {
        String page = null;
        if (rankType == 1) {
            page = "chart_6";
        } else {
            page = "chart_7";
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", "success");
        map.put("user_id", userId);
        map.put("target_id", followId);
        EventLogger.getInstance().logClick(page, obj, currentUid(), map);
    }

    private String currentUid() {
        return UserManager.INSTANCE.getCurrentUserId();
    }

    public void showBottomLayout() {
        // Skips the slide-up animation when the bar is already visible.
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.slideUp(bottomLayout, 3000, null);
        }
    }

    public void showRankList() {
        recyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        // Only takes effect when no list is on screen, so a failed reload keeps the previous list
        // visible.
        if (rankModel == null || rankModel.lists == null || rankModel.lists.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            lytError.setVisibility(View.VISIBLE);
            lytLoading.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            lytTitle.setAlpha(1);
        }
    }

    public void showLoadingState() {
        // Like showEmptyState, this leaves an existing list in place and only covers an empty
        // screen.
        if (rankModel == null || rankModel.lists == null || rankModel.lists.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            lytError.setVisibility(View.GONE);
            lytLoading.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            lytTitle.setAlpha(1);
        }
    }

    /**
     * Writes the item's follow flag into FollowManager under the logged-in user's id, which is the
     * same store that syncFollowStatus reads.
     */
    private void syncFollowState(StarModel model) {
        if (model != null) {
            if (model.isFollow) {
                String uid = UserManager.INSTANCE.getCurrentUserId();
                FollowManager.INSTANCE.addFollowing(uid, model.uid);
            } else {
                FollowManager.INSTANCE.removeFollowing(UserManager.INSTANCE.getCurrentUserId(), model.uid);
            }
        }
    }

    /**
     * Observer for follow requests. The constructor applies the new state immediately; network and
     * API errors restore the opposite state, and API errors also show the server message or a
     * default text.
     */
    private class FollowUserCallback extends ApiObserver<FollowResponse> {

        boolean follow;
        private StarModel model;

        public FollowUserCallback(boolean follow, StarModel model) {
            this.follow = follow;
            this.model = model;
            // The optimistic update happens here, so simply creating this callback changes the
            // item even before subscribing.
            this.model.isFollow = follow;

            syncFollowState(this.model);
        }

        @Override
        public void onSuccess(FollowResponse model) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onNetworkError() {
            LogUtils2.d("StarLightRankActivity", "Follow/Unfollow onNetError");
            model.isFollow = !follow;
            syncFollowState(model);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils2.d("StarLightRankActivity", "Follow/Unfollow onApiError: " + code + message);
            // An empty server message falls back to the generic follow-failure string.
            ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.follow_fail)
                    : message);
            model.isFollow = !follow;
            syncFollowState(model);
        }
    }

    /**
     * Same optimistic pattern as FollowUserCallback, but for unfollow requests, whose response
     * type is BaseResponse2.
     */
    private class FollowApiCallback extends ApiObserver<BaseResponse2> {

        boolean follow;
        private StarModel model;

        public FollowApiCallback(boolean follow, StarModel model) {
            this.follow = follow;
            this.model = model;
            this.model.isFollow = follow;
            StarLightRankActivity.this.syncFollowState(this.model);
        }

        @Override
        public void onSuccess(BaseResponse2 model) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onNetworkError() {
            LogUtils2.d("StarLightRankActivity", "Follow/Unfollow onNetError");
            model.isFollow = !follow;
            StarLightRankActivity.this.syncFollowState(model);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils2.d("StarLightRankActivity", "Follow/Unfollow onApiError: " + code + message);
            ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.follow_fail)
                    : message);
            // Restores the state from before the tap, which is followed for an unfollow callback.
            model.isFollow = !follow;
            StarLightRankActivity.this.syncFollowState(model);
        }
    }

    /**
     * Routes the ranking response: a non-empty list goes to showRankModel, and an empty result or
     * any failure goes to showEmptyState, which only applies when nothing is on screen.
     */
    private class RankCallback extends ApiObserver<RankModel> {

        @Override
        public void onSuccess(RankModel model) {
            // The mapping in buildRankObservable always returns a model, but its lists may be null
            // when the chart was missing.
            List<StarModel> list = model.lists;
            if (list == null || list.isEmpty()) {
                showEmptyState();
            } else {
                showRankModel(model);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int code, String message) {
            showEmptyState();
        }

        @Override
        public void onNetworkError() {
            showEmptyState();
        }

    }

}

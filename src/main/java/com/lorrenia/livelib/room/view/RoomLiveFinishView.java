/*
 * Shows the end-of-live screen in one of two modes, host or viewer, and passes its clicks to a
 * FinishListener. The constructors inflate the outer layout and then, through initView, the inner
 * stub that holds every bound view. show() repeats that step only while it has not yet succeeded.
 * Callers need to call setViewType before bindFinishInfo, because the mode it stores picks which
 * panel bindFinishInfo fills. setAnchorLevelInfo must also come first, since the host branch
 * writes the level line only when that model is set and open. The star count kept by
 * bindFinishInfo is what the rank link later hands to the listener.
 */
package com.lorrenia.livelib.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.LiveCurrentTopGiftBean;
import com.lorrenia.live.model.LiveFinishInfoModel;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.DrawableSpan;
import com.lorrenia.livelib.room.adapter.TopFanAdapter;
import com.lorrenia.livelib.utils.BlurImageLoader;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

import java.util.List;
import java.util.Locale;

public class RoomLiveFinishView extends RelativeLayout implements TopFanAdapter.OnUserClickListener {

    private static final String TAG = RoomLiveFinishView.class.getSimpleName();

    /**
     * These are the values setViewType accepts. viewMode starts at 0, which matches neither, so
     * bindFinishInfo changes nothing until one of them is set.
     */
    private static final int VIEW_TYPE_ANCHOR = 1;
    private static final int VIEW_TYPE_AUDIENCE = 2;

    private FinishListener listener;

    private LinearLayout liveInfoLayout;
    private LinearLayout viewerInfoLayout;
    private ImageView bgImage;
    private View quitButton;
    private TextView hostLevelText;
    private TextView bannedTitleText;
    private TextView titleText;
    private ImageView avatarImage;
    private TextView usernameText;
    private TextView seeMoreText;
    private TextView followText;
    private TextView knowMoreText;
    private LinearLayout downLayout;

    private LiveFinishLiveInfoItemView timeItem;
    private LiveFinishLiveInfoItemView starsItem;
    private LiveFinishLiveInfoItemView viewerItem;
    private LiveFinishLiveInfoItemView newFollowItem;

    private TextView noGiftTipText;
    private TextView checkRankText;
    private LinearLayout topFanLayout;
    private RecyclerView topFanRecycler;
    private TextView errorCodeText;

    /**
     * Holds the star total as text, sent with the rank-link click. It stays "0" until
     * bindFinishInfo runs in host mode.
     */
    private String starCount;
    private TopFanAdapter adapter;
    private AnchorLevelModel anchorLevel;
    private GridLayoutManager layoutManager;
    /**
     * Set once the stub has been inflated and wired. initView checks it so a second call does not
     * look the stub up again; after inflation a ViewStub is no longer in the view tree.
     */
    private boolean initialized = false;
    private int viewMode;
    private ViewStub stubView;
    private View rootView = null;

    public RoomLiveFinishView(Context context) {
        this(context, null);
    }

    public RoomLiveFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeded so that a rank click before any finish data still passes a number string rather
        // than null.
        starCount = "0";
        inflateLayout();
        initView();
    }

    public RoomLiveFinishView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        starCount = "0";
        inflateLayout();
        initView();
    }

    private int getLayoutResId() {
        return R.layout.live_room_finish_layout;
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * Inflates the stub_finish_view stub, binds its children, sets the click handlers and builds
     * the top-fan grid with a fresh adapter. The guard matters because a ViewStub removes itself
     * from the hierarchy when inflated. Running the lookup again would find nothing and the
     * inflate call would fail.
     */
    private void initView() {
        if (!initialized || rootView == null) {
            stubView = (ViewStub) findViewById(R.id.stub_finish_view);
            rootView = stubView.inflate();
            if (rootView != null) {
                bindViews();
                setClickListeners();
                adapter = new TopFanAdapter(getContext(), this);
                // Starts at three columns; setTopFanInfo narrows it when fewer fans are listed.
                layoutManager = new GridLayoutManager(getContext(), 3);
                // Gives each fan cell 10 dp on both sides. Two neighbours therefore sit 20 dp
                // apart, and the row edges get a 10 dp inset.
                topFanRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.left = dpToPx(10);
                        outRect.right = dpToPx(10);
                    }
                });
                topFanRecycler.setLayoutManager(layoutManager);
                topFanRecycler.setAdapter(adapter);
                initialized = true;
            }

        }


    }

    /**
     * Converts density-independent pixels with the display metrics and rounds up, so a fractional
     * result never shrinks. At density 2.625, 10 dp gives 26.25 and becomes 27 px.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void bindViews() {
        liveInfoLayout = (LinearLayout) rootView.findViewById(R.id.live_info);
        viewerInfoLayout = (LinearLayout) rootView.findViewById(R.id.viewer_info);
        bgImage = (ImageView) rootView.findViewById(R.id.bg_live_finish);
        quitButton = rootView.findViewById(R.id.iv_quit);
        hostLevelText = (TextView) rootView.findViewById(R.id.txt_title_host_level_txv);
        bannedTitleText = (TextView) rootView.findViewById(R.id.txt_title_banned);
        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        usernameText = (TextView) rootView.findViewById(R.id.tv_username);
        seeMoreText = (TextView) rootView.findViewById(R.id.tv_see_more_live);
        followText = (TextView) rootView.findViewById(R.id.tv_follow);
        knowMoreText = (TextView) rootView.findViewById(R.id.tv_know_more);
        downLayout = (LinearLayout) rootView.findViewById(R.id.live_finish_down_ll);
        timeItem = (LiveFinishLiveInfoItemView) rootView.findViewById(R.id.live_time_id);
        starsItem = (LiveFinishLiveInfoItemView) rootView.findViewById(R.id.live_stars_id);
        viewerItem = (LiveFinishLiveInfoItemView) rootView.findViewById(R.id.live_viewer_id);
        newFollowItem = (LiveFinishLiveInfoItemView) rootView.findViewById(R.id.live_new_follow_id);
        noGiftTipText = (TextView) rootView.findViewById(R.id.no_gift_tip);
        checkRankText = (TextView) rootView.findViewById(R.id.live_check_rank_tv);
        topFanLayout = (LinearLayout) rootView.findViewById(R.id.live_top_fan_ll);
        topFanRecycler = (RecyclerView) rootView.findViewById(R.id.live_finish_top_fan_rv);
        errorCodeText = (TextView) rootView.findViewById(R.id.txv_error_code);
    }

    /**
     * Each handler checks the listener at click time, so setListener may be called before or after
     * this; with a null listener the clicks do nothing. The rank link passes starCount as it is
     * when clicked, not when wired.
     */
    private void setClickListeners() {
        quitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onQuitClick();
            }
        });
        followText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFollowClick();
            }
        });
        checkRankText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheckRankClick(starCount);
            }
        });
        knowMoreText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKnowMoreClick();
            }
        });
        seeMoreText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSeeMoreClick();
            }
        });
        // The level line is handled inside the view rather than through the listener.
        hostLevelText.setOnClickListener(v -> openAnchorLevelPage());
    }

    /**
     * Runs the login check and acts only when it emits true. With an anchor level model that is
     * open, it opens the level page. Otherwise (no model yet, or level closed) it opens the task
     * page. Both pages receive the current user's id converted to a long.
     */
    @SuppressLint("CheckResult")
    private void openAnchorLevelPage() {
        new LoginChecker(getContext()).checkLogin(true, null).subscribe(it->{
            if (it){
                if (anchorLevel != null && anchorLevel.isOpenAnchorLevel){
                    ActivityJumpUtil.openBroadcasterLevel(getContext(), StringUtils.toLong(StringUtils.safeString(UserManager.INSTANCE.getCurrentUserId())));
                }else{
                    ActivityJumpUtil.openBroadcasterTask(getContext(), StringUtils.toLong(StringUtils.safeString(UserManager.INSTANCE.getCurrentUserId())));
                }
            }
        });
    }

    public void setFollowVisible(boolean flag){
        if (followText != null){
            if (flag){
                followText.setVisibility(INVISIBLE);
            }else{
                followText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * initView does nothing once initialized, so after the first time this only changes
     * visibility.
     */
    public void show(){
        initView();
        setVisibility(VISIBLE);
    }

    /**
     * Fills the background, avatar and name from a live model, and skips everything when the model
     * or its creator is null. The blurred background prefers the live photo and falls back to the
     * creator's profile image when the photo is null or empty. The round avatar always uses the
     * profile image.
     */
    public void bindLiveModel(LiveModel liveModel) {
        LogUtils2.logInfo(TAG, "liveModel=" + JsonUtils.toJson(liveModel));
        if (liveModel != null && liveModel.creator != null){
            if (getContext() != null){
                String imageUrl = liveModel.live_photo;
                if (TextUtils.isEmpty(imageUrl)){
                    imageUrl = liveModel.creator.getProfileImage();
                }
                BlurImageLoader.loadBlurImage(getContext(), bgImage, imageUrl);
                com.lorrenia.glidesdk.GlideImageLoader.with(getContext()).load(liveModel.creator.getProfileImage()).circleCrop().dontAnimate().into(avatarImage);
                usernameText.setText(liveModel.creator.getNickName());
            }
        }
    }

    /**
     * Does the same filling as bindLiveModel but from a user profile. The avatar serves both as
     * the blurred background and as the cropped avatar, and the stage name becomes the user name.
     * Nothing changes when the bean or its user is null.
     */
    public void bindUserProfile(UserProfileBean bean){
        LogUtils2.logInfo(TAG, "bean=" + JsonUtils.toJson(bean));
        if (bean != null && bean.getUser() != null){
            if (getContext() != null){
                LogUtils2.logInfo(TAG, "" + bean.getUser().avatar);
                LogUtils2.logInfo(TAG, "" + bean.getUser().coverImage);
                BlurImageLoader.loadBlurImage(getContext(), bgImage, bean.getUser().avatar);
                com.lorrenia.glidesdk.GlideImageLoader.with(getContext()).load(bean.getUser().avatar).circleCrop().dontAnimate().into(avatarImage);
                usernameText.setText(bean.getUser().stageName);
            }
        }
    }

    /**
     * Writes the not-open text into the level line, followed by an icon drawn in place of the
     * bracket pair.
     */
    public void showHostLevelNotOpen(){
        StringBuilder stringBuilder = new StringBuilder();
        // "[]" is the placeholder that the drawable span covers
        stringBuilder.append(ResourceUtils.getString(R.string.live_host_level_not_open)).append("[]");
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_room_fans_enter);
        // Drawables loaded from resources start with empty bounds. Setting them to the minimum
        // size gives the span a non-empty area to draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // indexOf finds the first '[' in the whole string. The span therefore covers just the
        // placeholder only while the resource text contains no '[' of its own.
        spannableString.setSpan(new DrawableSpan(drawable), stringBuilder.indexOf("["), stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hostLevelText.setText(spannableString);
    }

    /**
     * Fills the panel chosen by viewMode. Viewer mode shows only the viewer total in the level
     * line: 0 or 1 uses live_viewer0 and larger counts use live_viewers, so 1 gives "1 " plus the
     * first and 5 gives "5 " plus the second. Host mode writes stars and viewers, adds time and
     * new followers when a time string is present, and shows either the top-fan grid or the
     * no-gift tip. A null model in host mode still shows the tip; in viewer mode it only switches
     * panels.
     */
    public void bindFinishInfo(LiveFinishInfoModel finishInfoModel){
        if (viewMode == RoomLiveFinishView.VIEW_TYPE_AUDIENCE){
            if (finishInfoModel != null){
                if (finishInfoModel.viewer <= 1){
                    hostLevelText.setText(String.format("%s %s", String.valueOf(finishInfoModel.viewer), ResourceUtils.getString(R.string.live_viewer0)));
                }else{
                    hostLevelText.setText(String.format("%s %s", String.valueOf(finishInfoModel.viewer), ResourceUtils.getString(R.string.live_viewers)));
                }
            }
            noGiftTipText.setVisibility(GONE);
            liveInfoLayout.setVisibility(GONE);
            viewerInfoLayout.setVisibility(VISIBLE);
        } else if (viewMode == RoomLiveFinishView.VIEW_TYPE_ANCHOR){
            if (finishInfoModel != null){
                if (anchorLevel != null && anchorLevel.isOpenAnchorLevel){
                    // The format is the resource string plus " %d", so the resource must hold no
                    // format specifiers of its own. Locale.CHINA keeps the digit style fixed
                    // whatever the device locale is. This line is skipped when no level model is
                    // set or it is closed, leaving what setAnchorLevelInfo wrote.
                    hostLevelText.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.live_host_today_get_level)+" %d", finishInfoModel.rewardExp));
                }
                // Kept in the field so that a later rank click reports this value.
                starCount = String.valueOf(finishInfoModel.star);
                starsItem.setLiveInfo(starCount);
                viewerItem.setLiveInfo(String.valueOf(finishInfoModel.viewer));
                // An empty or null time hides the whole lower row, so the new-follower count is
                // not shown either.
                if (!TextUtils.isEmpty(finishInfoModel.time)){
                    downLayout.setVisibility(VISIBLE);
                    timeItem.setLiveInfo(finishInfoModel.time);
                    newFollowItem.setLiveInfo(String.valueOf(finishInfoModel.newFollowers));
                }else{
                    downLayout.setVisibility(GONE);
                }
                liveInfoLayout.setVisibility(VISIBLE);
                viewerInfoLayout.setVisibility(GONE);
                if (finishInfoModel.topFanBeans == null || finishInfoModel.topFanBeans.isEmpty()){
                    noGiftTipText.setVisibility(VISIBLE);
                    topFanLayout.setVisibility(GONE);
                }else{
                    noGiftTipText.setVisibility(GONE);
                    setTopFanInfo(finishInfoModel.topFanBeans);
                    topFanLayout.setVisibility(VISIBLE);
                }
            }else{
                noGiftTipText.setVisibility(VISIBLE);
                topFanLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the column count to the number of fans, capped at three, before handing over the data.
     * Two fans give two columns filling the width; five give three columns over two rows. Does
     * nothing on a null or empty list, or before initView has built the adapter and layout
     * manager.
     */
    private void setTopFanInfo(List<LiveCurrentTopGiftBean> list) {
        if (list != null && !list.isEmpty() && adapter != null && layoutManager != null){
            if (list.size() >= 3){
                layoutManager.setSpanCount(3);
            }else{
                layoutManager.setSpanCount(list.size());
            }
            adapter.setData(list);
        }
    }

    /**
     * A zero error code hides the code line. Otherwise a zero detail shows only the main code,
     * e.g. 501 gives "(code: 501)". A non-zero detail is appended, e.g. "(code: 501 - 7)".
     */
    public void showErrorCode(int errorCode, int errorCodeDetail) {
        if (errorCode == 0){
            errorCodeText.setVisibility(GONE);
        }else{
            errorCodeText.setVisibility(VISIBLE);
            if (errorCodeDetail == 0){
                errorCodeText.setText(String.format("(code: %d)",
                        errorCode));
            }else{
                errorCodeText.setText(String.format("(code: %d - %d)",
                        errorCode, errorCodeDetail));
            }
        }
        // This one code also replaces the title text; the code line set above is still shown.
        if (errorCode == 10030103){
            titleText.setText(ResourceUtils.getString(R.string.live_viewer_full));
        }
    }

    /**
     * Only a visible view is switched to GONE; an INVISIBLE one is left as it is.
     */
    public void hide(){
        if (getVisibility() == VISIBLE){
            setVisibility(View.GONE);
        }
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the mode that bindFinishInfo later reads and switches panels at once. Any value other
     * than the two constants is still stored but leaves both panels as they were.
     */
    public void setViewType(int type, LiveFinishInfoModel statusModel) {
        viewMode = type;
        if (type == RoomLiveFinishView.VIEW_TYPE_ANCHOR) {
            liveInfoLayout.setVisibility(VISIBLE);
            viewerInfoLayout.setVisibility(GONE);
        } else if (type == RoomLiveFinishView.VIEW_TYPE_AUDIENCE) {
            liveInfoLayout.setVisibility(GONE);
            viewerInfoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The model must be non-null, since its flag is read straight away. A closed level shows the
     * not-open text with its icon; an open one shows the reward line. The model is kept for
     * bindFinishInfo and for choosing the page when the level line is tapped.
     */
    public void setAnchorLevelInfo(AnchorLevelModel anchorLevel) {
        this.anchorLevel = anchorLevel;
        if (!this.anchorLevel.isOpenAnchorLevel){
            showHostLevelNotOpen();
        }else{
            hostLevelText.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.live_host_today_get_level)+" %d", anchorLevel.rewardExp));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so swapping the banned title for the normal title and level
     * line does not shift the layout.
     */
    public void setBanned(boolean isBanned) {
        if (isBanned){
            bannedTitleText.setVisibility(VISIBLE);
            titleText.setVisibility(INVISIBLE);
            hostLevelText.setVisibility(INVISIBLE);
        }else{
            titleText.setVisibility(VISIBLE);
            bannedTitleText.setVisibility(INVISIBLE);
            hostLevelText.setVisibility(VISIBLE);
        }
    }

    /**
     * Called by the top-fan adapter when a fan is tapped; it is forwarded only if a listener is
     * set.
     */
    @Override
    public void onUserInfoClick(UserInfo userInfo) {
        if (listener != null){
            listener.onUserInfoClick(userInfo);
        }
    }

    /**
     * Receives every user action on the finish screen except taps on the level line, which the
     * view handles itself.
     */
    public interface FinishListener{
        void onCheckRankClick(String starCount);

        void onQuitClick();

        void onFollowClick();

        void onKnowMoreClick();

        void onSeeMoreClick();

        void onUserInfoClick(UserInfo userInfo);
    }
}

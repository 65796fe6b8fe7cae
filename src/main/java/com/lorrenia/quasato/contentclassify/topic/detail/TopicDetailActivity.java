/*
 * Shows the detail screen for one topic. It reads a topic id from the launching intent, asks the
 * presenter to load it, and gets the result back through the TopicDetailView callbacks, which fill
 * the header and give the tab list to a pager adapter that is built on first use. Views come from
 * read-only delegates read with entries of delegatedProperties, so each getter's index has to
 * match that array's order. The collapsing app bar drives the fade of the top bar. On resume,
 * pause and page change the activity tells the selected tab's fragment whether it is visible, and
 * it tracks the selected tab in currentPosition.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.framework.base.PageLifecycle;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailContract.TopicDetailPresenter;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailContract.TopicDetailView;
import com.lorrenia.quasato.event.TopicNameEvent;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.lofter.post.activity.PostEntranceActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 话题详情页Activity
 */
public final class TopicDetailActivity extends BaseMvpActivity<TopicDetailPresenter, TopicDetailView> implements TopicDetailView {

    /**
     * Property references passed to each delegate's getValue. The getters read them by position,
     * from 0 for appBarLayout to 13 for mPagerAdapter, so adding or reordering a view means
     * changing both this array and the matching getter's index.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "appBarLayout",
                    "getAppBarLayout()Landroid/support/design/widget/AppBarLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "contentContainer",
                    "getContentContainer()Lcom/lorrenia/common/view/ContentContainer;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "tvTopic",
                    "getTvTopic()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "tvDesc",
                    "getTvDesc()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "tabLayout",
                    "getTabLayout()Lcom/flyco/tablayout/SlidingTabLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "viewPager",
                    "getViewPager()Landroid/support/v4/view/ViewPager;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "fab",
                    "getFab()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "lytTitle",
                    "getLytTitle()Lcom/lorrenia/common/view/TranslucentTopBar;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "txtTitle",
                    "getTxtTitle()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "lytBackButton",
                    "getLytBackButton()Landroid/support/v7/widget/AppCompatImageButton;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "topicCover",
                    "getTopicCover()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "titileDivider",
                    "getTitileDivider()Landroid/view/View;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "tvTopicNum",
                    "getTvTopicNum()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopicDetailActivity.class), "mPagerAdapter",
                    "getMPagerAdapter()Lcom/lorrenia/quasato/contentclassify/topic/detail/TopicDetailPageAdapter;"))};

    /**
     * These delegates are created when the activity is constructed, before any layout is set. The
     * shown code calls the view getters only from setupViews onward, which runs after
     * setContentView.
     */
    private final ReadOnlyProperty appBarLayout$delegate = ViewFinderKt.findView(this, R.id.app_bar_layout);
    private final ReadOnlyProperty contentContainer$delegate = ViewFinderKt.findView(this, R.id.content_container);
    private final ReadOnlyProperty tvTopic$delegate = ViewFinderKt.findView(this, R.id.tv_topic);
    private final ReadOnlyProperty tvDesc$delegate = ViewFinderKt.findView(this, R.id.tv_desc);
    private final ReadOnlyProperty tabLayout$delegate = ViewFinderKt.findView(this, R.id.stl_tab_activity_tag);
    private final ReadOnlyProperty viewPager$delegate = ViewFinderKt.findView(this, R.id.view_pager);
    private final ReadOnlyProperty fab$delegate = ViewFinderKt.findView(this, R.id.fab);
    private final ReadOnlyProperty lytTitle$delegate = ViewFinderKt.findView(this,R.id.lyt_title);
    private final ReadOnlyProperty txtTitle$delegate = ViewFinderKt.findView(this,R.id.txt_title);
    private final ReadOnlyProperty lytBackButton$delegate = ViewFinderKt.findView(this,R.id.imb_backward);
    private final ReadOnlyProperty topicCover$delegate = ViewFinderKt.findView(this, R.id.topic_cover);
    private final ReadOnlyProperty titileDivider$delegate = ViewFinderKt.findView(this, R.id.v_underline);
    private final ReadOnlyProperty tvTopicNum$delegate = ViewFinderKt.findView(this, R.id.tv_topic_plays);
    /**
     * The adapter is created on the first getMPagerAdapter call, which is in setupViews during
     * onCreate. Every later call returns the same instance.
     */
    private final Lazy mPagerAdapter$delegate = LazyKt.lazy(new Function0<TopicDetailPageAdapter>() {
        @Override
        public TopicDetailPageAdapter invoke() {
            return createAdapter();
        }

        public final TopicDetailPageAdapter createAdapter() {
            FragmentManager supportFragmentManager = TopicDetailActivity.this.getSupportFragmentManager();
            // The trailing 2 sets the mask bit, so the constructor ignores the 0 passed before it
            // and uses its default primary index of 0; null is only the marker argument.
            return new TopicDetailPageAdapter(supportFragmentManager, 0, 2, null);
        }
    });
    /**
     * Set only from the "id" intent extra. If it is null or empty, the presenter shows the
     * unknown-error message instead of making a request.
     */
    private String topicId;
    /**
     * topicName and topicModel stay null until a load succeeds and bindTopicInfo sets them. Until
     * then the title template is formatted with null, and the join button posts no event.
     */
    private String topicName;
    private TopicModel topicModel;
    // 用户页面切换的时间戳
    private long pageSwitchTime;
    // 当前页面Tab的下表
    private int currentPosition;

    /**
     * Holds the launch logic; the static start method forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Read by the warning click listener so that a retry asks for the same topic again.
     */
    public final String getTopicId() {
        return topicId;
    }

    @Override
    public TopicDetailPresenter createPresenter() {
        return (TopicDetailPresenter) new TopicDetailPresenterImpl();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // The order matters. The layout must exist before setupViews attaches listeners, and
        // topicId must be read before the load call. For an empty id the presenter calls showError
        // straight away, which needs the content container from the layout.
        readIntentExtras();
        setupViews();
        getPresenter().loadTopicDetail(topicId);
    }

    private void readIntentExtras() {
        topicId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the selected tab's fragment that it is visible again. A null result, or a fragment
        // that does not implement PageLifecycle, fails the instanceof check and is skipped.
        Fragment fragment = getMPagerAdapter().getCachedFragment(currentPosition);
        Object candidate = fragment;
        if (!(fragment instanceof PageLifecycle)) {
            candidate = null;
        }

        PageLifecycle page = (PageLifecycle) candidate;
        if (page != null) {
            page.onPageVisible();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the selected tab's fragment is told it is hidden, and null or
        // non-PageLifecycle fragments are skipped.
        Fragment fragment = getMPagerAdapter().getCachedFragment(currentPosition);
        Object candidate = fragment;
        if (!(fragment instanceof PageLifecycle)) {
            candidate = null;
        }

        PageLifecycle page = (PageLifecycle) candidate;
        if (page != null) {
            page.onPageHidden();
        }

    }

    private void setupViews() {
        // Every offset change of the app bar goes to updateHeaderAlpha through the static helper.
        getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout layout, int offset) {
                TopicDetailActivity.onAppBarOffsetChanged(TopicDetailActivity.this, offset);
            }
        });

        getFab().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The topic name is posted as a sticky event before the post screen is launched,
                // and only when topicModel has a name. A click before a load succeeds only logs
                // and launches.
                TopicDetailActivity.onJoinClicked(TopicDetailActivity.this);
                EventLogger.getInstance().logClick(getPageName(), "join_discussion", getPageId(), null);
                PostEntranceActivity.launch((Context) TopicDetailActivity.this);
            }
        });
        getLytBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TopicDetailActivity.this.finish();
            }
        });

        // The adapter is set first because SlidingTabLayout.setViewPager rejects a pager that has
        // no adapter.
        getViewPager().setAdapter((PagerAdapter) getMPagerAdapter());
        getTabLayout().setViewPager(getViewPager());
        getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageSelected(int position) {
                // currentPosition still holds the tab being left, because it is updated only at
                // the end of this method. For example, on a swipe from tab 0 to tab 1, fragment 0
                // gets onPageHidden, fragment 1 gets onPageVisible, and then currentPosition
                // becomes 1.
                Fragment fragment = pagerAdapterOf(TopicDetailActivity.this).getCachedFragment(getCurrentPosition(TopicDetailActivity.this));
                Object candidate = fragment;
                if (!(fragment instanceof PageLifecycle)) {
                    candidate = null;
                }

                PageLifecycle previousPage = (PageLifecycle) candidate;
                if (previousPage != null) {
                    previousPage.onPageHidden();
                }

                fragment = pagerAdapterOf(TopicDetailActivity.this).getCachedFragment(position);
                candidate = fragment;
                if (!(fragment instanceof PageLifecycle)) {
                    candidate = null;
                }

                PageLifecycle currentPage = (PageLifecycle) candidate;
                if (currentPage != null) {
                    currentPage.onPageVisible();
                }

                // The time and the new position are stored after both notifications, so the
                // previous index is still available above.
                setPageSwitchTime(TopicDetailActivity.this, System.currentTimeMillis());
                setCurrentPosition(TopicDetailActivity.this, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Retries the load with the same id. The presenter shows loading again, or shows the error
        // again if the id is empty.
        getContentContainer().setWarningClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter().loadTopicDetail(getTopicId());
            }
        });
    }

    /**
     * ratio is |offset| / (app bar height − 60dp), and offset runs from 0 when expanded to
     * negative values while collapsing. Example: with a 600px bar and 60dp equal to 180px, the
     * divisor is 420. An offset of −210 gives 0.5: the bar is half opaque, the back icon is the
     * plain one and the light status bar is used. An offset of −336 gives 0.8: the alpha snaps to
     * 1 and the black icon and dark status bar are used. At exactly 0.7 the alpha stays 0.7, but
     * the icon and status bar already switch.
     */
    private final void updateHeaderAlpha(int offset) {
        float ratio = Math.abs(1.0F * offset / (float) (getAppBarLayout().getHeight() - ResourceUtils.dipToPxInt(60)));
        getLytTitle().setAlpha(ratio > 0.7F ? 1.0F : ratio);
        getTxtTitle().setAlpha(ratio > 0.7F ? 1.0F : ratio);
        // The title text is formatted again on every offset change, so it picks up topicName once
        // a load has set it.
        getTxtTitle().setText(ResourceUtils.getFormattedString(R.string.topic_template, new Object[]{topicName}));
        getTitileDivider().setAlpha(ratio > 0.7F ? 1.0F : ratio);
        getLytBackButton().setImageResource(ratio < 0.7F ? R.drawable.navigation_back : R.drawable.navigation_back_black);
        if (ratio < 0.7F) {
            DeviceUtils.setLightStatusBar(this);
        } else {
            DeviceUtils.setDarkStatusBar(this);
        }
    }

    @Override
    public void showLoading() {
        getContentContainer().showLoading();
    }

    @Override
    public void showError(String msg) {
        // The message is set before the warning state is shown, so the warning view shows the new
        // text.
        getContentContainer().setWarningMessage(msg);
        getContentContainer().showWarning();
    }

    @Override
    public String getPageName() {
        // This name is the page name used in the join button's click log.
        return "topic_detail";
    }

    @Override
    public void showTopicDetail(TopicDetailResponseModel model) {
        // Binds the header first. A copy of the tabs is then passed to the adapter, and it is an
        // empty list when tabs is null, so the adapter never gets null and does not share the
        // model's list. Then the tab layout rebuilds its tabs, the first tab is selected and the
        // container switches to content.
        bindTopicInfo(model);
        List tabList = model.tabs;
        TopicDetailPageAdapter adapter = getMPagerAdapter();
        List tabCopy;
        if (tabList != null) {
            tabCopy = CollectionsKt.toMutableList((Collection) tabList);
        } else {
            tabCopy = null;
        }
        adapter.setTabCategories((List) (tabCopy != null ? new ArrayList((Collection) tabCopy) : new ArrayList()));
        getTabLayout().notifyDataSetChanged();
        getTabLayout().setCurrentTab(0);
        getContentContainer().showContent();
    }

    private final void bindTopicInfo(TopicDetailResponseModel model) {
        // model.topic may be null, so each field below is read with a null check, and a missing
        // value hides its view instead of failing.
        topicModel = model.topic;
        TopicModel topic = model.topic;
        topicName = topic != null ? (topic.name) : null;
        TopicModel descTopic = model.topic;
        String desc = descTopic != null ? (descTopic.description) : null;
        TextView topicView = getTvTopic();
        CharSequence nameText = topicName;
        CharSequence topicText;
        // A null or empty name hides the topic label. Otherwise the name is wrapped in hashes, so
        // "Cats" becomes "#Cats#".
        if (nameText == null || nameText.length() == 0) {
            getTvTopic().setVisibility(View.GONE);
            topicText = null;
        } else {
            getTvTopic().setVisibility(View.VISIBLE);
            topicText = "#" + topicName + "#";
        }

        topicView.setText(topicText);
        // These params are changed in place, and only when they are MarginLayoutParams. The topic
        // label gets a top margin of 35dp when no description follows it and 25dp when one is
        // shown.
        ViewGroup.LayoutParams layoutParams = getTvTopic().getLayoutParams();
        TextView descView = getTvDesc();
        CharSequence descText = desc;
        CharSequence descContent;
        if (descText == null || descText.length() == 0) {
            getTvDesc().setVisibility(View.GONE);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ResourceUtils.dipToPxInt(35);
            }

            descContent = null;
        } else {
            getTvDesc().setVisibility(View.VISIBLE);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ResourceUtils.dipToPxInt(25);
            }

            descContent = desc;
        }

        descView.setText(descContent);
        TopicModel coverTopic = model.topic;
        String coverUrl = coverTopic != null ? (coverTopic.coverUrl) : null;
        CharSequence coverText = coverUrl;
        // The cover is requested only when the URL is not empty and the activity context is still
        // alive. Otherwise the image view keeps whatever it already shows.
        if (!(coverText == null || coverText.length() == 0) && ActivityUtils.helper.isContextAlive(this)) {
            GlideImageLoader.with((FragmentActivity) this).load(coverUrl).into(getTopicCover());
        }
        TopicModel hotTopic = model.topic;
        // hotNum is 0 when there is no topic. Only positive counts are shown, passed through
        // StringUtils.formatCount into the reading-count template; zero or a negative count hides
        // the label.
        int hotNum = (hotTopic != null) ? (hotTopic.hotNum) : 0;
        if (hotNum > 0) {
            String numString = StringUtils.formatCount(hotNum);
            getTvTopicNum().setText(ResourceUtils.getFormattedString(R.string.topic_reading_count, new Object[]{numString}));
            getTvTopicNum().setVisibility(View.VISIBLE);
        } else {
            getTvTopicNum().setVisibility(View.GONE);
        }

    }

    private final void postTopicEvent() {
        TopicModel model = topicModel;
        if ((model != null) && (model.name != null)) {
            TopicNameEvent event = new TopicNameEvent(model.name);
            EventBus.getInstance().postSticky(event);
        }
    }

    /**
     * Each getter reads its delegate with its own entry of delegatedProperties, and the index is
     * that entry's position in the array.
     */
    private final AppBarLayout getAppBarLayout() {
        return (AppBarLayout)this.appBarLayout$delegate.getValue(this, delegatedProperties[0]);
    }

    private final ContentContainer getContentContainer() {
        return (ContentContainer)this.contentContainer$delegate.getValue(this, delegatedProperties[1]);
    }

    private final TextView getTvTopic() {
        return (TextView)this.tvTopic$delegate.getValue(this, delegatedProperties[2]);
    }

    private final TextView getTvDesc() {
        return (TextView)this.tvDesc$delegate.getValue(this, delegatedProperties[3]);
    }

    private final SlidingTabLayout getTabLayout() {
        return (SlidingTabLayout)this.tabLayout$delegate.getValue(this, delegatedProperties[4]);
    }

    private final ViewPager getViewPager() {
        return (ViewPager)this.viewPager$delegate.getValue(this, delegatedProperties[5]);
    }

    private final LinearLayout getFab() {
        return (LinearLayout)this.fab$delegate.getValue(this, delegatedProperties[6]);
    }

    private final TranslucentTopBar getLytTitle() {
        return (TranslucentTopBar)this.lytTitle$delegate.getValue(this, delegatedProperties[7]);
    }

    private final TextView getTxtTitle() {
        return (TextView)this.txtTitle$delegate.getValue(this,  delegatedProperties[8]);
    }

    private final AppCompatImageButton getLytBackButton() {
        return (AppCompatImageButton)this.lytBackButton$delegate.getValue(this, delegatedProperties[9]);
    }

    private final ImageView getTopicCover() {
        return (ImageView)this.topicCover$delegate.getValue(this, delegatedProperties[10]);
    }

    private final View getTitileDivider() {
        return (View)this.titileDivider$delegate.getValue(this, delegatedProperties[11]);
    }

    private final TextView getTvTopicNum() {
        return (TextView)this.tvTopicNum$delegate.getValue(this, delegatedProperties[12]);
    }

    /**
     * The Lazy ignores the property reference. The adapter is created on the first call and the
     * same instance is returned after that.
     */
    private final TopicDetailPageAdapter getMPagerAdapter() {
        Lazy adapterLazy = this.mPagerAdapter$delegate;
        KProperty property = delegatedProperties[13];
        return (TopicDetailPageAdapter)adapterLazy.getValue();
    }

    /**
     * These static helpers give the anonymous listeners access to the activity's private members
     * and fields.
     */
    public static final void onJoinClicked(TopicDetailActivity activity) {
        activity.postTopicEvent();
    }

    public static final void onAppBarOffsetChanged(TopicDetailActivity activity, int offset) {
        activity.updateHeaderAlpha(offset);
    }

    public static final void setPageSwitchTime(TopicDetailActivity activity, long value) {
        activity.pageSwitchTime = value;
    }

    public static final TopicDetailPageAdapter pagerAdapterOf(TopicDetailActivity activity) {
        return activity.getMPagerAdapter();
    }

    public static final void setCurrentPosition(TopicDetailActivity activity, int value) {
        activity.currentPosition = value;
    }

    /**
     * Starts the screen with the id under the "id" extra, the key that readIntentExtras reads. A
     * null or empty id leads to the unknown-error message instead of a load.
     */
    public static final void start(Context context, String id) {
        Companion.start(context, id);
    }

    public static final int getCurrentPosition(TopicDetailActivity activity) {
        return activity.currentPosition;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, String id) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }





}

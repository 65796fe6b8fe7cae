/*
 * Registers every view binder the trend feed can show with BinderAdapter, and keeps its own list
 * of them so a caller can fetch a binder by class. The constructor takes one interaction callback
 * per interactive row type plus shared flags and log parameters, and hands each to the binder that
 * needs it. Binders without callbacks are created bare. Diffing and sticky headers are switched
 * on, and load-more off, before any binder is registered. findComponent searches the list that the
 * overridden addComponent fills.
 */
package com.lorrenia.quasato.trend.feed;

import android.support.v7.widget.RecyclerView;

import com.quavarex.lego.LegoComponent;
import com.lorrenia.common.binder.PlaceholderBinder;
import com.lorrenia.quasato.discover.chart.PictureChartBinder;
import com.lorrenia.quasato.discover.chart.UserChartBinder;
import com.lorrenia.quasato.discover.chart.WorkChartBinder;
import com.lorrenia.quasato.magicad.MagicAdBinder;
import com.lorrenia.quasato.message.view.NoMoreDataBinder;
import com.lorrenia.quasato.trend.bean.TrendMusicTweet;
import com.lorrenia.quasato.trend.bean.TrendRecordingTweet;
import com.lorrenia.quasato.trend.binder.TrendBarBinder;
import com.lorrenia.quasato.trend.binder.TrendBlankBinder;
import com.lorrenia.quasato.trend.binder.TrendDividerBinder;
import com.lorrenia.quasato.trend.binder.TrendFooterBinder;
import com.lorrenia.quasato.trend.binder.TrendGuideBinder;
import com.lorrenia.quasato.trend.binder.TrendImageTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendLiveRecommendBinder;
import com.lorrenia.quasato.trend.binder.TrendLoadingBinder;
import com.lorrenia.quasato.trend.binder.TrendMusicAudioTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendMusicTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendMusicVideoTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendPublishBinder;
import com.lorrenia.quasato.trend.binder.TrendPymkBinder;
import com.lorrenia.quasato.trend.binder.TrendPymkVerticalBinder;
import com.lorrenia.quasato.trend.binder.TrendRecommendBinder;
import com.lorrenia.quasato.trend.binder.TrendSpacerBinder;
import com.lorrenia.quasato.trend.binder.TrendTextTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendTopTipBinder;
import com.lorrenia.quasato.trend.binder.TrendTopicBinder;
import com.lorrenia.quasato.trend.binder.TrendVideoTweetBinder;
import com.lorrenia.quasato.trend.binder.banner.BannerBinder;
import com.lorrenia.quasato.trend.binder.section.TrendSectionBinder;
import com.lorrenia.quasato.trend.binder.section.TrendSectionTitleBinder;
import com.lorrenia.quasato.view.binder.BinderAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class TrendAdapter extends BinderAdapter {

    /**
     * Mirrors the registrations made through addComponent, in registration order, because
     * findComponent needs them to look binders up. This initializer runs only after
     * super(presentGroup) returns, so an addComponent call made from inside the BinderAdapter
     * constructor would find this list still null.
     */
    private ArrayList<LegoComponent<?, ?>> components = new ArrayList<>();

    public TrendAdapter(BannerBinder.BannerListener trendBannerInteractions, TrendTopTipBinder.TopTipInteraction trendTopTipInteraction,
                        TrendGuideBinder.GuideInteraction trendGuideInteraction, TrendLiveRecommendBinder.LiveRecommendInteraction trendLiveRecommendInteraction,
                        TrendMusicTweetBinder.TrendItemActions<TrendRecordingTweet> trendTweetMusicAudioInteractionImpl,
                        TrendMusicTweetBinder.TrendItemActions<TrendMusicTweet> trendTweetMusicVideoInteractionImpl,
                        TrendImageTweetBinder.TrendActionCallback trendTweetImageInteractionImpl,
                        TrendVideoTweetBinder.VideoInteraction trendTweetVideoInteractionImpl, TrendTextTweetBinder.TextInteraction trendTweetTextInteractionImpl,
                        TrendPymkBinder.PymkInteraction trendPYMKInteraction, TrendPymkVerticalBinder.PymkVerticalInteraction trendPYMKVerticalInteraction,
                        TrendTopicBinder.TopicInteraction trendTopicInteractionImpl, TrendBarBinder.BarInteraction trendBarnteraction,
                        TrendPublishBinder.PublishInteraction trendPublishInteraction, Object presentGroup, boolean hideFollow, boolean isTopicDetail,
                        Map<String, Object> extraLogParams) {
        // presentGroup goes to BinderAdapter as is, and nothing in this class reads it.
        super(presentGroup);

        setEnableDiff(true);
        setEnableSticky(true);
        setEnableLoadMore(false);

        addComponent(new TrendDividerBinder());
        addComponent(new BannerBinder(trendBannerInteractions));
        addComponent(new TrendGuideBinder(trendGuideInteraction));
        addComponent(new TrendLiveRecommendBinder(trendLiveRecommendInteraction));
        addComponent(new TrendPymkBinder(trendPYMKInteraction));
        addComponent(new TrendPymkVerticalBinder(trendPYMKVerticalInteraction));
        addComponent(new PictureChartBinder());
        addComponent(new WorkChartBinder());
        addComponent(new UserChartBinder());
        addComponent(new TrendSectionBinder ());
        addComponent(new TrendSectionTitleBinder ());

        // hideFollow and extraLogParams reach all five tweet binders. isTopicDetail reaches only
        // the video, music audio and music video binders, because the image and text tweet binders
        // take no such flag.
        addComponent(new TrendImageTweetBinder(trendTweetImageInteractionImpl, hideFollow, extraLogParams));
        addComponent(new TrendVideoTweetBinder(trendTweetVideoInteractionImpl, hideFollow, isTopicDetail, extraLogParams));
        // The audio binder gets actions typed for TrendRecordingTweet, and the music video binder
        // below gets actions typed for TrendMusicTweet, matching the two generic constructor
        // parameters.
        addComponent(new TrendMusicAudioTweetBinder(trendTweetMusicAudioInteractionImpl, hideFollow, isTopicDetail, extraLogParams));
        addComponent(new TrendMusicVideoTweetBinder(trendTweetMusicVideoInteractionImpl, hideFollow, isTopicDetail, extraLogParams));
        addComponent(new TrendTextTweetBinder(trendTweetTextInteractionImpl, hideFollow, extraLogParams));
        addComponent(new TrendSpacerBinder());
        addComponent(new TrendTopicBinder(trendTopicInteractionImpl));

        addComponent(new TrendRecommendBinder());
        addComponent(new TrendTopTipBinder(trendTopTipInteraction));

        addComponent(new MagicAdBinder());
        addComponent(new PlaceholderBinder());
        addComponent(new NoMoreDataBinder());
        addComponent(new TrendFooterBinder());
        addComponent(new TrendLoadingBinder());
        addComponent(new TrendBarBinder(trendBarnteraction));
        addComponent(new TrendBlankBinder());
        addComponent(new TrendPublishBinder(trendPublishInteraction));
    }

    @Override
    public void addComponent(LegoComponent<?, ?> component) {
        // The base registration runs first, so if it throws, the component never enters components
        // and findComponent stays in step with what BinderAdapter holds.
        super.addComponent(component);
        components.add(component);
    }

    /**
     * Returns the registered component whose class is exactly {@code clazz}, or null.
     */
    @SuppressWarnings("unchecked")
    public final LegoComponent<RecyclerView.ViewHolder, Object> findComponent(Class<?> clazz) {
        // Compares exact classes with equals, so a subclass instance does not match its parent's
        // Class. If two binders share a class, the first one registered wins. For example,
        // findComponent(TrendTopicBinder.class) returns the instance built with
        // trendTopicInteractionImpl.
        for (LegoComponent<?, ?> component : components) {
            if (component.getClass().equals(clazz)) {
                // The cast is unchecked: the caller must use the view holder and data types that
                // the binder really takes, or a ClassCastException appears later where they are
                // used.
                return (LegoComponent<RecyclerView.ViewHolder, Object>) component;
            }
        }
        // Null means no binder of exactly that class was registered, and callers must handle it.
        return null;
    }

}

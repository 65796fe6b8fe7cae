/*
 * Feeds a ViewPager with full-screen, zoomable image pages, one for each ImageRespBean in a lazily
 * created list. Each page is inflated from item_preview. Its touch view forwards single taps and
 * swipes to whatever listeners the adapter holds at that moment. loadImage starts a Glide request
 * whose PreviewImageTarget switches between the loading spinner and the retry layout. Tapping the
 * retry layout runs loadImage again with the same views, and setModels replaces the list contents
 * and tells the pager to refresh.
 */
package com.lorrenia.quasato.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.glidesdk.option.UrlWidthOption;
import com.lorrenia.photoalbum.internal.view.ImageViewDisplay;
import com.lorrenia.photoalbum.internal.view.ImageViewTouch;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.tweet.model.ImageRespBean;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ImagePreviewAdapter extends PagerAdapter {

    /**
     * Holds a reflective reference to the mModels property behind the lazy list; getModels reads
     * entry 0 of this array.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ImagePreviewAdapter.class), "mModels", "getMModels()Ljava/util/List;"))};
    /**
     * The list is created on first access by EmptyModelsFactory and is then the same instance for
     * the adapter's lifetime.
     */
    private final Lazy models$delegate = LazyKt.lazy(EmptyModelsFactory.INSTANCE);
    private ImageViewTouch.SingleTapListener singleTapListener;
    private ImageViewTouch.SwipeListener swipeListener;

    @Override
    public int getCount() {
        // The page count is the current list size, so every position passed to instantiateItem is
        // a valid index into the list.
        return getModels().size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return createItemView(container, position);
    }

    public View createItemView(final ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), R.layout.item_preview, null);
        ImageViewTouch photoView = view.findViewById(R.id.imt_preview);
        LinearLayout retryLayout = view.findViewById(R.id.ll_retry);
        STLoadingView loadingView = view.findViewById(R.id.loading);
        photoView.setDisplayType(ImageViewDisplay.DisplayType.FIT_TO_SCREEN);
        photoView.setSingleTapListener(new ImageViewTouch.SingleTapListener() {
            @Override
            public final void onSingleTap() {
                // The adapter's listener is read when the tap happens, so a listener set after
                // pages exist still receives taps; a null listener is ignored.
                ImageViewTouch.SingleTapListener singleTapListener = ImagePreviewAdapter.getSingleTapListener(ImagePreviewAdapter.this);
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
            }
        });
        photoView.setSwipeListener(new ImageViewTouch.SwipeListener() {
            @Override
            public final void onSwipe(boolean swiped) {
                ImageViewTouch.SwipeListener swipeListener = ImagePreviewAdapter.getSwipeListener(ImagePreviewAdapter.this);
                if (swipeListener != null) {
                    swipeListener.onSwipe(swiped);
                }
            }
        });
        Context context = container.getContext();
        loadImage(context, position, photoView, retryLayout, loadingView);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImagePreviewAdapter imagePreviewAdapter = ImagePreviewAdapter.this;
                Context context = container.getContext();
                // Retry reuses the views of this page; onLoadStarted on the new target hides the
                // retry layout again and restarts the spinner.
                loadPhotoFor(imagePreviewAdapter, context, position, photoView, retryLayout, loadingView);
            }
        });
        // PagerAdapter requires instantiateItem to add the page itself. The returned view is the
        // key that isViewFromObject compares and destroyItem removes.
        container.addView(view);
        return view;
    }

    // A thumbnail sized to the column width is shown while the full image loads.
    private final void loadImage(Context context, final int position, ImageViewTouch photoView, LinearLayout retryLayout, STLoadingView loadingView) {
        // photoView is passed twice: once to be kept by the target and once as the ImageView that
        // Glide draws into.
        final PreviewImageTarget target = new PreviewImageTarget(retryLayout, loadingView, photoView, photoView);
        // Thumbnail request for the same URL, with UrlWidthOption set to a width computed from the
        // context and the number of models.
        final GlideRequest<Drawable> request = GlideImageLoader.with(context).asDrawable().set(UrlWidthOption.INSTANCE.getUrlWidthOption(), Integer.valueOf(UrlWidthOption.INSTANCE.getColumnWidth(context, getModels().size()))).load(getModels().get(position).getUrl());
        // The full request caches the original data on disk and is sized to the screen. The
        // thumbnail shows until it finishes, and the target's callbacks drive the spinner and
        // retry views.
        GlideImageLoader.with(context).load(getModels().get(position).getUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).thumbnail(request).override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).into(target);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because each page's key object is its root view.
        return view == object;
    }

    /**
     * Static bridge that the retry click listener uses to reach the private loadImage.
     */
    public static final void loadPhotoFor(ImagePreviewAdapter $this, Context context, int position, ImageViewTouch photoView, LinearLayout retryLayout, STLoadingView loadingView) {
        $this.loadImage(context, position, photoView, retryLayout, loadingView);
    }

    public final void setSingleTapListener(ImageViewTouch.SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public final void setSwipeListener(ImageViewTouch.SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * The list is cleared and refilled in place rather than replaced, so the lazy instance stays
     * the same. A null argument leaves the pager with zero pages.
     */
    public final void setModels(List<ImageRespBean> model) {
        getModels().clear();
        if (model != null) {
            getModels().addAll(model);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the lazily created list. Its first call triggers EmptyModelsFactory.
     */
    private final List<ImageRespBean> getModels() {
        Lazy models$delegate = this.models$delegate;
        KProperty property = delegatedProperties[0];
        return (List) models$delegate.getValue();
    }

    public static final ImageViewTouch.SingleTapListener getSingleTapListener(ImagePreviewAdapter $this) {
        return $this.singleTapListener;
    }

    public static final ImageViewTouch.SwipeListener getSwipeListener(ImagePreviewAdapter $this) {
        return $this.swipeListener;
    }
}
